/*
 * Tests for the jobs run at and after start-up, each driven through the shared CarHost. Most steps
 * start services or tasks in the background, so await polls a condition while letting host time
 * run, and the @After settle gives tasks the test started time to end before the application is
 * torn down. Start-up is checked through logs, the default handler and the bus; BootReceiver's
 * static helpers are called directly to start, stop and switch services; cluster commands are
 * counted through clusterStarts; files are checked under appDir in external storage and on a fixed
 * stick path. Tests that change shared state such as the default bus or the crash handler's next
 * handler put it back themselves.
 */
package com.selmevan.customscreen.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Presentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.amap.cart.event.StateEvent;
import app.core.AppUtils;
import app.core.CrashHandler;
import app.core.PresentationUtils;

import com.selmevan.customscreen.lite.factory.amap.AMapPresentationService;
import com.selmevan.customscreen.lite.factory.auto.AutoPresentationService;
import com.selmevan.customscreen.lite.factory.same.SamePresentationService;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.provider.amap.AMapCartService;
import com.selmevan.customscreen.lite.provider.gaei.GaeiCarInfoService;
import com.selmevan.customscreen.lite.receivers.BootReceiver;
import com.selmevan.customscreen.lite.receivers.USBBroadReceiver;
import com.selmevan.customscreen.lite.widget.WidgetRefreshService;

import gaei.thundersoft.backup.SettingBackup;
import gaei.thundersoft.backup.SettingBackup.BackupIndex;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start-up jobs: start-up, main screen, boot, custom-screen choice, providers, USB export, crash log, logs, widget. */
@RunWith(CarTestRunner.class)
public class StartupJobsTest {
    /**
     * Fields are set when JUnit makes the instance for each test, so they read the host and
     * application already set up for that test.
     */
    private final Application app = CarHost.app();
    private final CarHost host = CarHost.current;

    /** Lets the tasks the test set going end before the application goes. */
    @After
    public void settleTasks() {
        host.settle(700);
    }

    /**
     * Polls every 50 ms of host time for up to 8 s of wall-clock time, then asserts once more, so
     * a timeout fails with an assertion rather than hanging.
     */
    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private long clusterStarts() {
        // Counts cluster commands of type 408 with value 2; other types, and type 408 with any
        // other value, are left out.
        return host.cluster.sentCommands.stream().filter(c -> c.commandType == 408 && c.value == 2).count();
    }

    private File appDir(String part) {
        // Builds external storage, then part, then the package name, for example
        // storage/example/<package>.
        return new File(Environment.getExternalStorageDirectory(), part + "/" + app.getPackageName());
    }

    @Test
    public void startUpSetsUpLoggerCrashHandlerBusAndStartsTheServices() {
        // The application's start logs a line beginning with Version: under its own class name as
        // tag.
        assertTrue(ShadowLog.getLogsForTag(SelmevanApplication.class.getName()).stream().anyMatch(l -> l.msg.startsWith("Version:")));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // EventBus's toString reports how many generated subscriber indexes the default bus was
        // built with; exactly one is expected.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));
        await(() -> CarHost.service(AutoPresentationService.class) != null && CarHost.service(AMapCartService.class) != null
                && CarHost.service(GaeiCarInfoService.class) != null);
        // With default preferences the widget refresh service is not started by the boot sequence.
        assertNull(CarHost.service(WidgetRefreshService.class));
        // One cluster command of this kind is sent during start-up.
        assertEquals(1, clusterStarts());
    }

