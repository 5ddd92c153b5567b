/*
 * Decodes a one-byte regeneration-level notification and rejects any packet whose level is not an
 * index of RecycleLevel.
 */
package android.vehicle.packets.notifyPackets.energyFlow;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x67)
public class EnergyRecycleLevelRes extends NotifyPacket{
    public static enum RecycleLevel{
        NOCMD,
        OFF,
        LEVEL1,
        LEVEL2
    }

    public int m_nLevel = 1;

    @Override
    public void init() {
    }

    @Override
    public Packet decode(byte[] data) {

        if (!checkInput(data, 1)) return null;

        // The field is written before the check, so after a null return it still holds the
        // rejected value.
        m_nLevel = ByteUtils.ByteToInt(data[0]);
        // Valid values are 0 to 3, NOCMD through LEVEL2; for example, 4 returns null.
        if (!isValidInt(m_nLevel, 0, RecycleLevel.values().length - 1)) {
            return null;
        }
        return this;
    }

    public RecycleLevel getRecycleLevel() {
        return EnumUtils.intToEnum(m_nLevel, RecycleLevel.values());
    }

}
