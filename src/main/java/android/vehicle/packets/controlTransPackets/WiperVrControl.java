/*
 * Builds a wiper and washer command from six byte fields, which are encoded in their
 * ForEncodeField order; -1 in a field leaves that setting out of the request. Each setter calls
 * init, writes one field and marks the packet valid. closeWiper instead writes 0 to both wiper
 * fields and sets a count of two replies, which isGetRightRes then counts down. The getters read
 * the same fields back as enums or as three-state Booleans.
 */
package android.vehicle.packets.controlTransPackets;

import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.utils.EnumUtils;

/**
 * 雨刮控制
 */
@ForTransact(value = 1016, isCanMissPacket = false, isTransPacket = true)
public class WiperVrControl extends VrControlTransPacket {

    /**
     * 1 means on, 0 means off and -1 leaves the front wiper out. The back wiper and both washer
     * fields use the same values.
     */
    @ForEncodeField(Order = 1)
    public byte m_byteFrontWiper = -1;

    @ForEncodeField(Order = 2)
    public byte m_byteBackWiper = -1;

    /**
     * Holds the WIPER_SPEED ordinal plus 2, so Continuous_Slow is sent as 2 and Continuous_Fast as
     * 3. -1 leaves the speed out.
     */
    @ForEncodeField(Order = 3)
    public byte m_byteFrontWiperSpeed = -1;

    @ForEncodeField(Order = 4)
    public byte m_byteBackWiperSpeed = -1;

    @ForEncodeField(Order = 5)
    public byte m_byteFrontWasher = -1;

    @ForEncodeField(Order = 6)
    public byte m_byteBackWasher = -1;

    /**
     * True only from closeWiper until the next init. While it is true, isGetRightRes counts
     * replies instead of asking the base class.
     */
    public boolean m_bIsCloseAllWiper;

    /**
     * Replies still awaited in close-all mode. closeWiper sets it to 2, and each error-free
     * WiperVrControl reply takes one off.
     */
    public int m_nPacketRecCount;

    public enum WIPER_SPEED {
        Continuous_Slow,
        Continuous_Fast
    }

    public WiperVrControl(){
        m_bNeedSyncSend = true;
        m_bIsCloseAllWiper = false;
        m_nPacketRecCount = 0;
    }

    /**
     * Each setter starts a new request: the close-all count of an earlier closeWiper ends here.
     */
    @Override
    public void init() {
        super.init();
        m_bIsCloseAllWiper = false;
        m_nPacketRecCount = 0;
    }

    public boolean closeWiper(){
        init();
        m_byteFrontWiper = 0;
        m_byteBackWiper = 0;

        m_bIsCloseAllWiper = true;
        m_nPacketRecCount = 2;
        return true;
    }

    public WIPER_SPEED getBackWiperSpeed() {
        int speedValue = m_byteBackWiperSpeed;

        if (speedValue == -1)
            return null;

        // Undoes the setter's +2 offset: a stored 3 gives index 1, which is Continuous_Fast.
        return EnumUtils.intToEnum(speedValue - 2, WIPER_SPEED.values());
    }

    public WIPER_SPEED getFrontWiperSpeed() {
        int speedValue = m_byteFrontWiperSpeed;

        if (speedValue == -1)
            return null;

        return EnumUtils.intToEnum(speedValue - 2, WIPER_SPEED.values());
    }

    /**
     * Returns null for -1 and true for 1. Any other stored value, such as 0, reads as false.
     */
    public Boolean isBackWasherOn() {
        return m_byteBackWasher == -1 ? null : m_byteBackWasher == 1;
    }

    public Boolean isBackWiperOn() {
        return m_byteBackWiper == -1 ? null : m_byteBackWiper == 1;
    }

    public Boolean isFrontWasherOn() {
        return m_byteFrontWasher == -1 ? null : m_byteFrontWasher == 1;
    }

    public Boolean isFrontWiperOn() {
        return m_byteFrontWiper == -1 ? null : m_byteFrontWiper == 1;
    }

    @Override
    public boolean isGetRightRes(Packet packet) {
        if (packet instanceof WiperVrControl){
            WiperVrControl wiperPacket = (WiperVrControl)packet;
            // In close-all mode the base check is skipped. A reply with a non-zero error ends the
            // wait at once. Otherwise the count goes from 2 to 1 (keep waiting) and then to 0
            // (done).
            if (m_bIsCloseAllWiper){
                if (wiperPacket.getError() != 0)
                    return true;

                --m_nPacketRecCount;

                if (m_nPacketRecCount == 0)
                    return true;
                else
                    return false;
            }

            return super.isGetRightRes(packet);
        }

        // A reply of any other packet type never counts as the answer.
        return false;
    }

    public boolean setBackWasher(boolean bIsOpen) {
        init();
        m_byteBackWasher = (byte) (bIsOpen ? 1 : 0);
        m_bIsValidPacket = true;
        return true;
    }

    public boolean setBackWiper(boolean bIsOpen) {
        init();
        m_byteBackWiper = (byte) (bIsOpen ? 1 : 0);
        m_bIsValidPacket = true;
        return true;
    }

    public boolean setBackWiperSpeed(WIPER_SPEED speed) {
        init();
        // speed must not be null, because ordinal() is called on it.
        m_byteBackWiperSpeed = (byte) (speed.ordinal() + 2);
        m_bIsValidPacket = true;
        return true;
    }

    public boolean setFrontWasher(boolean bIsOpen) {
        init();
        m_byteFrontWasher = (byte) (bIsOpen ? 1 : 0);
        m_bIsValidPacket = true;
        return true;
    }

    public boolean setFrontWiper(boolean bIsOpen) {
        init();
        m_byteFrontWiper = (byte) (bIsOpen ? 1 : 0);
        m_bIsValidPacket = true;
        return true;
    }

    public boolean setFrontWiperSpeed(WIPER_SPEED speed) {
        init();
        m_byteFrontWiperSpeed = (byte) (speed.ordinal() + 2);
        m_bIsValidPacket = true;
        return true;
    }
}
