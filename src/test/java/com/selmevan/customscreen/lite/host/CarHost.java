/*
 * Gives the tests the head unit's system services and service lifecycle. boot() runs before each
 * application creation: it clears process-wide static state, makes a new current host and
 * registers proxy fetchers so getSystemService reaches this host's objects. runServices and settle
 * turn the start and stop intents Robolectric records into ServiceController lifecycles, kept in
 * services by class name and mirrored into ActivityManager's running list. windows and snapshot
 * read WindowManagerGlobal's views to find and render the shown windows, and log gathers one line
 * per step.
 */
package com.selmevan.customscreen.lite.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.cluster.ClusterManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.vehicle.VehicleManager;
import android.vehicle.service.FakeBackKeyService;
import android.vehicle.service.FakeVehicleService;
import android.view.Display;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import app.core.AppUtils;
import app.core.CrashHandler;
import app.core.PresentationUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.internal.DisplayConfig;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The car's side of the app under Robolectric, which plays the head unit's system: the system
 * services "vehicle" (a VehicleManager over the stand-in vehicle service), "cluster" and
 * "cluster_navi" (the stand-in cluster service), the cluster display, the starting and stopping of
 * the services the app asks for (Robolectric only records them), and PNGs of what each window shows.
 */
public final class CarHost {
    /** The host of the running test; a new one before each application start. */
    public static CarHost current;

    /**
     * Backs the lazily built VehicleManager; tests read the packets it received and feed it raw
     * messages.
     */
    public final FakeVehicleService vehicle = new FakeVehicleService();
    public final FakeBackKeyService backKey = new FakeBackKeyService();
    /**
     * Served under both cluster names, so every lookup returns this one object and its
     * sentCommands collects all commands.
     */
    public final ClusterManager cluster = new ClusterManager();
    /**
     * Keyed by full class name; insertion order is creation order, which publishRunning keeps in
     * the running list.
     */
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    public final List<String> log = new ArrayList<>();
    /**
     * Built on the first "vehicle" lookup and shared by all later ones.
     */
    private VehicleManager vehicleManager;

    /** Registers the car's system services for a new host, as the car's system does at boot. */
    static void boot() {
        // Clears the previous run's statics before the new host registers, so nothing from an
        // earlier test's application leaks in.
        newProcess();
        current = new CarHost();
        // The lambda reads current when a lookup happens, so after a later boot the same fetcher
        // reaches the newer host.
        register("vehicle", context -> current.vehicleManager(context));
        register("cluster", context -> current.cluster);
        register("cluster_navi", context -> current.cluster);
    }

