// Stand-in for the car's vehicle SDK (android.vehicle): tyre pressure and temperature report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 9, isNeedStrongCache = true)
public class TpmsStatus extends NotifyPacket {

    @Override
    public void init() {
    }
}
