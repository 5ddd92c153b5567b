package android.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.vehicle.service.FakeBackKeyService;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Back key presses and mode switches from the car's back-key service. */
@RunWith(CarTestRunner.class)
public class KeyBackManagerTest {
    private FakeBackKeyService service;
    private KeyBackManager keys;

    @Before
    public void setUp() {
        service = CarHost.current.backKey;
        keys = new KeyBackManager(CarHost.app(), service);
    }

    private static BackKeyListener recorder(List<String> got) {
        return new BackKeyListener() {
            @Override
            public void onKeyDown(int key) {
                got.add("down " + key);
            }

            @Override
            public void onKeyUp(int key) {
                got.add("up " + key);
            }
        };
    }

    @Test
    public void keyPressAndModeSwitchReachTheirListeners() {
        List<String> got = new ArrayList<>();
        assertTrue(keys.registerKeyInfo(recorder(got), Looper.getMainLooper(), "app"));
        service.pressKey(4);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("down 4", "up 4"), got);

        int[] finished = {0};
        keys.registerSwitchModeListener(() -> finished[0]++, "app");
        keys.switchMode(KeyBackManager.VEHICLE_RVC);
        assertEquals(KeyBackManager.VEHICLE_RVC, service.mMode);
        assertEquals(1, finished[0]);

        keys.removeKeyInfo();
        keys.unregisterSwitchModeListener("app");
        service.pressKey(4);
        keys.switchMode(KeyBackManager.VEHICLE_NORM);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals(1, finished[0]);
    }

    @Test
    public void keysRunOnTheFirstListenersLooperUnderTheLastName() throws Exception {
        HandlerThread thread = new HandlerThread("keys");
        thread.start();
        try {
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();
            Thread[] on = new Thread[1];
            CountDownLatch done = new CountDownLatch(4);
            BackKeyListener listener = new BackKeyListener() {
                @Override
                public void onKeyDown(int key) {
                    first.add("down " + key);
                    on[0] = Thread.currentThread();
                    done.countDown();
                }

                @Override
                public void onKeyUp(int key) {
                    first.add("up " + key);
                    done.countDown();
                }
            };
            keys.registerKeyInfo(listener, thread.getLooper(), "a");
            keys.registerKeyInfo(recorder(second), Looper.getMainLooper(), "b");
            assertEquals(2, service.mKeyCallbacks.size());
            service.pressKey(7); // both names hold the first callback
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("down 7", "up 7", "down 7", "up 7"), first);
            assertSame(thread, on[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(second.isEmpty());

            keys.removeKeyInfo(); // the last name only
            assertEquals(List.of("a"), new ArrayList<>(service.mKeyCallbacks.keySet()));
        } finally {
            thread.quitSafely();
        }
    }

    @Test
    public void settersReachTheServiceAndNoServiceAnswersFalse() {
        keys.setScreenSaverState(true);
        keys.setHavcShow(true);
        keys.setVrState(true);
        keys.enterBtPhonebookAndHistory();
        keys.setCurrentAudioFocus(KeyBackManager.AUDIO_FOCUS_BT);
        keys.setReverseState(true);
        keys.setLockScreenState(true);
        keys.updateDisclaimerState(1);
        keys.updateRvcAvmState(KeyBackManager.VEHICLE_AVM);
        assertTrue(service.mIsScreenSaverOn && service.mIsHavcShow && service.mIsVrOn && service.mIsInBtPhonebook
                && service.mIsReverse);
        assertEquals(KeyBackManager.AUDIO_FOCUS_BT, service.mAudioFocus);
        assertEquals(KeyBackManager.VEHICLE_AVM, service.mRvcAvmState);
        assertTrue(keys.getLockScreenState() && keys.isLockScreenShowing());
        assertTrue(keys.getDisclaimerState() && keys.isDisclaimerShowing());
        keys.stopVr();
        keys.exitBtPhonebookAndHistory();
        assertFalse(service.mIsVrOn || service.mIsInBtPhonebook);

        KeyBackManager none = new KeyBackManager(CarHost.app(), null);
        assertTrue(none.registerKeyInfo(recorder(new ArrayList<>()), null, "x"));
        none.setLockScreenState(true);
        none.switchMode(KeyBackManager.VEHICLE_RVC);
        assertFalse(none.getLockScreenState() || none.isLockScreenShowing()
                || none.getDisclaimerState() || none.isDisclaimerShowing());
    }
}
