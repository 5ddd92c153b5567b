/*
 * Describes an outgoing command carrying one brightness byte for the virtual light strip,
 * restricted to two bands of levels. A reply counts as correct only if it is a Brightness
 * notification whose value equals the stored byte.
 */
package android.vehicle.packets.sendPackets.show;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;
import android.vehicle.packets.notifyPackets.vehicleInfo.Brightness;

/**@brief 设置 虚拟灯带背光亮度
 * @details 虚拟灯带背光亮度调节 触发回包 车辆信息	背光亮度
 */
@ForTransact(
        value = 10005,
        isSendPacket = true,
        isSendCanMissPacket = true,
        sendDitherTime = 100
)
public class SendSetVirtualBlBrightness extends SendPacket {

    @Override
    public void init() {

    }

    @Override
    public boolean isGetRightRes(Packet res){
        if (res instanceof Brightness){
            return ((Brightness)res).getBrightness() == (m_byteBrightness & 0xff);
        }
        return false;
    }

    @ForEncodeField(Order = 1)
    public byte m_byteBrightness = (byte)0x80;

    /**@brief 设置 虚拟灯带背光亮度
     * @param nBrightness 取值1~8 或 101~108
     * @return 是否设置成功
     */
    public boolean setVirtualBlBrightness(int nBrightness) {
        boolean bValid = false;
        // Accepts only 1–8 and 101–108: for example 5 and 105 pass, while 0, 50 and 109 are
        // rejected and logged.
        if (nBrightness < 1 ||
                (nBrightness > 8 && nBrightness < 101) ||
                nBrightness > 108)
        {
            Log.e(SendSetVirtualBlBrightness.class.getSimpleName(), "setVirtualBlBrightness input out of limit");
        }
        else {
            bValid = true;
            // Both bands are below 128, so the narrowing cast keeps the stored byte positive.
            m_byteBrightness = (byte)nBrightness;
        }

        m_bIsValidPacket = bValid;
        return bValid;
    }

}
