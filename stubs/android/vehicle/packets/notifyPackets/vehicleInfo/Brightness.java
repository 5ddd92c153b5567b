// Stand-in for the car's vehicle SDK (android.vehicle): backlight brightness report from the car, the answer to SendSetBrightness.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedStrongCache = true, value = 12)
public class Brightness extends NotifyPacket {
    public int m_nBrightness = 0; // 0~0xff

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        m_nBrightness = ByteUtils.ByteToInt(input[0]);
        return this;
    }

    public int getBrightness() {
        return m_nBrightness;
    }

    @Override
    public void init() {
    }
}
