/*
 * Exercises SettingsActivity's preference fragment under CarTestRunner. open builds the activity
 * and takes the fragment held in android.R.id.content; each test then edits preferences through
 * the androidx Preference API, which persists them as a user's edit would. One test changes every
 * preference and reads it back through AppUtils. Another records the EventBus events each change
 * posts and compares them with the fragment's EVENTS map. The last checks that the factory,
 * background and widget choices start, stop or restyle the running services and presentation.
 */
package com.selmevan.customscreen.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.TwoStatePreference;

import app.core.AppUtils;
import app.core.PresentationUtils;
import app.custom.screen.lite.presentation.amap.AMapPresentation;
import app.settings.config.ConfigTag;
import app.settings.config.ConfigText;
import app.settings.config.ConfigValue;
import app.settings.config.SettingsDefaults;
import app.settings.config.SettingsKeys;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.factory.amap.AMapPresentationService;
import com.selmevan.customscreen.lite.factory.auto.AutoPresentationService;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.widget.WidgetRefreshService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The settings screen writes the file AppUtils reads, and each change reaches its subscriber. */
@RunWith(CarTestRunner.class)
public class SettingsActivityTest {
    /**
     * Key prefixes: each key below is one of these followed by its suffix, e.g. A + "FUEL" +
     * "_ENABLE".
     */
    private static final String S = "PRESENTATION_FACTORY_SAME_", A = "PRESENTATION_FACTORY_AMAP_", READ = "PRESENTATION_SAME_READ_";
    /**
     * Each module name becomes the boolean key A + module + "_ENABLE" in the first test.
     */
    private static final String[] MODULES = {"TURN", "LANE", "SECTION", "SAPA", "CAMERA", "TRAFFIC_TEXT", "TRAFFIC_BAR", "ROAD", "EMAIN", "FUEL"};

    /**
     * A plain list: the assertions right after the edits, with no settling, rely on each change
     * posting synchronously on the test thread.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume, so the fragment has been added
     * and its preferences inflated. It is looked up in the android.R.id.content container, where
     * the activity must place it.
     */
    private static SettingsActivity.SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void everyPreferenceTheAppReadsIsEditedInTheFileAppUtilsReads() {
        SettingsActivity.SettingsFragment fragment = open();
        List<String> booleans = new ArrayList<>(List.of("WIDGET_REFRESH", "AUTO_START_ACCESSIBILITY_SERVICE",
                READ + "MEDIA", READ + "CAR_INFO", READ + "CAR_INFO_EXT", S + "GLIDE_SKIP_MEMORY_CACHE",
                S + "BITMAP_ENCODE", S + "CONTAINER_MARGIN_TOP", S + "CONTAINER_MARGIN_BOTTOM"));
        for (String module : MODULES) {
            booleans.add(A + module + "_ENABLE");
        }
        for (String key : booleans) {
            TwoStatePreference preference = fragment.findPreference(key);
            // The new value is the opposite of the current one, so every key really changes
            // whatever its default, and reading back with the opposite default fails if nothing
            // was written.
            boolean value = !preference.isChecked();
            preference.setChecked(value);
            assertEquals(key, value, AppUtils.getBooleanPref(key, !value));
        }
        for (String key : new String[]{S + "GLIDE_QUALITY", S + "STATUS_BAR_HEIGHT_HIDE", S + "MEDIA_MARGIN_TOP",
                S + "MEDIA_HEIGHT", S + "CONTAINER_WIDTH", S + "SCHEDULED_SPEED", READ + "SPEED"}) {
            ((EditTextPreference) fragment.findPreference(key)).setText("7");
            // The text is written as a string, yet getIntPref must read it as 7; the default of -9
            // shows whether the key is absent.
            assertEquals(key, 7, AppUtils.getIntPref(key, -9));
        }
        for (String key : new String[]{A + "BACKGROUND_SDCARD_PATH", S + "GLIDE_OVERRIDE"}) {
            ((EditTextPreference) fragment.findPreference(key)).setText("4x3");
            assertEquals(key, "4x3", AppUtils.getStringPref(key, null));
        }
        for (String key : new String[]{"PRESENTATION_FACTORY", "PRESENTATION_AUTO_SWITCH_DEFAULT",
                "PRESENTATION_AUTO_SWITCH_TO", A + "LAYOUT", A + "BACKGROUND", S + "IMAGE_SCALE_TYPE"}) {
            ListPreference preference = fragment.findPreference(key);
            CharSequence[] values = preference.getEntryValues();
            // Picks whichever of the first two entry values is not current, so the write is always
            // a change; each list needs at least two entries.
            String value = values[0].toString().equals(preference.getValue()) ? values[1].toString() : values[0].toString();
            preference.setValue(value);
            assertEquals(key, value, AppUtils.getStringPref(key, null));
        }
        // The whitelist offers the installed launcher apps.
        MultiSelectListPreference white = fragment.findPreference("PRESENTATION_AUTO_SWITCH_WHITE");
        assertTrue(List.of(white.getEntryValues()).contains(CarHost.app().getPackageName()));
        for (String key : new String[]{"PRESENTATION_AUTO_SWITCH_WHITE", READ + "TYPE"}) {
            ((MultiSelectListPreference) fragment.findPreference(key)).setValues(Set.of("INITIATIVE"));
            // Set equality ignores element order and the set's class.
            assertEquals(key, Set.of("INITIATIVE"), AppUtils.getStringSetPref(key));
        }
    }

