/*
 * Fills a 779-byte upgrade download request for transaction 11302, which encode returns. The
 * buffer is static, so every instance shares one array, and bytes past the new data keep what an
 * earlier call left.
 */
package android.vehicle.packets.sendPackets.mcuUpgrade;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

@ForTransact(value = 11302, isSendPacket = true)
public class SendMcuUpgradeDownloadReq extends SendPacket {

    public static byte[] m_byteMcuUpgradeDownloadReq = new byte[779];

    @Override
    public byte[] encode() {

        return m_byteMcuUpgradeDownloadReq;
    }


    @Override
    public void init() {

        synchronized (this) {

        }
    }

    public boolean createMcuUpgradeDownloadReq(int nFunId, int nBlocks,
                                               int nCount, int nDownloadAddr, byte[] byteSrc) {
        synchronized (this) {
            // Big-endian header: byte 0 is nFunId's low byte, bytes 1-2 nBlocks' low 16 bits,
            // bytes 3-6 nCount, bytes 7-10 nDownloadAddr; e.g. nBlocks 0x0102 gives 0x01, 0x02.
            m_byteMcuUpgradeDownloadReq[0] = (byte) (nFunId << 24 >> 24);
            m_byteMcuUpgradeDownloadReq[1] = (byte) (nBlocks << 16 >> 24);
            m_byteMcuUpgradeDownloadReq[2] = (byte) (nBlocks << 24 >> 24);
            m_byteMcuUpgradeDownloadReq[3] = (byte) (nCount >> 24);
            m_byteMcuUpgradeDownloadReq[4] = (byte) (nCount << 8 >> 24);
            m_byteMcuUpgradeDownloadReq[5] = (byte) (nCount << 16 >> 24);
            m_byteMcuUpgradeDownloadReq[6] = (byte) (nCount << 24 >> 24);
            m_byteMcuUpgradeDownloadReq[7] = (byte) (nDownloadAddr >> 24);
            m_byteMcuUpgradeDownloadReq[8] = (byte) (nDownloadAddr << 8 >> 24);
            m_byteMcuUpgradeDownloadReq[9] = (byte) (nDownloadAddr << 16 >> 24);
            m_byteMcuUpgradeDownloadReq[10] = (byte) (nDownloadAddr << 24 >> 24);
            // 数据从第11字节开始
            for (int nIndex = 0; nIndex < nCount; nIndex++) {
                // Data starts at byte 11, so nCount can be at most 768, and byteSrc must hold
                // nCount bytes.
                m_byteMcuUpgradeDownloadReq[nIndex + 11] = byteSrc[nIndex];
            }
            m_bIsValidPacket = true;
        }

        return true;
    }

}
