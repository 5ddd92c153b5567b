// Stand-in for the car's vehicle SDK (android.vehicle): MCU upgrade start request with the sizes and CRCs of the files.
package android.vehicle.packets.sendPackets.mcuUpgrade;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

@ForTransact(value = 11301, isSendPacket = true)
public class SendMcuUpgradeStartReq extends SendPacket {

    @ForEncodeField(Order = 1)
    public int m_nFileSize = 0;
    @ForEncodeField(Order = 2)
    public int m_nAppFileSize = 0;
    @ForEncodeField(Order = 3)
    public int m_nAppFileCrc = 0;
    @ForEncodeField(Order = 4)
    public int m_nDrvFileSize = 0;
    @ForEncodeField(Order = 5)
    public int m_nDrvFileCrc = 0;
    @ForEncodeField(Order = 6)
    public int m_nCalFileSize = 0;
    @ForEncodeField(Order = 7)
    public int m_nCalFileCrc = 0;

    @Override
    public void init() {
    }

    public boolean createMcuUpgradeStartReq(int nFileSize, int nAppFileSize, int nAppFileCrc,
                                            int nDrvFileSize, int nDrvFileCrc, int nCalFileSize, int nCalFileCrc) {
        m_nFileSize = nFileSize;
        m_nAppFileSize = nAppFileSize;
        m_nAppFileCrc = nAppFileCrc;
        m_nDrvFileSize = nDrvFileSize;
        m_nDrvFileCrc = nDrvFileCrc;
        m_nCalFileSize = nCalFileSize;
        m_nCalFileCrc = nCalFileCrc;
        return true;
    }
}
