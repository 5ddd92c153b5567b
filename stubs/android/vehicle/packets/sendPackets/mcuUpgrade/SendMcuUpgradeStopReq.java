// Stand-in for the car's vehicle SDK (android.vehicle): MCU upgrade stop request.
package android.vehicle.packets.sendPackets.mcuUpgrade;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

@ForTransact(value = 11304, isSendPacket = true)
public class SendMcuUpgradeStopReq extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteStopType = (byte) 0x80;

    @Override
    public void init() {
    }

    /**
     * @param nStopType 取值0~0xff
     */
    public boolean createMcuUpgradeStopReq(int nStopType) {
        boolean bValid = nStopType >= 0 && nStopType <= 0xff;
        if (bValid) {
            m_byteStopType = (byte) nStopType;
        } else {
            Log.e(SendMcuUpgradeStopReq.class.getSimpleName(), "createMcuUpgradeStopReq input out of limit");
        }
        m_bIsValidPacket = bValid;
        return bValid;
    }
}
