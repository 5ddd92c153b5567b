/*
 * Unpacks a three-byte body-configuration notification into public switch flags and small
 * multi-bit codes, which getters return as booleans or map to the enums declared below. decode
 * writes every field from its own bit or bit group of bytes 0..2 and returns this, so one object
 * is rewritten in place on each notification. The two mirror-measure codes go through getValidInt.
 * Their fallback comes from the previous packet when it is of this class, and otherwise from this
 * object's own current value.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;

@ForTransact(policyValidate = 1, value = 206)
public class ConfigBodyStatus extends NotifyPacket {

    // 驾驶位车门响应
    public boolean m_bRemoteUnlockOnlyLeft = false;
    // 车速落锁开启
    public boolean m_bOpenSpeedLock = false;
    // 车速解锁开启
    public boolean m_bOpenAutoUnlock = false;
    // 钥匙闭锁摇窗开启
    public boolean m_bOpenRemoteWin = false;
    // 后备门感应开启
    public boolean m_bOpenBackDoorSense = false;
    // 智能落锁
    public boolean m_bIntelAutoLock = false;
    // 智能解锁
    public boolean m_bIntelAutoUnlock = false;
    // 雨滴感应功能
    public boolean mAutoWiperMode = true;
    // 车载无线充电
    public boolean mPhoneChargeOnAir = true;
    /**
     * Two-bit code 0..3 from byte 1. It is read back through getBackDoorSenseOpen, whose enum has
     * four constants for that range.
     */
    public int m_nBackDoorSenseOpen = 0;
    public boolean m_bBackDoorKickOpen = false;
    public boolean m_bOpenBackMirrorAutoUnfold = false;
    public boolean m_bOpenFrontWiperMaintence = false;
    public boolean m_bOpenRearWiperAuto = false;
    // 解锁鸣笛提示开启
    public boolean m_bUnlockWhistleTips = false;
    // 车外后视镜角度自动测量
    public int m_nOuterBackMirDegreeAutoMeasure = 0;
    // 车外后视镜角度手动测量
    public int m_nOuterBackMirDegreeHandMeasure = 0;
    // 行车记录仪自动录制
    public boolean m_bTachographAutoRecord = false;
    // 远程语音开启
    public boolean m_bOpenRemoteVoice = false;
    // 小i模式
    public int gXiaoQiMode = 0;

    @Override
    public Packet decode(byte[] dec_data, Packet oldData) {
        // A rejected buffer returns null before any field is touched, so the object keeps its
        // previous values.
        if (!checkInput(dec_data, 3)) {
            return null;
        }
        // When oldData is null or another packet type, isValid is false and the fallbacks below
        // use this object's current field instead.
        boolean isValid = oldData instanceof ConfigBodyStatus;
        ConfigBodyStatus oldConfig = isValid ? (ConfigBodyStatus) oldData : null;
        // Byte 0 is a bitmap of eight switches, bit 0 to bit 7 in the order below, and a set bit
        // means true. Masking with one bit and comparing with zero works even for a negative byte:
        // 0x80 arrives as -128, and -128 & 0x80 is still nonzero.
        m_bRemoteUnlockOnlyLeft = (dec_data[0] & 0x01) != 0;
        m_bOpenSpeedLock = (dec_data[0] & 0x02) != 0;
        m_bOpenAutoUnlock = (dec_data[0] & 0x04) != 0;
        m_bOpenRemoteWin = (dec_data[0] & 0x08) != 0;
        mPhoneChargeOnAir = ((dec_data[0] & 0x10) != 0);
        m_bIntelAutoLock = (dec_data[0] & 0x20) != 0;
        m_bIntelAutoUnlock = (dec_data[0] & 0x40) != 0;
        mAutoWiperMode = (dec_data[0] & 0x80) != 0;
        // Byte 1 packs a two-bit code in bits 0..1, followed by five switches in bits 2..6; bit 7
        // is not read.
        m_nBackDoorSenseOpen = dec_data[1] & 0x03;
        m_bBackDoorKickOpen = (dec_data[1] & 0x04) != 0;
        m_bOpenBackMirrorAutoUnfold = (dec_data[1] & 0x08) != 0;
        m_bOpenFrontWiperMaintence = (dec_data[1] & 0x10) != 0;
        m_bOpenRearWiperAuto = (dec_data[1] & 0x20) != 0;
        m_bUnlockWhistleTips = (dec_data[1] & 0x40) != 0;
        // Byte 2 bits 0..1 and bits 2..3 each give a measure code checked against 0..2, the three
        // constants of MirDegreeMeasure; the fourth argument is the fallback. For example, byte 2
        // = 0x2D gives 1 for the auto code and 3 for the hand code, which is outside the bounds.
        m_nOuterBackMirDegreeAutoMeasure = getValidInt(dec_data[2] & 0x03, 0, 2, isValid ? oldConfig.m_nOuterBackMirDegreeAutoMeasure : m_nOuterBackMirDegreeAutoMeasure);
        m_nOuterBackMirDegreeHandMeasure = getValidInt((dec_data[2] & 0x0C) >> 2, 0, 2, isValid ? oldConfig.m_nOuterBackMirDegreeHandMeasure : m_nOuterBackMirDegreeHandMeasure);
        // Continuing with 0x2D: bit 4 is clear, so this flag is false. Bits 5..6 give 0x20 >> 5 =
        // 1 for the mode read by getGXQMode, and bit 7 is not read.
        m_bTachographAutoRecord = (dec_data[2] & 0x10) != 0;
        gXiaoQiMode = (dec_data[2] & 0x60) >> 5;
        return this;
    }

    public boolean isOpenRemoteWin() {
        return m_bOpenRemoteWin;
    }

    public boolean isOpenAutoUnlock() {
        return m_bOpenAutoUnlock;
    }

    public boolean isOpenSpeedLock() {
        return m_bOpenSpeedLock;
    }

    public boolean isOpenBackDoorSense() {
        return this.m_bOpenBackDoorSense;
    }

    public BackDoorSenseOpen getBackDoorSenseOpen() {
        return EnumUtils.intToEnum(m_nBackDoorSenseOpen, BackDoorSenseOpen.values());
    }

    public boolean isOpenBackMirrorAutoUnfold() {
        return this.m_bOpenBackMirrorAutoUnfold;
    }

    public boolean isRemoteUnlockOnlyLeft() {
        return m_bRemoteUnlockOnlyLeft;
    }

    public boolean isOpenFrontWiperMaintence() {
        return this.m_bOpenFrontWiperMaintence;
    }

    public boolean isOpenRearWiperAuto() {
        return this.m_bOpenRearWiperAuto;
    }

    public boolean isUnlockWhistleTipsOpen() {
        return m_bUnlockWhistleTips;
    }

    public MirDegreeMeasure getOuterBackMirDegreeAutoMeasure() {
        return EnumUtils.intToEnum(m_nOuterBackMirDegreeAutoMeasure, MirDegreeMeasure.values());
    }

    public MirDegreeMeasure getOuterBackMirDegreeHandMeasure() {
        return EnumUtils.intToEnum(m_nOuterBackMirDegreeHandMeasure, MirDegreeMeasure.values());
    }

    public boolean isTachographAutoRecord() {
        return m_bTachographAutoRecord;
    }

    public boolean isOpenRemoteVoice() {
        return this.m_bOpenRemoteVoice;
    }

    public boolean isIntelAutoLockOpen() {
        return m_bIntelAutoLock;
    }

    public boolean isIntelAutoUnlockOpen() {
        return m_bIntelAutoUnlock;
    }

    public boolean isBackDoorKickOpen() {
        return this.m_bBackDoorKickOpen;
    }

    public boolean isAutoWiperMode() {
        return mAutoWiperMode;
    }

    public boolean isPhoneChargeOnAir() {
        return mPhoneChargeOnAir;
    }

    /**
     * 小i模式
     */
    public enum GXQ_MODE {
        Full_Mode, Succinct_Mode, NOUSE
    }

    /**
     * 小i模式
     */
    public GXQ_MODE getGXQMode() {
        // NOUSE is the default. It is returned for raw codes 2 and 3, which the two-bit field can
        // also hold, while 0 maps to Full_Mode and 1 to Succinct_Mode.
        GXQ_MODE ret = GXQ_MODE.NOUSE;
        switch (this.gXiaoQiMode) {
            case 0:
                ret = GXQ_MODE.Full_Mode;
                break;
            case 1:
                ret = GXQ_MODE.Succinct_Mode;
                break;
            default:
        }
        return ret;
    }

    public enum BackDoorSenseOpen {
        //后备门感应的状态定义如下
        CLOSE, ONLY_OPEN, VOICE_OPEN, NOT_USE
    }

    public enum MirDegreeMeasure {
        //车外后视镜角度测量的三种状态定义如下
        CLOSE, OPEN, SET
    }

    /**
     * Empty, so fields keep their declared defaults or the values from the last decode.
     */
    @Override
    public void init() {

    }
}
