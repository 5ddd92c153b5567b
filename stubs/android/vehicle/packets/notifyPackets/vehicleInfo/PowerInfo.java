// Stand-in for the car's vehicle SDK (android.vehicle): engine (power train) report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(isNeedDither = true, isNeedStrongCache = true, value = 1)
public class PowerInfo extends NotifyPacket {
    /**
     * 档位，序号即原始值
     */
    public enum GEAR {
        Invalid,
        One,
        Two,
        Three,
        Four,
        Five,
        Six,
        Seven,
        Two2,
        No_Con_Area,
        P,
        R,
        N,
        D
    }

    public int m_nGear = 0;
    public int m_nEngineSpeed = 0; // 转速 rpm, 0~8000
    public int m_nEngineWaterTem = 0; // 水温 摄氏度, -40~215
    public int m_nMaxEngTorqNorm = 0; // 最大扭矩归一化系数 0.1Nm/%, 0~1000
    public int m_nOutputTorque = 0; // 输出扭矩 %, 0~100

    /**
     * 7 字节：[0] 档位，[1-2] 转速（小端），[3] 水温+40，[4-5] 最大扭矩系数（小端），[6] 输出扭矩。
     * 超出范围的值保留上一次的值。
     */
    @Override
    public Packet decode(byte[] input, Packet reUse) {
        if (!checkInput(input, 7)) {
            return null;
        }
        PowerInfo last = reUse instanceof PowerInfo ? (PowerInfo) reUse : this;
        m_nGear = getValidInt(ByteUtils.ByteToInt(input[0]), 0, GEAR.values().length - 1, last.m_nGear);
        m_nEngineSpeed = getValidInt(ByteUtils.ByteToInt(input[1]) + ByteUtils.ByteToInt(input[2]) * 256,
                0, 8000, last.m_nEngineSpeed);
        m_nEngineWaterTem = ByteUtils.ByteToInt(input[3]) - 40;
        m_nMaxEngTorqNorm = getValidInt(ByteUtils.ByteToInt(input[4]) + ByteUtils.ByteToInt(input[5]) * 256,
                0, 1000, last.m_nMaxEngTorqNorm);
        m_nOutputTorque = getValidInt(ByteUtils.ByteToInt(input[6]), 0, 100, last.m_nOutputTorque);
        return this;
    }

    public GEAR getGear() {
        return EnumUtils.intToEnum(m_nGear, GEAR.values());
    }

    public int getEngineSpeed() {
        return m_nEngineSpeed;
    }

    public int getEngineWaterTem() {
        return m_nEngineWaterTem;
    }

    /**
     * @return 每 1% 输出扭矩对应的 Nm
     */
    public float getMaxEngTorqNorm() {
        return m_nMaxEngTorqNorm / 10f;
    }

    public int getOutputTorque() {
        return m_nOutputTorque;
    }

    @Override
    public void init() {
    }
}
