/*
 * Robolectric tests of packet parcelling and two SDK helpers. throughParcel writes a packet,
 * checks the leading int, rewinds and rebuilds it through Packet.CREATOR, and the parcelling test
 * compares the copies with equalPacket. The AssertUtils test checks message formatting, thrown
 * messages caught by thrown, and soft-check logging read back with ShadowLog. The proxy test feeds
 * packets, failures and timeouts to VehicleListenerProxy over three listener classes.
 */
package android.vehicle;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.vehicle.anonation.ForPacketStatus;
import android.vehicle.packets.NotifyPacket;
import android.vehicle.packets.controlTransPackets.CruiseVrControl;
import android.vehicle.packets.controlTransPackets.HvacInfoVrControl;
import android.vehicle.packets.notifyPackets.vehicleInfo.FuelInfo;
import android.vehicle.packets.notifyPackets.vehicleInfo.SpeedInfo;
import android.vehicle.utils.AssertUtils;

import com.selmevan.customscreen.lite.host.CarTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** Packets through a Parcel, and the SDK's own helpers: AssertUtils and VehicleListenerProxy. */
@RunWith(CarTestRunner.class)
public class PacketCodecTest {

    private static Packet throughParcel(Packet packet) {
        Parcel parcel = Parcel.obtain();
        packet.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // writeToParcel begins with the describeContents value as an int; the second rewind lets
        // CREATOR read from that same start.
        assertEquals(packet.describeContents(), parcel.readInt());
        parcel.setDataPosition(0);
        Packet back = Packet.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNotSame(packet, back);
        // A new object of the packet's own class, so CREATOR picks the subclass from the parcel
        // data.
        assertSame(packet.getClass(), back.getClass());
        return back;
    }

    @Test
    public void packetsComeBackFromAParcelAsEqualPacketsOfTheirClass() {
        HvacInfoVrControl hvac = new HvacInfoVrControl();
        hvac.setTempSet(25.5f);
        assertTrue(hvac.equalPacket(throughParcel(hvac)));
        assertFalse(hvac.isMinTemp() || hvac.isMidSpd()); // no speed set
        CruiseVrControl cruise = new CruiseVrControl();
        cruise.setCruiseOn(true);
        cruise.setCruiseDefinedSpeed(120);
        CruiseVrControl back = (CruiseVrControl) throughParcel(cruise);
        assertTrue(cruise.equalPacket(back));
        back.setCruiseDefinedSpeed(90);
        // Changing the copy's speed from 120 to 90 makes equalPacket false, so it compares that
        // field.
        assertFalse(cruise.equalPacket(back));
    }

    /**
     * Returns the message of an IllegalArgumentException, which may be null, or the text not
     * thrown; any other exception fails the test.
     */
    private static String thrown(Runnable check) {
        try {
            check.run();
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        return "not thrown";
    }

    @Test
    public void assertUtilsFormatsAndChecks() {
        // Placeholders are filled in order and an unused %s stays as text; arguments beyond the
        // placeholders are appended in brackets, and a null template prints as null.
        assertEquals("a 1 b %s", AssertUtils.format("a %s b %s", 1));
        assertEquals("x=1 [2, 3]", AssertUtils.format("x=%s", 1, 2, 3));
        assertEquals("null [1]", AssertUtils.format(null, 1));
        AssertUtils.checkArgument(true, "unused %s", 1);
        // Without a template the exception carries a null message, so thrown returns null.
        assertNull(thrown(() -> AssertUtils.checkArgument(false)));
        assertEquals("null", thrown(() -> AssertUtils.checkArgument(false, (String) null)));
        assertEquals("v=3 of 5", thrown(() -> AssertUtils.checkArgument(false, "v=%s of %s", 3, 5)));

        // Soft checks return their condition instead of throwing, and each failed one logs under
        // the AssertUtils tag in call order.
        assertTrue(AssertUtils.softCheck(true, 0, null) && AssertUtils.softCheckArgument(true));
        assertFalse(AssertUtils.softCheckArgument(false) || AssertUtils.softCheckReturn(false));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AssertUtils");
        assertTrue(logs.get(0).msg, logs.get(0).msg.endsWith(">> input argument invalid"));
        assertTrue(logs.get(1).msg.endsWith(">> return value invalid"));
    }

    public static class Handlers {
        public final List<Object> got = new ArrayList<>();
        public void onSpeed(SpeedInfo p) { got.add(p); }
        /**
         * Never called in the test: the status annotation counts only in ConfigTaskListenerWrapper
         * subclasses, and FuelInfo does not reach a NotifyPacket parameter.
         */
        @ForPacketStatus(status = 1)
        public void onAnyNotify(NotifyPacket p) { got.add(p); }
    }

    public static class Task extends ConfigTaskListenerWrapper {
        public final List<Object> got = new ArrayList<>();
        /**
         * Status 1 handler, taking the failure code that callMethodFail passes.
         */
        @ForPacketStatus(status = 1)
        public void onFail(int code) { got.add(code); }
        /**
         * Status 2 handler with no parameters, called by callMethodTimeout.
         */
        @ForPacketStatus(status = 2)
        public void onTimeout() { got.add("timeout"); }
        public void onSpeed(SpeedInfo p) { got.add(p); }
    }

    public static class BadTimeout extends ConfigTaskListenerWrapper {
        public final List<Object> got = new ArrayList<>();
        /**
         * A status 2 handler with a parameter is not called; callMethodTimeout logs an error
         * instead.
         */
        @ForPacketStatus(status = 2)
        public void onTimeout(String why) { got.add(why); }
    }

    @Test
    public void listenerProxyDispatchesByExactParameterTypeAndStatus() {
        Handlers handlers = new Handlers();
        VehicleListenerProxy<Handlers> proxy = new VehicleListenerProxy<>(handlers);
        SpeedInfo speed = new SpeedInfo();
        // The only call that reaches a handler: the packet's exact class matches onSpeed.
        proxy.callMethodPacket(speed);
        proxy.callMethodPacket(new FuelInfo()); // no handler of its own class
        proxy.callMethodPacket("not a packet");
        proxy.callMethodFail(5); // status handlers only for ConfigTaskListenerWrapper
        assertEquals(List.of(speed), handlers.got);

        Task task = new Task();
        VehicleListenerProxy<Task> taskProxy = new VehicleListenerProxy<>(task);
        taskProxy.callMethodFail(7);
        taskProxy.callMethodTimeout();
        taskProxy.callMethodPacket(speed); // its handler is found past the one without a packet
        assertEquals(List.of(7, "timeout", speed), task.got);
        BadTimeout bad = new BadTimeout();
        new VehicleListenerProxy<>(bad).callMethodTimeout();
        assertTrue(bad.got.isEmpty());
        assertEquals("callMethodTimeout method error", ShadowLog.getLogsForTag("VehicleListenerProxy").get(0).msg);
    }
}
