// Stand-in for the car's vehicle SDK (android.vehicle): driving-assistance settings packet, a query or a set command to the car.
package android.vehicle.packets.configTransPackets;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.ConfigTransPacket;

/** 驾驶辅助设置 */
@ForTransact(value = 5003, isTransPacket = true)
public class DASettingTrans extends ConfigTransPacket {

    /** 设置命令为 true，查询为 false；只有设置命令才会下发 */
    public boolean m_bIsSetCmd = false;

    @Override
    public void init() {
    }

    public boolean isSetCmd() {
        return m_bIsSetCmd;
    }
}
