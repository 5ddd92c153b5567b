// Stand-in for the car's back-key service (android.vehicle): binder interface through which the service asks to close the back activity on a mode switch.
package android.vehicle;

import android.os.RemoteException;

public interface IOnModeSwitchListener {

    void finishBackActivity() throws RemoteException;

    /** 接收端（无跨进程，服务直接调用） */
    abstract class Stub implements IOnModeSwitchListener {
    }
}
