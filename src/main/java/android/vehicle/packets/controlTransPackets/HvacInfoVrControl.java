/*
 * Builds a voice-control climate request whose twelve byte fields are numbered 1 to 12 by
 * @ForEncodeField, plus an m_nControlType command code outside that numbering. Each setter that
 * accepts its input calls init() and then writes one field. Booleans become 1 for off and 2 for
 * on, and temperatures, temperature changes and speed changes become non-negative step indices.
 * The matching getters undo that encoding and return null while the field still holds -1. The
 * command-only setters write m_nControlType alone, and the constructor sets m_bNeedSyncSend.
 */
package android.vehicle.packets.controlTransPackets;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.packets.notifyPackets.vehicleInfo.HvacStatus.AIR_CIRCULATION_MODE;
import android.vehicle.packets.notifyPackets.vehicleInfo.HvacStatus.WIND_EXIT_MODE;
import android.vehicle.utils.AssertUtils;
import android.vehicle.utils.EnumUtils;
import android.vehicle.utils.FloatUtils;

import java.util.Objects;

@ForTransact(value = 1012, isTransPacket = true, isCanMissPacket = false)
public class HvacInfoVrControl extends VrControlTransPacket {
    /**
     * Limits in whole units; the temperature setters multiply them by ten to compare in tenths of
     * a degree.
     */
    public static final int MIN_TEMP = 18; // 摄氏度
    public static final int MAX_TEMP = 32;
    public static final int MIN_WIND_SPD = 1;
    public static final int MID_WIND_SPD = 4;
    public static final int MAX_WIND_SPD = 7;
    public static final int MIN_TEMP_CHANGE = -14; // 变化温度
    public static final int MAX_TEMP_CHANGE = 14;
    public static final int MIN_WIND_SPD_CHANGE = -6;
    public static final int MAX_WIND_SPD_CHANGE = 6;
    @ForEncodeField(Order = 1)
    public byte m_byteOff = -1; // 1:off 2:on
    @ForEncodeField(Order = 2)
    public byte m_byteTempSet = -1; // 0:18c, 2:19c, 4:20c,..., 28:32c
    @ForEncodeField(Order = 3)
    public byte m_byteTempChange = -1; // 0:-140, 1:-135,..., 13:-75, ..., 27:-5, 28:0, 29:5, ..., 55:135, 56:140
    @ForEncodeField(Order = 4)
    public byte m_byteWndSpdSet = -1;// 1,4,7
    @ForEncodeField(Order = 5)
    public byte m_byteWndSpdChange = -1; //变化风速 0:-6, 1:-5,..., 5:-1, 6:0, 7:1, ..., 12:6
    @ForEncodeField(Order = 6)
    public byte m_byteCirMode = -1; // AIR_CIRCULATION_MODE enum
    @ForEncodeField(Order = 7)
    public byte m_byteAutoMode = -1;// 1:OFF   2:ON
    @ForEncodeField(Order = 8)
    public byte m_byteFrontDefrost = -1;// front defrost 1:OFF   2:ON
    @ForEncodeField(Order = 9)
    public byte m_byteRearDefrost = -1;// rear defrost 1:OFF   2:ON
    @ForEncodeField(Order = 10)
    public byte m_byteWndMode = -1;// wnd mode 1-4
    @ForEncodeField(Order = 11)
    public byte m_byteAcMode = -1;// 1:OFF   2:ON
    @ForEncodeField(Order = 12)
    public byte m_byteIonMode = -1;  //1:OFF   2:ON

    /**
     * Command code kept beside the encoded fields; in this class only the command setters and
     * setWndLevelSpd write it, and getControlType reads it.
     */
    public int m_nControlType = CmdType.CMD_TYPE_NORMAL; //命令类型

    // 控制命令类型
    public interface CmdType {
        int CMD_TYPE_NORMAL = 0;
        int CMD_TYPE_TOO_HOT = 1; // 过热
        int CMD_TYPE_TOO_COLD = 2; // 过冷
        int CMD_TYPE_SET_TEMP_MAX = 3; // 设置温度最大
        int CMD_TYPE_SET_TEMP_MIN = 4; // 设置温度最小
        int CMD_TYPE_SET_SPD_MAX = 5; // 设置风速最大
        int CMD_TYPE_SET_SPD_MIN = 6; // 设置风速最小
        int CMD_TYPE_SET_LEVEL_WND_SPD = 7; // 设置风速档位（1,4,7）
    }

    public HvacInfoVrControl() {
        m_bNeedSyncSend = true;
    }

    public int getControlType() {
        return m_nControlType;
    }

    /**
     * 关闭空调，true 关闭
     */
    public boolean setOff(boolean off) {
        init();
        {
            m_byteOff = off ? (byte) 1 : (byte) 2;
            return true;
        }
    }

    public Boolean getOffStatus() {
        // Returns true for 1 (off), false for any other stored value, and null while the field is
        // still -1.
        if (!AssertUtils.softCheckReturn(m_byteOff != -1)) {
            Log.e(HvacInfoVrControl.class.getSimpleName(), "getOffStatus invalid");
            return null;
        }
        return m_byteOff == 1 ? true : false;
    }

