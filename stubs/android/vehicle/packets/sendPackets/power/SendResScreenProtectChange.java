// Stand-in for the car's vehicle SDK (android.vehicle): answer to the MCU's screen saver request.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 应答屏保切换请求 */
@ForTransact(value = 10213, isSendPacket = true)
public class SendResScreenProtectChange extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setChange(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
