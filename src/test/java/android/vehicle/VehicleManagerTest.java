/*
 * Drives VehicleManager against the FakeVehicleService that CarHost installs. Commands go out into
 * car.mSentPackets, where tests read their class names and encoded bytes. Packets fed in through
 * feed or feedBytes land in the manager's cache, and for registered listeners they become messages
 * on the given looper, which idle() drains. setUp clears the sent list before each test, so
 * indexes into it count from the test's own first command. Listener tests register a Recorder or a
 * wrapper, feed packets, idle, check the order and content of what arrived, then remove the
 * listener.
 */
package android.vehicle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.vehicle.listeners.VehicleInfoListener;
import android.vehicle.listeners.VehicleListenerBase;
import android.vehicle.listeners.wrapper.PowerListenerForPMService;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.vehicle.packets.controlTransPackets.WiperVrControl;
import android.vehicle.packets.notifyPackets.diag.DiagDiagReq;
import android.vehicle.packets.notifyPackets.energyFlow.EnergyFlowShow;
import android.vehicle.packets.notifyPackets.phone.PhoneShowSoundReq;
import android.vehicle.packets.notifyPackets.tboxinfo.ClockSyncInfo;
import android.vehicle.packets.notifyPackets.tboxinfo.GpsInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.*;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOff;
import android.vehicle.packets.notifyPackets.vehiclePower.ScreenChangeReq;
import android.vehicle.service.FakeVehicleService;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import display.mask.ScreenMask;

import gaei.thundersoft.backup.SettingBackup;
import gaei.thundersoft.backup.SettingBackup.BackupIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The car through the "vehicle" system service: commands, cache, notifications, setting backup. */
@RunWith(CarTestRunner.class)
public class VehicleManagerTest {
    /**
     * The fake car that the manager talks to: mSentPackets records every command vm sends, and
     * mListeners holds the transports of registered listeners.
     */
    private FakeVehicleService car;
    /**
     * Obtained as the "vehicle" system service of the application, not constructed here, so it is
     * wired to the fake car above.
     */
    private VehicleManager vm;

    /** One handler per packet class; every method takes one packet, as the proxy reads them. */
    public static class Recorder extends VehicleListenerBase {
        public final List<Packet> got = new ArrayList<>();
        public void onRpa(RpaInfo p) { got.add(p); }
        public void onDiag(DiagDiagReq p) { got.add(p); }
        public void onScreen(ScreenChangeReq p) { got.add(p); }
        public void onSpeed(SpeedInfo p) { got.add(p); }
        public void onFcp(FcpStatus p) { got.add(p); }
        public void onFuel(FuelInfo p) { got.add(p); }
        public void onClock(ClockSyncInfo p) { got.add(p); }
    }

    @Before
    public void setUp() {
        car = CarHost.current.vehicle;
        vm = (VehicleManager) CarHost.app().getSystemService("vehicle");
        // Earlier commands would otherwise stay in the list and shift the indexes that tests use
        // into mSentPackets.
        car.mSentPackets.clear();
    }

