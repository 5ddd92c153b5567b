// Stand-in for the car's vehicle SDK (android.vehicle): request for the product info sync.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 请求同步产品信息 */
@ForTransact(value = 10306, isSendPacket = true)
public class SendReqProductSync extends SendPacket {

    @Override
    public void init() {
    }
}
