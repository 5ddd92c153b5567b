/*
 * Builds a seat heat and ventilation voice-control packet (transaction 1014) that works on the
 * front-left and front-right fields. Each setter first calls init(), which runs the base init and
 * then setType with the stored m_nType. The setter then writes one of these: packed heat-change
 * bytes, absolute levels, the defined-position byte, or only a CmdType code in m_nControlType.
 * Every byte field starts at -1, and the getters return null for that value. A level change is
 * packed into nibbles: a positive change sits in the high nibble above 0xF, and a negative change
 * sits in the low nibble below 0xF.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.utils.AssertUtils;
import android.vehicle.utils.EnumUtils;

/**
 * 座椅
 */
@ForTransact(value = 1014, isTransPacket = true, isCanMissPacket = false)
public class HvsmVrControl extends VrControlTransPacket {

    /**
     * Only changeSeatLevel tests these change bounds. A change beyond them becomes plus or minus
     * MAX_LEVEL rather than the bound, so 5 becomes 3 and -4 becomes -3.
     */
    public static final int MIN_LEVEL_CHANGE = -2;
    public static final int MAX_LEVEL_CHANGE = 2;
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 3;
    public static final int OFF_LEVEL = 0;

    /**
     * 0xFFFFFFFF is the int -1, which fits a byte, so every byte field starts at -1. The getters
     * compare against the same constant to detect an unset field.
     */
    @ForEncodeField(Order = 1)
    public byte m_byteLFSeatHeatLevel = 0xFFFFFFFF;
    @ForEncodeField(Order = 2)
    public byte m_byteLFHeatChange = 0xFFFFFFFF;
    @ForEncodeField(Order = 3)
    public byte m_byteRFSeatHeatLevel = 0xFFFFFFFF;
    @ForEncodeField(Order = 4)
    public byte m_byteRFHeatChange = 0xFFFFFFFF;

    @ForEncodeField(Order = 5)
    public byte m_byteLBSeatHeatLevel = 0xFFFFFFFF;
    @ForEncodeField(Order = 6)
    public byte m_byteLBHeatChange = 0xFFFFFFFF;
    @ForEncodeField(Order = 7)
    public byte m_byteRBSeatHeatLevel = 0xFFFFFFFF;
    @ForEncodeField(Order = 8)
    public byte m_byteRBHeatChange = 0xFFFFFFFF;

    @ForEncodeField(Order = 9)
    public byte m_byteLFSeatDefinedPos = 0xFFFFFFFF;

    /**
     * Holds the CmdType code chosen by setTooHot, setTooCold, setSeatOn, setSeatMAX and
     * setSeatMin. changeSeatLevel puts it back to CMD_TYPE_NORMAL.
     */
    public int m_nControlType = CmdType.CMD_TYPE_NORMAL;

    /**
     * Holds an HVSM_TYPE ordinal. init() passes it back to setType, so it sets the low nibble of
     * m_byteLFSeatDefinedPos after every init.
     */
    public int m_nType = HVSM_TYPE.Heat.ordinal();

    public enum SEAT_POS{
        Left,Right, Both,
    }

    /**
     * Codes come in pairs per SEAT_POS ordinal (Left 0, Right 1, Both 2), and the setters compute
     * them arithmetically. Reordering SEAT_POS or renumbering these values changes which request
     * is sent.
     */
    public interface CmdType{
        int CMD_TYPE_NORMAL = 0;
        int CMD_TYPE_LEFT_TOO_HOT = 1;
        int CMD_TYPE_LEFT_TOO_COLD = 2;
        int CMD_TYPE_RIGHT_TOO_HOT = 3;
        int CMD_TYPE_RIGHT_TOO_COLD = 4;
        int CMD_TYPE_BOTH_TOO_HOT = 5;
        int CMD_TYPE_BOTH_TOO_COLD = 6;
        int CMD_TYPE_LEFT_OPEN = 7;
        int CMD_TYPE_LEFT_CLOSE = 8;
        int CMD_TYPE_RIGHT_OPEN = 9;
        int CMD_TYPE_RIGHT_CLOSE = 10;
        int CMD_TYPE_BOTH_OPEN = 11;
        int CMD_TYPE_BOTH_CLOSE = 12;
        int CMD_TYPE_LEFT_SET_MAX = 13;
        int CMD_TYPE_LEFT_SET_MIN = 14;
        int CMD_TYPE_RIGHT_SET_MAX = 15;
        int CMD_TYPE_RIGHT_SET_MIN = 16;
        int CMD_TYPE_BOTH_SET_MAX = 17;
        int CMD_TYPE_BOTH_SET_MIN = 18;
    }

