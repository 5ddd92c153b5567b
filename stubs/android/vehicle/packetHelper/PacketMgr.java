// Stand-in for the car's vehicle SDK (android.vehicle): registry of packet classes by ForTransact code; creates and unpacks packets.
package android.vehicle.packetHelper;

import android.os.Parcel;
import android.util.Log;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PacketMgr {
    public static final String TAG = PacketMgr.class.getSimpleName();
    /** ForTransact 代码 -> 包类，见过的类都登记在这里 */
    private static Map<Integer, Class<? extends Packet>> sPacketClasses;

    public static synchronized void init() {
        if (sPacketClasses == null) {
            sPacketClasses = new ConcurrentHashMap<>();
        }
    }

    /**
     * 登记包类，之后按它的代码就能生成这个类的包
     */
    public static void initPakcet(Class<? extends Packet> cls) {
        ForTransact forTransact = cls.getAnnotation(ForTransact.class);
        if (forTransact == null) {
            Log.e(TAG, "initPakcet " + cls.getSimpleName() + " ForTransact is null");
            return;
        }
        init();
        sPacketClasses.put(forTransact.value(), cls);
    }

    /**
     * 按代码生成一个新包，代码没有登记时返回 null
     */
    public static Packet obtainPacket(int code) {
        init();
        Class<? extends Packet> cls = sPacketClasses.get(code);
        if (cls == null) {
            Log.e(TAG, "obtainPacket no packet class for code " + code);
            return null;
        }
        try {
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成一个已 init 的发送包
     */
    public static <T extends SendPacket> T obtainSendPacket(Class<T> cls) {
        initPakcet(cls);
        try {
            T packet = cls.newInstance();
            packet.init();
            return packet;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读出 Packet.writeToParcel 写在前面的代码，生成登记的类，再读回编码字段
     */
    public static Packet unPackFromParcel(Parcel in) {
        Packet packet = obtainPacket(in.readInt());
        if (packet == null) {
            return null;
        }
        return packet.createFromParcel(in);
    }
}
