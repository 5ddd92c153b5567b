package android.vehicle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.vehicle.functions.phone.PhoneType;
import android.vehicle.listeners.VehicleInfoListener;
import android.vehicle.listeners.VehicleListenerBase;
import android.vehicle.listeners.wrapper.PowerListenerForPMService;
import android.vehicle.packets.notifyPackets.diag.DiagDiagReq;
import android.vehicle.packets.notifyPackets.energyFlow.EnergyRecycleLevelRes;
import android.vehicle.packets.notifyPackets.phone.PhoneStatusNotify;
import android.vehicle.packets.notifyPackets.tboxinfo.ClockSyncInfo;
import android.vehicle.packets.notifyPackets.vehicleConfig.ConfigHvacStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.FcpStatus;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.RpaInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.SpeedInfo;
import android.vehicle.packets.notifyPackets.vehiclePower.MpuPowerOff;
import android.vehicle.packets.notifyPackets.vehiclePower.ScreenChangeReq;
import android.vehicle.service.FakeVehicleService;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import display.mask.ScreenMask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Packets the car sends reach the registered listeners through VehicleManager. */
@RunWith(CarTestRunner.class)
public class VehicleNotifyTest {
    private FakeVehicleService car;
    private VehicleManager vm;

    /** One handler per packet class (every method takes one packet, as the proxy reads them). */
    public static class Recorder extends VehicleListenerBase {
        public final List<Packet> got = new ArrayList<>();
        public void onRpa(RpaInfo p) { got.add(p); }
        public void onHvacConfig(ConfigHvacStatus p) { got.add(p); }
        public void onDiag(DiagDiagReq p) { got.add(p); }
        public void onScreen(ScreenChangeReq p) { got.add(p); }
        public void onPhone(PhoneStatusNotify p) { got.add(p); }
        public void onRecycle(EnergyRecycleLevelRes p) { got.add(p); }
        public void onSpeed(SpeedInfo p) { got.add(p); }
        public void onFcp(FcpStatus p) { got.add(p); }
        public void onFuel(FuelInfo p) { got.add(p); }
        public void onClock(ClockSyncInfo p) { got.add(p); }
    }

