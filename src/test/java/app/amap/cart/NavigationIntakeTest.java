/*
 * Checks that navigation broadcasts sent on the app context reach AMapCartService's receiver and
 * come out as typed events on the default EventBus. Each test waits for the service in started()
 * and registers a Posted subscriber. It then sends one broadcast at a time through send, which
 * clears the collected events, broadcasts SEND with KEY_TYPE and other extras, and idles the main
 * looper so delivery is done before it returns. Event contents are compared through fields(), a
 * sorted name=value string of each event's public fields. broadcast and started are public and
 * static because AMapScreenTest reuses them.
 */
package app.amap.cart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.amap.cart.event.*;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.provider.amap.AMapCartService;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficInfoMessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** Navigation broadcasts through AMapCartService's receiver to events on the default EventBus. */
@RunWith(CarTestRunner.class)
public class NavigationIntakeTest {
    /**
     * The action the receiver handles; the service also sends its own requests on it, which the
     * first test finds among the app's broadcasts.
     */
    public static final String SEND = "AUTONAVI_STANDARD_BROADCAST_SEND";

    /** Collects what the receiver posts. */
    public static class Posted {
        /**
         * EventBus calls these subscribers on the posting thread by default, so events are
         * appended in posting order.
         */
        public final List<Object> events = new ArrayList<>();

        @Subscribe public void on(StateEvent e) { events.add(e); }
        @Subscribe public void on(NextRoadEvent e) { events.add(e); }
        @Subscribe public void on(EtaEvent e) { events.add(e); }
        @Subscribe public void on(CameraInfoEvent e) { events.add(e); }
        @Subscribe public void on(SapaEvent e) { events.add(e); }
        @Subscribe public void on(RoadInfoEvent e) { events.add(e); }
        @Subscribe public void on(AreaNameEvent e) { events.add(e); }
        @Subscribe public void on(AMapTrafficInfoMessageEvent e) { events.add(e); }
        @Subscribe public void on(DriveWayEvent e) { events.add(e); }
        @Subscribe public void on(SpeedLimitEvent e) { events.add(e); }
    }

    private final Posted posted = new Posted();

    /** Sends a broadcast as the navigation app does (extras as key, value pairs) and lets it arrive. */
    public static void broadcast(String action, Object... extras) {
        Intent intent = new Intent(action);
        // extras alternates key and value, so an odd count throws on the missing value; Integer
        // and Float keep their types, and anything else is cast to String.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            String key = (String) extras[i];
            if (v instanceof Integer) intent.putExtra(key, (int) v);
            else if (v instanceof Float) intent.putExtra(key, (float) v);
            else intent.putExtra(key, (String) v);
        }
        CarHost.app().sendBroadcast(intent);
        // Idling makes the receiver run before this returns, so callers can read what was posted
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app start until AMapCartService runs (5 s at most). */
    public static void started() {
        // Settles in 100 ms steps until the service exists or 5 s have passed; a timeout does not
        // fail here and is left to the caller's checks.
        long end = System.currentTimeMillis() + 5000;
        do {
            CarHost.current.settle(100);
        } while (CarHost.service(AMapCartService.class) == null && System.currentTimeMillis() < end);
    }

    @Before
    public void start() {
        started();
        EventBus.getDefault().register(posted);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(posted);
    }

    private List<Object> send(Object... extras) {
        posted.events.clear();
        broadcast(SEND, extras);
        return posted.events;
    }

    /**
     * The most recently posted event, cast to cls; throws if nothing was posted or the class
     * differs.
     */
    private <T> T last(Class<T> cls) {
        return cls.cast(posted.events.get(posted.events.size() - 1));
    }

