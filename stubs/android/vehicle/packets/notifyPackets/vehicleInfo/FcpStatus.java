// Stand-in for the car's vehicle SDK (android.vehicle): front control panel key report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(isCanMissPacket = false, value = 11)
public class FcpStatus extends NotifyPacket {
    public boolean m_bPWRPress = false; // 电源键按下

    /**
     * 1 字节：bit0 电源键按下。
     */
    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        m_bPWRPress = (input[0] & MASKX1) != 0;
        return this;
    }

    public boolean isPWRPress() {
        return m_bPWRPress;
    }

    @Override
    public void init() {
    }
}