    /**
     * Class names in send order, so a whole command sequence can be compared with one List.of.
     */
    private List<String> sent() {
        List<String> names = new ArrayList<>();
        for (Packet packet : car.mSentPackets) {
            names.add(packet.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * Runs every message queued on the main looper; callbacks of listeners registered with that
     * looper run only here and never inside feedBytes, as speedReachesTheInfoListenerOnItsLooper
     * shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivery goes to the main looper, so nothing reaches the Recorder until idle(); tests later
     * find its transport in vm.m_mapListeners and remove it with removeVehicleUpdates.
     */
    private Recorder register() {
        Recorder r = new Recorder();
        vm.requestVehicleDefinedUpdates(null, 0L, r, Looper.getMainLooper());
        return r;
    }

    @Test
    public void debugCruiseAndBrightnessReachTheCarEncodedInOrder() {
        CruiseVrControl cruise = new CruiseVrControl(); // DebugActivity's cruise button
        cruise.setCruiseOn(true);
        cruise.setCruiseDefinedSpeed(100);
        // The manager sends the caller's own object, as the assertSame below shows, and the
        // brightness packet follows it, so send order is call order.
        assertTrue(vm.setDefinedVrInfoControl(cruise));
        assertTrue(vm.setBrightness(200));
        assertSame(cruise, car.mSentPackets.get(0));
        // Encoded after sending, on the same object: cruise on at speed 100 gives three bytes, and
        // the brightness packet below gives the single byte 200.
        assertArrayEquals(new byte[]{2, 0, 100}, cruise.encode());
        assertArrayEquals(new byte[]{(byte) 200}, car.mSentPackets.get(1).encode());
        assertEquals(2, car.mSentPackets.size());
    }

    @Test
    public void onlyPacketsThatPassTheirOwnChecksAreSent() {
        // Brightness 256 and -1 are refused, and sent() below shows that neither reaches the car.
        assertFalse(vm.setBrightness(256) || vm.setBrightness(-1));
        // 8 and 101 pass while 0, 9 and 109 fail, so the accepted values do not form one
        // contiguous range; only the two accepted calls appear in sent().
        assertFalse(vm.setVirtualBlBrightness(0) || vm.setVirtualBlBrightness(9) || vm.setVirtualBlBrightness(109));
        assertTrue(vm.setVirtualBlBrightness(8) && vm.setVirtualBlBrightness(101));
        // A value is judged by its low byte, so 257 passes where 3 does not.
        assertFalse(vm.hangUpPhone(3));
        assertTrue(vm.hangUpPhone(257)); // narrowed to byte 1
        CruiseVrControl tooFast = new CruiseVrControl();
        // The setter refuses 151, and the packet then also fails the manager's own check, so
        // nothing is sent.
        assertFalse(tooFast.setCruiseDefinedSpeed(151));
        assertFalse(vm.setDefinedVrInfoControl(tooFast));
        // A diag response with these arguments and a null energy flow are both refused without
        // sending.
        assertFalse(vm.sendDiagResImpl(1, (byte) 1, new byte[2]) || vm.sendSetEnergyFlow(null));
        // Exactly the three accepted commands, in call order; rejected calls leave no trace in the
        // list.
        assertEquals(List.of("SendSetVirtualBlBrightness", "SendSetVirtualBlBrightness", "SendCallHangUp"), sent());
        assertArrayEquals(new byte[]{1}, car.mSentPackets.get(2).encode());

        // the start's switches: config off then on while no ConfigHvacStatus is cached; info not
        // at all once an HvacStatus is cached
        car.mSentPackets.clear();
        vm.setCarConfigSwitch(true);
        car.feed(new HvacStatus());
        vm.setCarInfoSwitch(true);
        assertEquals(List.of("SendSetCarConfigSwitch", "SendSetCarConfigSwitch"), sent());
        assertArrayEquals(new byte[]{0}, car.mSentPackets.get(0).encode());
        assertArrayEquals(new byte[]{1}, car.mSentPackets.get(1).encode());
    }

    @Test
    public void voiceControlReportsTheCarsStatusOrNullWithoutAService() {
        CruiseVrControl cruise = new CruiseVrControl();
        // No CruiseVrControl has come from the car yet, so the reply is the string "null".
        assertEquals("null", vm.checkAndSendVrControl(cruise));
        CruiseVrControl status = new CruiseVrControl();
        status.m_nError = 3;
        // A packet of the same class fed from the car becomes the status, and its m_nError of 3
        // comes back as the string "3".
        car.feed(status);
        assertEquals("3", vm.checkAndSendVrControl(cruise));
        // A manager with a null service answers "null", returns null from the cache and accepts a
        // listener without sending, so the list still holds only vm's two cruise commands.
        VehicleManager noService = new VehicleManager(CarHost.app(), null);
        assertEquals("null", noService.checkAndSendVrControl(cruise));
        assertNull(noService.getDefinedPacketCache(HvacStatus.class));
        noService.requestVehicleDefinedUpdates(null, 0L, new Recorder(), Looper.getMainLooper());
        assertEquals(2, car.mSentPackets.size());

        // closing all wipers waits for two replies; the next command of the same packet for one
        car.feed(new WiperVrControl());
        WiperVrControl wiper = new WiperVrControl();
        wiper.closeWiper();
        // Close-all needs two calls before it returns the car's "0"; the front-wiper command that
        // follows returns "0" on its first call.
        assertEquals("null", vm.checkAndSendVrControl(wiper));
        assertEquals("0", vm.checkAndSendVrControl(wiper));
        wiper.setFrontWiper(true);
        assertEquals("0", vm.checkAndSendVrControl(wiper));
    }

    @Test
    public void cacheGettersReadTheLastPacketOfTheirClass() {
        // Every numeric getter reports -1, and the day/night getter reports null, while nothing of
        // its class is cached.
        assertEquals(List.of(-1, -1, -1, -1), List.of(vm.getCarSpeed(), vm.getFuel(), (int) vm.getGear(), vm.getTorque()));
        assertEquals(-1f, vm.getVol(), 0f);
        assertNull(vm.isDayNightMode_Day());
        assertNull(vm.getMcuSoftwareInfo()); // asks the car instead
        assertEquals(List.of("SendReqMcuVersion"), sent());
        // The request is SendReqMcuVersion with the single byte 1; the list is then cleared so the
        // last line can show that the feeds below send nothing.
        assertArrayEquals(new byte[]{1}, car.mSentPackets.get(0).encode());
        car.mSentPackets.clear();

        // Each feed's first argument selects the packet class, and the boolean tells whether the
        // payload was accepted; every accepted feed below fills one getter checked after it.
        assertTrue(car.feedBytes(5, new byte[]{0x00, 0x08}));
        assertTrue(car.feedBytes(2, new byte[]{50, 74, 0, 0, 0, 0, 0}));
        assertTrue(car.feedBytes(3, new byte[]{0x7D, 0}));
        assertTrue(car.feedBytes(1, new byte[]{13, 0, 0, 0, 25, 0, 3}));
        assertTrue(car.feedBytes(0x1b, new byte[]{1, 0}));
        assertTrue(car.feedBytes(0x1f5, new byte[]{0, 0, 5, 0, 0, 7, 9, 'A', 'B', 0}));
        assertFalse(car.feedBytes(5, new byte[]{(byte) 0xFF, (byte) 0xFF})); // over 240 km/h
        // 115 comes from the first speed feed, because the rejected one left the cache as it was.
        assertEquals(115, vm.getCarSpeed());
        assertEquals(18, vm.getFuel()); // 50 L at 37 %
        assertEquals(12.5f, vm.getVol(), 0.001f);
        assertEquals(13, vm.getGear()); // D
        assertEquals(7, vm.getTorque()); // 2.5 * 3
        assertFalse(vm.isDayNightMode_Day()); // parking lamp on: night
        // The bytes 'A' and 'B' before the closing 0 come back as "AB".
        assertEquals("AB", vm.getMcuSoftwareInfo().getInfoShow());
        // an out-of-range fuel level (203) or gear (20) keeps the one of the packet before
        assertTrue(car.feedBytes(2, new byte[]{50, (byte) 203, 0, 0, 0, 0, 0}));
        assertTrue(car.feedBytes(1, new byte[]{20, 0, 0, 0, 25, 0, 3}));
        assertEquals(18, vm.getFuel());
        assertEquals(13, vm.getGear());
        // so does an out-of-range energy flow mode (40) or location mode (5)
        for (Class<? extends NotifyPacket> cls : List.of(EnergyFlowShow.class, GpsInfo.class, PhoneShowSoundReq.class)) {
            // Each class starts empty, so the values read after the feeds below can only come from
            // those feeds.
            assertNull(vm.getDefinedPacketCache(cls)); // the SDK knows the class from here on
        }
        byte[] gps = new byte[19];
        gps[0] = 2;
        // Both feeds are accepted as packets, but the getter below still reports EV, the mode from
        // the first feed.
        assertTrue(car.feedBytes(0x66, new byte[]{3, 5}) && car.feedBytes(0x66, new byte[]{40, 5}));
        // A 19-byte GPS payload with only byte 0 set, first to 2 and then to 5; BeiDou from the
        // first feed stays cached.
        assertTrue(car.feedBytes(0x1fb, gps));
        gps[0] = 5;
        assertTrue(car.feedBytes(0x1fb, gps));
        assertEquals(EnergyFlowShow.EnergyFlowMode.EV, vm.getDefinedPacketCache(EnergyFlowShow.class).getShowMode());
        assertEquals(GpsInfo.LOC_MODE.BeiDou, vm.getDefinedPacketCache(GpsInfo.class).getLocMode());
        // a phone number that fills its stated length has no zero byte after it
        assertTrue(car.feedBytes(0x259, new byte[]{1, 5, '1', '3', '8'}));
        assertEquals("138", vm.getDefinedPacketCache(PhoneShowSoundReq.class).getNumber());
        // None of these feeds made the manager send anything to the car.
        assertTrue(car.mSentPackets.isEmpty());
    }

    @Test
    public void settingBackupFallsBackAndWritesByOrdinal() {
        // The backup is a shared singleton, so the finally block puts both indexes back to -1 for
        // other tests.
        SettingBackup backup = SettingBackup.getInstance();
        try {
            backup.writeInt(BackupIndex.VEHICLE_PLATFORM, -1);
            backup.writeInt(BackupIndex.VEHICLE_TYPE, -1);
            // With -1 stored, the getters fall back to A32 and CUSTOM.
            assertEquals(VehicleManager.VEHICLE_PLATFORM_A32, vm.getPlatformBackup());
            assertEquals(VehicleManager.VEHICLE_TYPE_CUSTOM, vm.getVehicleTypeBackup());
            assertTrue(vm.writeBackUpInt(BackupIndex.VEHICLE_TYPE, VehicleManager.VEHICLE_TYPE_PHEV));
            assertEquals(VehicleManager.VEHICLE_TYPE_PHEV, vm.getVehicleTypeBackup());
            // The type write left the platform slot at -1, so each write touches only its own
            // index.
            assertEquals(-1, backup.readInt(BackupIndex.VEHICLE_PLATFORM));
            assertTrue(vm.writeBackUpInt(BackupIndex.VEHICLE_PLATFORM, VehicleManager.VEHICLE_PLATFORM_A35));
            assertEquals(VehicleManager.VEHICLE_PLATFORM_A35, vm.getPlatformBackup());
            // A null index is refused with false rather than an exception.
            assertFalse(vm.writeBackUpInt(null, 1));
        } finally {
            backup.writeInt(BackupIndex.VEHICLE_PLATFORM, -1);
            backup.writeInt(BackupIndex.VEHICLE_TYPE, -1);
        }
    }

    @Test
    public void speedReachesTheInfoListenerOnItsLooper() {
        List<Integer> speeds = new ArrayList<>();
        VehicleInfoListener listener = new VehicleInfoListener() {
            @Override
            public void onCarSpeedInfoNotify(SpeedInfo packet) {
                speeds.add(packet.getSpeed());
            }
        };
        // Delivery on the main looper means feedBytes only queues the callback, so the list stays
        // empty until idle() runs it.
        vm.requestVehicleInfoUpdates(null, 0L, listener, Looper.getMainLooper());
        assertTrue(car.feedBytes(5, new byte[]{0x00, 0x08}));
        assertTrue(speeds.isEmpty());
        idle();
        assertEquals(List.of(115), speeds);
        vm.removeVehicleInfoUpdates(listener);
    }

    @Test
    public void carBytesDecodeThroughTheirPacketClass() {
        Recorder r = register();
        // A seven-byte RpaInfo payload; the getters below take a ScreenMask value to pick one
        // sensor.
        assertTrue(car.feedBytes(16, new byte[]{0x03, (byte) 0xFC, 0x09, 0x20, 0, 0, (byte) 0xA1}));
        idle();
        RpaInfo rpa = (RpaInfo) r.got.get(0);
        assertEquals(0xFF, (int) rpa.getDefinedRpaDis(ScreenMask.RLM_MASK.value)); // 0xFC, nothing before
        assertEquals(RpaInfo.RpaStatus.Not_Used, rpa.getDefinedRpaZone(ScreenMask.RR_MASK.value)); // 9
        assertTrue(rpa.getDefinedPosFault(ScreenMask.RL_MASK.value) && rpa.isEEROMFault());
        // A mask that names no sensor gives null rather than a distance.
        assertNull(rpa.getDefinedRpaDis(0x40));
        // The second RpaInfo, the diag request (710) and the screen request (403) are each
        // accepted once; the second diag and screen payloads are refused and never reach the
        // Recorder.
        assertTrue(car.feedBytes(16, new byte[]{(byte) 0xFC, 0, 0, 0, 0, 0, 0}));
        assertTrue(car.feedBytes(710, new byte[]{0x22, 0x02, 0x00, (byte) 0xAA, (byte) 0xBB}));
        assertFalse(car.feedBytes(710, new byte[]{0x22, 0x05, 0x00, 0x01}));
        assertTrue(car.feedBytes(403, new byte[]{10}));
        assertFalse(car.feedBytes(403, new byte[]{5}));
        // Dropping the packet from the first idle leaves indexes 0 to 2 for the three accepted
        // packets.
        r.got.clear();
        idle();
        assertEquals(3, r.got.size());
        rpa = (RpaInfo) r.got.get(0);
        assertEquals(3, rpa.getRMBDis()); // kept from the packet before
        assertEquals(RpaInfo.RpaStatus.Medium_Speed_Intermittent_Tone, rpa.getDefinedRpaZone(ScreenMask.RRM_MASK.value));
        // The diag data returned is the payload's last two bytes.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB}, ((DiagDiagReq) r.got.get(1)).getArrData());
        // isScreenOn returns a nullable Boolean, which is null for the accepted payload 10.
        assertNull(((ScreenChangeReq) r.got.get(2)).isScreenOn());
        vm.removeVehicleUpdates(r);
    }

    @Test
    public void queueKeepsNewestMissablePutsClockFirstAndHonoursDither() throws Exception {
        Recorder r = register();
        // Each listener maps to its transport; the transport's dither list holds packet ids, with
        // 5 (speed) and 2 (fuel) in it and 16 not.
        IInfoListenerTransport transport = vm.m_mapListeners.get(r);
        List<?> dither = transport.getPacketDither();
        assertTrue(dither.contains(5) && dither.contains(2) && !dither.contains(16));
        // Seven packets are queued before one idle and five arrive: the clock first although it
        // was fed last, then only the newest of the three speeds (28), both power-key states, then
        // fuel.
        car.feedBytes(5, new byte[]{0, 8});
        car.feedBytes(5, new byte[]{0, 4});
        car.feedBytes(5, new byte[]{0, 2});
        car.feedBytes(11, new byte[]{1});
        car.feedBytes(11, new byte[]{0});
        car.feedBytes(2, new byte[]{50, 74, 0, 0, 0, 0, 0});
        car.feed(new ClockSyncInfo());
        idle();
        assertEquals(5, r.got.size());
        assertSame(ClockSyncInfo.class, r.got.get(0).getClass());
        assertEquals(28, ((SpeedInfo) r.got.get(1)).getSpeed());
        assertTrue(((FcpStatus) r.got.get(2)).isPWRPress());
        assertFalse(((FcpStatus) r.got.get(3)).isPWRPress());
        assertSame(FuelInfo.class, r.got.get(4).getClass());

        r.got.clear();
        car.feedBytes(5, new byte[]{0, 2}); // the same speed again: held back by the service
        car.feedBytes(5, new byte[]{0, 4});
        idle();
        assertEquals(1, r.got.size());
        // Only the changed speed, 57, arrives.
        assertEquals(57, ((SpeedInfo) r.got.get(0)).getSpeed());
        vm.removeVehicleUpdates(r);
        // Removal also takes the transport out of the fake car's listeners, so the later speed
        // never reaches the Recorder.
        assertFalse(car.mListeners.contains(transport));
        car.feedBytes(5, new byte[]{0, 8});
        idle();
        assertEquals(1, r.got.size());
    }

    @Test
    public void powerWrapperReportsTheReleaseOfThePowerKeyOnItsLooper() throws Exception {
        // The wrapper's callbacks run on this thread's looper, so onPowerOff is awaited with a
        // latch rather than by idling the main looper.
        HandlerThread thread = new HandlerThread("power");
        thread.start();
        List<Thread> presses = new ArrayList<>();
        CountDownLatch off = new CountDownLatch(1);
        PowerListenerForPMService pm = new PowerListenerForPMService() {
            @Override public void onPowerKeyPress() { presses.add(Thread.currentThread()); }
            @Override public void onPowerOff() { off.countDown(); }
            @Override public void onReqLcdChange(boolean isScreenOn) { }
            @Override public void onResLcdStatus(boolean isOn) { }
            @Override public void onReqScreenProtectChange(boolean isOn) { }
            @Override public void onResPwrOffDelay(boolean isOn) { }
        };
        try {
            vm.requestVehiclePowerModeWrapperUpdates(null, 0L, pm, thread.getLooper());
            for (byte key : new byte[]{0, 1, 1, 0, 0}) { // a release before any press is none
                assertTrue(car.feedBytes(11, new byte[]{key}));
            }
            car.feed(new MpuPowerOff());
            assertTrue(off.await(10, TimeUnit.SECONDS));
            // presses records the thread of each call: one entry equal to the handler thread means
            // one press was reported, and on that looper.
            assertEquals(List.of(thread), presses);
        } finally {
            // quitSafely lets messages that are already due finish before the thread ends.
            thread.quitSafely();
        }
    }
}
