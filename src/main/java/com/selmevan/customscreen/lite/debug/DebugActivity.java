/*
 * Debug screen with one button per action. Buttons send raw command codes to the cluster
 * navigation service, read instrument-cluster fields from the vehicle service, take a delayed
 * screenshot through a hidden platform method, copy saved screenshots with shell commands and open
 * settings. Every message goes through log(), which posts a TextHolder on the default EventBus.
 * onLogMessageEvent receives it on the main thread and prepends it to the on-screen log, so
 * background code can log safely. The activity registers with the bus in onCreate and, in
 * onDestroy, unregisters and cancels any pending screenshot.
 */
package com.selmevan.customscreen.lite.debug;

import android.cluster.ClusterManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.vehicle.VehicleManager;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.vehicle.packets.notifyPackets.icm.IcmInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.CommonUtils;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.settings.SettingsActivity;
import app.core.LogEntry;
import app.core.TaskScheduler;
import app.custom.screen.lite.model.TextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugActivity extends AppCompatActivity {

    /**
     * Null until onCreate inflates the layout; onLogMessageEvent checks for that before writing.
     */
    public TextView logView;

    /**
     * Display id last read by the icm_displayid button. It stays 0 until that button finds cached
     * IcmInfo, and change_icm_displayid sends whatever it holds.
     */
    public int icmDisplayId = 0;

    /**
     * Number of entries written since the last clear; once it passes 100, the next message wipes
     * the view first.
     */
    public int logCount = 0;


    /**
     * Builds a cruise control packet with cruise on and a defined speed of 100 and hands it to the
     * platform "vehicle" service, which must be present.
     */
    public void onCruiseClick(View view) {
        CruiseVrControl cruiseVrControl = new CruiseVrControl();
        cruiseVrControl.setCruiseOn(true);
        cruiseVrControl.setCruiseDefinedSpeed(100);
        VehicleManager vehicleManager = (VehicleManager) getSystemService("vehicle");
        vehicleManager.setDefinedVrInfoControl(cruiseVrControl);
    }

    /**
     * Posts to the bus instead of touching logView, so callers on any thread, such as the
     * scheduled screenshot task, end up updating the view on the main thread.
     */
    public final void log(String message) {
        EventBus.getDefault().post(new TextHolder(message));
    }

    /**
     * Handle to the most recent delayed screenshot. Each click overwrites it, so cancelling
     * reaches only the latest one.
     */
    public ScheduledFuture<?> scheduledTask;

    /**
     * Wraps one int under the key "state" and sends it with the given command code to the
     * "cluster_navi" service.
     */
    public void sendClusterState(int commandType, int data) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", data);
        ClusterManager clusterManager = (ClusterManager) getSystemService("cluster_navi");
        clusterManager.sendCommand(commandType, bundle);
    }

    /**
     * Like sendClusterState, but passes a bundle built by the caller unchanged.
     */
    public void sendClusterBundle(int commandType, Bundle data) {
        ClusterManager clusterManager = (ClusterManager) getSystemService("cluster_navi");
        clusterManager.sendCommand(commandType, data);
    }

    /**
     * Looks up the static SurfaceControl.screenshot(int, int) by reflection and calls it with the
     * full real display size from getRealMetrics, which includes system bars. Any of the four
     * reflection failures is printed and yields null, which the caller treats as nothing to save.
     */
    public Bitmap captureScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        try {
            Method screenshot = Class.forName("android.view.SurfaceControl")
                    .getMethod("screenshot", int.class, int.class);
            screenshot.setAccessible(true);
            return (Bitmap) screenshot.invoke(null, metrics.widthPixels, metrics.heightPixels);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException
                | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        logView = findViewById(R.id.log_view);
        // Lets the text view scroll on its own, since the log can hold about a hundred entries.
        logView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Sends a fixed sequence of cluster commands: code 9 with state 1, the rest with 0, plus
        // 418 and 419 with a "roadName" bundle. The same Bundle is reused, so both of those sends
        // carry an empty road name.
        findViewById(R.id.clean_img).setOnClickListener(view -> {
            sendClusterState(9, 1);
            sendClusterState(420, 0);
            sendClusterState(409, 0);
            sendClusterState(410, 0);
            sendClusterState(411, 0);
            Bundle data = new Bundle();
            data.putString("roadName", "");
            sendClusterBundle(418, data);
            data.putString("roadName", "");
            sendClusterBundle(419, data);
            sendClusterState(416, 0);
            sendClusterState(405, 0);
            sendClusterState(412, 0);
            sendClusterState(408, 0);
        });

        findViewById(R.id.screenshot).setOnClickListener(this::onScreenshotClick);
        findViewById(R.id.screenshot_cancel).setOnClickListener(view -> {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
            }
        });

        // Builds two shell commands: create the target directory under /mnt/udisk, then copy
        // everything from the screenshot folder on external storage into it. Each command is
        // logged before running, followed by the result, error and success output of execCommand.
        findViewById(R.id.screenshot_python).setOnClickListener(view -> {
            ArrayList<String> commands = new ArrayList<>();
            String pythonSourcePath = "/mnt/udisk/selmevan/" + getPackageName() + "/screenshot/reflection/";
            commands.add("mkdir -p " + pythonSourcePath);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/selmevan/" + getPackageName() + "/screenshot/reflection/";
            commands.add("cp -r " + path + "* " + pythonSourcePath);
            for (String command : commands) {
                log(command);
            }
            LogEntry commandResult = CommonUtils.INSTANCE.execCommand(commands, false, true);
            log("result：" + commandResult.result);
            log("errorMsg：" + commandResult.errorMsg);
            log("successMsg：" + commandResult.successMsg);
        });
        findViewById(R.id.settings).setOnClickListener(view -> {
            startActivity(new Intent(DebugActivity.this, SettingsActivity.class));
        });
        findViewById(R.id.cruise).setOnClickListener(this::onCruiseClick);
        // Reads the cached IcmInfo packet from the vehicle service, logs five of its fields and
        // keeps the display id for change_icm_displayid. A missing service or an empty cache is
        // logged instead.
        findViewById(R.id.icm_displayid).setOnClickListener(view -> {
            VehicleManager vehicleManager = (VehicleManager) getSystemService("vehicle");
            if (vehicleManager != null) {
                IcmInfo icmInfo = vehicleManager.getDefinedPacketCache(IcmInfo.class);
                if (icmInfo != null) {
                    log("ICMInfo:getIcmDisplayId " + icmInfo.getIcmDisplayId());
                    log("ICMInfo:getIcmDispTheme " + icmInfo.getIcmDispTheme());
                    log("ICMInfo:getIcmType " + icmInfo.getIcmType());
                    log("ICMInfo:getIcmDriveMode " + icmInfo.getIcmDriveMode());
                    log("ICMInfo:getIcmMfsButtonSt " + icmInfo.getIcmMfsButtonSt());
                    icmDisplayId = icmInfo.getIcmDisplayId();
                } else {
                    log("ICMInfo null");
                }
            } else {
                log("vehicleManager null");
            }

        });
        // Sends command 1002 with the stored display id, which is 0 if the read button never found
        // IcmInfo.
        findViewById(R.id.change_icm_displayid).setOnClickListener(view -> {
            ClusterManager clusterManager = (ClusterManager) getSystemService("cluster_navi");
            clusterManager.sendCommand(1002, icmDisplayId);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }

    /**
     * The newest message goes on top: a timestamp, two spaces, the text and CRLF, then the old
     * text. When the 102nd message arrives (logCount is 101), the view is reset to a single "clear
     * log" line, the new message is prepended and the count restarts at 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogMessageEvent(TextHolder holder) {
        if (logView != null) {
            if (logCount > 100) {
                logView.setText(String.format("%s  %s\n", DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()), "clear log"));
                logCount = 0;
            }
            logView.setText(String.format("%s  %s\r\n%s", DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()),
                    holder.value, logView.getText()));
            logCount++;
        }
    }

    /**
     * Creates the screenshot folder if needed and logs its path. It then schedules one capture on
     * the shared TaskScheduler with a delay argument of 1000, keeping the handle so it can be
     * cancelled.
     */
    public void onScreenshotClick(View view) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/selmevan/" + getPackageName() + "/screenshot/reflection/";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        log("文件保存路径 " + path);

        scheduledTask = TaskScheduler.InstanceHolder.instance.scheduleWithDelay(() -> {
            try {
                Bitmap bitmap = captureScreen();
                if (bitmap == null) {
                    return;
                }
                // Files are named by the capture time in epoch milliseconds, so each capture gets
                // its own file unless two fall in the same millisecond.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(path + fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 100 keeps the most JPEG detail; try-with-resources closes the stream
                    // even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                System.gc();
                log("文件保存成功 " + fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

}
