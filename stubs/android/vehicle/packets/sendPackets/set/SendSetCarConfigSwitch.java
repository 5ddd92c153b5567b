// Stand-in for the car's vehicle SDK (android.vehicle): switch of the car config reports.
package android.vehicle.packets.sendPackets.set;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 车辆设置上报 开/关 */
@ForTransact(value = 10801, isSendPacket = true)
public class SendSetCarConfigSwitch extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setSwitchOn(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
