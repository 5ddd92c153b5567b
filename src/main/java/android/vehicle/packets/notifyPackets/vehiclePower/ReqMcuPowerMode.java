/*
 * Decodes a one-byte power-mode request, accepting 0..4 or 10. The value is read back as a
 * POWER_MODE constant or as a restart flag.
 */
package android.vehicle.packets.notifyPackets.vehiclePower;

import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;

@ForTransact(405)
public class ReqMcuPowerMode extends NotifyPacket {

    public enum POWER_MODE {
        No(0), StandBy(1), ShutDown(2), Normal(3),
        PreWork(4), Restart(10);
        POWER_MODE(int value) {
            m_nValue = value;
        }
        public int getValue() {
            return m_nValue;
        }
        public int m_nValue;
    }

    /**
     * Holds 1 until a frame is accepted; a rejected frame leaves it unchanged.
     */
    public int m_nMode = 1;

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        if (!isValidInt(input[0], 0, 4) && !isValidInt(input[0], 10, 10)) {
            return null;
        }
        m_nMode = input[0];
        return this;
    }

    public POWER_MODE getPowerMode() {
        // 10 is returned as Restart directly, since that constant's value is 10 but its ordinal is
        // 5. Mode 0 passes decode yet falls through to the log and the No result below.
        if(m_nMode == 10) {
            return POWER_MODE.Restart;
        } else if (m_nMode > 0 && m_nMode < 5) {
            return EnumUtils.intToEnum(m_nMode, POWER_MODE.values());
        }
        Log.e(ReqMcuPowerMode.class.getSimpleName(),"getPowerMode m_nMode wrong");
        return POWER_MODE.No;
    }

    /**
     * True only for mode 10, the same case that getPowerMode maps to Restart.
     */
    public boolean isRestart() {
        if (m_nMode == 10) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void init() {
    }
}
