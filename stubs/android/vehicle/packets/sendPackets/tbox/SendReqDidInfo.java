// Stand-in for the car's vehicle SDK (android.vehicle): request for the DID info, answered by DidInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询 DID 触发回包 DidInfo */
@ForTransact(value = 10308, isSendPacket = true)
public class SendReqDidInfo extends SendPacket {

    @Override
    public void init() {
    }
}
