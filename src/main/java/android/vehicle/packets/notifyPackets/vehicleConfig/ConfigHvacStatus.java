/*
 * Unpacks a two-byte climate-control configuration notification into compressor and circulation
 * flags plus soft-mode, air-quality sensitivity, front defrost and automatic blower codes, each
 * readable through a getter. decode overwrites this object's fields and returns it. Only the
 * defrost code is bounds-checked, with a fallback from the previous packet of this class or from
 * the current value.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;

@ForTransact(policyValidate = 1, value = 201)
public class ConfigHvacStatus extends NotifyPacket {
    // 自动空调时，压缩机状态
    public boolean m_bCompressOpenWhenAutoOn = false;
    // 自动空调时，内外循环状态
    public boolean m_bCirculationIsAutoWhenAutoOn = false;
    // 柔和模式
    public int m_nModeSoftLine = 1;
    // 花粉过滤/负离子模式
    public boolean m_bAnionModeOn = false;
    // 空气质量传感器灵敏度
    public int m_nAirQuaSensorSensity = 2;
    // 前除霜自动模式
    public int m_nFrontAutoDefrost = 3;
    // 自动风量
    public int mAutoBlowerSpeed = 2;

    @Override
    public Packet decode(byte[] dec_data, Packet oldData) {
        // Length 2 covers bytes 0 and 1; a rejected buffer returns null before any field changes.
        if (!checkInput(dec_data, 2)) {
            return null;
        }
        boolean isValid = (oldData instanceof ConfigHvacStatus);
        ConfigHvacStatus oldConfig = isValid ? (ConfigHvacStatus) oldData : null;
        // These two flags are inverted, so a clear bit means true. Byte 0 = 0x01 gives compressor
        // false and circulation true.
        m_bCompressOpenWhenAutoOn = (dec_data[0] & 0x01) == 0;
        m_bCirculationIsAutoWhenAutoOn = (dec_data[0] & 0x02) == 0;
        m_nModeSoftLine = (dec_data[0] & 0x0C) >> 2;
        m_bAnionModeOn = (dec_data[0] & 0x10) != 0;
        // Bits 5..6 give 0..3, matching the four constants of AirQuaSensorSensity; bit 7 is not
        // read.
        m_nAirQuaSensorSensity = (dec_data[0] & 0x60) >> 5;
        // The three low bits of byte 1 give 0..7, checked against 1..4. With byte 1 = 0x0B the
        // code is 3, and bits 3..4 give 0x08 >> 3 = 1 for the blower on the next line.
        m_nFrontAutoDefrost = getValidInt(dec_data[1] & 0x07, 1, 4, isValid ? oldConfig.m_nFrontAutoDefrost : m_nFrontAutoDefrost);
        mAutoBlowerSpeed = (dec_data[1]&0x18)>>3;
        return this;
    }

    public SoftLineMode getModeSoftLine() {
        return EnumUtils.intToEnum(m_nModeSoftLine, SoftLineMode.values());
    }

    public boolean isAnionModeOn() {
        return m_bAnionModeOn;
    }

    public AirQuaSensorSensity getAirQuaSensorSensity() {
        return EnumUtils.intToEnum(m_nAirQuaSensorSensity, AirQuaSensorSensity.values());
    }

    public FrontAutoDefrost getFrontAutoDefrost() {
        return EnumUtils.intToEnum(m_nFrontAutoDefrost, FrontAutoDefrost.values());
    }

    public boolean isCompressOpenWhenAutoOn() {
        return m_bCompressOpenWhenAutoOn;
    }

    public boolean isCirculationIsAutoWhenAutoOn() {
        return m_bCirculationIsAutoWhenAutoOn;
    }

    public enum SoftLineMode {
        SLOW, NORMAL, QUICK, NOT_USED
    }

    public enum AirQuaSensorSensity {
        NO_COMMAND, HIGH_SENSITIVITY, NORMAL_SENSITIVITY, LOW_SENSITIVITY
    }

    public enum FrontAutoDefrost {
        NO_COMMAND, OFF, HIGH_SENSITIVITY, NORMAL_SENSITIVITY, LOW_SENSITIVITY
    }

    /*
    ** 原始值：
     ** 0x0 : 无指令
     ** 0x1 : 风量1
     ** 0x2 : 风量2
     ** 0x3 : 风量3
     */
    public int getAutoBlowerSpeed() {
        // Adds one to the raw two-bit code, so the 0x0B example above returns 2 and the full range
        // 0..3 is reported as 1..4.
        return mAutoBlowerSpeed + 1;
    }

    @Override
    public void init() {

    }
}
