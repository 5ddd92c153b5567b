// Stand-in for the car's vehicle SDK (android.vehicle): car settings sync sent to the MCU.
package android.vehicle.packets.sendPackets.set;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** 同步车辆设置 */
@ForTransact(value = 10802, isSendPacket = true)
public class CarSettingSync extends SendPacket {

    @Override
    public void init() {
    }
}
