/*
 * Builds an instrument-cluster brightness voice-control packet (transaction 1019). It carries
 * either a relative step, split across the add and subtract bytes, or an absolute level. Each byte
 * field starts at -1, which the getters treat as unset. The max and min requests only set
 * m_nControlType.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.utils.AssertUtils;

/**
 * 仪表亮度
 */
@ForTransact(value = 1019, isTransPacket = true, isCanMissPacket = false)
public class IcmBlVrControl extends VrControlTransPacket {

    public static final int MIN_BRI_CHANGE = -7;
    public static final int MAX_BRI_CHANGE = 7;

    public static final int MIN_BRI = 1;
    public static final int MAX_BRI = 8;

    public static final int CMD_TYPE_NORMAL = 0;
    public static final int CMD_TYPE_BRI_MAX = 1;
    public static final int CMD_TYPE_BRI_MIN = 2;

    @ForEncodeField(Order = 1)
    public byte m_byteBrightnessAdd = 0xFFFFFFFF;
    @ForEncodeField(Order = 2)
    public byte m_byteBrightnessSub = 0xFFFFFFFF;
    @ForEncodeField(Order = 3)
    public byte m_byteBrightnessSet = 0xFFFFFFFF;


    public int m_nControlType = CMD_TYPE_NORMAL;

    public IcmBlVrControl() {
        m_bNeedSyncSend = true;
    }

    public boolean changeBrightness(int levelChange) {
        init();

        // A change beyond plus or minus 7 becomes plus or minus MAX_BRI, so 10 becomes 8 and -9
        // becomes -8.
        if (levelChange > MAX_BRI_CHANGE) {
            levelChange = MAX_BRI;
        }

        if (levelChange < MIN_BRI_CHANGE) {
            levelChange = -MAX_BRI;
        }

        // Only one of add and subtract holds a value, and the other is reset to -1. A change of -3
        // stores subtract 3, and a zero change lands in the subtract branch as 0.
        if (levelChange > 0) {
            m_byteBrightnessAdd = (byte) levelChange;
            m_byteBrightnessSub = 0xFFFFFFFF;
        } else {
            m_byteBrightnessSub = (byte) -levelChange;
            m_byteBrightnessAdd = 0xFFFFFFFF;
        }

        return true;
    }

    public Integer getBrightness() {

        if (!AssertUtils.softCheckReturn(m_byteBrightnessSet != 0xFFFFFFFF)) {
            return null;
        }

        return (int) m_byteBrightnessSet;
    }

    public boolean setBrightness(int level) {
        init();

        // Levels above 8 are stored as 9, and levels below 1 are stored as 0.
        if (level > MAX_BRI) {
            level = MAX_BRI + 1;
        }

        if (level < MIN_BRI) {
            level = 0;
        }

        m_byteBrightnessSet = (byte) level;

        return true;
    }

    public Integer getBrightnessChange() {
        // Add wins if it is set. Otherwise subtract is returned negated, so subtract 3 reads as
        // -3. If neither is set, the result is null.
        if (m_byteBrightnessAdd != 0xFFFFFFFF) {
            return (int) m_byteBrightnessAdd;
        } else if (m_byteBrightnessSub != 0xFFFFFFFF) {
            return -(int)m_byteBrightnessSub;
        }

        return null;
    }

    public int getControlType() {
        return m_nControlType;
    }

    /**
     * These two setters don't call init(), so the byte fields keep their earlier values.
     */
    public boolean setBriMax() {
        m_nControlType = CMD_TYPE_BRI_MAX;
        return true;
    }

    public boolean setBriMin() {
        m_nControlType = CMD_TYPE_BRI_MIN;
        return true;
    }

}
