// Stand-in for the car's vehicle SDK (android.vehicle): base packet of requests sent to the MCU.
package android.vehicle.packets;

import android.vehicle.Packet;
import android.vehicle.packetCodec.CodecMgr;

public abstract class SendPacket extends Packet implements Cloneable {

    /** 包是否有效，子类的 setter 校验失败时置 false */
    public boolean m_bIsValidPacket = true;

    public boolean isValidSendPacket() {
        return m_bIsValidPacket;
    }

    /**
     * 回包是否是本包等待的应答，需要应答的子类自己实现
     */
    public boolean isGetRightRes(Packet res) {
        return false;
    }

    /**
     * 默认按 ForEncodeField 的顺序编码各字段
     */
    @Override
    public byte[] encode() {
        return CodecMgr.encode(this);
    }
}
