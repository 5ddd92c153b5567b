// Stand-in for the car's vehicle SDK (android.vehicle): door status report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 8, isNeedStrongCache = true)
public class DoorStatusNotify extends NotifyPacket {

    @Override
    public void init() {
    }
}
