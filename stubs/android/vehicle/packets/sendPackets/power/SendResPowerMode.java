// Stand-in for the car's vehicle SDK (android.vehicle): answer to the MCU's power mode request (ReqMcuPowerMode).
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 应答电源模式请求 */
@ForTransact(value = 10211, isSendPacket = true)
public class SendResPowerMode extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_bytePowerMode = 0;

    @Override
    public void init() {
    }

    public void setPowerMode(byte mode) {
        m_bytePowerMode = mode;
    }
}
