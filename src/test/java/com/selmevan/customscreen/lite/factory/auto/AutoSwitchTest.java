/*
 * Tests how AutoPresentationService switches the cluster display between AMapPresentationService
 * and SamePresentationService. Each test lets CarHost.settle run the services the app starts and
 * stops. It then checks three things: which presentation service is alive (assertScreen), the mode
 * fields the service loaded from shared preferences, and the accessibility entries written to
 * Settings.Secure. Switches are driven by accessibility window events from
 * CustomAccessibilityService, by ConfigValue events after preferences change, and by LabelHolder
 * events naming a package. Preferences are written with apply(), which updates the in-memory
 * values at once, so an event or restart posted right after sees them.
 */
package com.selmevan.customscreen.lite.factory.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.ContentObserver;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.presentation.data.LabelHolder;
import app.settings.config.ConfigValue;

import app.core.CommonUtils;

import com.selmevan.customscreen.lite.factory.amap.AMapPresentationService;
import com.selmevan.customscreen.lite.factory.same.SamePresentationService;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(CarTestRunner.class)
public class AutoSwitchTest {
    /**
     * Flattened package/class form, as Settings.Secure keeps enabled accessibility services; the
     * first test checks that it unflattens to the declared service.
     */
    static final String NAME = "com.selmevan.customscreen.lite/" + CustomAccessibilityService.class.getName();
    /**
     * Message expected in both the toast and the dialog when the accessibility service could not
     * be turned on automatically.
     */
    static final String MANUAL = "无障碍服务未开启，将无法执行自动切换，请手动开启";

