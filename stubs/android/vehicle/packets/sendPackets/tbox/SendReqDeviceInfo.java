// Stand-in for the car's vehicle SDK (android.vehicle): request for the device info, answered by VinInfo.
package android.vehicle.packets.sendPackets.tbox;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 查询设备信息 触发回包 VinInfo */
@ForTransact(value = 10305, isSendPacket = true)
public class SendReqDeviceInfo extends SendPacket {

    @Override
    public void init() {
    }
}
