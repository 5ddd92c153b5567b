package com.selmevan.customscreen.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.selmevan.customscreen.lite.host.CarHost;
import com.selmevan.customscreen.lite.host.CarTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(CarTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsAndMainActivityShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SelmevanApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(0x7f0c001f, R.layout.activity_main);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        CarHost.current.settle(300);
    }
}
