// Stand-in for the car's vehicle SDK (android.vehicle): clock sync report from the MCU.
package android.vehicle.packets.notifyPackets.tboxinfo;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.NotifyPacket;

@ForTransact(value = 902, isCanMissPacket = false)
public class ClockSyncInfo extends NotifyPacket {

    @Override
    public void init() {
    }
}
