// Stand-in for the car's vehicle SDK (android.vehicle): booking charge time report from the car.
package android.vehicle.packets.notifyPackets.bookingCharge;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 111, isNeedStrongCache = true)
public class BookingChargeTimeNotify extends NotifyPacket {

    @Override
    public void init() {
    }
}
