/*
 * Turns the seven bytes of a parking-sensor frame into six distance readings, six zone levels
 * taken from the same first six bytes, and eight fault flags from the seventh byte. decode writes
 * all of these fields in place and can reuse values from the packet passed as lastPacket when a
 * byte falls in certain ranges. The getDefined* lookups then pick one sensor's fault, distance or
 * zone by a ScreenMask value. Each lookup returns null for a value that matches none of the six
 * masks.
 */
package android.vehicle.packets.notifyPackets.vehicleInfo;

import display.mask.ScreenMask;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(policyValidate = 1, value = 16)
public class RpaInfo extends NotifyPacket {

    /**
     * The stored zone ints are turned into these constants by EnumUtils.intToEnum;
     * checkRpaZoneValue keeps them within 0..5, the same span as the six constants.
     */
    public enum RpaStatus {
        Not_Active,
        Continuous_Tone,
        Fast_Intermittent_Tone,
        Medium_Speed_Intermittent_Tone,
        Slow_Intermittent_Tone,
        Not_Used,
    }

    /**
     * Distance bytes are read as 0..255. A byte in 0xFB..0xFE is replaced by lastPacket's value,
     * or by 0xFF when there is no usable lastPacket.
     */
    public int m_nRMBDis;
    public int m_nLMBDis;
    public int m_nRBDis;
    public int m_nLBDis;
    public int m_nRFDis;
    public int m_nLFDis;


    /**
     * One bit each of input[6], from 0x80 (m_bLFSensorFault) down to 0x01 (m_bEEROMFault), in the
     * order these fields are declared.
     */
    public boolean m_bLFSensorFault;
    public boolean m_bRFSensorFault;
    public boolean m_bLBSensorFault;
    public boolean m_bRBSensorFault;
    public boolean m_bLMBSensorFault;
    public boolean m_bRMBSensorFault;
    public boolean m_bIGNSrcFault;
    public boolean m_bEEROMFault;

    /**
     * These hold 0 until the first accepted frame.
     */
    public int mRMBZone = 0;
    public int mLMBZone = 0;
    public int mRBZone = 0;
    public int mLBZone = 0;
    public int mRFZone = 0;
    public int mLFZone = 0;

    /**
     * RL_MASK maps to m_bLBSensorFault, RLM_MASK to m_bLMBSensorFault, RRM_MASK to
     * m_bRMBSensorFault and RR_MASK to m_bRBSensorFault. FL_MASK maps to m_bLFSensorFault and
     * FR_MASK to m_bRFSensorFault. The boxed result is null when position matches none of them.
     */
    public Boolean getDefinedPosFault(int position) {
        Boolean faultPos = null;
        if (position == ScreenMask.RL_MASK.value) {
            faultPos = m_bLBSensorFault;
        } else if (position == ScreenMask.RLM_MASK.value) {
            faultPos = m_bLMBSensorFault;
        } else if (position == ScreenMask.RRM_MASK.value) {
            faultPos = m_bRMBSensorFault;
        } else if (position == ScreenMask.RR_MASK.value) {
            faultPos = m_bRBSensorFault;
        } else if (position == ScreenMask.FL_MASK.value) {
            faultPos = m_bLFSensorFault;
        } else if (position == ScreenMask.FR_MASK.value) {
            faultPos = m_bRFSensorFault;
        }
        return faultPos;
    }

    /**
     * Uses the same position mapping as getDefinedPosFault, applied to the distance fields. It
     * returns null for an unmatched position.
     */
    public Integer getDefinedRpaDis(int position) {
        Integer rpaDis = null;
        if (position == ScreenMask.RL_MASK.value) {
            rpaDis = m_nLBDis;
        } else if (position == ScreenMask.RLM_MASK.value) {
            rpaDis = m_nLMBDis;
        } else if (position == ScreenMask.RRM_MASK.value) {
            rpaDis = m_nRMBDis;
        } else if (position == ScreenMask.RR_MASK.value) {
            rpaDis = m_nRBDis;
        } else if (position == ScreenMask.FL_MASK.value) {
            rpaDis = m_nLFDis;
        } else if (position == ScreenMask.FR_MASK.value) {
            rpaDis = m_nRFDis;
        }
        return rpaDis;
    }

