// Stand-in for the car's vehicle SDK (android.vehicle): engine system fault report from the car.
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 17)
public class PowerFault extends NotifyPacket {

    @Override
    public void init() {
    }
}
