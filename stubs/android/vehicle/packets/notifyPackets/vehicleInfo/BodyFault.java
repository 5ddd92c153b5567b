// Stand-in for the car's vehicle SDK (android.vehicle): body system fault report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 15)
public class BodyFault extends NotifyPacket {

    @Override
    public void init() {
    }
}
