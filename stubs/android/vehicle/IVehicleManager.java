// Stand-in for the car's vehicle SDK (android.vehicle): binder interface of the vehicle service VehicleManager talks to.
package android.vehicle;

import android.os.RemoteException;
import android.vehicle.packets.VrControlTransPacket;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;

public interface IVehicleManager {

    /** 发送给 MCU */
    boolean sendPacket(Packet packet) throws RemoteException;

    /** 服务保留的这个代码的最后一包，没有时为 null */
    Packet getDefinedPacket(int code) throws RemoteException;

    void requestVehicleUpdates(IInfoListenerTransport listener) throws RemoteException;

    void removeVehicleUpdates(IInfoListenerTransport listener) throws RemoteException;

    String checkAndControlStatusSync(VrControlTransPacket packet) throws RemoteException;

    String checkCruiseControlStatusSync(CruiseVrControl packet, boolean alvstatus) throws RemoteException;

    boolean stopHeartBeat() throws RemoteException;

    void setLightOffDelaySet(byte delay) throws RemoteException;

    void setAutoLockSet(boolean isOn) throws RemoteException;

    boolean setHkLock(boolean isLocking) throws RemoteException;

    void switchToUpdateMode(boolean on) throws RemoteException;

    void writeBackUpInt(int index, int val) throws RemoteException;
}