    /**
     * One subscriber per event type the fragment posts; an event of any other type would not be
     * recorded, and the list comparison below would fail.
     */
    @Subscribe
    public void on(ConfigTag event) {
        events.add(event);
    }

    @Subscribe
    public void on(ConfigValue event) {
        events.add(event);
    }

    @Subscribe
    public void on(ConfigText event) {
        events.add(event);
    }

    @Subscribe
    public void on(SettingsKeys event) {
        events.add(event);
    }

    @Subscribe
    public void on(SettingsDefaults event) {
        events.add(event);
    }

    @Test
    public void aChangeInEachGroupPostsItsEvent() {
        SettingsActivity.SettingsFragment fragment = open();
        // Registered after open, so nothing posted while the screen was set up is recorded.
        // Unregistering in finally keeps this object off the static default bus even if an edit
        // throws.
        EventBus.getDefault().register(this);
        try {
            ((TwoStatePreference) fragment.findPreference(READ + "CAR_INFO")).setChecked(true);
            ((ListPreference) fragment.findPreference("PRESENTATION_AUTO_SWITCH_TO")).setValue("AMAP");
            ((EditTextPreference) fragment.findPreference(S + "GLIDE_QUALITY")).setText("80");
            ((EditTextPreference) fragment.findPreference(A + "BACKGROUND_SDCARD_PATH")).setText("/a.png");
            ((TwoStatePreference) fragment.findPreference(A + "FUEL_ENABLE")).setChecked(false);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Object[] expected = {READ + "CAR_INFO", "PRESENTATION_AUTO_SWITCH_TO", S + "GLIDE_QUALITY",
                A + "BACKGROUND_SDCARD_PATH", A + "FUEL_ENABLE"};
        for (int i = 0; i < expected.length; i++) {
            // Each key is replaced by the event the fragment's EVENTS map holds for it.
            expected[i] = SettingsActivity.SettingsFragment.EVENTS.get(expected[i]);
        }
        // List equality also checks order: one event per edit, in the order of the edits.
        assertEquals(List.of(expected), events);
        // The second and third events carry payloads: the ConfigValue for the auto-switch target
        // holds SWITCH_TO, and the ConfigText for the Glide quality holds GLIDE_QUALITY.
        assertEquals("SWITCH_TO", ((ConfigValue) events.get(1)).value);
        assertEquals("GLIDE_QUALITY", ((ConfigText) events.get(2)).text);
    }

    @Test
    public void factoryWidgetAndBackgroundTakeEffectInTheRunningScreen() {
        CarHost host = CarHost.current;
        host.addClusterDisplay();
        host.settle(400);
        // Before any edit, the auto presentation service is the one running.
        assertNotNull(CarHost.service(AutoPresentationService.class));
        SettingsActivity.SettingsFragment fragment = open();

        // The custom screen restarts as the AMap screen.
        ((ListPreference) fragment.findPreference("PRESENTATION_FACTORY")).setValue("AMAP");
        host.settle(400);
        // Changing the factory stopped the auto service and started the AMap service, whose
        // presentation shows on the cluster display added above.
        assertNull(CarHost.service(AutoPresentationService.class));
        assertNotNull(CarHost.service(AMapPresentationService.class));
        AMapPresentation presentation = (AMapPresentation) PresentationUtils.primaryPresentation;
        assertTrue(presentation.isShowing());
        // The default background is R.drawable.nl, identified by the resource id Robolectric
        // records for the drawable.
        assertEquals(R.drawable.nl, shadowOf(presentation.backgroundLayout.getBackground()).getCreatedFromResId());
        ((ListPreference) fragment.findPreference(A + "BACKGROUND")).setValue("2");
        // Background 2 switches to R.drawable.fun with no settle, so the running presentation is
        // restyled synchronously by the preference change.
        assertEquals(R.drawable.fun, shadowOf(presentation.backgroundLayout.getBackground()).getCreatedFromResId());

        TwoStatePreference widget = fragment.findPreference("WIDGET_REFRESH");
        // The widget switch starts WidgetRefreshService when checked and stops it when unchecked,
        // each taking effect within a settle.
        widget.setChecked(true);
        host.settle(300);
        assertNotNull(CarHost.service(WidgetRefreshService.class));
        widget.setChecked(false);
        host.settle(300);
        assertNull(CarHost.service(WidgetRefreshService.class));
    }
}
