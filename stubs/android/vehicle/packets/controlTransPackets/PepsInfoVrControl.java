// Stand-in for the car's vehicle SDK (android.vehicle): voice control of the keyless entry and start (PEPS).
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.VrControlTransPacket;

@ForTransact(value = 1018, isTransPacket = true, isCanMissPacket = false)
public class PepsInfoVrControl extends VrControlTransPacket {
}
