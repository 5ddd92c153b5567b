// Stand-in for the car's vehicle SDK (android.vehicle): air-conditioning clean key command.
package android.vehicle.packets.controlTransPackets;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.ControlTransPacket;

/** 空调清洁按键 */
@ForTransact(value = 1015, isTransPacket = true)
public class HvacCleanVkControl extends ControlTransPacket {
}
