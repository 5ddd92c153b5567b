// Stand-in for the car's vehicle SDK (android.vehicle): T-box upgrade start request.
package android.vehicle.packets.sendPackets.tboxupgrade;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** T-box 升级开始 */
@ForTransact(value = 11401, isSendPacket = true)
public class SendTboxUpgradeStartReq extends SendPacket {

    @Override
    public void init() {
    }
}
