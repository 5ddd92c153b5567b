// Stand-in for the car's vehicle SDK (android.vehicle): lamp status report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 10)
public class LightStatus extends NotifyPacket {

    @Override
    public void init() {
    }
}
