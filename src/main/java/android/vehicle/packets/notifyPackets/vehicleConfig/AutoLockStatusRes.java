/*
 * Holds an auto-lock open flag decoded from the first byte of a notification; the constructor
 * calls init, so the flag starts false.
 */
package android.vehicle.packets.notifyPackets.vehicleConfig;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

// 自动落锁
@Deprecated
@ForTransact(301)
public class AutoLockStatusRes extends NotifyPacket {
    public boolean m_bIsOpen = false;

    public AutoLockStatusRes() {
        init();
    }

    public boolean isOpen() {
        return m_bIsOpen;
    }

    @Override
    public Packet decode(byte[] dec_data) {
        // Only the exact value 1 counts as open; 0, 2 or any other byte leaves the flag false.
        m_bIsOpen = dec_data[0] == 1;
        return this;
    }

    @Override
    public void init() {
        m_bIsOpen = false;
    }
}
