// Stand-in for the car's vehicle SDK (android.vehicle): request for the MCU version, answered by McuSoftwareInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询 MCU 版本 触发回包 McuSoftwareInfo */
@ForTransact(value = 10301, isSendPacket = true)
public class SendReqMcuVersion extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:请求 0:不请求

    @Override
    public void init() {
    }

    public void setOn(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
