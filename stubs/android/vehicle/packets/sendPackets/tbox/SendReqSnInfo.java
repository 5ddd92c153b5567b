// Stand-in for the car's vehicle SDK (android.vehicle): request for the SN, answered by SnInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询 SN 触发回包 SnInfo */
@ForTransact(value = 10304, isSendPacket = true)
public class SendReqSnInfo extends SendPacket {

    @Override
    public void init() {
    }
}
