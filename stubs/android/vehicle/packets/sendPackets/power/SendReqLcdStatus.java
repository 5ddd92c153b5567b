// Stand-in for the car's vehicle SDK (android.vehicle): request for the screen state, answered by LcdStatusRsp.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询屏幕状态 触发回包 LcdStatusRsp */
@ForTransact(value = 10206, isSendPacket = true)
public class SendReqLcdStatus extends SendPacket {

    @Override
    public void init() {
    }
}
