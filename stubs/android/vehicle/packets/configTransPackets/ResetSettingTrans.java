// Stand-in for the car's vehicle SDK (android.vehicle): request to reset the car settings to factory values.
package android.vehicle.packets.configTransPackets;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.ConfigTransPacket;

/** 恢复出厂设置 */
@ForTransact(value = 5005, isTransPacket = true)
public class ResetSettingTrans extends ConfigTransPacket {

    @Override
    public void init() {
    }
}
