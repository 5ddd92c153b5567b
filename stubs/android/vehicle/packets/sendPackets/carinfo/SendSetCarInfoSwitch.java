// Stand-in for the car's vehicle SDK (android.vehicle): switch of the car info reports.
package android.vehicle.packets.sendPackets.carinfo;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 车辆信息上报 开/关 */
@ForTransact(value = 10601, isSendPacket = true)
public class SendSetCarInfoSwitch extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setCarInfoSwitchOn(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
