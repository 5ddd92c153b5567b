/*
 * Decodes a four-byte phone exception notification with one byte each for phone type, exception
 * status, reason and MCU status. decode stores the bytes as ints, and each getter maps its field
 * to an enum by index. Only the phone type is range-checked, so the other three getters receive
 * whatever byte arrived.
 */
package android.vehicle.packets.notifyPackets.phone;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x25B, isCanMissPacket = false)
public class PhoneExceptionNotify extends NotifyPacket{


    public static enum EXCEPTION_STATUS{
        Dail_Fail,
        Call_Fail,
        Talk_Fail,
        Hangup_Fail
    }

    public static enum EXCEPTION_REASON{
        Did_Forbit_Phone,
        Higher_Priority_Phone_In_Use,
        Three_G_Invalid,
        Status_Not_Correct,
        Dail_Error,
        Call_Busy,
        Call_NoAnswer,
        Call_NoCarrier,
        Response_OverTime
    }

    public static enum MCU_STAUS{
        Init_Status,
        Wait_Func_Show_Sound_Response,
        Talking
    }

    /**
     * Integer.MIN_VALUE marks a field that no decode has set yet.
     */
    public int m_nPhoneType = Integer.MIN_VALUE;
    public int m_nExceptionStatus = Integer.MIN_VALUE;
    public int m_nExceptionReason = Integer.MIN_VALUE;
    public int m_nMcuStatus = Integer.MIN_VALUE;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        if (!checkInput(data, 4)) return null;

        m_nPhoneType = ByteUtils.ByteToInt(data[0]);
        // Phone types 0 to 2 are accepted; on rejection m_nPhoneType keeps the bad value while the
        // other fields keep their earlier ones.
        if (!isValidInt(m_nPhoneType, 0, 2)) {
            return null;
        }
        // Status, reason and MCU status are stored without a range check; for example, a reason
        // byte of 9 lies past Response_OverTime, the last of nine constants at indices 0 to 8.
        m_nExceptionStatus    = ByteUtils.ByteToInt(data[1]);

        m_nExceptionReason    = ByteUtils.ByteToInt(data[2]);

        m_nMcuStatus    = ByteUtils.ByteToInt(data[3]);

        return this;
    }

    public PhoneType.TYPE getPhoneType() {
        return EnumUtils.intToEnum(m_nPhoneType, PhoneType.TYPE.values());
    }

    public EXCEPTION_STATUS getExceptionStatus() {
        return EnumUtils.intToEnum(m_nExceptionStatus, EXCEPTION_STATUS.values());
    }

    public EXCEPTION_REASON getExceptionReason() {
        return EnumUtils.intToEnum(m_nExceptionReason, EXCEPTION_REASON.values());
    }

    public MCU_STAUS getMcuStatus() {
        return EnumUtils.intToEnum(m_nMcuStatus, MCU_STAUS.values());
    }
}
