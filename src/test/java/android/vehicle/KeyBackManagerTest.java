/*
 * Robolectric tests of KeyBackManager wired to the FakeBackKeyService that CarHost provides. Key
 * listeners are driven by service.pressKey and checked through recorder, whose entries show event
 * order and, for key down, the thread that ran it. Mode listeners count their calls. Each test
 * builds a new manager in setUp, and the assertions read the fake's fields to see what reached the
 * service.
 */
package android.vehicle;

import static org.junit.Assert.*;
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

    /**
     * Each event adds one entry and counts the latch down once, so a single press, down then up,
     * counts two.
     */
    private static BackKeyListener recorder(List<String> got, CountDownLatch done) {
        return new BackKeyListener() {
            @Override
            public void onKeyDown(int key) {
                got.add("down " + key + " " + Thread.currentThread().getName());
                done.countDown();
            }

            @Override
            public void onKeyUp(int key) {
                got.add("up " + key);
                done.countDown();
            }
        };
    }

    @Test
    public void keyPressAndModeSwitchReachTheirListeners() {
        List<String> got = new ArrayList<>();
        // A zero latch is enough here, since this test waits by idling the main looper rather than
        // on the latch.
        assertTrue(keys.registerKeyInfo(recorder(got, new CountDownLatch(0)), Looper.getMainLooper(), "app"));
        service.pressKey(4);
        // Key events are posted to the listener's looper, so nothing arrives until that looper
        // runs.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("down 4 " + Looper.getMainLooper().getThread().getName(), "up 4"), got);

        int[] finished = {0};
        keys.registerSwitchModeListener(() -> finished[0]++, "app");
        keys.switchMode(KeyBackManager.VEHICLE_RVC);
        // Switching takes effect in the fake and calls the mode listener at once, without any
        // looper idling.
        assertEquals(KeyBackManager.VEHICLE_RVC, service.mMode);
        assertEquals(1, finished[0]);

        keys.removeKeyInfo();
        keys.unregisterSwitchModeListener("app");
        service.pressKey(4);
        keys.switchMode(KeyBackManager.VEHICLE_NORM);
        shadowOf(Looper.getMainLooper()).idle();
        // Still the two entries from the first press and one switch call: removal stopped both
        // listeners.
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
            // Four counts: the single press reaches the first recorder twice, down and up each
            // time.
            CountDownLatch done = new CountDownLatch(4);
            keys.registerKeyInfo(recorder(first, done), thread.getLooper(), "a");
            keys.registerKeyInfo(recorder(second, done), Looper.getMainLooper(), "b");
            service.pressKey(7); // both names hold the first callback
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(List.of("down 7 keys", "up 7", "down 7 keys", "up 7"), first);
            shadowOf(Looper.getMainLooper()).idle();
            // Idling the main looper shows the second listener, registered for it, got nothing.
            assertTrue(second.isEmpty());
            keys.removeKeyInfo(); // the last name only
            // mKeyCallbacks is keyed by the registered names; only b was dropped.
            assertEquals(List.of("a"), new ArrayList<>(service.mKeyCallbacks.keySet()));
        } finally {
            // quitSafely runs in finally, so the thread ends even when an assertion fails.
            thread.quitSafely();
        }
    }

    @Test
    public void settersReachTheServiceAndNoServiceAnswersFalse() {
        keys.setVrState(true);
        keys.setLockScreenState(true);
        // A disclaimer state of 1 reads back as showing.
        keys.updateDisclaimerState(1);
        assertTrue(service.mIsVrOn);
        assertTrue(keys.getLockScreenState() && keys.isDisclaimerShowing());
        keys.stopVr();
        assertFalse(service.mIsVrOn);

        KeyBackManager none = new KeyBackManager(CarHost.app(), null);
        // Without a service, registering still answers true, setters do nothing and the getters
        // answer false.
        assertTrue(none.registerKeyInfo(recorder(new ArrayList<>(), new CountDownLatch(0)), null, "x"));
        none.setLockScreenState(true);
        assertFalse(none.getLockScreenState() || none.isLockScreenShowing() || none.getDisclaimerState());
    }
}
