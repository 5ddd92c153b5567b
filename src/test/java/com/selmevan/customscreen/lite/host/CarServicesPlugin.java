/*
 * Hooks Robolectric's environment lifecycle so that CarHost.boot() runs each time application
 * state is set up, before the application exists.
 */
package com.selmevan.customscreen.lite.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before the app starts: on the car the system registers its services before any
 * app runs, so a new {@link CarHost} registers them here, before Robolectric creates the application.
 */
public class CarServicesPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        CarHost.boot();
    }
}
