/*
 * Decodes a one-byte screen request that accepts 0, 1 or 10. It reads the value back as a
 * three-state screen flag plus a separate check for 10.
 */
package android.vehicle.packets.notifyPackets.vehiclePower;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isCanMissPacket = false, value = 403)
public class ScreenChangeReq extends NotifyPacket {

    public int m_nScreenOn = 1;

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        if (!isValidInt(input[0], 0, 1) && !isValidInt(input[0], 10, 10)) {
            return null;
        }
        m_nScreenOn = ByteUtils.ByteToInt(input[0]);
        return this;
    }

    /**
     * Returns null for 10, so callers must check for it before unboxing. Otherwise 0 gives false
     * and 1 gives true. Before any decode the field is 1, so the result is true.
     */
    public Boolean isScreenOn() {
        if (m_nScreenOn == 10) {
            return null;
        } else if (m_nScreenOn != 0) {
            return true;
        }
        return false;
    }

    /**
     * True only for 10, the case in which isScreenOn returns null.
     */
    public boolean isLcdPwrOff() {
        if (m_nScreenOn == 10) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void init() {
    }
}
