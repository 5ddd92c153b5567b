/*
 * Decodes a two-byte lamp notification into a park-light flag from byte 0 and a flag named vehicle
 * break from byte 1. Each byte goes through getValidBoolean with a fallback taken from the earlier
 * packet passed in when it is a ParkingLamp, and otherwise from this object's current flag.
 */
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 0x1b, isNeedDither = true, isNeedStrongCache = true)
public class ParkingLamp extends NotifyPacket {
    /**
     * Both flags start false before any decode.
     */
    public boolean m_bParkLightOn = false;
    public boolean m_bVehicleBreak = false;

    @Override
    public void init() {

    }

    @Override
    public Packet decode(byte[] data, Packet in) {
        if (!checkInput(data, 2)) return null;

        boolean firstDecode = in instanceof ParkingLamp;

        ParkingLamp first = firstDecode ? (ParkingLamp) in : null;

        m_bParkLightOn = getValidBoolean(data[0], firstDecode ? first.m_bParkLightOn : m_bParkLightOn);
        m_bVehicleBreak = getValidBoolean(data[1], firstDecode ? first.m_bVehicleBreak : m_bVehicleBreak);

        return this;
    }

    public boolean isParkingLampOn(){
        return m_bParkLightOn;
    }

    public boolean isVehicleBreakOn(){
        return m_bVehicleBreak;
    }
}
