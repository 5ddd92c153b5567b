// Stand-in for the car's vehicle SDK (android.vehicle): backlight contrast report from the car, the answer to SendSetContrast.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedStrongCache = true, value = 13)
public class Contrast extends NotifyPacket {
    public int m_nContrast = 0; // 0~0xff

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        m_nContrast = ByteUtils.ByteToInt(input[0]);
        return this;
    }

    public int getContrast() {
        return m_nContrast;
    }

    @Override
    public void init() {
    }
}
