/*
 * Carries one flag from a received byte array: decode sets it true only when the first byte is 1
 * and returns null, encode returns null, and init clears the flag to false.
 */
package android.vehicle.packets.configTransPackets;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.ConfigTransPacket;

@Deprecated
@ForTransact(value = 5007)
public class AutoLockSettingTrans extends ConfigTransPacket {

    public boolean m_bIsOpen = false;

    @Override
    public void init() {
        m_bIsOpen = false;
    }

    @Override
    public Packet decode(byte[] bytes) {
        m_bIsOpen = (bytes[0] == 1);
        return null;
    }

    @Override
    public byte[] encode() {
        return null;
    }


    public boolean isOpen() {
        return m_bIsOpen;
    }
}
