/*
 * Holds two static Presentation slots and shows or tears down presentations. showPresentation sets
 * a window type chosen by API level before calling show. dismissPresentation hides, cancels and
 * dismisses one presentation and logs in either case. The two Dismiss tasks pass it the current
 * primary or secondary slot.
 */
package app.core;

import android.app.Presentation;
import android.os.Build;
import android.view.WindowManager;

public class PresentationUtils {

    public static Presentation primaryPresentation;
    public static Presentation secondaryPresentation;

    public static void dismissPresentation(Presentation presentation) {
        // A null presentation is only logged. The static slots are never cleared here, so they
        // still point at a dismissed object afterwards.
        if (presentation != null) {
            presentation.hide();
            presentation.cancel();
            presentation.dismiss();
            AppUtils.logDebug("PresentationUtils", "dismissPresentation: 释放presentation");
        } else {
            AppUtils.logDebug("PresentationUtils", "dismissPresentation: presentation为空，无法释放");
        }

    }

    /**
     * presentation must not be null. API 19 and 25–30 get TYPE_SYSTEM_ALERT, 23–24 TYPE_TOAST; 20–22,
     * below 19 and 31+ (where a presentation's window context fixes its type) keep the default type.
     */
    public static void showPresentation(Presentation presentation){
        // 按系统版本设置窗口类型
        if (presentation.getWindow() != null){
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ){
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }else if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        AppUtils.logDebug("PresentationUtils","显示投屏");
        presentation.show();
    }
}