    public enum HVSM_TYPE{
        Heat,      // 加热
        Vantilate, // 通风
        Heat_Vantilate, //加热+通风
        Defined, //自定义
    }

    public HvsmVrControl() {
        m_nType = HVSM_TYPE.Heat.ordinal();
        m_bNeedSyncSend = true;
    }

    // 调整加热等级
    public boolean changeSeatLevel(SEAT_POS seatPos, int levelChange) {

        // A zero change is refused before init(), so the packet is left as it was and false is
        // returned.
        if (!AssertUtils.softCheckArgument(levelChange != 0)) {
            return  false;
        }

        if (levelChange > (MAX_LEVEL_CHANGE + 0)) {
            levelChange = MAX_LEVEL;
        }

        if (levelChange < (MIN_LEVEL_CHANGE +0)) {
            levelChange = -MAX_LEVEL;
        }

        // Runs after clamping and before encoding, so the byte written below is the value left
        // once init() has reapplied the type.
        init();
        m_nControlType = CmdType.CMD_TYPE_NORMAL;

        // A null seatPos throws NullPointerException at this switch.
        switch (seatPos) {
            case Left:
                // A positive n becomes 0x0F + (n << 4), so 2 gives 0x2F. A negative n becomes 0xF0
                // + |n|, so -1 gives 0xF1, which the byte cast stores as -15.
                m_byteLFHeatChange = (byte) (levelChange > 0 ? ((0x0F) + (levelChange << 4)) : (0xF0 + (-levelChange)));
                break;
            case Right:
                m_byteRFHeatChange = (byte) (levelChange > 0 ? ((0x0F) + (levelChange << 4)) : (0xF0 + (-levelChange)));
                break;
            case Both:
                m_byteLFHeatChange = (byte) (levelChange > 0 ? ((0x0F) + (levelChange << 4)) : (0xF0 + (-levelChange)));
                m_byteRFHeatChange = (byte) (levelChange > 0 ? ((0x0F) + (levelChange << 4)) : (0xF0 + (-levelChange)));
                break;
        }

        return true;
    }

    public int getControlType() {
        return m_nControlType;
    }

    public Byte getLFSeatChange() {

        if (!AssertUtils.softCheckReturn(m_byteLFHeatChange != 0xFFFFFFFF)) {
            return null;
        }

        // A low nibble of 0xF marks a positive change, read from the high nibble by arithmetic
        // shift, so 0x2F gives 2. Otherwise the low nibble is the magnitude, so a stored -15
        // (0xF1) gives -1.
        return (byte) ((m_byteLFHeatChange & 0x0F) == 0x0F ? ((m_byteLFHeatChange >> 4)) : (-(m_byteLFHeatChange & 0x0F)));
    }

    public Byte getRFSeatChange() {
        if (!AssertUtils.softCheckReturn(m_byteRFHeatChange != 0xFFFFFFFF)) {
            return null;
        }

        return (byte) ((m_byteRFHeatChange & 0x0F) == 0x0F ? ((m_byteRFHeatChange >> 4)) : (-(m_byteRFHeatChange & 0x0F)));
    }

    // 左前座椅等级
    public Integer getLFSeatLevel() {
        if (!AssertUtils.softCheckReturn(m_byteLFSeatHeatLevel != 0xFFFFFFFF)) {
            return null;
        }

        return ((int)m_byteLFSeatHeatLevel);
    }

    // 右前座椅等级
    public Integer getRFSeatLevel() {
        if (!AssertUtils.softCheckReturn(m_byteRFSeatHeatLevel != 0xFFFFFFFF)) {
            return null;
        }

        return ((int)m_byteRFSeatHeatLevel);
    }

    public boolean isLFMax() {
        return (m_byteLFSeatHeatLevel == MAX_LEVEL + 0);
    }

    public boolean isLFMin() {
        return (m_byteLFSeatHeatLevel == MIN_LEVEL + 0);
    }

    public boolean setSeatLevel(SEAT_POS seatPos, int level) {
        init();

        // Absolute levels are clamped into 0..MAX_LEVEL+1. For example, 7 becomes 4, and anything
        // below MIN_LEVEL, such as -2, becomes OFF_LEVEL 0.
        if (level > (MAX_LEVEL+1)) {
            level = MAX_LEVEL +1;
        }

        if (level < MIN_LEVEL) {
            level = OFF_LEVEL;
        }

        switch (seatPos) {
            case Left:
                m_byteLFSeatHeatLevel = (byte) (level + 0);
                break;
            case Right:
                m_byteRFSeatHeatLevel = (byte) (level + 0);
                break;
            case Both:
                m_byteLFSeatHeatLevel = (byte) (level + 0);
                m_byteRFSeatHeatLevel = (byte) (level + 0);
                break;
            default:
                return false;
        }

        return true;
    }

