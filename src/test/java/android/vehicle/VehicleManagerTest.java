package android.vehicle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.vehicle.packets.controlTransPackets.HvacInfoVrControl;
import android.vehicle.packets.notifyPackets.tboxinfo.McuSoftwareInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.HvacStatus;
import android.vehicle.packets.sendPackets.tbox.SendReqMcuVersion;
import android.vehicle.service.FakeVehicleService;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import gaei.thundersoft.backup.SettingBackup;
import gaei.thundersoft.backup.SettingBackup.BackupIndex;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Commands, cache and setting backup through the "vehicle" system service, as the app reaches the car. */
@RunWith(CarTestRunner.class)
public class VehicleManagerTest {
    private FakeVehicleService car;
    private VehicleManager vm;

    @Before
    public void setUp() {
        car = CarHost.current.vehicle;
        vm = (VehicleManager) CarHost.app().getSystemService("vehicle");
        car.mSentPackets.clear();
    }

    private List<String> sentNames() {
        List<String> names = new ArrayList<>();
        for (Packet packet : car.mSentPackets) {
            names.add(packet.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void debugCruiseAndBrightnessReachTheCarEncodedInOrder() {
        // DebugActivity's cruise button, then a brightness change
        CruiseVrControl cruise = new CruiseVrControl();
        cruise.setCruiseOn(true);
        cruise.setCruiseDefinedSpeed(100);
        assertTrue(vm.setDefinedVrInfoControl(cruise));
        assertTrue(vm.setBrightness(200));

        assertSame(cruise, car.mSentPackets.get(0));
        assertArrayEquals(new byte[]{2, 0, 100}, cruise.encode());
        assertArrayEquals(new byte[]{(byte) 200}, car.mSentPackets.get(1).encode());
        assertEquals(2, car.mSentPackets.size());
    }

    @Test
    public void onlyPacketsThatPassTheirOwnChecksAreSent() {
        assertFalse(vm.setBrightness(256));
        assertFalse(vm.setBrightness(-1));
        assertFalse(vm.setVirtualBlBrightness(0));
        assertFalse(vm.setVirtualBlBrightness(9));
        assertFalse(vm.setVirtualBlBrightness(100));
        assertFalse(vm.setVirtualBlBrightness(109));
        assertTrue(vm.setVirtualBlBrightness(8));
        assertTrue(vm.setVirtualBlBrightness(101));
        assertFalse(vm.hangUpPhone(3));
        assertTrue(vm.hangUpPhone(257)); // narrowed to byte 1
        CruiseVrControl tooFast = new CruiseVrControl();
        tooFast.setCruiseOn(true);
        assertFalse(tooFast.setCruiseDefinedSpeed(151));
        assertFalse(vm.setDefinedVrInfoControl(tooFast));
        assertFalse(vm.sendSvmTouchPos(1280, 0));
        assertTrue(vm.sendSvmTouchPos(1279, 719));
        assertFalse(vm.sendDiagResImpl(1, (byte) 1, new byte[2]));
        assertFalse(vm.sendSetEnergyFlow(null));

        assertEquals(List.of("SendSetVirtualBlBrightness", "SendSetVirtualBlBrightness", "SendCallHangUp",
                "SvmMotionNotify"), sentNames());
        assertArrayEquals(new byte[]{1}, car.mSentPackets.get(2).encode());
        assertArrayEquals(new byte[]{2, 0x04, (byte) 0xFF, 0x02, (byte) 0xCF}, car.mSentPackets.get(3).encode());

        // the start's switches: config switch off then on while no ConfigHvacStatus is cached;
        // info switch not at all once an HvacStatus is cached
        car.mSentPackets.clear();
        vm.setCarConfigSwitch(true);
        car.feed(new HvacStatus());
        vm.setCarInfoSwitch(true);
        vm.setCarConfigSwitch(false);
        assertEquals(List.of("SendSetCarConfigSwitch", "SendSetCarConfigSwitch"), sentNames());
        assertArrayEquals(new byte[]{0}, car.mSentPackets.get(0).encode());
        assertArrayEquals(new byte[]{1}, car.mSentPackets.get(1).encode());
    }

    @Test
    public void controlPacketsCarryOneCommandAndReportTheCarsStatus() {
        HvacInfoVrControl hvac = new HvacInfoVrControl();
        hvac.setTempSet(25.5f);
        assertArrayEquals(new byte[]{-1, 15, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, hvac.encode());
        hvac.setOff(true); // each setter starts a new command
        assertArrayEquals(new byte[]{1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, hvac.encode());

        CruiseVrControl cruise = new CruiseVrControl();
        cruise.setCruiseOn(false);
        assertEquals("null", vm.checkAndSendVrControl(cruise));
        CruiseVrControl status = new CruiseVrControl();
        status.m_nError = 3;
        car.feed(status);
        assertEquals("3", vm.checkAndSendVrControl(cruise));
        assertEquals(2, car.mSentPackets.size());

        VehicleManager noService = new VehicleManager(CarHost.app(), null);
        assertEquals("null", noService.checkAndSendVrControl(cruise));
        assertEquals("null", noService.checkCruiseControlStatusSync(cruise, true));
        assertNull(noService.getDefinedPacketCache(HvacStatus.class));
        assertEquals(2, car.mSentPackets.size());
    }

    @Test
    public void cacheGettersReadTheLastPacketOfTheirClass() {
        assertEquals(-1, vm.getCarSpeed());
        assertEquals(-1, vm.getFuel());
        assertEquals(-1f, vm.getVol(), 0f);
        assertEquals(-1, vm.getGear());
        assertEquals(-1, vm.getTorque());
        assertNull(vm.isDayNightMode_Day());
        assertNull(vm.getMcuSoftwareInfo());
        assertEquals(List.of("SendReqMcuVersion"), sentNames());
        assertEquals(1, ((SendReqMcuVersion) car.mSentPackets.get(0)).m_byteOn);
        car.mSentPackets.clear();

        assertTrue(car.feedBytes(5, new byte[]{0x00, 0x08}));
        assertTrue(car.feedBytes(2, new byte[]{50, 74, 0, 0, 0, 0, 0}));
        assertTrue(car.feedBytes(3, new byte[]{0x7D, 0}));
        assertTrue(car.feedBytes(1, new byte[]{13, 0, 0, 0, 25, 0, 3}));
        assertTrue(car.feedBytes(0x1b, new byte[]{1, 0}));
        assertTrue(car.feedBytes(0x1f5, new byte[]{0, 0, 5, 0, 0, 7, 9, 'A', 'B', 0}));
        assertFalse(car.feedBytes(5, new byte[]{(byte) 0xFF, (byte) 0xFF})); // over 240 km/h: kept

        assertEquals(115, vm.getCarSpeed());
        assertEquals(18, vm.getFuel()); // 50 L at 37 %
        assertEquals(12.5f, vm.getVol(), 0.001f);
        assertEquals(13, vm.getGear()); // D
        assertEquals(7, vm.getTorque()); // 2.5 * 3
        assertFalse(vm.isDayNightMode_Day()); // parking lamp on: night
        McuSoftwareInfo mcu = vm.getMcuSoftwareInfo();
        assertEquals(5, mcu.getVerHardware());
        assertEquals(7, mcu.getVerSoftware());
        assertEquals("AB", mcu.getInfoShow());
        assertTrue(car.mSentPackets.isEmpty());
    }

    @Test
    public void settingBackupFallsBackAndWritesByOrdinal() {
        SettingBackup backup = SettingBackup.getInstance();
        try {
            backup.writeInt(BackupIndex.VEHICLE_PLATFORM, -1);
            backup.writeInt(BackupIndex.VEHICLE_TYPE, -1);
            assertEquals(VehicleManager.VEHICLE_PLATFORM_A32, vm.getPlatformBackup());
            assertEquals(VehicleManager.VEHICLE_TYPE_CUSTOM, vm.getVehicleTypeBackup());

            assertTrue(vm.writeBackUpInt(BackupIndex.VEHICLE_TYPE, VehicleManager.VEHICLE_TYPE_PHEV));
            assertEquals(VehicleManager.VEHICLE_TYPE_PHEV, vm.getVehicleTypeBackup());
            assertEquals(-1, backup.readInt(BackupIndex.VEHICLE_PLATFORM));
            assertTrue(vm.writeBackUpInt(BackupIndex.VEHICLE_PLATFORM, VehicleManager.VEHICLE_PLATFORM_A35));
            assertEquals(VehicleManager.VEHICLE_PLATFORM_A35, vm.getPlatformBackup());
            assertFalse(vm.writeBackUpInt(null, 1));
        } finally {
            backup.writeInt(BackupIndex.VEHICLE_PLATFORM, -1);
            backup.writeInt(BackupIndex.VEHICLE_TYPE, -1);
        }
    }
}
