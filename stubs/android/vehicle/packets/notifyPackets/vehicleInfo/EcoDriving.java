// Stand-in for the car's vehicle SDK (android.vehicle): eco driving state report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 6)
public class EcoDriving extends NotifyPacket {
    public enum ECO_DRIVE_STATUS {
        Invalid,
        Off,
        On
    }

    public int m_nEcoDriveStatus = 0;

    /**
     * 1 字节：经济驾驶状态，即 ECO_DRIVE_STATUS 的序号，超出时返回 null。
     */
    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        int status = ByteUtils.ByteToInt(input[0]);
        if (!isValidInt(status, 0, ECO_DRIVE_STATUS.values().length - 1)) {
            return null;
        }
        m_nEcoDriveStatus = status;
        return this;
    }

    public ECO_DRIVE_STATUS getEcoDriveStatus() {
        return EnumUtils.intToEnum(m_nEcoDriveStatus, ECO_DRIVE_STATUS.values());
    }

    @Override
    public void init() {
    }
}
