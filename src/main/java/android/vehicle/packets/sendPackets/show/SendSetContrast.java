/*
 * Describes an outgoing command carrying one contrast byte; setContrast validates and stores it
 * and sets the inherited validity flag, and isGetRightRes accepts only a Contrast notification
 * reporting that same value.
 */
package android.vehicle.packets.sendPackets.show;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;
import android.vehicle.packets.notifyPackets.vehicleInfo.Contrast;

/**@brief 设置 对比度
 * @details 背光对比度调节 触发回包 车辆信息	背光对比度
*/
@ForTransact(value = 10003
        ,isSendPacket = true
)
public class SendSetContrast extends SendPacket {

    @Override
    public void init() {

    }

    @Override
    public boolean isGetRightRes(Packet res){
        if (res instanceof Contrast){
            // Unsigned comparison: masking undoes the sign of the stored byte, so (byte)0xC8 reads
            // back as 200.
            return ((Contrast)res).getContrast() == (m_byteContrast & 0xff);
        }
        return false;
    }

    @ForEncodeField(Order = 1)
    public byte m_byteContrast = (byte)0x80;

    /**@brief 设置 对比度
     * @details 背光对比度调节 触发回包 车辆信息	背光对比度
     * @param nContrast 取值0~0xff
     * @return 是否设置成功
     */
    public boolean setContrast(int nContrast) {
        boolean bValid = false;
        if (nContrast <= 0xff && nContrast >= 0) {
            bValid = true;
            m_byteContrast = (byte)nContrast;
        }
        else {
            Log.e(SendSetContrast.class.getSimpleName(), "setContrast inpu out limit");
        }

        // Rejected input keeps the old byte but flags the packet invalid.
        m_bIsValidPacket = bValid;
        return bValid;
    }

}
