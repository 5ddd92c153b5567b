/*
 * Unpacks an eight-byte driver-assistance configuration notification into alarm, volume,
 * start-time, lane, blind-spot, steering, collision, cruise and head-up display settings, exposed
 * through getters that in several cases map a stored code to an enum. decode rewrites this
 * object's fields from fixed bit groups, skips byte 1 entirely, and returns this. Five fields go
 * through getValidInt with bounds and a fallback. The fallback comes from the previous packet of
 * this class, or from this object's current value otherwise; the rest are taken from their bits as
 * they stand.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(policyValidate = 1, value = 203)
public class ConfigDAStatus extends NotifyPacket {
    // 超速报警
    public int m_nAlarmForOverSpd = 0;
    // 警示音量调节
    public int m_nICMAlarmVoice = 1;
    // 远程启动时间设置
    public int m_nRemoteStartTime = Integer.MIN_VALUE;
    // 车辆保持
    public int mVehicleHold = 3;
    // LDW（车道偏离报警“提前报警”“自动报警”）
    public int m_nLdw = 1;
    // SpeedLimit(限速标识识别)
    public boolean m_bSpeedLimit = false;
    // 盲区监测
    public boolean m_bLeftBLIS = false;
    public boolean m_bRightBLIS = false;
    // EPB 自动
    public boolean m_bEpbAutoUse = false;
    // 转向方向盘模式
    public int m_nTurnMode = 1;
    // 前向碰撞报警
    public boolean m_bFrontCrashAlarm = false;
    // 主动刹车辅助
    public boolean m_bActBreakAss = false;
    // 小i模式开关
    public boolean m_bXiaoQiMode = false;
    // HUD 显示信息
    public int m_nHudInfo = 1;
    public int m_nHudBrightness = 3;
    public int m_nHudPos = 50;

    /*******************************************************************************
     * @Description   定速巡航模式
     *******************************************************************************/
    public int mCruiseMode = 1;
    /*******************************************************************************
     * @Description   前向碰撞预警距离
     *******************************************************************************/
    public int mFrontCrashAlarmDistence = 1;

    @Override
    public Packet decode(byte[] dec_data, Packet oldData) {
        // Length 8 covers the highest index read, dec_data[7]; a rejected buffer returns null with
        // no field changed.
        if (!checkInput(dec_data, 8)) {
            return null;
        }
        boolean isValid = (oldData instanceof ConfigDAStatus);
        ConfigDAStatus oldConfig = isValid ? (ConfigDAStatus) oldData : null;
        // Bits 0..4 of byte 0 count in steps of 10 and are checked against 0..200. Byte 0 = 0x2C
        // gives 12 * 10 = 120, while the top code 0x1F would give 310 and fall outside.
        m_nAlarmForOverSpd = getValidInt((ByteUtils.ByteToInt(dec_data[0]) & 0x1F) * 10, 0, 20 * 10, isValid ? oldConfig.m_nAlarmForOverSpd : m_nAlarmForOverSpd);
        // Bits 5..6 of the same byte give the volume code, checked against 0..2.
        m_nICMAlarmVoice = getValidInt((ByteUtils.ByteToInt(dec_data[0]) & 0x60) >> 5, 0, 2, isValid ? oldConfig.m_nICMAlarmVoice : m_nICMAlarmVoice);
        m_nRemoteStartTime = (ByteUtils.ByteToInt(dec_data[2]) & 0x3F);
        // Byte 3 holds two two-bit codes in bits 0..1 and 2..3, then four single-bit switches.
        // None of these is bounded, so each code can be 0..3.
        mVehicleHold = dec_data[3] & 0x03;
        m_nLdw = (dec_data[3] & 0x0C) >> 2;
        m_bSpeedLimit = (dec_data[3] & 0x10) != 0;
        m_bLeftBLIS = (dec_data[3] & 0x20) != 0;
        m_bRightBLIS = (dec_data[3] & 0x40) != 0;
        m_bEpbAutoUse = (dec_data[3] & 0x80) != 0;
        // Byte 4 packs the turn mode in bits 0..1, two switches in bits 2..3, the cruise code in
        // bits 4..5 and the distance code in bits 6..7. Masking before the shift keeps each code
        // in 0..3 even when the byte is negative.
        m_nTurnMode = dec_data[4] & 0x03;
        m_bFrontCrashAlarm = (dec_data[4] & 0x04) != 0;
        m_bActBreakAss = (dec_data[4] & 0x08) != 0;
        mCruiseMode = ((dec_data[4] & 0x30) >> 4);
        mFrontCrashAlarmDistence = ((dec_data[4] & 0xC0) >> 6);
        // Bytes 5..7 are whole-byte values, checked in turn against 0..2, 0..8 and 0..100.
        m_nHudInfo = getValidInt(ByteUtils.ByteToInt(dec_data[5]), 0, 2, isValid ? oldConfig.m_nHudInfo : m_nHudInfo);
        m_nHudBrightness = getValidInt(ByteUtils.ByteToInt(dec_data[6]), 0, 8, isValid ? oldConfig.m_nHudBrightness : m_nHudBrightness);
        m_nHudPos = getValidInt(ByteUtils.ByteToInt(dec_data[7]), 0, 100, isValid ? oldConfig.m_nHudPos : m_nHudPos);
        return this;
    }

    public int getAlarmForOverSpd() {
        return m_nAlarmForOverSpd;
    }

    public ALARM_VOICE getICMAlarmVoice() {
        return EnumUtils.intToEnum(m_nICMAlarmVoice, ALARM_VOICE.values());
    }

    public int getRemoteStartTime() {
        return m_nRemoteStartTime;
    }

    public boolean isSpeedLimit() {
        return m_bSpeedLimit;
    }

    public boolean isLeftBLIS() {
        return m_bLeftBLIS;
    }

    public boolean isRightBLIS() {
        return m_bRightBLIS;
    }

    public boolean isEpbAutoUse() {
        return m_bEpbAutoUse;
    }

    public boolean isFrontCrashAlarm() {
        return m_bFrontCrashAlarm;
    }

    public TURN_MODE getTurnMode() {
        return EnumUtils.intToEnum(m_nTurnMode, TURN_MODE.values());
    }

    public LDW_ALARM getLdw() {
        return EnumUtils.intToEnum(m_nLdw, LDW_ALARM.values());
    }

    /**
     * @return 车辆保持
     */
    public VEHICLE_HOLD getVehicleHold() {
        return EnumUtils.intToEnum(mVehicleHold, VEHICLE_HOLD.values());
    }

    public int getHudInfo() {
        return m_nHudInfo;
    }

    public int getHudBrightness() {
        return m_nHudBrightness;
    }

    public int getHudPos() {
        return m_nHudPos;
    }
    public int getCruiseMode() {
        return mCruiseMode;
    }

    /**
     * Reports the stored two-bit code plus one, so raw 0..3 comes out as 1..4.
     */
    public int getFrontCrashAlarmDistence() {
        return mFrontCrashAlarmDistence + 1;
    }

    public boolean isActBreakAss() {
        return m_bActBreakAss;
    }

    @Deprecated
    public GXQ_MODE getGXQMode() {
        return m_bXiaoQiMode ? GXQ_MODE.Full_Mode : GXQ_MODE.Succinct_Mode;
    }

    @Deprecated
    public enum GXQ_MODE {
        Full_Mode, Succinct_Mode
    }

    public enum ALARM_VOICE {
        Low, Mid, High, Not_Used
    }

    public enum LDW_ALARM {
        Not_Used, Advance, Auto
    }

    public enum TURN_MODE {
        Soft, Normal, Sport, Not_Use
    }

    /**
     * 车辆保持
     */
    public enum VEHICLE_HOLD {
        NO_COMMAND, STEERING, WARNING, STEERING_AND_WARNING
    }


    /**
     * Empty: nothing is reset between decodes.
     */
    @Override
    public void init() {

    }
}
