// Stand-in for the car's vehicle SDK (android.vehicle): not-active alarm report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 19)
public class NotActiveAlarm extends NotifyPacket {

    @Override
    public void init() {
    }
}
