/*
 * Accessibility service that, for each window-state-changed event, posts the event's package name
 * wrapped in a LabelHolder on the default EventBus, where AutoPresentationService uses it to
 * choose a mode.
 */
package com.selmevan.customscreen.lite.factory.auto;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import app.core.AppUtils;
import app.presentation.data.LabelHolder;

import org.greenrobot.eventbus.EventBus;

public class CustomAccessibilityService extends AccessibilityService {
    public String logTag = CustomAccessibilityService.class.getSimpleName();

    /**
     * 用于通信
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        // The package name is read before the type check, so it is read for every event, not only
        // for window changes.
        String packageName = event.getPackageName().toString();
        //界面发生变化
        if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            AppUtils.logDebug(logTag, "onAccessibilityEvent: packageName：" + packageName
                    + "，text：" + event.getText());
            // 发送事件
            EventBus.getDefault().post(new LabelHolder(packageName));
        }
    }

    /**
     * Nothing to stop on interrupt, since the service holds no ongoing feedback.
     */
    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        AppUtils.logDebug(logTag, "onServiceConnected 无障碍服务启动成功");
        super.onServiceConnected();
    }
}
