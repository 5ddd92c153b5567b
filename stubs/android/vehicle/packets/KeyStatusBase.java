// Stand-in for the car's vehicle SDK (android.vehicle): base packet of key states reported by the car.
package android.vehicle.packets;

public abstract class KeyStatusBase extends NotifyPacket {

    /** 最近一包的原始数据 */
    public byte[] mData;
}
