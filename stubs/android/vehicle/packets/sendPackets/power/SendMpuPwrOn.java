// Stand-in for the car's vehicle SDK (android.vehicle): MPU power-on notice sent to the MCU.
package android.vehicle.packets.sendPackets.power;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

/** MPU 上电通知 */
@ForTransact(value = 10204, isSendPacket = true)
public class SendMpuPwrOn extends SendPacket {

    @Override
    public void init() {
    }
}
