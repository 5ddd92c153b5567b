// Stand-in for the car's vehicle SDK (android.vehicle): MPU power-off request from the MCU.
package android.vehicle.packets.notifyPackets.vehiclePower;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 402, isCanMissPacket = false)
public class MpuPowerOff extends NotifyPacket {

    @Override
    public void init() {
    }
}
