// Stand-in for the car's vehicle SDK (android.vehicle): MPU power-on notice from the MCU.
package android.vehicle.packets.notifyPackets.vehiclePower;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 401, isCanMissPacket = false)
public class MpuPowerOn extends NotifyPacket {

    @Override
    public void init() {
    }
}