    /**
     * Uses the same mapping again for the zone fields, each converted through EnumUtils.intToEnum.
     * It returns null for an unmatched position.
     */
    public RpaStatus getDefinedRpaZone(int position) {
        RpaStatus rpaStatus = null;
        if (position == ScreenMask.RL_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mLBZone, RpaStatus.values());
        } else if (position == ScreenMask.RLM_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mLMBZone, RpaStatus.values());
        } else if (position == ScreenMask.RRM_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mRMBZone, RpaStatus.values());
        } else if (position == ScreenMask.RR_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mRBZone, RpaStatus.values());
        } else if (position == ScreenMask.FL_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mLFZone, RpaStatus.values());
        } else if (position == ScreenMask.FR_MASK.value) {
            rpaStatus = EnumUtils.intToEnum(mRFZone, RpaStatus.values());
        }
        return rpaStatus;
    }

    // Out-of-range values fall back to the previous zone (or 0); values from 5 up are clamped to 5.
    private int checkRpaZoneValue(int value, Integer defaultValue) {
        // Example: 0x20 (32) is above 0xF, so the result is the previous zone or 0. 0x09 becomes 5
        // and 0x03 stays 3. A byte of 0xFC therefore also takes the previous zone, just as its
        // distance takes the previous distance.
        if (value > 0xF || value < 0) {
            if (defaultValue == null) {
                return 0;
            } else {
                return defaultValue;
            }
        }
        if (value >= 5) {
            return 5;
        }
        return value;
    }

    @Override
    public Packet decode(byte[] input,Packet lastPacket) {
        // A rejected frame returns null before any field is written, so the object keeps its
        // earlier values.
        if (!checkInput(input, 7)) {
            return null;
        }
        RpaInfo rpaInfo = null;
        // lastPacket is used only when it is an RpaInfo. Null or any other type makes the
        // fallbacks below give 0xFF for distances and 0 for zones.
        if (lastPacket != null && lastPacket instanceof RpaInfo) {
            rpaInfo = (RpaInfo) lastPacket;
        }

        m_nRMBDis = ByteUtils.ByteToInt(input[0]);

        // Example: input[0] = 0xFC gives lastPacket's m_nRMBDis, or 0xFF without one. 0x00..0xFA
        // and 0xFF are kept as read. The same rule repeats for the other five distance bytes.
        if (m_nRMBDis >= 0xFB && m_nRMBDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nRMBDis = 0xff;
            } else {
                m_nRMBDis = rpaInfo.m_nRMBDis;
            }
        }

        m_nLMBDis = ByteUtils.ByteToInt(input[1]);
        if (m_nLMBDis >= 0xFB && m_nLMBDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nLMBDis = 0xff;
            } else {
                m_nLMBDis = rpaInfo.m_nLMBDis;
            }
        }

        m_nRBDis = ByteUtils.ByteToInt(input[2]);
        if (m_nRBDis >= 0xFB && m_nRBDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nRBDis = 0xff;
            } else {
                m_nRBDis = rpaInfo.m_nRBDis;
            }
        }

        m_nLBDis = ByteUtils.ByteToInt(input[3]);
        if (m_nLBDis >= 0xFB && m_nLBDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nLBDis = 0xff;
            } else {
                m_nLBDis = rpaInfo.m_nLBDis;
            }
        }

        m_nRFDis = ByteUtils.ByteToInt(input[4]);
        if (m_nRFDis >= 0xFB && m_nRFDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nRFDis = 0xff;
            } else {
                m_nRFDis = rpaInfo.m_nRFDis;
            }
        }

        m_nLFDis = ByteUtils.ByteToInt(input[5]);
        if (m_nLFDis >= 0xFB && m_nLFDis <= 0xFE) {
            if (rpaInfo == null) {
                m_nLFDis = 0xff;
            } else {
                m_nLFDis = rpaInfo.m_nLFDis;
            }
        }


        // Zones are recomputed from the raw bytes, not from the distance fields, so a distance
        // replaced above has no effect on the zone taken from the same byte.
        mRMBZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[0]), rpaInfo == null ? null : rpaInfo.mRMBZone);
        mLMBZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[1]), rpaInfo == null ? null : rpaInfo.mLMBZone);
        mRBZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[2]), rpaInfo == null ? null : rpaInfo.mRBZone);
        mLBZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[3]), rpaInfo == null ? null : rpaInfo.mLBZone);
        mRFZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[4]), rpaInfo == null ? null : rpaInfo.mRFZone);
        mLFZone = checkRpaZoneValue(ByteUtils.ByteToInt(input[5]), rpaInfo == null ? null : rpaInfo.mLFZone);

        // Example: input[6] = 0x21 sets m_bLBSensorFault and m_bEEROMFault and clears the other
        // six flags.
        m_bLFSensorFault = (input[6] & 0x80) != 0;
        m_bRFSensorFault = (input[6] & 0x40) != 0;
        m_bLBSensorFault = (input[6] & 0x20) != 0;
        m_bRBSensorFault = (input[6] & 0x10) != 0;
        m_bLMBSensorFault = (input[6] & 0x08) != 0;
        m_bRMBSensorFault = (input[6] & 0x04) != 0;
        m_bIGNSrcFault = (input[6] & 0x02) != 0;
        m_bEEROMFault = (input[6] & 0x01) != 0;

        return this;
    }

    /**
     * The deprecated getters return the public fields as they stand. getDefinedRpaDis and
     * getDefinedPosFault reach the same values by ScreenMask position.
     */
    @Deprecated
    public int getRMBDis() {
        return m_nRMBDis;
    }

    @Deprecated
    public int getLMBDis() {
        return m_nLMBDis;
    }

    @Deprecated
    public int getRBDis() {
        return m_nRBDis;
    }

    @Deprecated
    public int getLBDis() {
        return m_nLBDis;
    }

    @Deprecated
    public int getRFDis() {
        return m_nRFDis;
    }

    @Deprecated
    public int getLFDis() {
        return m_nLFDis;
    }

    @Deprecated
    public boolean isLFSensorFault() {
        return m_bLFSensorFault;
    }

    @Deprecated
    public boolean isRFSensorFault() {
        return m_bRFSensorFault;
    }

    @Deprecated
    public boolean isLBSensorFault() {
        return m_bLBSensorFault;
    }

    @Deprecated
    public boolean isRBSensorFault() {
        return m_bRBSensorFault;
    }

    @Deprecated
    public boolean isLMBSensorFault() {
        return m_bLMBSensorFault;
    }

    @Deprecated
    public boolean isRMBSensorFault() {
        return m_bRMBSensorFault;
    }

    public boolean isIGNSrcFault() {
        return m_bIGNSrcFault;
    }

    public boolean isEEROMFault() {
        return m_bEEROMFault;
    }

    /**
     * Nothing is reset here, because decode assigns every distance, zone and fault field on each
     * accepted frame.
     */
    @Override
    public void init() {
    }
}
