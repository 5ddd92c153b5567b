/*
 * Stateless helpers reached through the shared INSTANCE: they start and stop services by class,
 * post toasts to the main thread and show overlay dialogs. Others check the accessibility setting
 * and running services, convert dp and sp to pixels, and format distances. No method keeps state
 * between calls, so they can be called in any order. execCommand feeds all its commands to one sh
 * or su process and packs the exit code, output and error text into a LogEntry.
 */
package app.core;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 工具类：服务启停、提示、尺寸换算、距离文字、执行命令
 */
public class CommonUtils {
    public static final String TAG = CommonUtils.class.getName();

    /**
     * Single shared instance; the class holds no fields besides constants, so sharing it carries
     * no state between callers.
     */
    public static final CommonUtils INSTANCE = new CommonUtils();

    /**
     * 停止服务
     *
     * @param context 上下文
     * @param cls     服务类
     */
    public void stopService(Context context, Class<?> cls) {
        // Uses an explicit Intent naming cls; stopping a service that is not running has no
        // effect.
        context.stopService(new Intent(context, cls));
    }

    /**
     * 启动服务
     *
     * @param context 上下文
     * @param cls     服务类
     */
    public void startService(Context context, Class<?> cls) {
        // Explicit Intent naming cls with no extras, so the service sees a bare start.
        context.startService(new Intent(context, cls));
    }

    /**
     * 弹出提示，可在任意线程调用
     *
     * @param context 上下文
     * @param text    提示文字
     */
    public void showToast(Context context, String text) {
        // Toast needs a looper, and callers such as USBBroadReceiver run on plain threads, so the
        // toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 弹出对话框，可在 Service 中调用
     *
     * @param context        上下文
     * @param title          标题
     * @param message        内容
     * @param ok             确定按钮文字
     * @param okListener     确定按钮监听
     * @param cancel         取消按钮文字
     * @param cancelListener 取消按钮监听
     */
    public void showDialog(Context context, String title, String message, String ok, DialogInterface.OnClickListener okListener,
                           String cancel, DialogInterface.OnClickListener cancelListener) {
        // Null listeners are accepted; either button then just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, okListener)
                .setNegativeButton(cancel, cancelListener)
                .create();
        // A Service has no window token, so the dialog goes into an overlay window.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
    }

    /**
     * 无障碍服务是否已开启
     *
     * @param name    服务名，格式为 包名/类名
     * @param context 上下文
     */
    public boolean isAccessibilityServiceEnabled(String name, Context context) {
        // The setting holds the enabled services as one colon-separated string and is null when
        // none is set; the check is a plain substring test against that string.
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(name);
    }

    /**
     * 服务是否正在运行
     *
     * @param className 服务类名
     * @param context   上下文
     */
    public boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will return; the match is on the full
        // class name, so className must include the package.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * dp 转 px
     */
    public int dp2px(Context context, float dp) {
        // Example: 40 dp at density 2.0 gives 80 px; at 1.5 it gives 60.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * sp 转 px，用作字体大小
     */
    public int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive results half up: 14 sp at scaledDensity
        // 1.5 is 21.0 + 0.5, cast to 21.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 距离文字：不足 1000 米显示 "850米"，否则显示 "1.2公里"
     *
     * @param meters 距离（米）
     */
    public String formatDistance(float meters) {
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows as 999米; 1000 or more goes to the kilometre
            // branch.
            return (int) meters + "米";
        }
        // One decimal place: 1234 becomes 1.234, printed as 1.2公里.
        return String.format("%.1f公里", meters / 1000);
    }

    /**
     * 距 start 已过去的毫秒数
     */
    public long millisSince(long start) {
        // Wall-clock difference, so start must also come from System.currentTimeMillis.
        return System.currentTimeMillis() - start;
    }

    /**
     * 执行命令
     *
     * @param commands 命令列表
     * @param root     是否以 root 执行
     * @param wantMsg  是否读取输出
     * @return result 为退出码（失败为 -1），successMsg 为标准输出，errorMsg 为错误输出
     */
    public LogEntry execCommand(List<String> commands, boolean root, boolean wantMsg) {
        // -1 stays the result whenever an exception is thrown before waitFor returns.
        int result = -1;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        Process process = null;
        try {
            // One shell process receives every command on its stdin; with su they run with root
            // rights.
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Each command is written as raw bytes followed by a newline, so the shell runs it
                // as its own line.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // The trailing exit ends the shell after the last command, so reading output to its
            // end and waitFor can finish.
            os.writeBytes("exit\n");
            os.flush();
            if (wantMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                BufferedReader successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                BufferedReader errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                // Lines are joined with no separator, so line breaks are lost; stdout is read to
                // its end before stderr is read.
                while ((line = successResult.readLine()) != null) {
                    successMsg.append(line);
                }
                while ((line = errorResult.readLine()) != null) {
                    errorMsg.append(line);
                }
                successResult.close();
                errorResult.close();
            }
            // Exit code of the shell, which is that of the last command it ran before exit.
            result = process.waitFor();
            os.close();
        } catch (Exception e) {
            AppUtils.logError(TAG, "execCommand: 执行命令失败", e);
        } finally {
            if (process != null) {
                // The process is destroyed on every path, including after an exception.
                process.destroy();
            }
        }
        // Both messages are null unless wantMsg was true and reading began.
        return new LogEntry(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }
}
