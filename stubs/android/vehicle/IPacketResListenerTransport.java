// Stand-in for the car's vehicle SDK (android.vehicle): binder interface through which the vehicle service reports the result of one request.
package android.vehicle;

import android.os.RemoteException;

public interface IPacketResListenerTransport {

    int getPacketCode() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onSucceed(Packet packet) throws RemoteException;

    void onTimeout() throws RemoteException;

    /** 接收端（无跨进程，服务直接调用） */
    abstract class Stub implements IPacketResListenerTransport {
    }
}
