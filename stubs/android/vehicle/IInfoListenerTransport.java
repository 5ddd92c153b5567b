// Stand-in for the car's vehicle SDK (android.vehicle): binder interface through which the vehicle service pushes packets to a listener.
package android.vehicle;

import android.os.RemoteException;

import java.util.List;

public interface IInfoListenerTransport {

    /** 需要防抖的包代码，这些包内容不变时不推送 */
    List getPacketDither() throws RemoteException;

    void onPacketUpdate(Packet packet) throws RemoteException;

    /** 接收端（无跨进程，服务直接调用） */
    abstract class Stub implements IInfoListenerTransport {
    }
}
