// Stand-in for the car's vehicle SDK (android.vehicle): fuel report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 2)
public class FuelInfo extends NotifyPacket {
    public int m_nFuelCap = 0; // 油箱容积 L
    public int m_nFuelLevel = 0; // 剩余油量 0.5%/bit, 0~200
    public int m_nFuelAvgConsumed = 0; // 平均油耗 0.1L/100km/bit, 0~999
    public int m_nAvailableDriveDis = 0; // 续航里程 km, 0~999
    public boolean m_bLowFuelAlarmShowReq = false; // 低油量报警显示请求

    /**
     * 7 字节：[0] 容积，[1] 油量，[2-3] 平均油耗（小端），[4-5] 续航（小端），[6] bit0 低油量报警。
     * 超出范围的值保留上一次的值。
     */
    @Override
    public Packet decode(byte[] input, Packet reUse) {
        if (!checkInput(input, 7)) {
            return null;
        }
        FuelInfo last = reUse instanceof FuelInfo ? (FuelInfo) reUse : this;
        m_nFuelCap = ByteUtils.ByteToInt(input[0]);
        m_nFuelLevel = getValidInt(ByteUtils.ByteToInt(input[1]), 0, 200, last.m_nFuelLevel);
        m_nFuelAvgConsumed = getValidInt(ByteUtils.ByteToInt(input[2]) + ByteUtils.ByteToInt(input[3]) * 256,
                0, 999, last.m_nFuelAvgConsumed);
        m_nAvailableDriveDis = getValidInt(ByteUtils.ByteToInt(input[4]) + ByteUtils.ByteToInt(input[5]) * 256,
                0, 999, last.m_nAvailableDriveDis);
        m_bLowFuelAlarmShowReq = (input[6] & MASKX1) != 0;
        return this;
    }

    public int getFuelCap() {
        return m_nFuelCap;
    }

    /**
     * @return 剩余油量百分比 0~100
     */
    public float getFuelLevel() {
        return m_nFuelLevel * 0.5f;
    }

    /**
     * @return L/100km
     */
    public float getFuelAvgConsumed() {
        return m_nFuelAvgConsumed / 10f;
    }

    public int getAvailableDriveDis() {
        return m_nAvailableDriveDis;
    }

    public boolean isLowFuelAlarmShowReq() {
        return m_bLowFuelAlarmShowReq;
    }

    @Override
    public void init() {
    }
}
