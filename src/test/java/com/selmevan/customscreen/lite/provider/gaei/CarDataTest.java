/*
 * Drives GaeiCarInfoService against the car simulated by CarHost. Tests fill the vehicle's packets
 * with host.vehicle.feed, set the reading preferences with read, and let the app run with
 * host.settle. They then check the events posted on the EventBus, the switch packets sent to the
 * car and the text on the AMap cluster screen. The test object registers as a catch-all subscriber
 * that records each event and whether it arrived on the main looper, and posted filters that
 * record by type. setUp adds the cluster display before each test, and tearDown destroys every
 * started service.
 */
package com.selmevan.customscreen.lite.provider.gaei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.vehicle.packets.notifyPackets.icm.IcmInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.EcoDriving;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.OdoInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.PowerInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.SpeedInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.VoltageInfo;
import android.vehicle.packets.sendPackets.carinfo.SendSetCarInfoSwitch;
import android.vehicle.packets.sendPackets.set.SendSetCarConfigSwitch;
import android.widget.TextView;

import app.core.CommonUtils;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import app.core.AppUtils;
import app.core.PresentationUtils;
import app.custom.screen.lite.model.TextHolder;
import app.custom.screen.lite.presentation.amap.AMapPresentation;
import app.model.layout.Bounds;
import app.model.layout.IndexValue;
import app.model.layout.IntValue;
import app.model.layout.MutableText;
import app.model.layout.NamedCount;
import app.model.layout.RatioState;
import app.model.layout.TextValue;
import app.model.layout.ViewState;
import app.settings.config.ConfigTag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ServiceController;

@RunWith(CarTestRunner.class)
public class CarDataTest {
    /**
     * Taken afresh from CarHost.current in every setUp; the vehicle, cluster and services it
     * exposes are what each test feeds and inspects.
     */
    private CarHost host;
    /**
     * Copy-on-write because onEvent runs on whatever thread posts, while posted streams over the
     * list from the test thread; entry i of events and entry i of onMain describe the same event.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final List<Boolean> onMain = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        host = CarHost.current;
        host.addClusterDisplay();
    }

    /** The app's scheduler outlives the test: its services stop their periodic reads and captures. */
    @After
    public void tearDown() {
        // Each ServiceController in host.services is destroyed, which runs that service's
        // onDestroy before the next test.
        host.services.values().forEach(ServiceController::destroy);
    }

