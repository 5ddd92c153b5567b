// Stand-in for the car's back-key service (what IBackKey talks to): holds the key and mode-switch callbacks, keeps the states set on it, and passes key presses and mode switches to the callbacks.
package android.vehicle.service;

import android.os.RemoteException;
import android.util.Log;
import android.vehicle.IBackKey;
import android.vehicle.IBackKeyCallback;
import android.vehicle.IOnModeSwitchListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 返回键服务的替身：宿主用 new KeyBackManager(context, service) 接上它，
 * 用 pressKey 送入按键，用 switchMode 切换模式。
 */
public class FakeBackKeyService implements IBackKey {
    public static final String TAG = FakeBackKeyService.class.getSimpleName();

    /** 按名字登记的按键回调 */
    public final Map<String, IBackKeyCallback> mKeyCallbacks = new ConcurrentHashMap<>();
    /** 按名字登记的模式切换回调 */
    public final Map<String, IOnModeSwitchListener> mModeSwitchCallbacks = new ConcurrentHashMap<>();

    public int mMode = 0;
    public int mAudioFocus = -1;
    public int mRvcAvmState = 0;
    public int mDisclaimerState = 0;
    public boolean mIsScreenSaverOn = false;
    public boolean mIsHavcShow = false;
    public boolean mIsVrOn = false;
    public boolean mIsInBtPhonebook = false;
    public boolean mIsReverse = false;
    public boolean mIsEbcallOn = false;
    public boolean mIsLockScreenOn = false;

    /**
     * 按下并松开一个键：每个回调先收到 onKeyDown，再收到 onKeyUp
     */
    public void pressKey(int key) {
        for (IBackKeyCallback callback : mKeyCallbacks.values()) {
            try {
                callback.onKeyDown(key);
                callback.onKeyUp(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换模式（KeyBackManager.VEHICLE_NORM/AVM/RVC），并让每个登记者关闭返回页面
     */
    @Override
    public void switchMode(int mode) {
        Log.d(TAG, "switchMode " + mode);
        mMode = mode;
        for (IOnModeSwitchListener callback : mModeSwitchCallbacks.values()) {
            try {
                callback.finishBackActivity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void registerKeyInfo(IBackKeyCallback callback, String name) {
        mKeyCallbacks.put(name, callback);
    }

    @Override
    public void removeKeyInfo(IBackKeyCallback callback, String name) {
        mKeyCallbacks.remove(name, callback);
    }

    @Override
    public void registerModeSwitchCallback(IOnModeSwitchListener callback, String name) {
        mModeSwitchCallbacks.put(name, callback);
    }

    @Override
    public void unregisterModeSwitchCallback(String name) {
        mModeSwitchCallbacks.remove(name);
    }

    @Override
    public void setScreenSaverState(boolean state) {
        mIsScreenSaverOn = state;
    }

    @Override
    public void setHavcShow(boolean state) {
        mIsHavcShow = state;
    }

    @Override
    public void setVrState(boolean state) {
        mIsVrOn = state;
    }

    @Override
    public void stopVr() {
        mIsVrOn = false;
    }

    @Override
    public void enterBtPhonebookAndHistory() {
        mIsInBtPhonebook = true;
    }

    @Override
    public void exitBtPhonebookAndHistory() {
        mIsInBtPhonebook = false;
    }

    @Override
    public void setCurrentAudioFocus(int audioFocus) {
        mAudioFocus = audioFocus;
    }

    @Override
    public void setReverseState(boolean state) {
        mIsReverse = state;
    }

    @Override
    public void ebcallFinish() {
        mIsEbcallOn = false;
    }

    @Override
    public void ebcallHangup() {
        mIsEbcallOn = false;
    }

    @Override
    public void setLockScreenState(boolean state) {
        mIsLockScreenOn = state;
    }

    @Override
    public boolean getLockScreenState() {
        return mIsLockScreenOn;
    }

    @Override
    public boolean isLockScreenShowing() {
        return mIsLockScreenOn;
    }

    @Override
    public void updateDisclaimerState(int state) {
        mDisclaimerState = state;
    }

    @Override
    public boolean getDisclaimerState() {
        return mDisclaimerState != 0;
    }

    @Override
    public boolean isDisclaimerShowing() {
        return mDisclaimerState != 0;
    }

    @Override
    public void updateRvcAvmState(int state) {
        mRvcAvmState = state;
    }
}
