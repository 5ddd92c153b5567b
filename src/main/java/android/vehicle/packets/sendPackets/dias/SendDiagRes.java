/*
 * Carries a diagnostic response of length, function code and data for transaction 10401; the
 * fields are tagged with encoding order 1 to 3, while encode here returns null.
 */
package android.vehicle.packets.sendPackets.dias;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

@ForTransact(value = 10401, isSendPacket = true)
public class SendDiagRes extends SendPacket {
    @ForEncodeField(Order = 0x01)
    public short m_sLen = -32768;

    @ForEncodeField(Order = 0x02)
    public byte m_byteFuncCode = -128;

    @ForEncodeField(Order = 0x03)
    public byte[] m_data = null;

    @Override
    public byte[] encode() {
        return null;
    }

    public boolean setParameters(short sLen, byte byteFuncCode, byte[] data) {
        // Rejects null data, a length that differs from data.length, and a function code whose
        // byte is negative, that is 0x80 to 0xFF; on success the caller's array is kept, not
        // copied.
        if ((data == null) || (data.length != sLen) || byteFuncCode < 0) {
            m_bIsValidPacket = false;
            return false;
        }
        m_bIsValidPacket = true;
        m_sLen = sLen;
        m_byteFuncCode = byteFuncCode;
        m_data = data;
        return true;
    }

    @Override
    public Object clone() {
        Log.d(SendDiagRes.class.getSimpleName(), "clone here");
        Object copy = null;
        // super.clone shares m_data by reference, so the copy is given its own array; if cloning
        // is refused, null is returned.
        try {
            copy = super.clone();
            if (m_data == null) {
                return copy;
            }
            if (copy instanceof SendDiagRes) {
                ((SendDiagRes) copy).m_data = new byte[m_data.length];
                System.arraycopy(
                        m_data, 0, ((SendDiagRes) copy).m_data, 0, m_data.length);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public void init() {

    }
}
