// Stand-in for the car's vehicle SDK (android.vehicle): GPS report setting (location mode and interval), answered by GpsInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.util.Log;
import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 设置 GPS 信息上报 */
@ForTransact(value = 10310, isSendPacket = true)
public class SendReqGpsInfoSetting extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteInfoMode = (byte) 0x80; // 定位模式：1 GPS，2 北斗，3 GPS+北斗
    @ForEncodeField(Order = 2)
    public byte m_byteInterval = (byte) 0x80; // 上报间隔 秒，1~255

    @Override
    public void init() {
    }

    /**
     * @param infoMode 取值1~3
     * @param interval 取值1~255
     * @return 是否设置成功
     */
    public boolean createGpsInfoSetting(int infoMode, int interval) {
        boolean bValid = infoMode >= 1 && infoMode <= 3 && interval >= 1 && interval <= 0xff;
        if (bValid) {
            m_byteInfoMode = (byte) infoMode;
            m_byteInterval = (byte) interval;
        } else {
            Log.e(SendReqGpsInfoSetting.class.getSimpleName(), "createGpsInfoSetting input out of limit");
        }
        m_bIsValidPacket = bValid;
        return bValid;
    }
}
