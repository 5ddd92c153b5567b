/*
 * Unpacks a three-byte lighting configuration notification into six lamp switches plus
 * follow-me-home, ambient colour, ambient brightness and automatic light sensitivity codes. decode
 * rewrites this object and returns it, and the getters turn the codes into enums. Colour and
 * brightness pass through getValidInt with a fallback from the previous packet of this class, or
 * from this object's own current value when oldData is not one.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;

@ForTransact(policyValidate = 1, value = 204)
public class ConfigLightStatus extends NotifyPacket {
    // 回家模式：灯光延时熄灭功能
    public int m_nGoHomeWithMe = 1;
    // 开启状态：前雾灯
    public boolean m_bOpenFogLamp = false;
    // 开启状态: 昼行灯
    public boolean m_bOpenDRL = false;
    // 智能远近光开启
    public boolean m_bIntelHighBeam = false;
    // 智能迎宾灯开启
    public boolean m_bIntelWelcomeLight = false;
    // 氛围灯开关
    public boolean m_bAmbientLightOpen = false;
    // 氛围灯开关
    public boolean m_bAmbientLightOpen2 = false;
    // 氛围灯颜色
    public int m_nAmbientLightColor = 1;
    // 氛围灯亮度调节
    public int m_nAmbientBrightness = 5;
    // 自动照明系统的灵敏度
    public int m_nAutoLightSensity = 2;

    @Override
    public Packet decode(byte[] dec_data, Packet oldData) {
        // Length 3 covers bytes 0..2; a rejected buffer returns null with no field changed.
        if (!checkInput(dec_data, 3)) {
            return null;
        }
        boolean isValid = (oldData instanceof ConfigLightStatus);
        ConfigLightStatus oldConfig = isValid ? (ConfigLightStatus) oldData : null;
        // Byte 0 bits 0..1 give the code 0..3 for the four GoHomeWithMe constants, and bits 2..7
        // are six switches in the order below.
        m_nGoHomeWithMe = dec_data[0] & 0x03;
        m_bOpenFogLamp = (dec_data[0] & 0x04) != 0;
        m_bOpenDRL = (dec_data[0] & 0x08) != 0;
        m_bIntelHighBeam = (dec_data[0] & 0x10) != 0;
        m_bIntelWelcomeLight = (dec_data[0] & 0x20) != 0;
        m_bAmbientLightOpen = (dec_data[0] & 0x40) != 0;
        m_bAmbientLightOpen2 = (dec_data[0] & 0x80) != 0;

        // The low six bits of byte 1 are accepted as 0..15; values 16..63 keep the fallback value.
        m_nAmbientLightColor = getValidInt(dec_data[1] & 0x3F, 0, 15, isValid ? oldConfig.m_nAmbientLightColor : m_nAmbientLightColor);
        // Brightness takes bits 0..4 of byte 2, a value of 0..31, and checks it against 1..8. For
        // byte 2 = 0xA3 the brightness code is 3.
        m_nAmbientBrightness = getValidInt(dec_data[2] & 0x1F, 1, 8, isValid ? oldConfig.m_nAmbientBrightness : m_nAmbientBrightness);
        // Sensitivity takes bits 5..7. The byte 0xA3 is -93 as a signed value, but masking with
        // 0xE0 before the shift still gives 0xA0 >> 5 = 5. The result 0..7 matches the eight
        // constants of AutoLightSensity, and no bounds check is applied.
        m_nAutoLightSensity = (dec_data[2] & 0xE0) >> 5;
        return this;
    }

    public AmbientLightColor getAmbientLightColor() {
        return EnumUtils.intToEnum(m_nAmbientLightColor, AmbientLightColor.values());
    }

    public AutoLightSensity getAutoLightSensity() {
        return EnumUtils.intToEnum(m_nAutoLightSensity, AutoLightSensity.values());
    }

    public int getAmbientLightBrightness() {
        return this.m_nAmbientBrightness;
    }

    public GoHomeWithMe getGoHomeWithMe() {
        return EnumUtils.intToEnum(m_nGoHomeWithMe, GoHomeWithMe.values());
    }

    public boolean isOpenFogLamp() {
        return m_bOpenFogLamp;
    }

    public boolean isOpenDRL() {
        return m_bOpenDRL;
    }

    public boolean isIntelHighBeamOn() {
        return m_bIntelHighBeam;
    }

    public boolean isIntelWelcomeLightOn() {
        return m_bIntelWelcomeLight;
    }

    public boolean isAmbientLightOpen() {
        return m_bAmbientLightOpen;
    }

    public boolean isAmbientLightOpen2() {
        return m_bAmbientLightOpen2;
    }

    public enum GoHomeWithMe {
        CLOSE, ONLY_DIPPEDLIGHT, DIPPEDLIGHT_AND_REARFOGLIGHT, NOT_USE
    }

    public enum AutoLightSensity {
        NOT_USED1, HIGH, MID, LOW, NOT_USE2, NOT_USE3, NOT_USE4, NOT_USE5
    }

    public enum AmbientLightColor {
        /**
         * Sixteen constants, one for each value 0..15 allowed for the colour code.
         */
        WHITE, ICE_BLUE, ORANGE, ORANGE_YELLOW, LIGHT_YELLOW, LIGHT_BLUE, PINK, PINK_BLUE, RED, YELLOW, ORANGE_RED, BLUE, BLUE_PURPLE, GREEN, ROSE_RED, PURPLE
    }

    /**
     * Empty: fields are not reset between decodes.
     */
    @Override
    public void init() {

    }
}
