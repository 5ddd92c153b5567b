// Stand-in for the car's vehicle SDK (android.vehicle): air conditioning status report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(isNeedStrongCache = true, value = 7)
public class HvacStatus extends NotifyPacket {
    /**
     * 内外循环，序号即原始值
     */
    public enum AIR_CIRCULATION_MODE {
        Invalid,
        Inner,
        Outer
    }

    /**
     * 出风模式，值与序号相同，1~4 可设置
     */
    public enum WIND_EXIT_MODE {
        Invalid(0), Face(1), Face_Foot(2), Foot(3), Foot_Defrost(4);
        WIND_EXIT_MODE(int i) {
            m_nValue = i;
        }
        public int getValue() {
            return m_nValue;
        }
        public int m_nValue;
    }

    @Override
    public void init() {
    }
}
