// Stand-in for the car's vehicle SDK (android.vehicle): request for delayed MPU power-off, answered by MpuPowerOffDelay.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 请求延时下电 触发回包 MpuPowerOffDelay */
@ForTransact(value = 10212, isSendPacket = true)
public class SendReqMpuPwrOffDelay extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:需要 0:不需要

    @Override
    public void init() {
    }

    public void setMpuPwrOffDelay(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
