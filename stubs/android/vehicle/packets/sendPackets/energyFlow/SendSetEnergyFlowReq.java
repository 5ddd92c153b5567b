// Stand-in for the car's vehicle SDK (android.vehicle): energy recycle level setting, answered by EnergyRecycleLevelRes.
package android.vehicle.packets.sendPackets.energyFlow;

import android.vehicle.anonation.ForEncodeField;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;
import android.vehicle.packets.notifyPackets.energyFlow.EnergyRecycleLevelRes.RecycleLevel;
import android.vehicle.utils.AssertUtils;

/** 设置 能量回收等级 触发回包 EnergyRecycleLevelRes */
@ForTransact(value = 10901, isSendPacket = true)
public class SendSetEnergyFlowReq extends SendPacket {

    @ForEncodeField(Order = 1)
    public byte m_byteLevel = 0; // RecycleLevel 序号

    @Override
    public void init() {
    }

    /**
     * NOCMD 不能设置
     */
    public boolean setRecycleLevel(RecycleLevel level) {
        if (!AssertUtils.softCheckArgument(level != RecycleLevel.NOCMD)) {
            m_bIsValidPacket = false;
            return false;
        }
        m_byteLevel = (byte) level.ordinal();
        m_bIsValidPacket = true;
        return true;
    }
}
