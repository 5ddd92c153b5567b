// Stand-in for the car's vehicle SDK (android.vehicle): answer to the MCU's screen change request.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 应答屏幕切换请求 */
@ForTransact(value = 10210, isSendPacket = true)
public class SendMpuLcdOff extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setMpuLcdOff(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
