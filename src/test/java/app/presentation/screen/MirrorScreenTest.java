/*
 * Robolectric tests for ImagePresentation, the mirror that shows on an added cluster display with
 * car data, media text and captured frames. Each test gets the shared CarHost and a new cluster
 * display in setUp; tearDown dismisses any mirror the test made itself and destroys every service
 * the host started, so no scheduled capture or read outlives the test. Settings reach the mirror
 * in two steps: a preference is written, then a ConfigText is posted on the default EventBus or
 * the host is settled so the app's services act on it. showOwnMirror builds a mirror whose
 * takeScreenshot returns a known red bitmap, so capture, loading and recycling can be checked
 * without the platform capture.
 */
package app.presentation.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.VoltageInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import app.core.AppUtils;
import app.core.PresentationUtils;
import app.settings.config.ConfigText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(CarTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorScreenTest {
    /**
     * Shared host for the test run; settle(ms) lets queued work and scheduled tasks run for that
     * much time.
     */
    private CarHost host;
    /**
     * Id of the cluster display added for this test; both the app's own mirror and showOwnMirror
     * are expected to show on it.
     */
    private int clusterId;
    /**
     * Set only by showOwnMirror, so tearDown dismisses only a mirror this class made; a mirror
     * made by the app's services goes away when its service is destroyed.
     */
    private ImagePresentation own;

    /** The mirror with the platform's capture stood in for: every frame a new red bitmap. */
    private final List<Bitmap> frames = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs before each test, so every test gets its own fresh cluster display id.
     */
    @Before
    public void setUp() {
        host = CarHost.current;
        clusterId = host.addClusterDisplay();
    }

    /** The app's scheduler outlives the test: its services stop their periodic reads and captures. */
    @After
    public void tearDown() {
        if (own != null) {
            PresentationUtils.dismissPresentation(own);
        }
        // Destroying the controllers runs each service's onDestroy, which is where their periodic
        // tasks are stopped.
        host.services.values().forEach(ServiceController::destroy);
    }

    /**
     * Shows a mirror on the test's cluster display without going through any service, and keeps it
     * in own for tearDown.
     */
    private ImagePresentation showOwnMirror() {
        DisplayManager displays = CarHost.app().getSystemService(DisplayManager.class);
        own = new ImagePresentation(CarHost.app(), displays.getDisplay(clusterId)) {
            @Override
            public Bitmap takeScreenshot() {
                // A 96x36 ARGB_8888 frame painted red; each call makes a new bitmap, so
                // frames.size() counts the captures and each entry can be checked for recycling on
                // its own.
                Bitmap frame = Bitmap.createBitmap(96, 36, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.RED);
                // The capture may run on the scheduler's thread while the test reads the list,
                // which is why frames is a synchronized list.
                frames.add(frame);
                return frame;
            }
        };
        PresentationUtils.showPresentation(own);
        return own;
    }

    /**
     * The path through the app's own start: preferences choose the SAME screen with media and
     * passive car-info reads, and the service builds the mirror itself.
     */
    @Test
    public void mirrorShowsCarDataAndMediaThroughTheStart() throws Exception {
        AppUtils.putStringPref("PRESENTATION_AUTO_SWITCH_DEFAULT", "SAME");
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_MEDIA", true);
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_CAR_INFO", true);
        AppUtils.putStringSetPref("PRESENTATION_SAME_READ_TYPE", Collections.singleton("PASSIVE"));
        // 1500 ms lets the preference changes reach the service and the mirror be shown before
        // anything is fed in.
        host.settle(1500);

        // The app keeps the mirror as the secondary presentation; the cast fails if something else
        // is stored there.
        ImagePresentation mirror = (ImagePresentation) PresentationUtils.secondaryPresentation;
        assertTrue(mirror.isShowing());
        assertEquals(clusterId, mirror.getDisplay().getDisplayId());
        FuelInfo fuel = new FuelInfo();
        fuel.m_nFuelCap = 50;
        fuel.m_nFuelLevel = 100;
        fuel.m_nAvailableDriveDis = 420;
        // With cap 50, level 100 and drive distance 420, the fuel view is expected to read
        // 25.0L/420.0KM.
        host.vehicle.feed(fuel);
        VoltageInfo voltage = new VoltageInfo();
        voltage.m_nVoltage = 125;
        // A voltage of 125 is expected to show as 12.5V, one tenth of the raw value.
        host.vehicle.feed(voltage);
        Bundle media = new Bundle();
        media.putString("mediaName", "晴天 - 周杰伦");
        // The media name arrives as a cluster command of type 101 whose Bundle carries the
        // mediaName key.
        host.cluster.receiveCommand(101, media);
        host.settle(300);

        assertEquals("25.0L/420.0KM", mirror.fuelInfoView.getText().toString());
        assertEquals("12.5V", mirror.voltageInfoView.getText().toString());
        assertEquals("晴天 - 周杰伦", mirror.mediaInfoView.getText().toString());
        // Android 15 has no SurfaceControl.screenshot: the frames are skipped, the schedule goes on.
        assertNull(mirror.imageView.getDrawable());
        // The scheduled task is still pending, so a capture that yields no frame does not end the
        // schedule.
        assertFalse(mirror.scheduledTask.isDone());
        assertEquals(1, host.snapshot("mirror").size());
    }

    /**
     * Uses the test's own mirror, so every capture yields a real bitmap that the scheduled loop
     * must load and then handle.
     */
    @Test
    public void capturesLoadIntoTheImageAtTheScheduledSpeed() {
        // A speed of 100 asks for a capture about every 100 ms; over the 1000 ms settle at least
        // three frames are required, which leaves slack for timing.
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_SCHEDULED_SPEED", "100");
        ImagePresentation mirror = showOwnMirror();
        host.settle(1000);
        assertTrue("frames " + frames.size(), frames.size() >= 3);
        assertNotNull(mirror.imageView.getDrawable());
        // Encoded to JPEG by default, so the frame is recycled once its bytes are out.
        assertTrue(frames.get(0).isRecycled());

        AppUtils.putBooleanPref("PRESENTATION_FACTORY_SAME_BITMAP_ENCODE", false);
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_SCHEDULED_SPEED", "5000");
        // Each setting change needs its own ConfigText; the mirror re-reads the preference only
        // when the event arrives.
        EventBus.getDefault().post(new ConfigText("SAME_BITMAP_ENCODE"));
        EventBus.getDefault().post(new ConfigText("SCHEDULED_SPEED"));
        host.settle(500);
        // Taken after a 500 ms settle, so the restart of the schedule and its first capture have
        // already happened before counting.
        int count = frames.size();
        host.settle(1000);
        // The restarted schedule waits 5 s after its first capture; that frame is loaded as is.
        assertEquals(count, frames.size());
        assertFalse(frames.get(count - 1).isRecycled());

        PresentationUtils.dismissPresentation(mirror);
        // Dismissing clears the scheduled task and unregisters the mirror from the bus, so a
        // dismissed mirror neither captures nor reacts to settings.
        assertNull(mirror.scheduledTask);
        assertFalse(EventBus.getDefault().isRegistered(mirror));
        // shown again, it takes the bus's events again
        PresentationUtils.showPresentation(mirror);
        assertTrue(EventBus.getDefault().isRegistered(mirror));
    }

    /**
     * Writes six layout preferences, then posts only two ConfigText events; the asserts expect all
     * six to be applied, so each of these events reapplies the whole layout, not only the setting
     * it names.
     */
    @Test
    public void layoutSettingsApplyAndConfigTextReappliesThem() {
        ImagePresentation mirror = showOwnMirror();
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_STATUS_BAR_HEIGHT_HIDE", "24");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_MEDIA_MARGIN_TOP", "10");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_MEDIA_HEIGHT", "40");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_CONTAINER_WIDTH", "300");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_IMAGE_SCALE_TYPE", "CENTER_CROP");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", "120x45");
        EventBus.getDefault().post(new ConfigText("MEDIA_HEIGHT"));
        EventBus.getDefault().post(new ConfigText("GLIDE_OVERRIDE"));
        host.settle(100);

        // Hide heights and media top margins are applied as negative margins: 24 becomes -24, 10
        // becomes -10, pulling the frames up.
        assertEquals(-24, margins(mirror, R.id.topFrame).topMargin);
        LinearLayout.LayoutParams media = margins(mirror, R.id.mediaFrame);
        assertEquals(-10, media.topMargin);
        assertEquals(40, media.height);
        assertEquals(300, margins(mirror, R.id.container).width);
        // The container width of 300 is applied to the bottom frame as well.
        assertEquals(300, margins(mirror, R.id.bottomFrame).width);
        assertEquals(ImageView.ScaleType.CENTER_CROP, mirror.imageView.getScaleType());
        // The override text is split on x into width and height: 120x45 gives 120 and 45.
        assertEquals(120, mirror.glideRequest.getOverrideWidth());
        assertEquals(45, mirror.glideRequest.getOverrideHeight());

        // An unknown scale type keeps the current one; an empty override falls back to two thirds
        // of the main display (320x470 px), rounded down, and is written back.
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_IMAGE_SCALE_TYPE", "STRETCH");
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", "");
        EventBus.getDefault().post(new ConfigText("IMAGE_SCALE_TYPE"));
        // A GLIDE_QUALITY event is enough to recompute the override from the emptied preference.
        EventBus.getDefault().post(new ConfigText("GLIDE_QUALITY"));
        host.settle(100);
        assertEquals(ImageView.ScaleType.CENTER_CROP, mirror.imageView.getScaleType());
        assertEquals(212, mirror.glideRequest.getOverrideWidth());
        assertEquals(312, mirror.glideRequest.getOverrideHeight());
        assertEquals("212x312", AppUtils.getStringPref("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", ""));
    }

    /**
     * Reads a view's layout params as LinearLayout params; this holds only while the view sits in
     * a LinearLayout, or the cast fails.
     */
    private static LinearLayout.LayoutParams margins(ImagePresentation mirror, int id) {
        return (LinearLayout.LayoutParams) mirror.findViewById(id).getLayoutParams();
    }
}
