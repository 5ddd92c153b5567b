// Stand-in for the car's back-key service (android.vehicle): binder interface through which the service reports key presses.
package android.vehicle;

import android.os.RemoteException;

public interface IBackKeyCallback {

    void onKeyDown(int key) throws RemoteException;

    void onKeyUp(int key) throws RemoteException;

    /** 接收端（无跨进程，服务直接调用） */
    abstract class Stub implements IBackKeyCallback {
    }
}
