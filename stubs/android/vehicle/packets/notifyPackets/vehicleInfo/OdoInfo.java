// Stand-in for the car's vehicle SDK (android.vehicle): total mileage report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 4)
public class OdoInfo extends NotifyPacket {
    public int m_nTotalMillage = 0; // 总里程 km

    /**
     * 3 字节小端总里程，0~999999 km，超出时返回 null。
     */
    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 3)) {
            return null;
        }
        int millage = ByteUtils.ByteToInt(input[0]) + (ByteUtils.ByteToInt(input[1]) << 8)
                + (ByteUtils.ByteToInt(input[2]) << 16);
        if (!isValidInt(millage, 0, 999999)) {
            return null;
        }
        m_nTotalMillage = millage;
        return this;
    }

    public int getTotalMillage() {
        return m_nTotalMillage;
    }

    @Override
    public void init() {
    }
}
