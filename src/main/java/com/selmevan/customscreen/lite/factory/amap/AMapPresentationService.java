/*
 * Started service that puts an AMapPresentation on each display in the presentation category. For
 * each display it dismisses whatever is stored as the shared primary presentation, shows the new
 * one, records it as primary and schedules DismissSecondaryTask 200 ms later on the shared
 * scheduler. Binding is refused, and destroying the service dismisses the current primary.
 */
package com.selmevan.customscreen.lite.factory.amap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.view.Display;

import app.core.AppUtils;
import app.core.DismissSecondaryTask;
import app.core.PresentationUtils;
import app.core.TaskScheduler;
import app.custom.screen.lite.presentation.amap.AMapPresentation;

import java.util.concurrent.TimeUnit;

public class AMapPresentationService extends Service {

    public static final String TAG = AMapPresentationService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        PresentationUtils.dismissPresentation(PresentationUtils.primaryPresentation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DisplayManager displayManager = (DisplayManager) getApplication().getSystemService(Context.DISPLAY_SERVICE);
        // With several presentation displays, each pass hands the previous pass's presentation to
        // dismissPresentation before replacing primaryPresentation, so only the last one stays
        // recorded.
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        for (Display display : displays) {
            try {
                AMapPresentation presentation = new AMapPresentation(AppUtils.context, display);
                PresentationUtils.dismissPresentation(PresentationUtils.primaryPresentation);
                PresentationUtils.showPresentation(presentation);
                PresentationUtils.primaryPresentation = presentation;
                TaskScheduler.InstanceHolder.instance.scheduler.schedule(DismissSecondaryTask.instance, 200, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // A failure on one display is logged, and the loop goes on to the next display.
                AppUtils.logError(TAG, "showAMapPresentation: ", e);
            }
        }
        // The base Service implementation returns START_STICKY, so the system may recreate the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }
}
