/*
 * Starts the app in the test host and checks the first things it does: the manifest's
 * SelmevanApplication is the running application, it installs CrashHandler as the default
 * uncaught-exception handler, and the boot start sequence brings up the custom-screen and provider
 * services. It then builds MainActivity through its full lifecycle and checks that its layout was
 * set.
 */
package com.selmevan.customscreen.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.core.CrashHandler;

import com.selmevan.customscreen.lite.factory.auto.AutoPresentationService;
import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;
import com.selmevan.customscreen.lite.provider.amap.AMapCartService;
import com.selmevan.customscreen.lite.provider.gaei.GaeiCarInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts in its host: SelmevanApplication from the manifest, then MainActivity. */
@RunWith(CarTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndMainActivityShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SelmevanApplication);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // BootReceiver's start sequence asked for the custom screen (AUTO) and the provider services.
        CarHost.current.settle(400);
        assertNotNull(CarHost.service(AutoPresentationService.class));
        assertNotNull(CarHost.service(AMapCartService.class));
        assertNotNull(CarHost.service(GaeiCarInfoService.class));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly one child when the activity's layout was inflated once.
        assertEquals(1, content.getChildCount());
        // Pins the generated id of R.layout.activity_main to one fixed value, so a change in
        // resource generation fails this test.
        assertEquals(0x7f0c001f, R.layout.activity_main);
    }
}
