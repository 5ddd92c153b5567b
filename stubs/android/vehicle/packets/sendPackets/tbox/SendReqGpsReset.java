// Stand-in for the car's vehicle SDK (android.vehicle): GPS reset request.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** GPS 复位 */
@ForTransact(value = 10311, isSendPacket = true)
public class SendReqGpsReset extends SendPacket {

    @Override
    public void init() {
    }
}
