/*
 * Builds a lamp voice-control packet (transaction 1017) with one on/off byte per light: 1 means
 * on, 0 means off and -1 means unset. Each setter calls init() and then writes its light, and
 * setFogLampOn writes both fog lights. Each getter maps -1 to null and 1 to true. closeAllLamp
 * zeroes all eleven lights and starts a countdown. isGetRightRes then uses that countdown to
 * accept a result only after enough matching responses.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;

//车灯控制

@ForTransact(value = 1017, isTransPacket = true, isCanMissPacket = false)
public class LampVrControl extends VrControlTransPacket {

    /**
     * Every light byte starts at -1, the unset value the getters check for.
     */
    @ForEncodeField(Order = 1)
    public byte m_byteAtmosLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 2)
    public byte m_bytePosLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 3)
    public byte m_byteLowLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 4)
    public byte m_byteHighLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 5)
    public byte m_byteFrontFogLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 6)
    public byte m_byteBackFogLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 7)
    public byte m_byteDomeLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 8)
    public byte m_byteLeftTurnLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 9)
    public byte m_byteRightTurnLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 10)
    public byte m_byteLeftLaneChangeLight = 0xFFFFFFFF;
    @ForEncodeField(Order = 11)
    public byte m_byteRightLaneChangeLight = 0xFFFFFFFF;

    /**
     * Set by closeAllLamp. While it is true, isGetRightRes counts responses instead of deferring
     * to the base class. No method in this class sets it back to false.
     */
    public boolean m_bIsCloseAllLamp = false;
    /**
     * Counts the responses still expected during close-all. closeAllLamp sets it to 11, the number
     * of light fields.
     */
    public int m_nPacketRecCount = 0;

    public LampVrControl() {
        this.m_bNeedSyncSend = true;
    }


    /**
     * Any stored value other than 1 or -1, such as 0, reads as false.
     */
    public Boolean isAtmosLightOn(){
        if (m_byteAtmosLight == 0xFFFFFFFF) {
            return null;
        }

        return (m_byteAtmosLight == 1);
    }

    public Boolean isPosLightOn(){
        if (m_bytePosLight == 0xFFFFFFFF) {
            return null;
        }

        return (m_bytePosLight == 1);
    }

    public Boolean isLowLightOn(){
        if (m_byteLowLight == 0xFFFFFFFF) {
            return null;
        }

        return (m_byteLowLight == 1);
    }

    public Boolean isHighLightOn(){
        if (m_byteHighLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteHighLight == 1);
    }

    public Boolean isFrontFogLightOn(){
        if (m_byteFrontFogLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteFrontFogLight == 1);
    }

    public Boolean isBackFogLightOn(){
        if (m_byteBackFogLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteBackFogLight == 1);
    }

    public Boolean isDomeLightOn(){
        if (m_byteDomeLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteDomeLight == 1);
    }

    public Boolean isLeftTurnLightOn(){
        if (m_byteLeftTurnLight == 0xFFFFFFFF) {
            return null;
        }

        return (m_byteLeftTurnLight == 1);
    }

    public Boolean isRightTurnLightOn(){

        if (m_byteRightTurnLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteRightTurnLight == 1);
    }

    public Boolean isLeftLaneChangeLightOn(){
        if (m_byteLeftLaneChangeLight == 0xFFFFFFFF) {
            return null;
        }

        return (m_byteLeftLaneChangeLight == 1);
    }

    public Boolean isRightLaneChangeLightOn(){
        if (m_byteRightLaneChangeLight == 0xFFFFFFFF) {
            return null;
        }
        return (m_byteRightLaneChangeLight == 1);
    }

    public void setAtmosLightOn(boolean isOn) {
        init();
        m_byteAtmosLight = (byte) (isOn ? 1 : 0);
    }

    public void setPosLightOn(boolean isOn) {
        init();
        m_bytePosLight = (byte) (isOn ? 1 : 0);
    }

    public void setLowLightOn(boolean isOn) {
        init();
        m_byteLowLight = (byte) (isOn ? 1 : 0);
    }

    public void setHighLightOn(boolean isOn) {
        init();
        m_byteHighLight = (byte) (isOn ? 1 : 0);
    }

    public void setFrontFogLightOn(boolean isOn) {
        init();
        m_byteFrontFogLight = (byte) (isOn ? 1 : 0);
    }

    public void setBackFogLightOn(boolean isOn) {
        init();
        m_byteBackFogLight = (byte) (isOn ? 1 : 0);
    }

    public void setDomeLightOn(boolean isOn) {
        init();
        m_byteDomeLight = (byte) (isOn ? 1 : 0);
    }

    public void setLeftTurnLightOn(boolean isOn) {
        init();
        m_byteLeftTurnLight = (byte) (isOn ? 1 : 0);
    }

    /**
     * Both fog fields are written after a single init(), so one call switches the front and rear
     * fog lights together.
     */
    public boolean setFogLampOn(boolean isOn){
        init();
        m_byteFrontFogLight = (byte) (isOn ? 1 : 0);
        m_byteBackFogLight = (byte) (isOn ? 1 : 0);
        return true;
    }

    public void setRightTurnLightOn(boolean isOn) {
        init();
        m_byteRightTurnLight = (byte) (isOn ? 1 : 0);
    }

    public void setLeftLaneChangeLightOn(boolean isOn) {
        init();
        m_byteLeftLaneChangeLight = (byte) (isOn ? 1 : 0);
    }

    public void setRightLaneChangeLightOn(boolean isOn) {
        init();
        m_byteRightLaneChangeLight = (byte) (isOn ? 1 : 0);
    }

    public boolean closeAllLamp() {
        init();
        m_byteAtmosLight = 0;
        m_bytePosLight = 0;
        m_byteLowLight = 0;
        m_byteHighLight = 0;
        m_byteFrontFogLight = 0;
        m_byteBackFogLight = 0;
        m_byteDomeLight = 0;
        m_byteLeftTurnLight = 0;
        m_byteRightTurnLight = 0;
        m_byteLeftLaneChangeLight = 0;
        m_byteRightLaneChangeLight = 0;
        m_bIsCloseAllLamp = true;
        // One expected response per light zeroed above.
        m_nPacketRecCount = 11;

        return true;
    }

    @Override
    public boolean isGetRightRes(Packet packet) {
        // A response of any other packet type never matches.
        if (!(packet instanceof LampVrControl)) {
            return false;
        }

        LampVrControl lampVrControl = (LampVrControl) packet;

        if (!m_bIsCloseAllLamp) {
            return super.isGetRightRes(packet);
        } else if (lampVrControl.getError() != 0){
            return true;
        }

        // 关闭全部车灯时，需等待每盏灯的应答
        if (--m_nPacketRecCount != 0) {
            return  false;
        }

        return true;
    }
}
