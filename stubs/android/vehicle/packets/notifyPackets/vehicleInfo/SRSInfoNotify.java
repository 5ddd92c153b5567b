// Stand-in for the car's vehicle SDK (android.vehicle): airbag (SRS) report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 20)
public class SRSInfoNotify extends NotifyPacket {

    @Override
    public void init() {
    }
}
