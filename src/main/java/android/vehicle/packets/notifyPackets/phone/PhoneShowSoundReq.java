/*
 * Decodes a phone display request: byte 0 is the phone type, byte 1 is a length, and the number
 * text starts at byte 2.
 */
package android.vehicle.packets.notifyPackets.phone;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x259, isCanMissPacket = false)
public class PhoneShowSoundReq extends NotifyPacket {

    public int m_nPhoneType = Integer.MIN_VALUE;
    public String m_strNumber = null;
    public int m_nNumLength = Integer.MIN_VALUE;


    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        if (!checkInput(data, 3)) return null;

        m_nPhoneType = ByteUtils.ByteToInt(data[0]);
        if (!isValidInt(m_nPhoneType, 0, 2)) return null;


        // The stated length counts from the start of the packet, so the text spans from index 2 up
        // to, but not including, that length.
        m_nNumLength = ByteUtils.ByteToInt(data[1]);
        if(m_nNumLength > data.length){
            return null;
        }
        int start=2;
        // Without a zero byte the text is the length minus 2 bytes; a length below 2 gives an
        // empty string.
        int nIndex = Math.max(m_nNumLength - start, 0);

        // the number ends at the first zero byte, or at the stated length
        for(int i = start; i<m_nNumLength; i++){
           if(data[i] == 0x00){
                // Example: length 6 with bytes 2 to 5 being '1', '2', 0, 'x' stops at i = 4 and
                // keeps two characters.
                nIndex =  i-2;
                break;
           }
        }

        // The bytes are turned into text with the platform default charset.
        m_strNumber = new String(data, 2, nIndex);
        return this;
    }

    public PhoneType.TYPE getPhoneType() {
        return EnumUtils.intToEnum(m_nPhoneType, PhoneType.TYPE.values());
    }

    public String getNumber() {
        return m_strNumber;
    }

    public int getNumLength () { return m_nNumLength; }


}