    /**
     * Robolectric keeps one class loader for many tests, while the car starts each app run in a new
     * process: the app's process-wide state is cleared before the application is created again.
     */
    private static void newProcess() {
        try {
            // Nulling the default instance makes EventBus.getDefault() build a fresh bus with no
            // subscribers from earlier tests.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.context = null;
        // Restores the handler CrashHandler wrapped, only while CrashHandler is still installed,
        // so a new one does not wrap the old.
        if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance()) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultHandler);
        }
        PresentationUtils.primaryPresentation = null;
        PresentationUtils.secondaryPresentation = null;
    }

    /** Unregisters the car's system services (the runner calls it after each test). */
    @SuppressWarnings("unchecked")
    public static void shutdown() throws ReflectiveOperationException {
        // After these removals getSystemService finds no fetcher for the three names.
        Field fetchers = Class.forName("android.app.SystemServiceRegistry").getDeclaredField("SYSTEM_SERVICE_FETCHERS");
        fetchers.setAccessible(true);
        Map<String, Object> map = (Map<String, Object>) fetchers.get(null);
        map.remove("vehicle");
        map.remove("cluster");
        map.remove("cluster_navi");
    }

    /**
     * Synchronized so concurrent first lookups create a single manager; the application context
     * keeps it from holding the calling activity.
     */
    public synchronized VehicleManager vehicleManager(Context context) {
        if (vehicleManager == null) {
            vehicleManager = new VehicleManager(context.getApplicationContext(), vehicle);
        }
        return vehicleManager;
    }

    @SuppressWarnings("unchecked")
    private static void register(String name, Function<Context, Object> service) {
        try {
            Class<?> registry = Class.forName("android.app.SystemServiceRegistry");
            Class<?> fetcher = Class.forName("android.app.SystemServiceRegistry$ServiceFetcher");
            // A dynamic proxy implements the hidden ServiceFetcher interface; only getService
            // answers, with args[0] as the context, and every other method returns null.
            Object proxy = Proxy.newProxyInstance(fetcher.getClassLoader(), new Class<?>[]{fetcher},
                    (self, method, args) -> "getService".equals(method.getName()) ? service.apply((Context) args[0]) : null);
            Field fetchers = registry.getDeclaredField("SYSTEM_SERVICE_FETCHERS");
            fetchers.setAccessible(true);
            ((Map<String, Object>) fetchers.get(null)).put(name, proxy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the instrument cluster as a presentation display and returns its id. */
    public int addClusterDisplay() {
        // The qualifier gives a 960x360 dp display at mdpi, that is 960x360 pixels.
        int id = ShadowDisplayManager.addDisplay("w960dp-h360dp-mdpi", "cluster");
        Consumer<DisplayConfig> cluster = config -> {
            config.type = Display.TYPE_EXTERNAL;
            config.flags = Display.FLAG_PRESENTATION;
        };
        try {
            // Reached by reflection to mark the display external with FLAG_PRESENTATION, so it is
            // listed in the presentation display category.
            Method change = ShadowDisplayManager.class.getDeclaredMethod("changeDisplay", int.class, Consumer.class);
            change.setAccessible(true);
            change.invoke(null, id, cluster);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        log.add("加入仪表盘显示器 " + id);
        return id;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Does what the system does with the app's startService and stopService calls: destroys each
     * stopped service, creates each started one that is not running, and hands it the start.
     */
    public void runServices() {
        ShadowApplication shadow = shadowOf(app());
        // Repeats passes until one moves nothing. For example, if starting A stops B and starts C,
        // the next pass destroys B first and then starts C.
        boolean moved = true;
        while (moved) {
            moved = false;
            Intent intent;
            // Every pending stop is drained before any start; a stop for a service not running
            // still counts as progress.
            while ((intent = shadow.getNextStoppedService()) != null) {
                ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
                if (controller != null) {
                    controller.destroy();
                    log.add("停止服务 " + intent.getComponent().getShortClassName());
                    publishRunning();
                }
                moved = true;
            }
            // One start per pass, so stops it causes are handled before the next start.
            if ((intent = shadow.getNextStartedService()) != null) {
                start(intent);
                moved = true;
            }
            // Idling lets work the services posted issue further start or stop requests for the
            // next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As on the car, a stopped service leaves ActivityManager's running list at once and a started one joins it. */
    private void publishRunning() {
        // Rebuilt from the services map on every change, so the list always matches what is
        // running.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), name);
            running.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        // An existing controller is reused, so a repeated start runs onStartCommand again on the
        // same instance without a second onCreate.
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
            publishRunning();
            log.add("创建服务 " + intent.getComponent().getShortClassName());
        }
        controller.withIntent(intent).startCommand(0, services.size());
    }

    /** Lets the app's scheduled tasks run for the given time, serving its services and main looper. */
    public void settle(long millis) {
        // Uses wall-clock time with 20 ms sleeps so the app's real-time scheduled work can
        // progress; settle(1000) makes at most about 50 passes plus a final one.
        long end = System.currentTimeMillis() + millis;
        do {
            runServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        runServices();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> cls) {
        // Null when the service was never started or has been destroyed.
        ServiceController<? extends Service> controller = current.services.get(cls.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** The root views of every window now shown (activities, presentations, dialogs). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied, so windows added or removed later do not change the caller's list.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes what each shown window draws to target/&lt;name&gt;-&lt;n&gt;.png and returns the files. */
    public List<File> snapshot(String name) throws Exception {
        // Idling first lets pending layout and drawing finish before rendering.
        shadowOf(Looper.getMainLooper()).idle();
        List<File> files = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (View view : windows()) {
            // Skipped because Bitmap.createBitmap throws for a zero width or height.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Numbered from the files written so far, so skipped windows leave no gaps:
            // start-0.png, start-1.png and so on.
            File file = new File(dir, name + "-" + files.size() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
            log.add("截图 " + file + " (" + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + ")");
        }
        return files;
    }
}
