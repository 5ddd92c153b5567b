// Stand-in for the car's vehicle SDK (android.vehicle): hands each packet to the listener method that takes its class.
package android.vehicle.listeners;

import android.vehicle.Packet;
import android.vehicle.VehicleListenerProxy;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packetHelper.PacketMgr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VehicleNotifyListenerProxy extends VehicleListenerProxy<VehicleListenerBase> {
    /** 监听的包里需要防抖的代码 */
    public final List<Integer> m_listDither = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public VehicleNotifyListenerProxy(VehicleListenerBase listener) {
        super(listener);
        for (Method method : m_mapPacketHandler.values()) {
            Class<?> cls = method.getParameterTypes()[0];
            ForTransact forTransact = cls.getAnnotation(ForTransact.class);
            if (forTransact == null || !Packet.class.isAssignableFrom(cls)) {
                continue;
            }
            // 登记监听的包类，收到这个代码的数据时就能生成它
            PacketMgr.initPakcet((Class<? extends Packet>) cls);
            if (forTransact.isNeedDither()) {
                m_listDither.add(forTransact.value());
            }
        }
    }

    public void callMethod(Object obj) {
        callMethodPacket(obj);
    }

    /**
     * 服务对这些代码的包只在内容变化时通知
     */
    public List<Integer> getPacketDitherList() {
        return m_listDither;
    }
}
