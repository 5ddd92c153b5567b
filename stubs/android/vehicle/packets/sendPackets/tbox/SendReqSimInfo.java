// Stand-in for the car's vehicle SDK (android.vehicle): request for the SIM info, answered by SimInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询 SIM 触发回包 SimInfo */
@ForTransact(value = 10309, isSendPacket = true)
public class SendReqSimInfo extends SendPacket {

    @Override
    public void init() {
    }
}
