/*
 * Decodes a headlight off-delay notification into a raw code 0..4 and turns that code into seconds
 * on request, with -128 marking an unset or rejected value.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

// 大灯延时关闭设置
@ForTransact(302)
@Deprecated
public class BigLightOffDelaySetRes extends NotifyPacket {

    public byte m_byteDelayTime = -128;

    public BigLightOffDelaySetRes() {
        init();
    }

    /**
     * 获取大灯时延时间（秒）
     *
     * @return 无效时为 0
     * 0 : 10s
     * 1 : 30s
     * 2 : 60s
     * 3 : 120s
     * 4 : 180s
     */
    public int getDelayTime() {
        switch (m_byteDelayTime) {
            case 0:
                return 10;
            case 1:
                return 30;
            case 2:
            case 3:
            case 4:
                // Codes 2..4 share one formula: code 2 gives 60, 3 gives 120 and 4 gives 180
                // seconds. The sentinel -128 falls to default and yields 0.
                return (m_byteDelayTime - 1) * 60;
            default:
                return 0;
        }
    }

    @Override
    public Packet decode(byte[] dec_data) {
        // Bytes above 4 or below 0 are rejected, for example 0x80, which Java reads as -128. The
        // field is reset to the sentinel and null is returned instead of this.
        if (dec_data[0] > 4 || dec_data[0] < 0) {
            m_byteDelayTime = -128;
            return null;
        } else {
            m_byteDelayTime = dec_data[0];
        }
        return this;
    }

    @Override
    public void init() {
        m_byteDelayTime = -128;
    }
}
