// Stand-in for the car's vehicle SDK (android.vehicle): GPU screen switch sent to the MCU.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** GPU 屏 开/关 */
@ForTransact(value = 10207, isSendPacket = true)
public class SendGpuLcdOff extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteGpuOn = 0; // 1:开 0:关

    @Override
    public void init() {
    }

    public void setGpuOn(boolean isOn) {
        m_byteGpuOn = isOn ? (byte) 1 : (byte) 0;
    }
}
