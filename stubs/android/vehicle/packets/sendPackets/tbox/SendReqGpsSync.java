// Stand-in for the car's vehicle SDK (android.vehicle): request for the GPS sync.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 请求同步 GPS */
@ForTransact(value = 10307, isSendPacket = true)
public class SendReqGpsSync extends SendPacket {

    @Override
    public void init() {
    }
}
