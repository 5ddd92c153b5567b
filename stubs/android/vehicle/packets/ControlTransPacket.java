// Stand-in for the car's vehicle SDK (android.vehicle): base packet of control commands sent to the car.
package android.vehicle.packets;

import android.vehicle.packetCodec.CodecMgr;

public abstract class ControlTransPacket extends SendPacket {

    /**
     * 所有编码字段回到 -1（未设置），一个包只带一条命令
     */
    @Override
    public void init() {
        CodecMgr.resetFields(this);
    }
}
