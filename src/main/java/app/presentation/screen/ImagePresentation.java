/*
 * Shows screenshots of the device's default display on the display this Presentation is bound to,
 * refreshed on a scheduled task. Each captured bitmap goes through Glide with size, cache and
 * quality options built from preferences, and the loaded drawable is placed in the ImageView.
 * show() creates the views through onCreate, applies layout preferences and starts the schedule;
 * dismiss() cancels the schedule and leaves the event bus. EventBus messages update the media,
 * fuel and voltage text views. Settings messages rebuild the Glide options, re-apply the layout or
 * restart the schedule.
 */
package app.presentation.screen;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmevan.customscreen.lite.R;
import app.model.layout.MutableText;
import app.model.layout.RatioState;
import app.model.layout.ViewState;
import app.settings.config.ConfigText;
import app.core.AppUtils;
import app.core.TaskScheduler;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImagePresentation extends Presentation {
    public static final String logTag = ImagePresentation.class.getName();

    public ImageView imageView;
    public TextView mediaInfoView;
    public TextView fuelInfoView;
    public TextView voltageInfoView;
    /**
     * Handle of the capture schedule; null while no schedule is active, which stopScheduled relies
     * on.
     */
    public ScheduledFuture<?> scheduledTask;
    /**
     * Rebuilt by loadSettings and applied to every Glide load in captureScreen.
     */
    public RequestOptions glideRequest;
    /**
     * Replaced together with glideRequest on each loadSettings; every frame Glide loads ends up in
     * imageView through it.
     */
    public CustomTarget<Drawable> imageTarget;

    /**
     * Chooses the capture path: true sends a JPEG byte copy to Glide, false sends the Bitmap
     * itself.
     */
    public boolean encodeBitmap = false;

    public ImagePresentation(Context context, Display display) {
        super(context, display);
        setContentView(R.layout.screen_main_image);
        // Registering in the constructor means subscribers can fire before onCreate has looked up
        // the views; the isRegistered check avoids EventBus rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the views, glideRequest and imageTarget
        // exist before applySettings and the first capture use them.
        super.show();
        // dismiss unregisters from the bus, so a later show registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        applySettings();

        Log.d(logTag, "initContainer: ===============================================");
        LinearLayout container = findViewById(R.id.outerContainer);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Only the existing params object is changed, and only when the matching preference is
        // true.
        if (AppUtils.getBooleanPref("PRESENTATION_FACTORY_SAME_CONTAINER_MARGIN_TOP", false)) {
            params.topMargin = 0;
        }
        if (AppUtils.getBooleanPref("PRESENTATION_FACTORY_SAME_CONTAINER_MARGIN_BOTTOM", false)) {
            params.bottomMargin = 0;
        }
        // Started last so captures begin after the layout and Glide options are in place.
        startScheduled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = findViewById(R.id.image);
        mediaInfoView = findViewById(R.id.media_info);
        fuelInfoView = findViewById(R.id.gaei_fuel_info);
        voltageInfoView = findViewById(R.id.gaei_voltage_info);
        // Needs imageView set first, because the target it creates writes into that field.
        loadSettings();
    }

    public final void loadSettings() {
        boolean skipMemoryCache = AppUtils.getBooleanPref("PRESENTATION_FACTORY_SAME_GLIDE_SKIP_MEMORY_CACHE", true);
        int quality = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_GLIDE_QUALITY", 60);
        // Replaces the shared AppUtils.preferences with this named preferences file before reading
        // the size override from it.
        String override = (AppUtils.preferences = AppUtils.appContext.getSharedPreferences(
                "com.example.customscreen.lite_preferences", Context.MODE_PRIVATE))
                .getString("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", "");

        // Default to two thirds of the real display size
        if (override.length() == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            // Integer division happens before the multiply: a 1920x720 display gives 640*2 by
            // 240*2, stored as "1280x480"; a 1000-pixel width gives 333*2 = 666.
            override = displayMetrics.widthPixels / 3 * 2 + "x" + displayMetrics.heightPixels / 3 * 2;
            // Persisting the computed size means later calls take the stored value and skip this
            // branch.
            AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", displayMetrics.widthPixels / 3 * 2 + "x" + displayMetrics.heightPixels / 3 * 2);
        }

        // The value must be "<width>x<height>"; without an "x" or with non-numeric parts, the
        // index or parseInt throws here.
        String[] split = override.split("x");
        BaseRequestOptions<?> glideOptions = new RequestOptions()
                .skipMemoryCache(skipMemoryCache)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .set(BitmapEncoder.COMPRESSION_QUALITY, quality)
                .override(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        glideRequest = (RequestOptions) glideOptions;

        imageTarget = new CustomTarget<Drawable>() {

            // Does nothing, so the view keeps whatever drawable it last received.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }

        };
    }

    public final void applySettings() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Records the system status bar height in pixels, or -1 when the platform has no such
        // dimension.
        AppUtils.putStringPref("PRESENTATION_FACTORY_SAME_STATUS_BAR_HEIGHT", "" + (resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1));

        // A separate preference; when set, its value moves topFrame up by that many pixels through
        // a negative top margin, with no dp conversion.
        int statusBarHeight = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_STATUS_BAR_HEIGHT_HIDE", -1);
        if (statusBarHeight != -1) {
            RelativeLayout topFrame = findViewById(R.id.topFrame);
            LinearLayout.LayoutParams topFrameParams = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
            topFrameParams.topMargin = -statusBarHeight;
            topFrame.setLayoutParams(topFrameParams);
        }

        String stringPref = AppUtils.getStringPref("PRESENTATION_FACTORY_SAME_IMAGE_SCALE_TYPE", "FIT_CENTER");
        // A value matching none of the cases leaves the current scale type in place.
        switch (stringPref) {
            case "CENTER": {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            }
            case "MATRIX": {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            }
            case "FIT_START": {
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            }
            case "FIT_END": {
                imageView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            }
            case "FIT_CENTER": {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            }
            case "FIT_XY": {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            }
            case "CENTER_CROP": {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            }
            case "CENTER_INSIDE": {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            }
        }

        LinearLayout mediaFrame = findViewById(R.id.mediaFrame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaFrame.getLayoutParams();
        int marginTop = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_MEDIA_MARGIN_TOP", -1);
        if (marginTop != -1) {
            // The stored value is negated before conversion, so a setting of 10 pulls the media
            // frame up by dp2px(10) pixels.
            layoutParams.topMargin = CommonUtils.INSTANCE.dp2px(getContext(), -marginTop);
        }
        // -1 in any of these preferences means the layout value from the XML is left alone.
        int mediaHeight = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_MEDIA_HEIGHT", -1);
        if (mediaHeight != -1) {
            layoutParams.height = CommonUtils.INSTANCE.dp2px(getContext(), mediaHeight);
        }
        mediaFrame.setLayoutParams(layoutParams);

        int containerWidth = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_CONTAINER_WIDTH", -1);
        if (containerWidth != -1) {
            LinearLayout container = findViewById(R.id.container);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.width = CommonUtils.INSTANCE.dp2px(getContext(), containerWidth);
            container.setLayoutParams(params);
            LinearLayout bottomFrame = findViewById(R.id.bottomFrame);
            LinearLayout.LayoutParams bottomFrameParams = (LinearLayout.LayoutParams) bottomFrame.getLayoutParams();
            bottomFrameParams.width = CommonUtils.INSTANCE.dp2px(getContext(), containerWidth);
            bottomFrame.setLayoutParams(bottomFrameParams);
        }

        // Read here rather than in loadSettings, so it follows the "SAME_BITMAP_ENCODE" message
        // that calls applySettings.
        encodeBitmap = AppUtils.getBooleanPref("PRESENTATION_FACTORY_SAME_BITMAP_ENCODE", true);
    }

    public void captureScreen() {
        long start = System.currentTimeMillis();
        // Null when the reflective screenshot call fails; that case only reaches onCaptureDone and
        // skips the frame.
        Bitmap bitmap = takeScreenshot();
        long elapsed = CommonUtils.INSTANCE.millisSince(start);
        if (bitmap != null) {
            if (encodeBitmap) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // This JPEG quality of 100 is separate from the COMPRESSION_QUALITY option in
                // glideRequest.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bytes = bos.toByteArray();
                Glide.with(getContext()).asDrawable().load(bytes)
                        .apply(glideRequest).into(imageTarget);
                // Recycling is safe on this path because Glide receives only the byte array copy;
                // the other path hands Glide the bitmap itself and does not recycle it.
                bitmap.recycle();
            } else {
                Glide.with(getContext())
                        .asDrawable()
                        .load(bitmap)
                        .apply(glideRequest)
                        .into(imageTarget);
            }
            String.format("截图成功：截图耗时 %sms", elapsed);
            onCaptureDone();
            // Requests a collection after every frame, since each capture allocates a full-screen
            // bitmap.
            Runtime.getRuntime().gc();
        } else {
            onCaptureDone();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels captures before leaving the bus, so no frame or event is handled after the
        // dialog is gone.
        stopScheduled();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Runtime.getRuntime().gc();
        AppUtils.logDebug(logTag, "dismiss: ");
    }

    public final void startScheduled() {
        // Delay in milliseconds, 1000 by default.
        int scheduledSpeed = AppUtils.getIntPref("PRESENTATION_FACTORY_SAME_SCHEDULED_SPEED", 1000);

        // The future is kept so stopScheduled can cancel it; a "SCHEDULED_SPEED" message restarts
        // it with the new delay.
        scheduledTask = TaskScheduler.InstanceHolder.instance.scheduleWithDelay(this::captureScreen, scheduledSpeed);
    }

    public final void stopScheduled() {
        if (scheduledTask != null) {
            // true also interrupts a capture that is running at that moment.
            scheduledTask.cancel(true);
            Log.d(logTag, "stopScheduled: " + scheduledTask.isCancelled());
            // Clearing the field makes repeated stop calls do nothing.
            scheduledTask = null;
            onCaptureDone();
        }
    }

    // Captures the screen through the hidden SurfaceControl.screenshot API
    public Bitmap takeScreenshot() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the system bars, so the screenshot covers the full panel.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        try {
            Class<?> cls = Class.forName("android.view.SurfaceControl");
            // Static method taking width and height, so invoke below passes null as the receiver.
            Method method = cls.getMethod("screenshot", int.class, int.class);
            method.setAccessible(true);
            return (Bitmap) method.invoke(null, displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException
                 | ClassNotFoundException exception) {
            // Any of the four caught exceptions falls through to return null.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDisplayRemoved() {
        super.onDisplayRemoved();
        AppUtils.logDebug(logTag, "onDisplayRemoved: ");
    }

    public final void onCaptureDone() {
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaInfoMessageEvent(MutableText mutableText) {
        // Guard needed because registration in the constructor can deliver a message before
        // onCreate has found the view.
        if (mediaInfoView != null) {
            mediaInfoView.setText(mutableText.text);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSameSettingsChangeMessageEvent(ConfigText configText) {
        // Keys drawn from the names of the settings each branch re-reads; any key not listed is
        // ignored.
        switch (configText.text) {
            case "GLIDE_SKIP_MEMORY_CACHE":
            case "GLIDE_QUALITY":
            case "GLIDE_OVERRIDE": {
                // Rebuilds both glideRequest and imageTarget, so only loads started after this use
                // the new size, cache and quality.
                loadSettings();
                break;
            }
            case "SAME_BITMAP_ENCODE":
            case "BAR_HEIGHT_HIDE":
            case "MEDIA_MARGIN_TOP":
            case "MEDIA_HEIGHT":
            case "CONTAINER_WIDTH":
            case "IMAGE_SCALE_TYPE": {
                applySettings();
                break;
            }
            case "SCHEDULED_SPEED": {
                // Stop first so the old future is cancelled before startScheduled overwrites the
                // field.
                stopScheduled();
                startScheduled();
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGaeiFuelInfoMessageEvent(ViewState viewState) {
        // Computes fuelLevel times fuelCap over 100. For example, fuelLevel 5 and fuelCap 120 give
        // 6.0, shown as "6.0L/...KM".
        float fuel = viewState.fuelLevel * viewState.fuelCap / 100f;
        float fuelDistance = viewState.availableDriveDis;
        // %s formats each float with Float.toString, so a range of 350 appears as "350.0KM".
        fuelInfoView.setText(String.format("%sL/%sKM", fuel, fuelDistance));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGaeiVoltageInfoMessageEvent(RatioState state) {
        // Shows the voltage with a trailing "V", for example "12.5V" for 12.5.
        voltageInfoView.setText(String.format("%sV", state.voltage));
    }
}