    public boolean isRFMax() {
        return (m_byteRFSeatHeatLevel == MAX_LEVEL +0);
    }

    public boolean isRFMin() {
        return (m_byteRFSeatHeatLevel == MIN_LEVEL+0);
    }

    public HVSM_TYPE getType() {
        return EnumUtils.intToEnum(m_nType, HVSM_TYPE.values());
    }

    /**
     * After the base init, this rewrites m_byteLFSeatDefinedPos from the current m_nType, and
     * every setter depends on that through its leading init() call.
     */
    @Override
    public void init() {
        super.init();

        setType(EnumUtils.intToEnum(m_nType, HVSM_TYPE.values()));
    }

    public boolean setTooHot(SEAT_POS seatPos) {
        init();
        m_nType = HVSM_TYPE.Heat.ordinal();
        // Left, Right and Both give 1, 3 and 5, the TOO_HOT codes. m_nType is forced to Heat only
        // after init(), so the defined-position byte still carries the type that init() reapplied.
        m_nControlType = (seatPos.ordinal() + 1) * 2 - 1;
        return true;
    }

    public boolean setTooCold(SEAT_POS seatPos) {
        init();
        m_nType = HVSM_TYPE.Heat.ordinal();
        // Left, Right and Both give 2, 4 and 6, the TOO_COLD codes.
        m_nControlType = (seatPos.ordinal() + 1) * 2;
        return true;
    }

    public boolean setSeatOn(SEAT_POS seatPos, boolean isOn) {
        init();
        // Left gives 7 to open or 8 to close, Right gives 9 or 10, and Both gives 11 or 12.
        m_nControlType = (seatPos.ordinal() * 2 + 7) + (isOn ? 0 : 1);
        return true;
    }

    public boolean setSeatMAX(SEAT_POS seatPos) {
        init();
        // Left, Right and Both give 13, 15 and 17, the SET_MAX codes. setSeatMin below gives 14,
        // 16 and 18.
        m_nControlType = (seatPos.ordinal() * 2 + 13);
        return true;
    }

    public boolean setSeatMin(SEAT_POS seatPos) {
        init();
        m_nControlType = seatPos.ordinal() * 2 + 14;
        return true;
    }

    public boolean setType(HVSM_TYPE hvsmType) {

        // Defined is rejected here. Only setLFDefinedPosAndType writes a Defined request.
        if (!AssertUtils.softCheckArgument(hvsmType != HVSM_TYPE.Defined)) {
            return false;
        }

        m_byteLFSeatDefinedPos = 0xFFFFFFFF;
        // -1 & (0xF0 + ordinal) leaves 0xF0 + ordinal: the high nibble is all ones and the low
        // nibble holds the type, so Vantilate gives 0xF1.
        m_byteLFSeatDefinedPos = (byte) (m_byteLFSeatDefinedPos & (0xF0 + hvsmType.ordinal()));

        m_nType = hvsmType.ordinal();
        return true;
    }

    /**
     * 设置左座椅的自定义位置和类型
     * @param pos 位置
     * @param hvsmType 类型
     * @return 是否成功
     */
    public boolean setLFDefinedPosAndType(int pos, HVSM_TYPE hvsmType) {

        // Outside pos 0..3, the packet is also marked invalid.
        if (!AssertUtils.softCheckArgument((pos >= 0) && pos <= 3)) {
            m_bIsValidPacket = false;
            return  false;
        }

        // init() must come first because its setType call would overwrite this byte.
        init();
        // Position goes in the high nibble and type in the low nibble, with Defined stored as 0,
        // the same as Heat. For example, pos 2 with Vantilate gives 0x21.
        m_byteLFSeatDefinedPos = (byte) ((pos << 4) + (hvsmType.ordinal() == HVSM_TYPE.Defined.ordinal() ? 0x0 : hvsmType.ordinal()));
        m_bIsValidPacket = true;
        return true;
    }

    @Override
    public VrControlTransPacket obtainQueryControlStatus() {
        HvsmVrControl vrControl = (HvsmVrControl) super.obtainQueryControlStatus();
        // The query packet gets this packet's type through setType, which also fills in its
        // defined-position byte.
        vrControl.setType(EnumUtils.intToEnum(m_nType, HVSM_TYPE.values()));
        return vrControl;
    }
}
