// Stand-in for the car's vehicle SDK (android.vehicle): reverse gear and backlight report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 14)
public class BackAcc extends NotifyPacket {

    @Override
    public void init() {
    }
}