    @Test
    public void eachStartLoadsConfigAppliesDefaultModeAndEnablesAccessibility() {
        // The cluster display exists before settling, so the default-mode presentation can start
        // within the first second.
        CarHost.current.addClusterDisplay();
        CarHost.current.settle(1000);
        AutoPresentationService auto = CarHost.service(AutoPresentationService.class);
        // With empty preferences the defaults are AMAP shown, SAME as the switch target, and a
        // whitelist of the single navigation package.
        assertEquals("AMAP", auto.defaultMode);
        assertEquals("SAME", auto.switchTargetMode);
        assertEquals(Collections.singleton("com.autonavi.amapauto"), auto.whitePackages);
        assertScreen(AMapPresentationService.class);
        // Written alone because no other service was enabled yet.
        assertEquals(NAME, secure(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        assertEquals("1", secure(Settings.Secure.ACCESSIBILITY_ENABLED));
        // what was written names the declared service in the form the system reads
        assertEquals(new ComponentName(CarHost.app(), CustomAccessibilityService.class), ComponentName.unflattenFromString(NAME));

        // the next start reads the settings anew; the service is added to the others the user enabled
        prefs().edit().putString("PRESENTATION_AUTO_SWITCH_DEFAULT", "SAME")
                .putString("PRESENTATION_AUTO_SWITCH_TO", "AMAP").apply();
        String enabled = "com.other/.Reader";
        Settings.Secure.putString(CarHost.app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, enabled);
        // A second start reaches the same instance (asserted next), which rereads the preferences,
        // so the new default SAME replaces the AMap screen.
        CommonUtils.INSTANCE.startService(CarHost.app(), AutoPresentationService.class);
        CarHost.current.settle(1000);
        assertSame(auto, CarHost.service(AutoPresentationService.class));
        assertEquals("AMAP", auto.switchTargetMode);
        assertScreen(SamePresentationService.class);
        // Appended with a colon: "com.other/.Reader" becomes "com.other/.Reader:" followed by
        // NAME, keeping the user's entry.
        assertEquals(enabled + ":" + NAME, secure(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        // Success shows neither a dialog nor a toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void accessibilityNotTurnedOnAsksByDialogWhoseOkOpensTheSettings() throws Exception {
        prefs().edit().putBoolean("AUTO_START_ACCESSIBILITY_SERVICE", false).apply();
        // No cluster display is added here; the settings outcome and the prompts are what is
        // checked.
        CarHost.current.settle(600);
        assertNull(secure(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        assertEquals(MANUAL, ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MANUAL, shadowOf(dialog).getMessage());
        // The decor view is among the live windows, so the dialog was actually added to the window
        // manager.
        assertTrue(CarHost.windows().contains(dialog.getWindow().getDecorView()));
        // a Service has no window token: an overlay window, which the app asks leave for
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        String[] asked = CarHost.app().getPackageManager()
                .getPackageInfo(CarHost.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.SYSTEM_ALERT_WINDOW));

        // the settings provider refuses the write (as without WRITE_SECURE_SETTINGS)
        prefs().edit().putBoolean("AUTO_START_ACCESSIBILITY_SERVICE", true).apply();
        // An observer built with a null handler has onChange called directly on the notifying
        // thread, so the exception comes out of the settings write itself.
        CarHost.app().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED), false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        throw new SecurityException("Permission denial: writing to secure settings");
                    }
                });
        CommonUtils.INSTANCE.startService(CarHost.app(), AutoPresentationService.class);
        CarHost.current.settle(600);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A failed write shows a different message from the turned-off case.
        assertEquals("无障碍服务开启失败，将无法执行自动切换，请手动开启", shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CarHost.current.settle(100);
        Intent settings = shadowOf(CarHost.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as a Service.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void windowChangesSwitchToTargetForWhitelistAndBackOtherwise() throws Exception {
        CarHost.current.addClusterDisplay();
        CarHost.current.settle(1000);
        // Built directly rather than bound by the system, so events are delivered by calling it.
        CustomAccessibilityService accessibility = Robolectric.buildService(CustomAccessibilityService.class).create().get();
        // A window change from a whitelisted package switches to the target mode, SAME.
        accessibility.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.autonavi.amapauto"));
        CarHost.current.settle(1000);
        assertScreen(SamePresentationService.class);
        // other kinds of event are not posted
        accessibility.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.android.launcher3"));
        CarHost.current.settle(700);
        assertScreen(SamePresentationService.class);
        // A window change from a package outside the whitelist switches back to the default, AMAP.
        accessibility.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.android.launcher3"));
        CarHost.current.settle(1000);
        assertScreen(AMapPresentationService.class);

        // a screen already running is not restarted
        AMapPresentationService amap = CarHost.service(AMapPresentationService.class);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(CarHost.app(), AMapPresentationService.class);
        // The running list now claims AMap runs; the next event would switch to AMAP, and since it
        // is listed nothing is restarted, so the instance stays the same.
        shadowOf((ActivityManager) CarHost.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
        accessibility.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.android.settings"));
        CarHost.current.settle(1000);
        assertSame(amap, CarHost.service(AMapPresentationService.class));

        // the system gives the service window-state changes: declared with its xml
        Intent bind = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(CarHost.app().getPackageName());
        // Takes the first accessibility service this package declares.
        ResolveInfo declared = CarHost.app().getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        assertEquals(CustomAccessibilityService.class.getName(), declared.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.serviceInfo.permission);
        XmlResourceParser xml = CarHost.app().getResources().getXml(declared.serviceInfo.metaData.getInt(AccessibilityService.SERVICE_META_DATA));
        // Skips the document start and any prolog up to the root element.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals("accessibility-service", xml.getName());
        // Default 0 makes a missing attribute fail; the value must be exactly the
        // window-state-change type.
        assertEquals(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                xml.getAttributeIntValue("http://schemas.android.com/apk/res/android", "accessibilityEventTypes", 0));
    }

    @Test
    public void settingsChangesReloadAndOnlyTheDefaultModeAppliesAtOnce() {
        CarHost.current.addClusterDisplay();
        CarHost.current.settle(1000);
        AutoPresentationService auto = CarHost.service(AutoPresentationService.class);
        prefs().edit().putString("PRESENTATION_AUTO_SWITCH_DEFAULT", "SAME").apply();
        // Only the default-mode key switches at once: SAME is shown after this event.
        EventBus.getDefault().post(new ConfigValue("SWITCH_DEFAULT"));
        CarHost.current.settle(1000);
        assertEquals("SAME", auto.defaultMode);
        assertScreen(SamePresentationService.class);

        prefs().edit().putString("PRESENTATION_AUTO_SWITCH_TO", "AMAP")
                .putStringSet("PRESENTATION_AUTO_SWITCH_WHITE", Set.of("com.example.music")).apply();
        EventBus.getDefault().post(new ConfigValue("SWITCH_TO"));
        // A new target and whitelist are loaded, but the screen stays on the default until a
        // whitelisted package is reported.
        CarHost.current.settle(700);
        assertEquals("AMAP", auto.switchTargetMode);
        assertEquals(Set.of("com.example.music"), auto.whitePackages);
        assertScreen(SamePresentationService.class);
        // A label naming the whitelisted package switches to the target, AMAP.
        EventBus.getDefault().post(new LabelHolder("com.example.music"));
        CarHost.current.settle(1000);
        assertScreen(AMapPresentationService.class);

        // an emptied whitelist falls back to the navigation app
        prefs().edit().putStringSet("PRESENTATION_AUTO_SWITCH_WHITE", new HashSet<>()).apply();
        EventBus.getDefault().post(new ConfigValue("SWITCH_WHITE"));
        // Checked with no settle, so this reload happens during post().
        assertEquals(Collections.singleton("com.autonavi.amapauto"), auto.whitePackages);
    }

    /**
     * Passes only when exactly one of the two presentation services runs; the messages name the
     * class that failed.
     */
    private static void assertScreen(Class<? extends Service> shown) {
        Class<? extends Service> other = shown == AMapPresentationService.class ? SamePresentationService.class : AMapPresentationService.class;
        assertNotNull(shown.getSimpleName() + " runs", CarHost.service(shown));
        assertNull(other.getSimpleName() + " stopped", CarHost.service(other));
    }

    private static AccessibilityEvent event(int type, String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(packageName);
        return event;
    }

    /**
     * Named preferences file the service reads its auto-switch keys from.
     */
    private static SharedPreferences prefs() {
        return CarHost.app().getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key never written, which the second test relies on.
     */
    private static String secure(String key) {
        return Settings.Secure.getString(CarHost.app().getContentResolver(), key);
    }
}