    /**
     * Takes Object, so with EventBus's default event inheritance it receives every event posted
     * while registered. With the default POSTING thread mode it runs on the poster's thread, which
     * is what lets onMain record whether delivery happened on the main looper.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
        onMain.add(Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Keeps only the events of the given type, cast, in the order they were posted, so get(0) is
     * the first such event since registration.
     */
    private <T> List<T> posted(Class<T> type) {
        return events.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /**
     * Writes the three preferences that configure reading: the car-info flag, the extended flag
     * and the set of read types (PASSIVE, INITIATIVE or both); a repeated type collapses in the
     * set. As the tests show, nothing is read while carInfo is false, and with ext false no speed,
     * odometer or gear events are posted.
     */
    private void read(boolean carInfo, boolean ext, String... types) {
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_CAR_INFO", carInfo);
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_CAR_INFO_EXT", ext);
        AppUtils.putStringSetPref("PRESENTATION_SAME_READ_TYPE", new HashSet<>(Arrays.asList(types)));
    }

    /**
     * Builds a fuel packet from tank capacity, raw level and range in kilometres; all three are
     * read back in the first test.
     */
    private static FuelInfo fuel(int cap, int level, int km) {
        FuelInfo fuel = new FuelInfo();
        fuel.m_nFuelCap = cap;
        fuel.m_nFuelLevel = level;
        fuel.m_nAvailableDriveDis = km;
        return fuel;
    }

    /**
     * Voltage in tenths of a volt: 125 is asserted below as a RatioState voltage of 12.5.
     */
    private static VoltageInfo voltage(int tenths) {
        VoltageInfo voltage = new VoltageInfo();
        voltage.m_nVoltage = tenths;
        return voltage;
    }

    /**
     * The gear goes in as the enum's ordinal, the form the service maps back to a name; the water
     * temperature is fixed at 90, which the first test checks.
     */
    private static PowerInfo power(PowerInfo.GEAR gear) {
        PowerInfo power = new PowerInfo();
        power.m_nGear = gear.ordinal();
        power.m_nEngineWaterTem = 90;
        return power;
    }

    /**
     * Feeds a speed packet, then an odometer packet. In the passive test these come back as
     * IndexValue.index (the speed) and IntValue.value (the total mileage), but only while the
     * extended flag is on.
     */
    private void feedSpeedAndOdo(int kmh, int km) {
        SpeedInfo speed = new SpeedInfo();
        speed.m_nSpeed = kmh;
        host.vehicle.feed(speed);
        OdoInfo odo = new OdoInfo();
        odo.m_nTotalMillage = km;
        host.vehicle.feed(odo);
    }

    /** The on/off states of the switch packets of one type sent to the car, in order. */
    private List<Byte> switches(Class<?> type) {
        // Any packet that matches type but is not a SendSetCarInfoSwitch is cast to
        // SendSetCarConfigSwitch, so type should be one of these two classes.
        return host.vehicle.mSentPackets.stream().filter(type::isInstance).map(p -> p instanceof SendSetCarInfoSwitch
                ? ((SendSetCarInfoSwitch) p).m_byteOn : ((SendSetCarConfigSwitch) p).m_byteOn).collect(Collectors.toList());
    }

    @Test
    public void initiativeReadsHeldPacketsOntoTheClusterFuelView() {
        read(true, true, "INITIATIVE");
        AppUtils.putStringPref("PRESENTATION_SAME_READ_SPEED", "200");
        host.vehicle.feed(fuel(50, 100, 420));
        host.vehicle.feed(voltage(125));
        host.vehicle.feed(power(PowerInfo.GEAR.Three));
        EcoDriving eco = new EcoDriving();
        eco.m_nEcoDriveStatus = EcoDriving.ECO_DRIVE_STATUS.On.ordinal();
        host.vehicle.feed(eco);
        OdoInfo odo = new OdoInfo();
        odo.m_nTotalMillage = 12345;
        host.vehicle.feed(odo);
        host.vehicle.feed(new IcmInfo());
        // Registered only after all packets are fed, so every recorded event comes from what the
        // app does during the settle below.
        EventBus.getDefault().register(this);
        host.settle(1500);

        // No config or info report cached yet: each switch is sent off, then on.
        assertEquals(Arrays.asList((byte) 0, (byte) 1), switches(SendSetCarConfigSwitch.class));
        assertEquals(Arrays.asList((byte) 0, (byte) 1), switches(SendSetCarInfoSwitch.class));
        ViewState fuel = posted(ViewState.class).get(0);
        assertEquals(50, fuel.fuelCap);
        assertEquals(50f, fuel.fuelLevel, 0f);
        assertEquals(420, fuel.availableDriveDis);
        assertEquals(12.5f, posted(RatioState.class).get(0).voltage, 0f);
        // Gear Three shows as M3, the M-prefixed name the service gives forward gears.
        assertEquals("M3", posted(NamedCount.class).get(0).gear);
        assertEquals(90, posted(NamedCount.class).get(0).engineWaterTem);
        assertEquals("On", posted(TextValue.class).get(0).text);
        assertEquals(12345, posted(IntValue.class).get(0).value);
        assertFalse(posted(Bounds.class).isEmpty());
        AMapPresentation amap = (AMapPresentation) PresentationUtils.primaryPresentation;
        // The fuel view's first child shows litres over kilometres, fitting litres = cap × (raw
        // level / 2) / 100: 50 × 50 / 100 = 25.0 litres and the 420 km range.
        assertEquals("25.0L\n420.0KM", ((TextView) amap.fuelView.getChildAt(0)).getText().toString());

        // Each run reads the service's cache again, with nothing pushed.
        host.vehicle.feed(fuel(50, 60, 250));
        // The new packet replaces the held one, and after this settle the view shows 50 × (60 / 2)
        // / 100 = 15.0 litres and 250 km.
        host.settle(500);
        assertEquals("15.0L\n250.0KM", ((TextView) amap.fuelView.getChildAt(0)).getText().toString());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void passiveForwardsPushedPacketsOnTheMainLooperAsTheFlagsGate() {
        read(true, false, "PASSIVE");
        // Settled before registering, so events from the service's start are not recorded.
        host.settle(1000);
        EventBus.getDefault().register(this);
        host.vehicle.feed(fuel(50, 100, 420));
        host.vehicle.feed(voltage(125));
        feedSpeedAndOdo(80, 100);
        host.vehicle.feed(power(PowerInfo.GEAR.One));
        host.settle(100);
        assertEquals(1, posted(ViewState.class).size());
        assertEquals(1, posted(RatioState.class).size());
        // With the extended flag off, the speed, odometer and gear packets post nothing, while
        // fuel and voltage each post one event.
        assertTrue(posted(IndexValue.class).isEmpty() && posted(IntValue.class).isEmpty());
        assertTrue(posted(NamedCount.class).isEmpty());

        // A ConfigTag restarts the reading with the new flags, with one listener as before.
        read(true, true, "PASSIVE");
        EventBus.getDefault().post(new ConfigTag("PRESENTATION_SAME_READ"));
        host.settle(100);
        // Still exactly one vehicle listener after the restart, so reading again does not stack a
        // second listener.
        assertEquals(1, host.vehicle.mListeners.size());
        feedSpeedAndOdo(90, 200);
        // Gear Two2 shows as M2, the same name Two gets in gearsShowAsManualNamesOrDash.
        host.vehicle.feed(power(PowerInfo.GEAR.Two2));
        host.settle(100);
        assertEquals(90, posted(IndexValue.class).get(0).index);
        assertEquals(200, posted(IntValue.class).get(0).value);
        assertEquals("M2", posted(NamedCount.class).get(0).gear);
        // Every event recorded in this test, before and after the restart, was delivered on the
        // main looper.
        assertFalse(onMain.contains(false));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void nothingIsReadWithoutCarInfoNorAfterTheServiceStops() {
        // Car info is off: even with both read types chosen, no listener is registered and no
        // refresh task exists.
        read(false, true, "PASSIVE", "INITIATIVE");
        AppUtils.putStringPref("PRESENTATION_SAME_READ_SPEED", "100");
        host.vehicle.feed(fuel(50, 100, 420));
        host.settle(1000);
        GaeiCarInfoService service = CarHost.service(GaeiCarInfoService.class);
        EventBus.getDefault().register(this);
        host.settle(300);
        assertTrue(host.vehicle.mListeners.isEmpty());
        assertNull(service.refreshTask);

        // Turning car info on and posting the ConfigTag is enough to start reading; the fuel
        // packet fed before the service started then comes through as a ViewState.
        read(true, true, "PASSIVE", "INITIATIVE");
        EventBus.getDefault().post(new ConfigTag("PRESENTATION_SAME_READ"));
        host.settle(300);
        assertEquals(1, host.vehicle.mListeners.size());
        assertFalse(posted(ViewState.class).isEmpty());

        // Stopping the service cancels its refresh task, removes its vehicle listener and
        // unregisters it from the EventBus. events is cleared afterwards, so only what follows the
        // stop is checked.
        CommonUtils.INSTANCE.stopService(CarHost.app(), GaeiCarInfoService.class);
        host.settle(100);
        assertTrue(service.refreshTask.isCancelled());
        assertTrue(host.vehicle.mListeners.isEmpty());
        assertFalse(EventBus.getDefault().isRegistered(service));
        events.clear();
        // A new fuel packet fed after the stop produces no ViewState.
        host.vehicle.feed(fuel(50, 60, 250));
        host.settle(300);
        assertTrue(posted(ViewState.class).isEmpty());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void gearsShowAsManualNamesOrDash() {
        EventBus.getDefault().register(this);
        for (PowerInfo.GEAR gear : new PowerInfo.GEAR[]{PowerInfo.GEAR.Invalid, PowerInfo.GEAR.No_Con_Area,
                PowerInfo.GEAR.One, PowerInfo.GEAR.Two, PowerInfo.GEAR.Seven, PowerInfo.GEAR.D}) {
            // postPowerInfo is called directly, without the vehicle; its events are recorded
            // during each call, since the test unregisters before asserting.
            GaeiCarInfoService.postPowerInfo(power(gear));
        }
        PowerInfo unknown = new PowerInfo();
        unknown.m_nGear = 99;
        // Seven packets yield six names, so the packet with gear 99 posts no NamedCount; Invalid
        // and No_Con_Area both show as a dash.
        GaeiCarInfoService.postPowerInfo(unknown);
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("-", "-", "M1", "M2", "M7", "D"),
                posted(NamedCount.class).stream().map(engine -> engine.gear).collect(Collectors.toList()));
    }

    @Test
    public void clusterCommandsPostMediaTextAndEveryCommandIsDumped() {
        host.settle(1000);
        // With media reading off, no state manager has registered with the cluster after startup.
        assertTrue(host.cluster.stateManagers.isEmpty());
        AppUtils.putBooleanPref("PRESENTATION_SAME_READ_MEDIA", true);
        // Turning media reading on and posting the ConfigTag registers a state manager, which
        // receiveCommand then reaches.
        EventBus.getDefault().post(new ConfigTag("PRESENTATION_SAME_READ"));
        host.settle(100);
        EventBus.getDefault().register(this);
        Bundle media = new Bundle();
        media.putString("mediaName", "稻香");
        host.cluster.receiveCommand(101, media);
        Bundle other = new Bundle();
        other.putInt("state", 2);
        // Command 408 carries no media name: it is dumped but posts no MutableText.
        host.cluster.receiveCommand(408, other);
        // A command with a null Bundle posts neither a MutableText nor a dump, which is why three
        // commands yield two dumps.
        host.cluster.receiveCommand(101, null);
        host.settle(100);
        EventBus.getDefault().unregister(this);

        assertEquals(1, posted(MutableText.class).size());
        assertEquals("稻香", posted(MutableText.class).get(0).text);
        List<TextHolder> dumps = posted(TextHolder.class);
        assertEquals(2, dumps.size());
        // Each dump lists the command id and every Bundle key with its value, using the full-width
        // colons seen in the expected text.
        assertTrue(dumps.get(0).value.contains("commandId：101\nmediaName ： 稻香\n"));
        assertTrue(dumps.get(1).value.contains("commandId：408\nstate ： 2\n"));
        AMapPresentation amap = (AMapPresentation) PresentationUtils.primaryPresentation;
        // The media name also reaches the AMap presentation's media text.
        assertEquals("稻香", amap.mediaText.getText().toString());
    }
}
