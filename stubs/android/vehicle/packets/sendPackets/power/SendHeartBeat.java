// Stand-in for the car's vehicle SDK (android.vehicle): MPU heartbeat sent to the MCU.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** MPU 心跳 */
@ForTransact(value = 10209, isSendPacket = true)
public class SendHeartBeat extends SendPacket {

    @Override
    public void init() {
    }
}