    /**
     * Traced values: SPEED_AUTOLOCK 0 becomes 1 and VIDEO_ENABLE -1 becomes 0, while the values 3
     * and 5 are left as they are.
     */
    @Test
    public void unlockChangesOnlyTheSourceValueAndTakesUnsetAsIt() {
        SettingBackup backup = SettingBackup.getInstance();
        backup.writeInt(BackupIndex.SPEED_AUTOLOCK, 0);
        backup.writeInt(BackupIndex.VIDEO_ENABLE, -1);
        BootReceiver.unlockSystemFunctions();
        assertEquals(1, backup.readInt(BackupIndex.SPEED_AUTOLOCK));
        assertEquals(0, backup.readInt(BackupIndex.VIDEO_ENABLE));
        backup.writeInt(BackupIndex.SPEED_AUTOLOCK, 3);
        backup.writeInt(BackupIndex.VIDEO_ENABLE, 5);
        BootReceiver.unlockSystemFunctions();
        assertEquals(3, backup.readInt(BackupIndex.SPEED_AUTOLOCK));
        assertEquals(5, backup.readInt(BackupIndex.VIDEO_ENABLE));
    }

    @Test
    public void mainScreenRequestsItsPermissions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is compared in order, so the permissions must be requested in one call and in
        // exactly this order.
        assertEquals(Arrays.asList(Manifest.permission.BIND_APPWIDGET, Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    public static class StateCatcher {
        public final List<Integer> states = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(StateEvent event) {
            states.add(event.state);
        }
    }

    @Test
    public void bootSendsTheMockBroadcastThatBecomesStateEvent3() {
        // Waits for AMapCartService first, since the broadcast is only turned into a StateEvent
        // once that service is running.
        await(() -> CarHost.service(AMapCartService.class) != null);
        StateCatcher catcher = new StateCatcher();
        EventBus.getDefault().register(catcher);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            host.settle(100);
            // Exactly one event with state 3 is expected; a second delivery would make the list
            // longer and fail.
            assertEquals(Arrays.asList(3), catcher.states);
        } finally {
            // Unregistering in finally keeps the catcher off the shared default bus even when the
            // assert fails.
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void factoryChoiceStopsAllDismissesAndStartsTheChosenOne() throws Exception {
        // A cluster display is needed for any presentation to be shown.
        host.addClusterDisplay();
        // AUTO shows the AMap screen and stops the mirror 500 ms later.
        await(() -> PresentationUtils.primaryPresentation != null && PresentationUtils.primaryPresentation.isShowing());
        host.settle(600);
        Presentation amap = PresentationUtils.primaryPresentation;
        AppUtils.putStringPref("PRESENTATION_FACTORY", "SAME");
        BootReceiver.startCustomScreenService(app);
        // The old screen is already dismissed when startCustomScreenService returns, before the
        // chosen service has started.
        assertFalse(amap.isShowing());
        await(() -> CarHost.service(SamePresentationService.class) != null);
        assertNull(CarHost.service(AutoPresentationService.class));
        assertNull(CarHost.service(AMapPresentationService.class));
        Presentation same = PresentationUtils.secondaryPresentation;
        assertTrue(same.isShowing());
        AppUtils.putStringPref("PRESENTATION_FACTORY", "AMAP");
        BootReceiver.startCustomScreenService(app);
        assertFalse(same.isShowing());
        await(() -> CarHost.service(AMapPresentationService.class) != null);
        assertNull(CarHost.service(SamePresentationService.class));
        // The count is 1 from start-up, 2 after SAME and 3 after AMAP: each choice sends one
        // command while the cluster service is up.
        assertEquals(3, clusterStarts());
        // AUTO after AMAP: the AMap service just stopped no longer counts as running, so AUTO starts it again.
        await(() -> PresentationUtils.primaryPresentation != amap && PresentationUtils.primaryPresentation.isShowing());
        Presentation amapChosen = PresentationUtils.primaryPresentation;
        AppUtils.putStringPref("PRESENTATION_FACTORY", "AUTO");
        BootReceiver.startCustomScreenService(app);
        await(() -> PresentationUtils.primaryPresentation != amapChosen && PresentationUtils.primaryPresentation.isShowing());
        assertTrue(CarHost.service(AutoPresentationService.class) != null && CarHost.service(AMapPresentationService.class) != null);
        // Without the cluster service the mock navigation broadcast goes out instead.
        CarHost.shutdown();
        BootReceiver.startCustomScreenService(app);
        // Still 4 after the shutdown: 4 came from the AUTO choice, and this last call sends the
        // broadcast instead of a command.
        assertEquals(4, clusterStarts());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent mock = sent.get(sent.size() - 1);
        assertEquals("AUTONAVI_STANDARD_BROADCAST_SEND", mock.getAction());
        // The mock broadcast carries KEY_TYPE 10019 and EXTRA_STATE 3.
        assertEquals(10019, mock.getIntExtra("KEY_TYPE", -1));
        assertEquals(3, mock.getIntExtra("EXTRA_STATE", -1));
    }

    @Test
    public void unknownFactoryOnlyStopsThePresentationServices() {
        // Waits until the AUTO service is up, then 600 ms more so the mirror stop it schedules has
        // run before the switch.
        await(() -> CarHost.service(AutoPresentationService.class) != null);
        host.settle(600);
        AppUtils.putStringPref("PRESENTATION_FACTORY", "NONE");
        BootReceiver.startCustomScreenService(app);
        await(() -> CarHost.service(AutoPresentationService.class) == null);
        // 300 ms more shows that nothing starts again afterwards.
        host.settle(300);
        assertNull(CarHost.service(AutoPresentationService.class));
        assertNull(CarHost.service(AMapPresentationService.class));
        assertNull(CarHost.service(SamePresentationService.class));
    }

    @Test
    public void providerServicesAreRestarted() {
        await(() -> CarHost.service(AMapCartService.class) != null && CarHost.service(GaeiCarInfoService.class) != null);
        AMapCartService amap = CarHost.service(AMapCartService.class);
        GaeiCarInfoService gaei = CarHost.service(GaeiCarInfoService.class);
        BootReceiver.startProviderService(app);
        // The services are checked by identity: only new instances count as a restart, not the
        // same ones still running.
        await(() -> CarHost.service(AMapCartService.class) != null && CarHost.service(AMapCartService.class) != amap
                && CarHost.service(GaeiCarInfoService.class) != null && CarHost.service(GaeiCarInfoService.class) != gaei);
    }

    /** The receiver maps file:///storage/udisk to the fixed path /mnt/udisk/, so the stick is made there; the intent is handed to it as
     * CarStartExample hands BOOT_COMPLETED (Robolectric's sendBroadcast does not deliver it to the manifest receiver). A screen shows
     * on the cluster meanwhile, as on the car. */
    @Test
    public void usbExportCopiesOnlyWithTheFlagAndRestartsTheScreen() throws Exception {
        host.addClusterDisplay();
        await(() -> PresentationUtils.primaryPresentation != null && PresentationUtils.primaryPresentation.isShowing());
        Presentation shown = PresentationUtils.primaryPresentation;
        File source = appDir("lumo");
        new File(source, "sub").mkdirs();
        Files.writeString(new File(source, "cfg.json").toPath(), "new");
        Files.writeString(new File(source, "sub/a.txt").toPath(), "sub");
        File stick = new File("/mnt/udisk");
        File lumo = new File(stick, "lumo");
        stick.mkdirs();
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/udisk"));
        try {
            new USBBroadReceiver().onReceive(app, mounted);
            host.settle(300);
            // Without lumo.flag on the stick nothing is copied.
            assertFalse(lumo.exists());
            new File(stick, "lumo.flag").createNewFile();
            new USBBroadReceiver().onReceive(app, mounted);
            // A second cluster command after the one from start-up shows the screen restart after
            // the copy.
            await(() -> clusterStarts() == 2);
            assertEquals("new", Files.readString(new File(lumo, "cfg.json").toPath()));
            assertEquals("sub", Files.readString(new File(lumo, "sub/a.txt").toPath()));
            await(() -> PresentationUtils.primaryPresentation != shown && PresentationUtils.primaryPresentation.isShowing());
            assertFalse(shown.isShowing());
            host.settle(100);
            assertTrue(ShadowToast.showedToast("开始拷贝文件"));
            assertTrue(ShadowToast.showedToast("文件拷贝完成"));
            // a file already on the stick is replaced whole
            Files.writeString(new File(lumo, "cfg.json").toPath(), "old and longer");
            new USBBroadReceiver().onReceive(app, mounted);
            await(() -> clusterStarts() == 3);
            assertEquals("new", Files.readString(new File(lumo, "cfg.json").toPath()));
        } finally {
            // The stick is at a fixed absolute path outside the test's storage, so it is removed
            // in finally or it would remain for later runs.
            delete(stick);
        }
    }

    /**
     * Deletes depth-first, because File.delete does not remove a directory that still has entries.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void uncaughtExceptionWritesTheCrashLogThenPassesItOn() {
        // The crash log is written only while external storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system's handler, which ends the process
        Thread.UncaughtExceptionHandler system = CrashHandler.getInstance().defaultHandler;
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        // Replaces the handler that the crash is passed on to, so the exception is collected here
        // instead of ending the test process.
        CrashHandler.getInstance().defaultHandler = (t, e) -> passedOn.add(e);
        new Thread(() -> {
            throw new IllegalStateException("crash for test");
        }).start();
        File dir = new File(appDir("example"), "crash");
        await(() -> dir.list() != null && dir.list().length == 1);
        File log = dir.listFiles()[0];
        // The name is crash- followed by a four-digit group, five two-digit groups and a final
        // number, all joined by hyphens.
        assertTrue(log.getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        String text = assertRead(log);
        // The log carries the app's version name and device fields such as MODEL before the stack
        // trace.
        assertTrue(text.contains("versionName=2.3.346\n"));
        assertTrue(text.contains("MODEL="));
        assertTrue(text.contains("java.lang.IllegalStateException: crash for test"));
        await(() -> passedOn.size() == 1);
        assertEquals("crash for test", passedOn.get(0).getMessage());
        // Puts the saved handler back so later tests see the handler CrashHandler had before.
        CrashHandler.getInstance().defaultHandler = system;
    }

    /**
     * Turns a read failure into an AssertionError so it can be used inside the await lambda, which
     * cannot throw checked exceptions.
     */
    private static String assertRead(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logsReachLogcatAndTheDailyFile() {
        String tag = "StartupJobsTest";
        AppUtils.logDebug(tag, "debug line");
        AppUtils.logInfo(tag, "info line");
        AppUtils.logError(tag, "error line", new RuntimeException("cause"));
        // Only the distinct levels are compared, in order of first appearance, so extra lines such
        // as the stack trace do not matter.
        assertEquals(Arrays.asList(Log.DEBUG, Log.INFO, Log.ERROR),
                ShadowLog.getLogsForTag(tag).stream().map(l -> l.type).distinct().collect(java.util.stream.Collectors.toList()));
        // One file per day, named by the current date in yyyy-MM-dd format under the app's log
        // directory.
        File file = new File(appDir("example"), "log/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        // The file is written in the background, so the wait lasts until the last line, the
        // error's cause, is in it.
        await(() -> file.exists() && assertRead(file).contains("RuntimeException: cause"));
        // Each line starts with a timestamp down to milliseconds and a space, then the level
        // letter, the tag, a colon and the message.
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} ";
        String text = assertRead(file);
        assertTrue(text.matches("(?s).*" + time + "D/StartupJobsTest: debug line\n.*"));
        assertTrue(text.matches("(?s).*" + time + "I/StartupJobsTest: info line\n.*"));
        // An error line is followed on the next line by its exception's stack trace.
        assertTrue(text.matches("(?s).*" + time + "E/StartupJobsTest: error line\njava.lang.RuntimeException: cause.*"));
    }

    @Test
    public void widgetRefreshStartsWhenOnAndStopsOnRequest() {
        // The refresh starts only while WIDGET_REFRESH is on, so the preference is set before the
        // start call.
        AppUtils.putBooleanPref("WIDGET_REFRESH", true);
        BootReceiver.startWidgetRefresh(app);
        await(() -> CarHost.service(WidgetRefreshService.class) != null);
        BootReceiver.stopWidgetService(app);
        await(() -> CarHost.service(WidgetRefreshService.class) == null);
    }
}
