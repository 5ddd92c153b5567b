// Stand-in for the car's vehicle SDK (android.vehicle): base packet of information sent to the instrument cluster.
package android.vehicle.packets;

public abstract class IcmInfoPacket extends SendPacket {

    /**
     * 按信息 ID 设置一项仪表信息
     */
    public abstract boolean setIcmInfo(int eIDType, int nValue);
}
