/*
 * Decodes a one-byte hybrid fault notification into m_nFault, which getFault maps to the Fault
 * enum.
 */
package android.vehicle.packets.notifyPackets.energyFlow;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.utils.EnumUtils;

@ForTransact(value = 0x65)
public class HybirdFault extends NotifyPacket {
    public static enum Fault{
        NO_ERR,
        REDUCE_POWER,
        LIMIT_THE_VEHICLE_SPEED,
        SAFELY_PARK_IDLE_CHARGE,
        SAFELY_PARK_CONTACT_MAINTENANCE,
        SYS_FAULT_CONTACT_MAINTENACE,
        SYS_FAULT_LEAVE_VEHICLE
    }

    /**
     * Defaults to 0, NO_ERR, until a packet decodes.
     */
    public int m_nFault = 0;
    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data) {
        if (!checkInput(data, 1)) return null;
        // The signed byte is checked directly, so bytes 0x80 and above are negative and rejected;
        // 0 to 6 covers the seven Fault constants in order.
        if(!isValidInt(data[0],  0,  6 ) ){
            return null;
        }
        m_nFault = data[0];
        return this;
    }

    public Fault getFault() {
        return EnumUtils.intToEnum(m_nFault, Fault.values());
    }
}
