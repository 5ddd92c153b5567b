/*
 * Shows an ImagePresentation on the displays of the presentation category and records it in
 * PresentationUtils.secondaryPresentation, which onDestroy later passes to dismissPresentation.
 * Each shown presentation schedules DismissPrimaryTask, and StartupTask is scheduled once after
 * the loop, both 200 ms later on the shared TaskScheduler.
 */
package com.selmevan.customscreen.lite.factory.same;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.view.Display;

import app.core.AppUtils;
import app.core.DismissPrimaryTask;
import app.core.PresentationUtils;
import app.core.TaskScheduler;
import app.presentation.screen.ImagePresentation;
import app.presentation.screen.StartupTask;

import java.util.concurrent.TimeUnit;

/**
 * 普通投屏服务
 */
public class SamePresentationService extends Service {
    public static final String samePresentationTag = SamePresentationService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 生命周期 - 销毁
     */
    @Override
    public void onDestroy() {
        // 关闭普通模式
        PresentationUtils.dismissPresentation(PresentationUtils.secondaryPresentation);
    }

    /**
     * 生命周期 - 启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 显示到所有副屏
        showSameScreenPresentation();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示普通模式
     */
    private void showSameScreenPresentation() {
        DisplayManager displayManager = (DisplayManager) getApplication().getSystemService(DISPLAY_SERVICE);
        // Only displays of the presentation category are used; an empty array shows nothing, yet
        // StartupTask is still scheduled below.
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // Each pass hands the presentation recorded by the previous pass to dismissPresentation
        // before showing a new one, so with several displays the field ends up holding the
        // presentation for the last display.
        for (Display display : displays) {
            try {
                // 创建Presentation
                ImagePresentation imagePresentation = new ImagePresentation(AppUtils.context, display);
                // 显示之前关闭已显示的
                PresentationUtils.dismissPresentation(PresentationUtils.secondaryPresentation);
                // 显示
                PresentationUtils.showPresentation(imagePresentation);
                // 标记为副屏
                PresentationUtils.secondaryPresentation = imagePresentation;
                // 延迟执行关闭主屏任务
                TaskScheduler.InstanceHolder.instance.scheduler.schedule(DismissPrimaryTask.instance, 200, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // A failure on one display is only logged, and the loop goes on to the next
                // display.
                AppUtils.logError(samePresentationTag, "showSameScreenPresentation: ", e);
            }
        }
        // 延迟执行启动任务
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(StartupTask.INSTANCE, 200, TimeUnit.MILLISECONDS);
    }
}