    /**
     * These command setters write only m_nControlType after init(); they set no encoded field
     * themselves.
     */
    public boolean setTooHotCmd() {
        init();
        m_nControlType = CmdType.CMD_TYPE_TOO_HOT;
        return true;
    }

    public boolean setTooColdCmd() {
        init();
        m_nControlType = CmdType.CMD_TYPE_TOO_COLD;
        return true;
    }

    public boolean setTempMinCmd() {
        init();
        m_nControlType = CmdType.CMD_TYPE_SET_TEMP_MIN;
        return true;
    }

    public boolean setTempMaxCmd() {
        init();
        m_nControlType = CmdType.CMD_TYPE_SET_TEMP_MAX;
        return true;
    }

    public boolean setSpdMaxCmd() {
        init();
        m_nControlType = CmdType.CMD_TYPE_SET_SPD_MAX;
        return true;
    }

    public boolean setTempSet(float temp) {
        // Works in tenths of a degree; values above 32.0 are forced to 330 and values below 18.0
        // to 170, one degree past each bound, so they encode to 30 and -2, outside the 0 to 28
        // range used for valid set points.
        int realTemp = (int) (FloatUtils.getFloatAtAccuracy(temp, 1) * 10); // 乘十
        init();
        if (realTemp > MAX_TEMP * 10) {
            realTemp = (MAX_TEMP + 1) * 10;
        }
        if (realTemp < MIN_TEMP * 10) {
            realTemp = (MIN_TEMP - 1) * 10;
        }
        // Example: 22.5 gives 225, then (225-180)/5 = 9, and getTempx10 turns 9 back into 9*5+180
        // = 225.
        m_byteTempSet = (byte) ((realTemp - MIN_TEMP * 10) / 5);
        return true;
    }

    public boolean setTempChange(float tempChange) {
        // Clamped the same way: changes beyond plus or minus 14.0 degrees become plus or minus 150
        // tenths.
        int realChange = (int) (FloatUtils.getFloatAtAccuracy(tempChange, 1) * 10); // 乘十
        init();
        if (realChange > MAX_TEMP_CHANGE * 10) {
            realChange = (MAX_TEMP_CHANGE + 1) * 10;
        }
        if (realChange < MIN_TEMP_CHANGE * 10) {
            realChange = (MIN_TEMP_CHANGE - 1) * 10;
        }
        // Shifts by 140 and divides by 5, so -14.0 maps to 0, no change to 28 and +14.0 to 56,
        // while the clamped -150 and +150 map to -2 and 58; +2.5 gives (25+140)/5 = 33, and -2.3
        // gives 117/5 = 23, which reads back as -25.
        m_byteTempChange = (byte) ((realChange + MAX_TEMP_CHANGE * 10) / 5);
        return true;
    }

    /**
     * @return int类型 x10
     */
    public Integer getTempChangex10() {
        if (!AssertUtils.softCheckReturn(m_byteTempChange != -1)) {
            return null;
        }
        // Returns the change in tenths: 33 becomes 33*5-140 = 25; a stored -2 from the low clamp
        // decodes to -150 rather than null, since only -1 counts as unset.
        return m_byteTempChange * 5 - MAX_TEMP_CHANGE * 10;
    }

    /**
     * @return int类型 x10
     */
    public Integer getTempx10() {
        if (!AssertUtils.softCheckReturn(m_byteTempSet != -1)) {
            Log.e(HvacInfoVrControl.class.getSimpleName(), "getTemp invalid");
            return null;
        }
        return m_byteTempSet * 5 + MIN_TEMP * 10;
    }

    /**
     * 风速设置
     *
     * @param level 档位 1,4,7
     */
    public boolean setWndLevelSpd(int level) {
        // Only levels 1, 4 and 7 pass; any other level returns false before init(), leaving the
        // packet as it was.
        if (!AssertUtils.softCheckArgument(level == MAX_WIND_SPD || level == MID_WIND_SPD || level == MIN_WIND_SPD)) {
            return false;
        }
        init();
        m_nControlType = CmdType.CMD_TYPE_SET_LEVEL_WND_SPD;
        m_byteWndSpdSet = (byte) level;
        return true;
    }

    /**
     * 是否是中风速
     */
    public boolean isMidSpd() {
        // When no speed is set, getWndSpd returns null and the check answers false. The same holds
        // for isMinSpd and isMaxSpd, and for the temperature checks with getTempx10.
        return Objects.equals(getWndSpd(), (byte) MID_WIND_SPD);
    }

    /**
     * Stores any byte with no range check and does not write m_nControlType itself.
     */
    public boolean setWndSpdSet(byte wndSpd) {
        init();
        m_byteWndSpdSet = wndSpd;
        return true;
    }

    public Byte getWndSpd() {
        if (!AssertUtils.softCheckReturn(m_byteWndSpdSet != -1)) {
            Log.e(HvacInfoVrControl.class.getSimpleName(), "getWndSpd invalid");
            return null;
        }
        return m_byteWndSpdSet;
    }

