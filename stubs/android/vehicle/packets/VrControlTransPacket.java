// Stand-in for the car's vehicle SDK (android.vehicle): base packet of voice control commands, answered by a packet of the same class.
package android.vehicle.packets;

import android.vehicle.Packet;

public abstract class VrControlTransPacket extends ControlTransPacket {

    /** 需要同步发送（等待应答） */
    public boolean m_bNeedSyncSend = false;

    /** 应答带回的错误码，0 为成功 */
    public int m_nError = 0;

    public int getError() {
        return m_nError;
    }

    /**
     * 同一类的回包即为应答
     */
    @Override
    public boolean isGetRightRes(Packet res) {
        return res != null && res.getClass() == getClass();
    }

    /**
     * 生成查询当前控制状态的包：同一类，字段全部未设置
     */
    public VrControlTransPacket obtainQueryControlStatus() {
        try {
            VrControlTransPacket packet = getClass().newInstance();
            packet.init();
            return packet;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
