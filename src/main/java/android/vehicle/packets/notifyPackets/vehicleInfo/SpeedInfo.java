/*
 * Combines two bytes, low byte first, into a count and scales it by 0.05625 into an integer speed,
 * rejecting results outside 0..240.
 */
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 5)
public class SpeedInfo extends NotifyPacket {
    public int m_nSpeed = 0;

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 2)) {
            return null;
        }
        // Example: bytes 0x40 and 0x06 give 64 + 6*256 = 1600, and 1600 * 0.05625 = 90; the cast
        // drops any fraction. m_nSpeed is set before the range check, so a rejected frame still
        // leaves its value here.
        m_nSpeed = (int) ((ByteUtils.ByteToInt(input[0]) + ByteUtils.ByteToInt(input[1]) * 256) * 0.05625);
        if (!isValidInt(m_nSpeed, 0, 240)) {
            return null;
        }
        return this;
    }

    public int getSpeed() {
        return m_nSpeed;
    }

    @Override
    public void init() {
    }
}
