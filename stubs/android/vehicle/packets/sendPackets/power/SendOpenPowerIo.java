// Stand-in for the car's vehicle SDK (android.vehicle): power IO switch sent to the MCU.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 电源 IO 开/关 */
@ForTransact(value = 10214, isSendPacket = true)
public class SendOpenPowerIo extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setPowerIoOn(boolean isOn) {
        m_byteOn = isOn ? (byte) 1 : (byte) 0;
    }
}
