/*
 * Decodes a two-byte energy-flow notification into a display mode and a SOC value. decode fills
 * the public fields, and the getters either map them to EnergyFlowMode or return them as they are.
 * When the earlier packet passed to decode is an EnergyFlowShow, its fields are the fallbacks for
 * invalid bytes; otherwise this object's current values are.
 */
package android.vehicle.packets.notifyPackets.energyFlow;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.ByteUtils;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x66)
public class EnergyFlowShow extends NotifyPacket {
    public static enum EnergyFlowMode {
        VEHICLE_STANDBY,
        IDLE_CHARGE,
        EV,
        RANGE_EXTEND_MODE1,
        RANGE_EXTEND_MODE2,
        ENGINE_MODE,
        HEV_MODE,
        REGENERATION_MODE,
        RANGE_EXTEND_MODE3,
        RESERVED
    }

    /**
     * Holds the enum index, which is the raw byte minus one; the default 1 maps to IDLE_CHARGE.
     */
    public int m_nShowMode = 1; //显示模式
    public int m_nSOC = 5;
    public final static int ENG_FLOW_MODE_MAX = 31;
    @Override
    public void init() {
    }

    @Override
    public Packet decode(byte[] data, Packet in) {
        if (!checkInput(data, 2)) return null;

        boolean firstDecode = in instanceof EnergyFlowShow;

        EnergyFlowShow first = firstDecode ? (EnergyFlowShow) in : null;
        // The fallback is raised by one before the call and the result lowered by one, so a
        // fallback comes back unchanged; raw 1 gives 0, VEHICLE_STANDBY, and raw 3 gives 2, EV.
        m_nShowMode = getValidInt(ByteUtils.ByteToInt(data[0]), 0, ENG_FLOW_MODE_MAX, (firstDecode ? first.m_nShowMode : m_nShowMode) + 1) - 1;
        // out-of-range modes fall back to RESERVED
        if (m_nShowMode < 0 || m_nShowMode > EnergyFlowMode.values().length - 1) {
            // Raw 0 gives -1 and raw 11 gives 10; both land on index 9, RESERVED.
            m_nShowMode = EnergyFlowMode.values().length - 1;
        }
        // SOC is limited to 0 to 11, with the earlier packet's SOC or the current one as the
        // fallback.
        m_nSOC = getValidInt(ByteUtils.ByteToInt(data[1]), 0, 11, firstDecode ? first.m_nSOC : m_nSOC);
        return this;
    }

    public int getSOC() {
        return m_nSOC;
    }

    public EnergyFlowMode getShowMode() {
        return EnumUtils.intToEnum(m_nShowMode, EnergyFlowMode.values());
    }

}
