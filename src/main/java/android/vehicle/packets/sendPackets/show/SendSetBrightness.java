/*
 * Describes an outgoing command carrying one backlight brightness byte. setBrightness validates
 * and stores the level and sets the inherited validity flag, and isGetRightRes accepts a reply
 * only if it is a Brightness notification reporting the same level.
 */
package android.vehicle.packets.sendPackets.show;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;
import android.vehicle.packets.notifyPackets.vehicleInfo.Brightness;

/**@brief 设置 背光亮度
 * @details 背光亮度调节 触发回包 车辆信息	背光亮度
 */
@ForTransact(
        value = 10001,
        isSendPacket = true,
        isSendCanMissPacket = true,
        sendDitherTime = 100
)
public class SendSetBrightness extends SendPacket {

    @Override
    public void init() {

    }

    @Override
    public boolean isGetRightRes(Packet res){
        if (res instanceof Brightness){
            // The field is a signed byte, so masking with 0xff restores the 0–255 level before
            // comparing; for example a stored (byte)200 is -56 and reads back as 200.
            return ((Brightness)res).getBrightness() == (m_byteBrightness & 0xff);
        }
        return false;
    }

    @ForEncodeField(Order = 1)
    public byte m_byteBrightness = (byte)0x80;

    /**@brief 设置 背光亮度
     * @details 背光亮度调节 触发回包 车辆信息	背光亮度
     * @param nBrightness 取值0~0xff
     * @return 是否设置成功
     */
    public boolean setBrightness(int nBrightness) {
        boolean bValid = false;
        if (nBrightness <= 0xff && nBrightness >= 0) {
            bValid = true;
            m_byteBrightness = (byte)nBrightness;
        }
        else {
            Log.e(SendSetBrightness.class.getSimpleName(), "setBrightness inpu out limit");
        }

        // An out-of-range call leaves the previous byte in place but still marks the packet
        // invalid.
        m_bIsValidPacket = bValid;
        return bValid;
    }

}
