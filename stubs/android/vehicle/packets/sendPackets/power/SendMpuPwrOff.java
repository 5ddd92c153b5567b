// Stand-in for the car's vehicle SDK (android.vehicle): MPU power-off notice sent to the MCU.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** MPU 下电通知 */
@ForTransact(value = 10205, isSendPacket = true)
public class SendMpuPwrOff extends SendPacket {

    @Override
    public void init() {
    }
}
