/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes a
 * report file before passing the crash on. init must run first: it records the previous default
 * handler and the context that uncaughtException needs for package info and the output path. The
 * report joins version and Build fields from deviceInfo with the stack traces of the exception and
 * its causes. It is saved under example/<package>/crash/ on external storage, and the exception is
 * then also logged through AppUtils.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息和异常信息
    public final Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Produces year-month-day-hour-minute-second joined by hyphens, with no colons or spaces, so
     * the text can go into a file name.
     */
    @SuppressLint("SimpleDateFormat")
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public Context context;
    public static final CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is kept so the crash can be handed on afterwards. It is null if
        // none was set, and then nothing runs after this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        boolean handled = false;
        if (e != null) {
            handled = true;
            new Thread() {
                @Override
                public void run() {
                }

            }.start();

            // 收集设备参数信息
            try
            {
                // GET_ACTIVITIES only selects extra data for the PackageInfo; only the two version
                // fields are read.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null)
                {
                    // A missing versionName is stored as the text "null" rather than left out of
                    // the report.
                    String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                    String versionCode = packageInfo.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException ex)
            {
                AppUtils.logError("CrashHandler", "an error occured when collect package info",ex);
            }
            // Each declared field of Build is read by reflection with a null target. A field whose
            // value is null makes toString throw; the catch logs it and moves on to the next
            // field.
            for (Field field : Build.class.getDeclaredFields())
            {
                try
                {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    AppUtils.logDebug("CrashHandler", field.getName() + " : " + field.get(null));
                } catch (Exception ex)
                {
                    AppUtils.logError("CrashHandler", "an error occured when collect crash info",ex);
                }
            }
            StringBuffer sb = new StringBuffer();
            // deviceInfo is a HashMap, so the key=value lines come out in no fixed order.
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            Throwable cause = e.getCause();
            while (cause != null)
            {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            sb.append(writer.toString());
            try
            {
                long timestamp = System.currentTimeMillis();
                String time = dateFormat.format(new Date());
                // Both the formatted second and the raw millisecond count go into the name. Two
                // crashes in the same second still get different files unless they share the
                // millisecond.
                String fileName = "crash-" + time + "-" + timestamp + ".log";
                // Without mounted external storage no file is written, but the exception is still
                // logged below.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/example/" + this.context.getPackageName() + "/crash/";
                    File dir = new File(path);
                    if (!dir.exists())
                    {
                        // The result of mkdirs is not checked. If the folders cannot be made, the
                        // FileOutputStream constructor throws and the outer catch logs it.
                        dir.mkdirs();
                    }
                    try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                        // getBytes uses the platform's default charset.
                        fos.write(sb.toString().getBytes());
                    }
                }
            } catch (Exception ex)
            {
                AppUtils.logError("CrashHandler", "an error occured while writing file...",ex);
            }
            // Logged after the file attempt, so this entry appears whether or not the file was
            // written.
            AppUtils.logError("CrashHandler", "捕获到异常",e);
        }
        // handled is true for any non-null e; the previous handler then runs after the log is
        // written and the pause, and ends the process as the system does.
        if (!handled && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // Blocks the crashing thread for 3000 ms before the previous handler runs.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                AppUtils.logError("CrashHandler","error : " ,ex);
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }

    }
}