    private static String fields(Object event) {
        // Only public fields are read, and sorting makes the string independent of declaration
        // order.
        return List.of(event.getClass().getFields()).stream().map(f -> {
            try {
                return f.getName() + "=" + f.get(event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }).sorted().collect(Collectors.joining(" "));
    }

    @Test
    public void eachKeyTypeBecomesItsEvents() {
        assertNotNull(CarHost.service(AMapCartService.class));
        // KEY_TYPE values of the SEND intents the app broadcast itself, showing that the service
        // asked for 10062 and 10061 on start.
        List<Integer> asked = shadowOf(CarHost.app()).getBroadcastIntents().stream().filter(i -> SEND.equals(i.getAction()))
                .map(i -> i.getIntExtra("KEY_TYPE", -1)).collect(Collectors.toList());
        assertTrue(asked.toString(), asked.containsAll(List.of(10062, 10061)));

        // One 10001 broadcast yields six events in order (state, next road, ETA, camera, service
        // areas, road info), and its state is 999 although no EXTRA_STATE was sent.
        List<Object> e = send("KEY_TYPE", 10001, "NEXT_ROAD_NAME", "人民路", "SEG_REMAIN_DIS_AUTO", "300米", "ICON", 2,
                "ROUTE_REMAIN_TIME_AUTO", "25分钟", "ROUTE_REMAIN_DIS_AUTO", "12公里", "ETA_TEXT", "10:30",
                "CAMERA_TYPE", 0, "CAMERA_DIST", 200, "CAMERA_SPEED", 80, "SAPA_NUM", 2, "SAPA_NAME", "从化",
                "SAPA_DIST_AUTO", "5公里", "SAPA_TYPE", 0, "NEXT_SAPA_NAME", "太平", "NEXT_SAPA_DIST_AUTO", "20公里",
                "NEXT_SAPA_TYPE", 1, "CUR_ROAD_NAME", "广从公路", "LIMITED_SPEED", 60, "CUR_SPEED", 55);
        assertEquals("state=999|icon=2 nextRoadName=人民路 segmentDistance=300米|eta=10:30 remainDistance=12公里 remainTime=25分钟"
                + "|distance=200 speed=80 type=0|kind=2 nextSapaDistance=20公里 nextSapaName=太平 nextSapaType=1 "
                + "sapaDistance=5公里 sapaName=从化 sapaType=0|currentSpeed=55 limitedSpeed=60 roadName=广从公路",
                e.stream().map(NavigationIntakeTest::fields).collect(Collectors.joining("|")));
        // 10019 posts only a state event.
        assertEquals(1, send("KEY_TYPE", 10019, "EXTRA_STATE", 8).size());
        assertEquals(8, last(StateEvent.class).state);
        // a start of the running service replaces its receiver rather than adding one
        CarHost.app().startService(new Intent(CarHost.app(), AMapCartService.class));
        CarHost.current.runServices();
        // A second receiver would make this broadcast post two events.
        assertEquals(1, send("KEY_TYPE", 10019, "EXTRA_STATE", 8).size());
        assertTrue(send("KEY_TYPE", 10030, "CITY_NAME", "广州市").get(0) instanceof AreaNameEvent);
        // The JSON extra is parsed into the traffic event; only the fields present in it are
        // checked.
        send("KEY_TYPE", 13011, "EXTRA_TMC_SEGMENT", "{\"total_distance\":3000,\"tmc_info\":[{\"tmc_status\":3}]}");
        assertEquals(3000, last(AMapTrafficInfoMessageEvent.class).getTraffics().getTotal_distance());
        assertEquals(3, last(AMapTrafficInfoMessageEvent.class).getTraffics().getTmc_info().get(0).getTmc_status());
        send("KEY_TYPE", 13012, "EXTRA_DRIVE_WAY", "{\"drive_way_enabled\":true,\"drive_way_info\":[{\"drive_way_lane_Back_icon\":1}]}");
        assertEquals(1, last(DriveWayEvent.class).laneInfo.getDrive_way_info().get(0).getDrive_way_lane_Back_icon());
        // START_DISTANCE 1500f comes back as the text 1.5公里, and a missing AVERAGE_SPEED as 0.
        send("KEY_TYPE", 12110, "EXTRA_STATE", 0, "LIMITED_SPEED", 80, "START_DISTANCE", 1500f);
        assertEquals("averageSpeed=0 distanceText=1.5公里 kind=0 limitSpeed=80", fields(last(SpeedLimitEvent.class)));
    }

    @Test
    public void serviceAreasAndSpeedLimitsByTheirCounts() {
        // no SAPA_NUM: the empty kind, and the road's missing limit stays apart from speed 0
        List<Object> e = send("KEY_TYPE", 10001);
        // Index 4 is the SapaEvent and 5 the road info, the same positions as in the full 10001
        // broadcast.
        assertEquals(-1, ((SapaEvent) e.get(4)).kind);
        assertEquals("currentSpeed=0 limitedSpeed=-1 roadName=null", fields(e.get(5)));
        // one area reads only the first; more than two read the next two
        assertEquals("1 A null", sapa(send("KEY_TYPE", 10001, "SAPA_NUM", 1, "SAPA_NAME", "A", "NEXT_SAPA_NAME", "B")));
        assertEquals("2 A B", sapa(send("KEY_TYPE", 10001, "SAPA_NUM", 3, "SAPA_NAME", "A", "NEXT_SAPA_NAME", "B")));

        // kind follows EXTRA_STATE; for state 2 with no other extras only the kind is checked.
        send("KEY_TYPE", 12110, "EXTRA_STATE", 1, "LIMITED_SPEED", 100, "AVERAGE_SPEED", 92, "END_DISTANCE_TEXT", "3.2公里");
        assertEquals("averageSpeed=92 distanceText=3.2公里 kind=1 limitSpeed=100", fields(last(SpeedLimitEvent.class)));
        send("KEY_TYPE", 12110, "EXTRA_STATE", 2);
        assertEquals(2, last(SpeedLimitEvent.class).kind);
    }

    private static String sapa(List<Object> events) {
        // Reads the SapaEvent at its fixed position among the six events of a 10001 broadcast.
        SapaEvent s = (SapaEvent) events.get(4);
        return s.kind + " " + s.sapaName + " " + s.nextSapaName;
    }

    @Test
    public void malformedJsonIsLoggedAndNothingPosted() {
        ShadowLog.clear();
        // Each bad payload logs one error on tag AMapCartReceiver instead of throwing, and neither
        // posts an event.
        assertEquals(0, send("KEY_TYPE", 13011, "EXTRA_TMC_SEGMENT", "{\"tmc_info\":[{").size());
        assertEquals(0, send("KEY_TYPE", 13012, "EXTRA_DRIVE_WAY", "not json").size());
        assertEquals(2, ShadowLog.getLogsForTag("AMapCartReceiver").stream()
                .filter(l -> l.type == Log.ERROR && l.msg.contains("readDriveWay")).count());
        // the requests coming back, the RECV action and the GAEI fuel post nothing
        assertEquals(0, send("KEY_TYPE", 10062).size());
        broadcast("AUTONAVI_STANDARD_BROADCAST_RECV", "KEY_TYPE", 10019, "EXTRA_STATE", 8);
        // Here KEY_TYPE is the String "FUEL", which broadcast() puts as a String extra.
        broadcast("GAEI_STANDARD_BROADCAST_SEND", "KEY_TYPE", "FUEL", "FUEL", 30f);
        assertEquals(0, posted.events.size());
    }
}
