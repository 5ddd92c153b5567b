// Stand-in for the car's vehicle SDK (android.vehicle): base packet of notifications from the car.
package android.vehicle.packets;

import android.vehicle.Packet;

public abstract class NotifyPacket extends Packet {

    /**
     * 通知包只从车端收到，不向外编码
     */
    @Override
    public byte[] encode() {
        return null;
    }
}
