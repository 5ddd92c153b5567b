// Stand-in for the car's vehicle SDK (android.vehicle): answer to the MCU's upgrade status.
package android.vehicle.packets.sendPackets.mcuUpgrade;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

@ForTransact(value = 11303, isSendPacket = true)
public class SendMcuUpgradeMcuStatusRsp extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteStatus = (byte) 0x80;

    @Override
    public void init() {
    }

    /**
     * @param nStatus 取值0~0xff
     */
    public boolean createMcuUpgradeStatusRsp(int nStatus) {
        boolean bValid = nStatus >= 0 && nStatus <= 0xff;
        if (bValid) {
            m_byteStatus = (byte) nStatus;
        } else {
            Log.e(SendMcuUpgradeMcuStatusRsp.class.getSimpleName(), "createMcuUpgradeStatusRsp input out of limit");
        }
        m_bIsValidPacket = bValid;
        return bValid;
    }
}
