/*
 * Runs the start sequence once and prints the host's log; it asserts nothing, so it passes unless
 * a step throws. The display is added before the activity so the app finds it on the first start.
 * settle(1500) gives the services started by the activity and the receiver time to come up, and
 * native graphics mode lets snapshot render real pixels.
 */
package com.selmevan.customscreen.lite.host;

import android.content.Intent;

import com.selmevan.customscreen.lite.MainActivity;
import com.selmevan.customscreen.lite.receivers.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the car does (README: Start): the car's services are registered before the app
 * starts (CarServicesPlugin), the cluster display is added, Robolectric creates SelmevanApplication,
 * MainActivity is launched, BOOT_COMPLETED reaches BootReceiver, and every service the app asks for
 * is started; then each shown window is written to target/screens/start-N.png.
 */
@RunWith(CarTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarStartExample {
    @Test
    public void start() throws Exception {
        CarHost host = CarHost.current;
        host.addClusterDisplay();
        Robolectric.buildActivity(MainActivity.class).setup();
        host.log.add("启动 MainActivity");
        // Called directly with the application context rather than delivered as a broadcast.
        new BootReceiver().onReceive(CarHost.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.log.add("发送 BOOT_COMPLETED");
        host.settle(1500);
        host.snapshot("start");
        host.log.forEach(System.out::println);
    }
}
