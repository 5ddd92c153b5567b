// Stand-in for the car's vehicle SDK (android.vehicle): battery voltage report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 3)
public class VoltageInfo extends NotifyPacket {
    public int m_nVoltage = 0; // 0.1V/bit, 0~250
    public boolean m_bVolLowWarn = false; // 低电压告警

    /**
     * 2 字节：[0] 电压，[1] bit0 低电压告警。电压超出范围时返回 null。
     */
    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 2)) {
            return null;
        }
        int voltage = ByteUtils.ByteToInt(input[0]);
        if (!isValidInt(voltage, 0, 250)) {
            return null;
        }
        m_nVoltage = voltage;
        m_bVolLowWarn = (input[1] & MASKX1) != 0;
        return this;
    }

    /**
     * @return 伏特，例如 0x7D 为 12.5
     */
    public float getVoltage() {
        return m_nVoltage / 10f;
    }

    public boolean isVolLowWarn() {
        return m_bVolLowWarn;
    }

    @Override
    public void init() {
    }
}
