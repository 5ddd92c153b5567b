/*
 * Turns a one-byte frame into the m_bOn flag read by isOn, mapping 0 to false and 1 to true.
 */
package android.vehicle.packets.notifyPackets.vehiclePower;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(isCanMissPacket = false, value = 406)
public class MpuScreenProtectReq extends NotifyPacket {

    public boolean m_bOn = false;

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 1)) {
            return null;
        }
        // For any byte other than 0 or 1 decode gives null, and m_bOn keeps its previous value,
        // false by default.
        if (!isValidInt(input[0], 0, 1)) {
            return null;
        }
        m_bOn = (input[0] == 0) ? false : true;
        return this;
    }

    public boolean isOn() {
        return m_bOn;
    }

    @Override
    public void init() {
    }
}
