// Stand-in for the car's back-key service (android.vehicle): binder interface of the service KeyBackManager talks to.
package android.vehicle;

import android.os.RemoteException;

public interface IBackKey {

    void setScreenSaverState(boolean state) throws RemoteException;

    void setHavcShow(boolean state) throws RemoteException;

    void registerKeyInfo(IBackKeyCallback callback, String name) throws RemoteException;

    void removeKeyInfo(IBackKeyCallback callback, String name) throws RemoteException;

    void switchMode(int mode) throws RemoteException;

    void setVrState(boolean state) throws RemoteException;

    void stopVr() throws RemoteException;

    void enterBtPhonebookAndHistory() throws RemoteException;

    void exitBtPhonebookAndHistory() throws RemoteException;

    void setCurrentAudioFocus(int audioFocus) throws RemoteException;

    void setReverseState(boolean state) throws RemoteException;

    void ebcallFinish() throws RemoteException;

    void ebcallHangup() throws RemoteException;

    void setLockScreenState(boolean state) throws RemoteException;

    boolean getLockScreenState() throws RemoteException;

    boolean isLockScreenShowing() throws RemoteException;

    void updateDisclaimerState(int state) throws RemoteException;

    boolean getDisclaimerState() throws RemoteException;

    boolean isDisclaimerShowing() throws RemoteException;

    void updateRvcAvmState(int state) throws RemoteException;

    void registerModeSwitchCallback(IOnModeSwitchListener callback, String name) throws RemoteException;

    void unregisterModeSwitchCallback(String name) throws RemoteException;
}
