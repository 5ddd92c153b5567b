/*
 * Decodes a two-byte phone status notification into a phone type and a status. A 0xFF marker in
 * either byte maps to the initial state before the normal checks apply.
 */
package android.vehicle.packets.notifyPackets.phone;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x25A, isCanMissPacket = false)
public class PhoneStatusNotify extends NotifyPacket {
    public enum PHONE_STATUS {
        Calling,
        Talking,
        HungUp,
        EndCall,
        InitStatus
    }

    /**
     * PhoneType = 0xFF, PhoneStatus = InitStatus
     */
    public static final int INITVALUE = 0xFF;
    /**
     * Matches the index of InitStatus in PHONE_STATUS.
     */
    public static final int INITSTATUS = 4;

    public int m_nPhoneType = Integer.MIN_VALUE;
    public int m_nPhoneStatus = Integer.MIN_VALUE;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        if (!checkInput(data, 2)) return null;

        m_nPhoneType = ByteUtils.ByteToInt(data[0]);

        // A 0xFF type byte means no call: the type becomes 0 and the status InitStatus, without
        // reading byte 1 or checking the type range.
        if (INITVALUE == m_nPhoneType) {
            m_nPhoneType = 0;
            m_nPhoneStatus = INITSTATUS;
            return this;
        }
        if (!isValidInt(m_nPhoneType, 0, 2))
            return null;


        // Only 0xFF is special here; other status bytes are stored unchecked, so 5 and above lie
        // past InitStatus.
        m_nPhoneStatus = ByteUtils.ByteToInt(data[1]);
        if (INITVALUE == m_nPhoneStatus) {
            m_nPhoneStatus = INITSTATUS;
            return this;
        }


        return this;
    }

    public PhoneType.TYPE getPhoneType() {
        return EnumUtils.intToEnum(m_nPhoneType, PhoneType.TYPE.values());
    }

    public PHONE_STATUS getPhoneStatus() {
        return EnumUtils.intToEnum(m_nPhoneStatus, PHONE_STATUS.values());
    }
}
