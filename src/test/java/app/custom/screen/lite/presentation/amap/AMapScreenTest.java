/*
 * Drives the AMapPresentation on a cluster display the way the app is fed at runtime. Navigation
 * comes as broadcasts via NavigationIntakeTest.broadcast, fuel as a FuelInfo through the fake
 * vehicle, and media text as a cluster command. Settings change as preferences followed by a
 * SettingsDefaults or SettingsKeys post on the default EventBus. shown() adds the cluster and
 * waits until PresentationUtils.primaryPresentation is the AMap screen on that display, and tests
 * then read its view fields directly. Native graphics make measuring and window positions real for
 * the layout checks, and snapshots are saved for the drive and for each layout.
 */
package app.custom.screen.lite.presentation.amap;

import static app.amap.cart.NavigationIntakeTest.SEND;
import static app.amap.cart.NavigationIntakeTest.broadcast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.amap.cart.NavigationIntakeTest;
import app.amap.cart.event.*;
import app.core.AppUtils;
import app.core.PresentationUtils;
import app.model.layout.MutableText;
import app.settings.config.SettingsDefaults;
import app.settings.config.SettingsKeys;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapLaneInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.StringJoiner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The AMap screen on the cluster, fed as the navigation app and the car feed it. */
@RunWith(CarTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AMapScreenTest {

    /** Adds the cluster, lets the app start and returns the AMap screen it shows there. */
    private static AMapPresentation shown() {
        // The cluster is added before the start, and the single 5 s deadline covers both the start
        // and the wait for the screen.
        int id = CarHost.current.addClusterDisplay();
        long end = System.currentTimeMillis() + 5000;
        NavigationIntakeTest.started();
        while (!(PresentationUtils.primaryPresentation instanceof AMapPresentation) && System.currentTimeMillis() < end) {
            CarHost.current.settle(100);
        }
        AMapPresentation p = (AMapPresentation) PresentationUtils.primaryPresentation;
        assertTrue(p.isShowing());
        assertEquals(id, p.getDisplay().getDisplayId());
        return p;
    }

    private static String text(View v) {
        // Descends through first children until it finds a TextView, so a module's text is found
        // however it is wrapped; a ViewGroup with no children gives null from getChildAt, and the
        // next step then throws.
        return v instanceof TextView ? ((TextView) v).getText().toString() : text(((ViewGroup) v).getChildAt(0));
    }

    @Test
    public void driveShowsEveryModuleOnTheCluster() throws Exception {
        // Preferences are set before shown(), so the screen reads them when it is built.
        AppUtils.putBooleanPref("PRESENTATION_FACTORY_AMAP_TRAFFIC_BAR_ENABLE", true);
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_MEDIA", true);
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_CAR_INFO", true);
        AppUtils.putStringSetPref("PRESENTATION_SAME_READ_TYPE", Set.of("PASSIVE"));
        AMapPresentation p = shown();
        feedDrive(320);
        // Gives the posted events and the fuel packet time to reach the views before they are
        // read.
        CarHost.current.settle(300);

        assertEquals("人民北路|300米", p.turnRoadText.getText() + "|" + p.turnDistanceText.getText());
        assertEquals(R.drawable.turn_left, shadowOf(p.nextTurnTip.getDrawable()).getCreatedFromResId());
        assertEquals("25分钟|12公里|10:30到达", p.remainTimeText.getText() + "|" + p.remainDistanceText.getText() + "|" + p.remainArrivalText.getText());
        assertEquals(3, p.driveWay.getChildCount());
        // Lanes are shown, so the media text is hidden, though its text is still set, as checked
        // further down.
        assertEquals(View.GONE, p.mediaText.getVisibility());
        assertEquals("从化服务区　5公里|太平收费站　20公里", text(p.sapaFirst) + "|" + text(p.sapaSecond));
        assertEquals("200米后 ", text(p.cameraView));
        assertEquals("广从公路", text(p.roadView));
        // The first congested segment is number 2: 1200 m of segment 1 lie before it, it is 800 m
        // long, and its travel time of 150 s shows as 3分.
        assertEquals("1.2公里 | 800米 | 3分", text(p.trafficFirst));
        // mTotal takes total_distance from the traffic JSON.
        assertEquals(3000, p.trafficProgressBar.mDefaultTmcBarView.mTotal);
        assertEquals("92km/h　3.2公里", text(p.sectionView));
        assertEquals("25.0L\n320.0KM", text(p.fuelView));
        assertEquals("晴天 - 周杰伦", p.mediaText.getText().toString());
        CarHost.current.snapshot("amap-drive");

        // Both layouts show every module whole on the 960x360 cluster, with two service areas and three congestion labels.
        for (String layout : new String[]{"presentation_amap", "presentation_amap_2"}) {
            AppUtils.putStringPref("PRESENTATION_FACTORY_AMAP_LAYOUT", layout);
            // State 12 removes the AMap content, and feedDrive's start state builds it again from
            // the new layout preference.
            state(12);
            feedDrive(300);
            // Three segments with statuses other than 1, so all three traffic views get text and
            // are measured below.
            broadcast(SEND, "KEY_TYPE", 13011, "EXTRA_TMC_SEGMENT", segments(1, 2, 500, 2, 3, 700, 3, 4, 900));
            CarHost.current.settle(300);
            View screen = p.getWindow().getDecorView();
            for (View v : new View[]{p.turnLayout, p.driveWay, p.emainLayout, p.roadView, p.cameraView, p.sectionView, p.fuelView,
                    p.sapaFirst, p.sapaSecond, p.trafficFirst, p.trafficSecond, p.trafficThird}) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                int width = v.getWidth();
                // Measuring unconstrained and comparing with the laid-out width fails if a view
                // was squeezed; the location check keeps it inside the window.
                v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                assertTrue(v.isShown());
                assertEquals(v.getMeasuredWidth(), width);
                assertTrue(at[0] >= 0 && at[0] + width <= screen.getWidth() && at[1] + v.getHeight() <= screen.getHeight());
            }
            CarHost.current.snapshot(layout);
        }
    }

    /** A navigation drive as the navigation app and the car send it (the state that starts it builds the layout), with the given range. */
    private static void feedDrive(int range) {
        broadcast(SEND, "KEY_TYPE", 10019, "EXTRA_STATE", 8);
        broadcast(SEND, "KEY_TYPE", 10001, "NEXT_ROAD_NAME", "人民北路", "SEG_REMAIN_DIS_AUTO", "300米", "ICON", 2,
                "ROUTE_REMAIN_TIME_AUTO", "25分钟", "ROUTE_REMAIN_DIS_AUTO", "12公里", "ETA_TEXT", "10:30到达",
                "CAMERA_TYPE", 0, "CAMERA_DIST", 200, "CAMERA_SPEED", 80, "SAPA_NUM", 2, "SAPA_NAME", "从化服务区",
                "SAPA_DIST_AUTO", "5公里", "SAPA_TYPE", 0, "NEXT_SAPA_NAME", "太平收费站", "NEXT_SAPA_DIST_AUTO", "20公里",
                "NEXT_SAPA_TYPE", 1, "CUR_ROAD_NAME", "广从公路", "LIMITED_SPEED", 60, "CUR_SPEED", 55);
        broadcast(SEND, "KEY_TYPE", 13011, "EXTRA_TMC_SEGMENT", "{\"total_distance\":3000,\"residual_distance\":2000,"
                + "\"tmc_info\":[{\"tmc_segment_number\":1,\"tmc_status\":1,\"tmc_segment_distance\":1200},"
                + "{\"tmc_segment_number\":2,\"tmc_status\":3,\"tmc_segment_distance\":800,\"tmc_traveltime\":150}]}");
        broadcast(SEND, "KEY_TYPE", 13012, "EXTRA_DRIVE_WAY", "{\"drive_way_enabled\":true,\"drive_way_info\":["
                + "{\"drive_way_lane_Back_icon\":1},{\"drive_way_lane_Back_icon\":0},{\"drive_way_lane_Back_icon\":3}]}");
        broadcast(SEND, "KEY_TYPE", 12110, "EXTRA_STATE", 1, "LIMITED_SPEED", 100, "AVERAGE_SPEED", 92,
                "END_DISTANCE_TEXT", "3.2公里");
        // Fields are set directly and the object is fed as a packet, so no byte decoding is
        // involved; a range of 320 gives the 320.0KM in the fuel text.
        FuelInfo fuel = new FuelInfo();
        fuel.m_nFuelCap = 50;
        fuel.m_nFuelLevel = 100;
        fuel.m_nAvailableDriveDis = range;
        CarHost.current.vehicle.feed(fuel);
        Bundle media = new Bundle();
        media.putString("mediaName", "晴天 - 周杰伦");
        // Command 101 with a mediaName bundle fills mediaText.
        CarHost.current.cluster.receiveCommand(101, media);
    }

    @Test
    public void statesSwitchBetweenTheAMapAndTheDummyLayout() {
        AppUtils.putStringPref("PRESENTATION_FACTORY_AMAP_LAYOUT", "presentation_amap_2");
        AMapPresentation p = shown();
        // show builds the chosen layout at once; an end state before any start state keeps it
        View built = p.findViewById(R.id.amap_layout_content);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) built).getOrientation());
        assertEquals(0x7f09004a, ((View) built.getParent()).getId());
        state(9);
        assertSame(built, p.findViewById(R.id.amap_layout_content));
        // State 999 rebuilds the content as a new view instance.
        state(999);
        View again = p.findViewById(R.id.amap_layout_content);
        assertNotSame(built, again);
        // State 24 leaves the layout as it is.
        state(24);
        assertSame(again, p.findViewById(R.id.amap_layout_content));
        // State 12 removes the content view, and state 10 brings it back.
        state(12);
        assertNull(p.findViewById(R.id.amap_layout_content));
        state(10);
        assertNotNull(p.findViewById(R.id.amap_layout_content));
    }

    private static void state(int state) {
        broadcast(SEND, "KEY_TYPE", 10019, "EXTRA_STATE", state);
    }

    @Test
    public void moduleSwitchesAndBackgroundTakeEffect() throws Exception {
        AMapPresentation p = shown();
        assertEquals(R.drawable.nl, shadowOf(p.backgroundLayout.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, p.trafficBarLayout.getVisibility());
        AppUtils.putBooleanPref("PRESENTATION_FACTORY_AMAP_TURN_ENABLE", false);
        AppUtils.putBooleanPref("PRESENTATION_FACTORY_AMAP_EMAIN_ENABLE", false);
        AppUtils.putBooleanPref("PRESENTATION_FACTORY_AMAP_CAMERA_ENABLE", false);
        AppUtils.putBooleanPref("PRESENTATION_FACTORY_AMAP_TRAFFIC_BAR_ENABLE", true);
        // Posting SettingsDefaults makes the screen apply the module preferences; the turn layout
        // goes INVISIBLE, keeping its space, while emain goes GONE.
        EventBus.getDefault().post(new SettingsDefaults());
        assertEquals(View.INVISIBLE, p.turnLayout.getVisibility());
        assertEquals(View.GONE, p.emainLayout.getVisibility());
        assertEquals(View.VISIBLE, p.trafficBarLayout.getVisibility());
        // a camera while the module is off is built but not shown
        EventBus.getDefault().post(new CameraInfoEvent(1, 300, -1));
        assertEquals(View.GONE, p.cameraLayout.getVisibility());
        assertEquals("300米后 ", text(p.cameraView));

        // Background "2" selects R.drawable.fun once SettingsKeys is posted.
        AppUtils.putStringPref("PRESENTATION_FACTORY_AMAP_BACKGROUND", "2");
        EventBus.getDefault().post(new SettingsKeys());
        assertEquals(R.drawable.fun, shadowOf(p.backgroundLayout.getBackground()).getCreatedFromResId());
        File file = new File(CarHost.app().getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64-pixel-wide PNG in the app's files dir, so the custom background can be told
            // apart by its bitmap width.
            Bitmap.createBitmap(64, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppUtils.putStringPref("PRESENTATION_FACTORY_AMAP_BACKGROUND", "PRESENTATION_FACTORY_AMAP_BACKGROUND_TYPE_CUSTOM");
        AppUtils.putStringPref("PRESENTATION_FACTORY_AMAP_BACKGROUND_SDCARD_PATH", file.getPath());
        EventBus.getDefault().post(new SettingsKeys());
        assertEquals(64, ((BitmapDrawable) p.backgroundLayout.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void eventsFillTheirModulesByTheirRules() {
        AMapPresentation p = shown();
        EventBus bus = EventBus.getDefault();
        // lanes off: the media text shows instead
        bus.post(new DriveWayEvent(new AMapLaneInfo()));
        bus.post(new MutableText("电台 FM97.4"));
        assertEquals(View.GONE, p.driveWay.getVisibility());
        assertEquals(View.VISIBLE, p.mediaText.getVisibility());
        // segments in number order; 10 and -1 dropped; 1 counts its distance only; three views at most
        broadcast(SEND, "KEY_TYPE", 13011, "EXTRA_TMC_SEGMENT", segments(5, 4, 300, 1, 10, 999, 3, -1, 4000,
                2, 2, 500, 4, 1, 700, 7, 2, 100, 6, 3, 200));
        // After sorting, segment 2 starts at 0 (现在); segment 5 starts after 500 + 700 = 1.2公里,
        // because the dropped segments add nothing; segment 6 starts 300 further, at 1.5公里;
        // segment 7 finds no view left.
        assertEquals("现在 | 500米 | 1分", text(p.trafficFirst));
        assertEquals("1.2公里 | 300米 | 1分", text(p.trafficSecond));
        assertEquals("1.5公里 | 200米 | 1分", text(p.trafficThird));
        assertEquals(0, p.trafficProgressBar.mDefaultTmcBarView.mTotal);
        // two areas, then one: the second goes
        bus.post(new SapaEvent("A", "1公里", 0, "B", "2公里", 1));
        bus.post(new SapaEvent("A", "1公里", 0));
        // The later event has only one area, so the second area's view is hidden.
        assertEquals(View.GONE, p.sapaSecond.getVisibility());
        // reaching the limit counts as over speed
        bus.post(new RoadInfoEvent(60, 60, "广从公路"));
        assertEquals(Color.RED, ((TextView) p.roadView.getChildAt(0)).getCurrentTextColor());
        // a limit section shows, the hide kind hides it
        bus.post(new SpeedLimitEvent(80, "850米"));
        assertEquals(View.VISIBLE, p.sectionLayout.getVisibility());
        assertEquals("850米", text(p.sectionView));
        bus.post(new SpeedLimitEvent());
        assertEquals(View.GONE, p.sectionLayout.getVisibility());
        // a media text before a screen's views exist is dropped
        AMapPresentation early = new AMapPresentation(CarHost.app(), p.getDisplay());
        early.onMediaStateMessageEvent(new MutableText("电台 FM97.4"));
        // Unregistered from the default bus so it receives no later posts.
        bus.unregister(early);
    }

    /** Traffic JSON of (number, status, distance) triplets. */
    private static String segments(int... v) {
        StringJoiner tmc = new StringJoiner(",", "{\"total_distance\":5000,\"tmc_info\":[", "]}");
        // Values are read three at a time, so a length that is not a multiple of three throws.
        for (int i = 0; i < v.length; i += 3) {
            tmc.add(String.format("{\"tmc_segment_number\":%d,\"tmc_status\":%d,\"tmc_segment_distance\":%d}", v[i], v[i + 1], v[i + 2]));
        }
        return tmc.toString();
    }
}
