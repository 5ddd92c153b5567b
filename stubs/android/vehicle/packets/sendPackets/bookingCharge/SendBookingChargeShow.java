// Stand-in for the car's vehicle SDK (android.vehicle): booking charge display switch.
package android.vehicle.packets.sendPackets.bookingCharge;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 预约充电显示 开/关 */
@ForTransact(value = 11101, isSendPacket = true)
public class SendBookingChargeShow extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteShow = 0; // 1:显示 0:不显示

    @Override
    public void init() {
    }

    public void setShowBookingCharge(boolean isOn) {
        m_byteShow = isOn ? (byte) 1 : (byte) 0;
    }
}
