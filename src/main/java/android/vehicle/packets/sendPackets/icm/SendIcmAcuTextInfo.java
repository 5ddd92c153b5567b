/*
 * Holds a 66-byte text packet for transaction 11253: bytes 0 and 1 are packed setting bits, and
 * bytes 2 to 65 hold up to 64 text bytes padded with 0xff. init resets the settings to zero and
 * the text to 0xff, setIcmInfo writes one bit field at a time, and setIcmTextInfo replaces the
 * text. encode returns the buffer itself, so later calls change bytes already handed out. Every
 * method that writes the buffer locks on the instance.
 */
package android.vehicle.packets.sendPackets.icm;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.IcmInfoPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(value = 11253, isSendPacket = true)
public class SendIcmAcuTextInfo extends IcmInfoPacket {

    public byte[] mbyteIcmAcuTextInfo = new byte[66];

    @Override
    public byte[] encode() {

        return mbyteIcmAcuTextInfo;
    }

    @Override
    public void init() {
        synchronized (this) {
            // 前两字节为设置位，其余为文本，默认填充0xff
            mbyteIcmAcuTextInfo[0] = (byte) 0x00;
            mbyteIcmAcuTextInfo[1] = (byte) 0x00;
            for (int nIndex = 2; nIndex < 66; nIndex++) {
                mbyteIcmAcuTextInfo[nIndex] = (byte) 0xff;
            }
        }
    }

    @Override
    public boolean setIcmInfo(int eIDType, int nValue) {
        synchronized (this) {
            boolean bRet = false;
            // Layout: ID 0 is byte 0 bits 0-2 (0-7), ID 1 is byte 0 bits 3-7 (0-31), IDs 2, 3 and
            // 4 are byte 1 bits 0, 1 and 2, ID 5 is byte 1 bits 3-6 (0-15), and ID 6 is byte 1 bit
            // 7. Each case masks out its own bits and ORs in the value; an unknown ID returns
            // false and leaves validity unchanged.
            switch (eIDType) {
                case 0:
                    // An out-of-range value marks the packet invalid and leaves the byte
                    // untouched; a later in-range call for any field sets it valid again.
                    if (nValue >= 0x00 && nValue <= 0x07) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[0] = (byte) ((0xF8 & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[0])) | nValue);
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 1:
                    if (nValue >= 0x00 && nValue <= 0x1F) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[0] = (byte) (
                                (0x07 & ByteUtils.ByteToInt(mbyteIcmAcuTextInfo[0]))
                                        | (nValue << 3));
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 2:
                    if (nValue >= 0x00 && nValue <= 0x01) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[1] = (byte) ((0xFE & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[1])) | nValue);
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 3:
                    if (nValue >= 0x00 && nValue <= 0x01) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[1] = (byte) ((0xFD & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[1])) | (nValue << 1));
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 4:
                    if (nValue >= 0x00 && nValue <= 0x01) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[1] = (byte) ((0xFB & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[1])) | (nValue << 2));
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 5:
                    if (nValue >= 0x00 && nValue <= 0x0F) {
                        m_bIsValidPacket = true;
                        // Mask 0x87 keeps bits 0-2 and 7; e.g. from byte 1 = 0x00, value 9 gives 9
                        // << 3 = 0x48, and a following ID 6 with value 1 makes it 0xC8.
                        mbyteIcmAcuTextInfo[1] = (byte) ((0x87 & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[1]))
                                | (nValue << 3));
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
                case 6:
                    if (nValue >= 0x00 && nValue <= 0x01) {
                        m_bIsValidPacket = true;
                        mbyteIcmAcuTextInfo[1] = (byte) ((0x7F & ByteUtils
                                .ByteToInt(mbyteIcmAcuTextInfo[1]))
                                | (nValue << 7));
                        bRet = true;
                    } else {
                        m_bIsValidPacket = false;
                    }
                    break;
            }

            return bRet;
        }
    }

    public boolean setIcmTextInfo(int nCount, byte[] byteSrc) {
        synchronized (this) {
            boolean bRet = false;
            // A count outside 1 to 64 marks the packet invalid and leaves the text as it was.
            if (nCount < 1 || nCount > 64) {
                m_bIsValidPacket = false;
            } else {
                m_bIsValidPacket = true;

                // byteSrc must hold at least nCount bytes, otherwise the copy throws partway
                // through.
                for (int nIndex = 2; nIndex < 2 + nCount; nIndex++) {
                    mbyteIcmAcuTextInfo[nIndex] = byteSrc[nIndex - 2];
                }
                // Padding with 0xff clears any longer earlier text; e.g. nCount 3 fills bytes 2-4
                // and pads bytes 5-65.
                for (int nIndex = 2 + nCount;
                     nIndex < 66;
                     nIndex++) {
                    mbyteIcmAcuTextInfo[nIndex] = (byte) 0xff;
                }
                bRet = true;
            }

            return bRet;

        }
    }


}
