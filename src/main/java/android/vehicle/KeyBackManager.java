/*
 * Wraps an IBackKey binder service so that each public call is passed to the service, and does
 * nothing when no service was given. A RemoteException is printed and swallowed, and the getters
 * then return false. Key events come back through KeyCallback, a binder stub that turns
 * onKeyDown/onKeyUp into Messages on a Handler, so the listener runs on a chosen looper rather
 * than on a binder thread. removeKeyInfo depends on registerKeyInfo having run first, because it
 * sends back the stored mCallback and mName. Mode-switch listeners use a separate stub that calls
 * the listener directly and are removed by name only.
 */
package android.vehicle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

public class KeyBackManager {
    public static final String TAG = "Gaei_KeyEvent";
    public static final int VEHICLE_NORM = 0;
    public static final int VEHICLE_AVM = 1;
    public static final int VEHICLE_RVC = 2;
    public static final int AUDIO_FOCUS_FM = 0;
    public static final int AUDIO_FOCUS_AM = 1;
    public static final int AUDIO_FOCUS_USB = 2;
    public static final int AUDIO_FOCUS_BT = 3;
    /**
     * May be null; every forwarding method then skips the remote call, and the boolean getters
     * return false.
     */
    public IBackKey mService;
    public Context mContext;
    /**
     * Created by the first registerKeyInfo call and then reused, so a later call's listener and
     * looper are ignored.
     */
    public KeyCallback mCallback;
    /**
     * Last name given to registerKeyInfo; removeKeyInfo sends it back to the service together with
     * mCallback.
     */
    public String mName;
    /**
     * A null service is only logged; the object stays usable, but all calls become no-ops.
     */
    public KeyBackManager(Context context, IBackKey service) {
        mService = service;
        if (service == null) {
            Log.d(TAG, "KeyBackManager service is null");
        }
        mContext = context;
    }

    /**
     * Binder stub handed to the service; its onKeyDown/onKeyUp run on a binder thread and only
     * enqueue Messages, so the listener runs on mHandler's thread.
     */
    public final class KeyCallback extends IBackKeyCallback.Stub {
        public static final int KEY_UP = 0;
        public static final int KEY_DOWN = 1;
        public final BackKeyListener mListener;
        public final Handler mHandler;

        /**
         * With a null looper, Handler() binds to the looper of the thread that creates this
         * callback (the thread calling registerKeyInfo), and throws if that thread has no looper.
         */
        public KeyCallback(BackKeyListener backKeyListener, Looper looper) {
            mListener = backKeyListener;

            if (looper == null) {
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }

        /**
         * Runs on mHandler's thread. msg.what selects the listener method and arg1 carries the key
         * code; other what values are dropped, and a null listener makes every event a no-op.
         */
        private void _handleMessage(Message msg) {
            Log.d(TAG, "callback:" + msg.toString());
            switch (msg.what) {
                case KEY_DOWN:
                    if (mListener != null)
                        mListener.onKeyDown(msg.arg1);
                    break;
                case KEY_UP:
                    if (mListener != null)
                        mListener.onKeyUp(msg.arg1);
                    break;
            }
        }

        @Override
        public void onKeyDown(int key) {
            Log.d(TAG, "onKeyDown:" + key);
            Message msg = Message.obtain();
            msg.what = KEY_DOWN;
            msg.arg1 = key;
            // A delay of 0 queues at the same time base as sendMessage, so a key down followed by
            // its key up is delivered in that order.
            mHandler.sendMessageDelayed(msg, 0);
        }

        @Override
        public void onKeyUp(int key) {
            Log.d(TAG, "onKeyUp:" + key);
            Message msg = Message.obtain();
            msg.what = KEY_UP;
            msg.arg1 = key;
            mHandler.sendMessage(msg);
        }
    }

    public void setScreenSaverState(boolean state) {
        if (mService != null) {
            try {
                mService.setScreenSaverState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHavcShow(boolean state) {
        if (mService != null) {
            try {
                mService.setHavcShow(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when there is no service even though nothing was registered; false only on a
     * RemoteException. mName is overwritten before the remote call, so a failed call still changes
     * the name later used by removeKeyInfo.
     */
    public boolean registerKeyInfo(BackKeyListener backKeyListener, Looper looper, String name) {
        if (mService != null) {
            try {
                if (mCallback == null) {
                    mCallback = new KeyCallback(backKeyListener, looper);
                }
                mName = name;
                mService.registerKeyInfo(mCallback, name);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

	/**
	 * Without a prior registerKeyInfo, both mCallback and mName are null here. mCallback is not
	 * cleared afterwards, so registering again reuses the same stub and listener.
	 */
	public void removeKeyInfo() {
		if (mService != null) {
            try {
				mService.removeKeyInfo(mCallback, mName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * The mode int is passed on without a range check.
     */
    public void switchMode(int mode) {
        if (mService != null) {
            try {
                mService.switchMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setVrState(boolean state) {
        if (mService != null) {
            try {
                mService.setVrState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopVr() {
        if (mService != null) {
            try {
                mService.stopVr();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void enterBtPhonebookAndHistory() {
        if (mService != null) {
            try {
                mService.enterBtPhonebookAndHistory();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void exitBtPhonebookAndHistory() {
        if (mService != null) {
            try {
                mService.exitBtPhonebookAndHistory();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The focus value is passed on without a range check.
     */
    public void setCurrentAudioFocus(int audioFocus) {
        if (mService != null) {
            try {
                mService.setCurrentAudioFocus(audioFocus);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setReverseState(boolean state) {
        if (mService != null) {
            try {
                mService.setReverseState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void ebcallFinish() {
        if (mService != null) {
            try {
                mService.ebcallFinish();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void ebcallHangup() {
        if (mService != null) {
            try {
                mService.ebcallHangup();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLockScreenState(boolean state) {
        if (mService != null) {
            try {
                mService.setLockScreenState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A false result can mean the state is false, there is no service, or the remote call failed;
     * the caller cannot tell which.
     */
    public boolean getLockScreenState() {
        if (mService != null) {
            try {
                return mService.getLockScreenState();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean isLockScreenShowing() {
        if (mService != null) {
            try {
                return mService.isLockScreenShowing();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void updateDisclaimerState(int state) {
        if (mService != null) {
            try {
                mService.updateDisclaimerState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getDisclaimerState() {
        if (mService != null) {
            try {
                return mService.getDisclaimerState();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean isDisclaimerShowing() {
        if (mService != null) {
            try {
                return mService.isDisclaimerShowing();
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void updateRvcAvmState(int state) {
        if (mService != null) {
            try {
                mService.updateRvcAvmState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike KeyCallback, this calls the listener directly on the calling thread, which is a binder
     * thread for remote calls.
     */
    public final class ModeSwitchCallback extends IOnModeSwitchListener.Stub {
        public final OnModeSwitchListener mListener;

        public ModeSwitchCallback(OnModeSwitchListener listener) {
            mListener = listener;
        }

        @Override
        public void finishBackActivity() {
            // No null check here: the listener given to registerSwitchModeListener must be
            // non-null.
            mListener.finishBackActivity();
        }
    }

    /**
     * A new stub is built on every call and no reference is kept, so the only handle for removal
     * is the name.
     */
    public void registerSwitchModeListener(OnModeSwitchListener listener, String name) {
        if (mService != null) {
            try {
                mService.registerModeSwitchCallback(new ModeSwitchCallback(listener), name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void unregisterSwitchModeListener(String name) {
        if (mService != null) {
            try {
                mService.unregisterModeSwitchCallback(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


}
