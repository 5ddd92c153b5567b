/*
 * Drives the debug activity under CarTestRunner. Each test opens it through its launcher entry,
 * clicks buttons by id, and then idles the main looper so posted work runs. It then checks what
 * the host recorded: cluster commands, vehicle packets, started intents and the text of the log
 * view. The log text is split on CRLF, so index 0 is the newest entry. close() tears the activity
 * down after every test.
 */
package com.selmevan.customscreen.lite.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.cluster.ClusterManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.widget.TextView;

import app.custom.screen.lite.model.TextHolder;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.settings.SettingsActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The debug screen: its buttons act through the car's services; its log shows newest first. */
@RunWith(CarTestRunner.class)
public class DebugActivityTest {
    /**
     * Wildcard type because the class comes from whatever the launcher entry names, narrowed to a
     * DebugActivity subclass at run time.
     */
    private ActivityController<? extends DebugActivity> controller;
    private DebugActivity activity;
    /**
     * The same list object the host's ClusterManager records into, not a copy, so clearing it here
     * clears the host's record too.
     */
    private List<ClusterManager.Command> sent;

    /** Opens the debug screen as the launcher does: the entry that the package manager lists under its label. */
    @Before
    public void open() throws Exception {
        PackageManager pm = CarHost.app().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CarHost.app().getPackageName());
        // Of all launcher activities in this package, takes the first whose label equals
        // debug_label; get() throws NoSuchElementException if none matches, so setup fails before
        // any test body runs.
        ActivityInfo entry = pm.queryIntentActivities(launcher, 0).stream().map(r -> r.activityInfo)
                .filter(a -> CarHost.app().getString(R.string.debug_label).contentEquals(a.loadLabel(pm))).findFirst().get();
        // asSubclass throws ClassCastException if the matched entry is not a DebugActivity; the
        // intent is made explicit so the activity receives the launcher intent aimed at itself.
        controller = Robolectric.buildActivity(Class.forName(entry.name).asSubclass(DebugActivity.class),
                launcher.setClassName(entry.packageName, entry.name)).setup();
        activity = controller.get();
        // Read after setup, from the host booted for this test.
        sent = CarHost.current.cluster.sentCommands;
    }

    @After
    public void close() {
        // Runs the activity's pause, stop and destroy callbacks in order before the runner
        // unregisters the car's services.
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs anything the click handler posted to the main looper, so the assertions
        // after a click see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String log() {
        return activity.logView.getText().toString();
    }

    @Test
    public void buttonsSendThroughTheCarServices() throws Exception {
        // Pins the layout resource to a fixed generated id, so a shift in the resource ids fails
        // here first.
        assertEquals(0x7f0c001d, R.layout.activity_debug);
        assertNotNull(activity.findViewById(R.id.log_view));
        // A missing id makes findViewById return null and the cast or getText throw, so this also
        // proves every button exists.
        for (int id : new int[]{R.id.clean_img, R.id.screenshot, R.id.screenshot_cancel, R.id.screenshot_python,
                R.id.settings, R.id.cruise, R.id.icm_displayid, R.id.change_icm_displayid}) {
            assertFalse(((TextView) activity.findViewById(id)).getText().toString().isEmpty());
        }

        // Emptied so that only the commands of the next click are counted.
        sent.clear();
        click(R.id.clean_img);
        // Expected command types in the exact order the clean click sends them; the count must
        // match too, so an extra or missing command fails.
        int[] types = {9, 420, 409, 410, 411, 418, 419, 416, 405, 412, 408};
        assertEquals(types.length, sent.size());
        for (int i = 0; i < types.length; i++) {
            ClusterManager.Command command = sent.get(i);
            assertEquals(types[i], command.commandType);
            // For example, type 9 expects state 1 and type 420 expects state 0; types 418 and 419
            // are checked for an empty roadName instead of a state.
            int state = types[i] == 9 ? 1 : 0;
            if (types[i] == 418 || types[i] == 419) {
                assertEquals("", command.data.getString("roadName"));
            } else {
                assertEquals(state, command.data.getInt("state"));
            }
        }

        click(R.id.cruise);
        // Takes the newest packet the vehicle service received; a different packet type there
        // fails with ClassCastException.
        CruiseVrControl cruise = (CruiseVrControl) CarHost.current.vehicle.mSentPackets
                .get(CarHost.current.vehicle.mSentPackets.size() - 1);
        assertEquals(2, cruise.m_byteCruiseOn);
        assertEquals(100, cruise.m_sCruiseSpeed);

        click(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // No IcmInfo from the car yet; then the car reports display 5.
        click(R.id.icm_displayid);
        assertTrue(log().contains("ICMInfo null"));
        // Feeds a raw message to the vehicle service; after it, the same button logs display id 5
        // and MFS button state 3 taken from that payload.
        assertTrue(CarHost.current.vehicle.feedBytes(801, new byte[]{5, 1, 2, 3, 4}));
        click(R.id.icm_displayid);
        assertTrue(log().contains("ICMInfo:getIcmDisplayId 5"));
        assertTrue(log().contains("ICMInfo:getIcmMfsButtonSt 3"));
        click(R.id.change_icm_displayid);
        // The change command carries the display id just reported, 5, as its value.
        ClusterManager.Command change = sent.get(sent.size() - 1);
        assertEquals(1002, change.commandType);
        assertEquals(Integer.valueOf(5), change.value);

        // Without the vehicle service (the runner's shutdown after the test is harmless).
        CarHost.shutdown();
        click(R.id.icm_displayid);
        assertTrue(log().split("\r\n")[0].endsWith("  vehicleManager null"));
    }

    @Test
    public void screenshotsAreCopiedByShellScheduledAndCancelled() throws Exception {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/selmevan/" + activity.getPackageName() + "/screenshot/reflection/";
        String udiskPath = "/mnt/udisk/selmevan/" + activity.getPackageName() + "/screenshot/reflection/";
        // Copying to the USB stick: no screenshots yet, so cp fails.
        File udisk = new File("/mnt/udisk"), stick = new File(udisk, "selmevan");
        // Remembers what existed beforehand so the finally block removes only what this test
        // created.
        boolean hadUdisk = udisk.exists(), hadStick = stick.exists();
        try {
            click(R.id.screenshot_python);
            String[] lines = log().split("\r\n");
            // Newest first, so index 4 is the first thing logged (mkdir) and index 0 the last (the
            // empty success output).
            assertEquals(5, lines.length);
            assertTrue(lines[4].endsWith("  mkdir -p " + udiskPath));
            assertTrue(lines[3].endsWith("  cp -r " + path + "* " + udiskPath));
            assertTrue(lines[2].endsWith("  result：1"));
            assertTrue(lines[1].contains("  errorMsg：") && lines[1].contains(path + "*"));
            assertTrue(lines[0].endsWith("  successMsg："));
        } finally {
            if (!hadStick) { // where mkdir could make it (run as root)
                // rm -rf because the tree under the stick may not be empty, which File.delete
                // cannot remove.
                new ProcessBuilder("rm", "-rf", stick.getPath()).start().waitFor();
            }
            if (!hadUdisk) {
                udisk.delete();
            }
        }

        // Cancelling with no task scheduled must not throw.
        click(R.id.screenshot_cancel); // nothing scheduled yet
        click(R.id.screenshot);
        assertTrue(new File(path).isDirectory());
        assertTrue(log().contains("文件保存路径 " + path));
        // 1300 ms lets the scheduled capture run at least once before the directory is checked.
        CarHost.current.settle(1300);
        boolean canCapture;
        try {
            // Files are expected only when this Android runtime has SurfaceControl.screenshot(int,
            // int); without it the directory must stay empty.
            Class.forName("android.view.SurfaceControl").getMethod("screenshot", int.class, int.class);
            canCapture = true;
        } catch (NoSuchMethodException e) {
            canCapture = false;
        }
        assertEquals(canCapture, new File(path).list().length > 0);
        assertFalse(activity.scheduledTask.isCancelled());
        click(R.id.screenshot_cancel);
        assertTrue(activity.scheduledTask.isCancelled());
    }

    @Test
    public void logShowsNewestFirstAndStartsOverAfter101Lines() {
        // The log is read without idling the looper, so each event must be handled during post()
        // itself.
        for (int i = 1; i <= 101; i++) {
            EventBus.getDefault().post(new TextHolder("line " + i));
        }
        String[] lines = log().split("\r\n");
        assertEquals(101, lines.length);
        assertTrue(lines[0].endsWith("  line 101"));
        assertTrue(lines[100].endsWith("  line 1"));

        // The 102nd entry goes past the 101-line limit: the text is cleared, leaving two lines,
        // the new entry at index 0 and the clear notice at index 1.
        EventBus.getDefault().post(new TextHolder("line 102"));
        lines = log().split("\r\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith("  line 102"));
        assertTrue(lines[1].endsWith("  clear log\n"));
    }
}