    @Before
    public void setUp() {
        car = CarHost.current.vehicle;
        vm = (VehicleManager) CarHost.app().getSystemService("vehicle");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Packet> T last(Recorder r, Class<T> cls) {
        Packet p = r.got.get(r.got.size() - 1);
        assertSame(cls, p.getClass());
        return cls.cast(p);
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
        vm.requestVehicleInfoUpdates(null, 0L, listener, Looper.getMainLooper());
        assertTrue(car.feedBytes(5, new byte[]{0x00, 0x08}));
        assertTrue(speeds.isEmpty());
        idle();
        assertEquals(List.of(115), speeds);
        vm.removeVehicleInfoUpdates(listener);
    }

    @Test
    public void carBytesDecodeThroughTheirPacketClass() {
        Recorder r = new Recorder();
        vm.requestVehicleDefinedUpdates(null, 0L, r, Looper.getMainLooper());

        assertTrue(car.feedBytes(16, new byte[]{0x03, (byte) 0xFC, 0x09, 0x20, 0x50, (byte) 0xFF, (byte) 0xA1}));
        idle();
        RpaInfo rpa = last(r, RpaInfo.class);
        assertEquals(0xFF, (int) rpa.getDefinedRpaDis(ScreenMask.RLM_MASK.value)); // 0xFC, nothing before
        assertEquals(RpaInfo.RpaStatus.Not_Used, rpa.getDefinedRpaZone(ScreenMask.RR_MASK.value)); // 9 capped
        assertEquals(RpaInfo.RpaStatus.Not_Active, rpa.getDefinedRpaZone(ScreenMask.RL_MASK.value)); // 0x20
        assertTrue(rpa.getDefinedPosFault(ScreenMask.RL_MASK.value));
        assertFalse(rpa.getDefinedPosFault(ScreenMask.FR_MASK.value));
        assertTrue(rpa.isEEROMFault());
        assertNull(rpa.getDefinedRpaDis(0x40));
        assertTrue(car.feedBytes(16, new byte[]{(byte) 0xFC, 0, 0, 0, 0, 0, 0}));
        idle();
        rpa = last(r, RpaInfo.class);
        assertEquals(3, rpa.getRMBDis()); // kept from the packet before
        assertEquals(RpaInfo.RpaStatus.Medium_Speed_Intermittent_Tone, rpa.getDefinedRpaZone(ScreenMask.RRM_MASK.value));

        assertTrue(car.feedBytes(201, new byte[]{0x00, 0x12}));
        assertTrue(car.feedBytes(201, new byte[]{0x03, 0x00}));
        idle();
        ConfigHvacStatus hvac = last(r, ConfigHvacStatus.class);
        assertFalse(hvac.isCompressOpenWhenAutoOn());
        assertEquals(ConfigHvacStatus.FrontAutoDefrost.HIGH_SENSITIVITY, hvac.getFrontAutoDefrost()); // 0 keeps 2
        assertEquals(1, hvac.getAutoBlowerSpeed());

        assertTrue(car.feedBytes(710, new byte[]{0x22, 0x02, 0x00, (byte) 0xAA, (byte) 0xBB}));
        assertFalse(car.feedBytes(710, new byte[]{0x22, 0x05, 0x00, 0x01}));
        assertTrue(car.feedBytes(403, new byte[]{10}));
        assertFalse(car.feedBytes(403, new byte[]{5}));
        assertTrue(car.feedBytes(0x25A, new byte[]{(byte) 0xFF, 0}));
        assertTrue(car.feedBytes(0x25A, new byte[]{1, 1}));
        assertFalse(car.feedBytes(0x25A, new byte[]{3, 0}));
        assertTrue(car.feedBytes(0x67, new byte[]{2}));
        assertFalse(car.feedBytes(0x67, new byte[]{4}));
        r.got.clear();
        idle();
        assertEquals(5, r.got.size());
        DiagDiagReq diag = (DiagDiagReq) r.got.get(0);
        assertEquals(0x22, diag.getFunctionCode());
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB}, diag.getArrData());
        ScreenChangeReq screen = (ScreenChangeReq) r.got.get(1);
        assertNull(screen.isScreenOn());
        assertTrue(screen.isLcdPwrOff());
        PhoneStatusNotify init = (PhoneStatusNotify) r.got.get(2);
        assertEquals(PhoneType.TYPE.ECall, init.getPhoneType());
        assertEquals(PhoneStatusNotify.PHONE_STATUS.InitStatus, init.getPhoneStatus());
        PhoneStatusNotify talking = (PhoneStatusNotify) r.got.get(3);
        assertEquals(PhoneType.TYPE.BCall, talking.getPhoneType());
        assertEquals(PhoneStatusNotify.PHONE_STATUS.Talking, talking.getPhoneStatus());
        assertEquals(EnergyRecycleLevelRes.RecycleLevel.LEVEL1, last(r, EnergyRecycleLevelRes.class).getRecycleLevel());
        vm.removeVehicleUpdates(r);
    }

    @Test
    public void queueCollapsesMissablePacketsPutsClockFirstAndHonoursDither() throws Exception {
        Recorder r = new Recorder();
        vm.requestVehicleDefinedUpdates(null, 0L, r, Looper.getMainLooper());
        IInfoListenerTransport transport = vm.m_mapListeners.get(r);
        List<?> dither = transport.getPacketDither();
        assertTrue(dither.contains(5) && dither.contains(2));
        assertFalse(dither.contains(16));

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
        car.feedBytes(5, new byte[]{0, 2}); // same speed again: held back by the service
        car.feedBytes(5, new byte[]{0, 4});
        idle();
        assertEquals(1, r.got.size());
        assertEquals(57, ((SpeedInfo) r.got.get(0)).getSpeed());

        vm.removeVehicleUpdates(r);
        assertFalse(car.mListeners.contains(transport));
        car.feedBytes(5, new byte[]{0, 8});
        idle();
        assertEquals(1, r.got.size());
    }

    @Test
    public void powerWrapperReportsTheReleaseOfThePowerKeyOnItsLooper() throws Exception {
        HandlerThread thread = new HandlerThread("power");
        thread.start();
        int[] presses = {0};
        Thread[] on = new Thread[1];
        CountDownLatch off = new CountDownLatch(1);
        PowerListenerForPMService pm = new PowerListenerForPMService() {
            @Override public void onPowerKeyPress() { presses[0]++; on[0] = Thread.currentThread(); }
            @Override public void onPowerOff() { off.countDown(); }
            @Override public void onReqLcdChange(boolean isScreenOn) { }
            @Override public void onResLcdStatus(boolean isOn) { }
            @Override public void onReqScreenProtectChange(boolean isOn) { }
            @Override public void onResPwrOffDelay(boolean isOn) { }
        };
        try {
            vm.requestVehiclePowerModeWrapperUpdates(null, 0L, pm, thread.getLooper());
            for (byte key : new byte[]{0, 1, 1, 0, 0}) { // a release before any press is not one
                assertTrue(car.feedBytes(11, new byte[]{key}));
            }
            car.feed(new MpuPowerOff());
            assertTrue(off.await(10, TimeUnit.SECONDS));
            assertEquals(1, presses[0]);
            assertSame(thread, on[0]);
        } finally {
            thread.quitSafely();
        }
    }
}