    public boolean setWndSpdChange(byte wndSpdChange) {
        init();
        // Out-of-range changes are pushed past the bounds before the shift: below -6 becomes -8,
        // above +6 becomes +7.
        if (wndSpdChange < MIN_WIND_SPD_CHANGE) {
            wndSpdChange = (byte) (MIN_WIND_SPD_CHANGE - 2);
        }
        if (wndSpdChange > MAX_WIND_SPD_CHANGE) {
            wndSpdChange = (byte) (MAX_WIND_SPD_CHANGE + 1);
        }
        // Offset by 6 so -6 to +6 store as 0 to 12, e.g. +3 stores 9; the clamped values store as
        // -2 and 13.
        m_byteWndSpdChange = (byte) (wndSpdChange + MAX_WIND_SPD_CHANGE);
        return true;
    }

    /**
     * 获取风速变化
     */
    public Byte getWndSpdChange() {
        if (!AssertUtils.softCheckReturn(m_byteWndSpdChange != -1)) {
            return null;
        }
        // Reverses the +6 offset, so a stored 9 returns +3 and a stored -2 returns -8.
        return (byte) (m_byteWndSpdChange - MAX_WIND_SPD_CHANGE);
    }

    /**
     * Invalid is rejected with false before init(), and a null mode throws NullPointerException
     * from equals; an accepted mode is stored by ordinal, which getCirMode looks up again in
     * values().
     */
    public boolean setCirMode(AIR_CIRCULATION_MODE cirType) {
        //不允许设置为无效值
        if (!AssertUtils.softCheckArgument(!cirType.equals(AIR_CIRCULATION_MODE.Invalid))) {
            return false;
        }
        init();
        m_byteCirMode = (byte) cirType.ordinal();
        return true;
    }

    public AIR_CIRCULATION_MODE getCirMode() {
        return EnumUtils.intToEnum(m_byteCirMode, AIR_CIRCULATION_MODE.values());
    }

    public boolean setAutoMode(boolean isOn) {
        init();
        {
            m_byteAutoMode = isOn ? (byte) 2 : (byte) 1;
            return true;
        }
    }

    /**
     * Returns true only for 2 (on), false for any other stored value and null while unset;
     * isFrontDefrost and getIonMode read their fields the same way.
     */
    public Boolean isAutoOn() {
        if (!AssertUtils.softCheckReturn(m_byteAutoMode != -1)) {
            return null;
        }
        return m_byteAutoMode == 2 ? true : false;
    }

    public boolean setFrontDefrost(boolean isOn) {
        init();
        {
            m_byteFrontDefrost = isOn ? (byte) 2 : (byte) 1;
            return true;
        }
    }

    public Boolean isFrontDefrost() {
        if (!AssertUtils.softCheckReturn(m_byteFrontDefrost != -1)) {
            return null;
        }
        return m_byteFrontDefrost == 2 ? true : false;
    }


    public boolean setRearDefrost(boolean isOn) {
        init();
        {
            m_byteRearDefrost = isOn ? (byte) 2 : (byte) 1;
            return true;
        }
    }

    public boolean setWndMode(WIND_EXIT_MODE mode) {
        // The check uses the enum's getValue(), not its ordinal, and requires 1 to 4; on rejection
        // m_bIsValidPacket is cleared and init() is skipped.
        final byte value = (byte) mode.getValue();

        if (!AssertUtils.softCheckArgument(value > 0 && value < 5)) {
            m_bIsValidPacket = false;
            return false;
        }

        init();
        {
            m_byteWndMode = value;
            return true;
        }
    }

    public WIND_EXIT_MODE getWndMode() {
        return EnumUtils.intToEnum(m_byteWndMode, WIND_EXIT_MODE.values());
    }

    public boolean setAcMode(boolean isOn) {
        init();
        {
            m_byteAcMode = isOn ? (byte) 2 : (byte) 1;
            return true;
        }
    }

    public boolean setIonMode(boolean isOn) {
        init();
        {
            m_byteIonMode = isOn ? (byte) 2 : (byte) 1;
            return true;
        }
    }

    public Boolean getIonMode() {
        if (!AssertUtils.softCheckReturn(m_byteIonMode != -1)) {
            return null;
        }
        return m_byteIonMode == 2 ? true : false;
    }

    /**
     * True only when the stored step is 0, i.e. exactly 18.0; the low clamp stores -2, which
     * decodes to 170 and does not match.
     */
    public boolean isMinTemp() {
        return Objects.equals(getTempx10(), MIN_TEMP * 10);
    }

    /**
     * True only for step 28 (32.0); the high clamp stores 30, which decodes to 330 and does not
     * match.
     */
    public boolean isMaxTemp() {
        return Objects.equals(getTempx10(), MAX_TEMP * 10);
    }

    public boolean isMinSpd() {
        return Objects.equals(getWndSpd(), (byte) MIN_WIND_SPD);
    }

    public boolean isMaxSpd() {
        return Objects.equals(getWndSpd(), (byte) MAX_WIND_SPD);
    }
}
