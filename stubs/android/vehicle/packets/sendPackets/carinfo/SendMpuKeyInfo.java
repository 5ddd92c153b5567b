// Stand-in for the car's vehicle SDK (android.vehicle): power key state sent to the MCU.
package android.vehicle.packets.sendPackets.carinfo;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 电源键 按下/抬起 */
@ForTransact(value = 10602, isSendPacket = true)
public class SendMpuKeyInfo extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_bytePwrKeyDown = 0; // 1:按下 0:抬起

    @Override
    public void init() {
    }

    public void setPwrKeyDown(boolean isOn) {
        m_bytePwrKeyDown = isOn ? (byte) 1 : (byte) 0;
    }
}
