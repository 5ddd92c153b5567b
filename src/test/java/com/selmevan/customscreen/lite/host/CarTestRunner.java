/*
 * Runs each test under Robolectric with the package android.vehicle excluded from bytecode
 * instrumentation. After every test it reflectively calls CarHost.shutdown(), and only then runs
 * Robolectric's own teardown.
 */
package com.selmevan.customscreen.lite.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the car's host: the car's vehicle SDK (package android.vehicle) is the car's own
 * code, not Android's, so it runs as written rather than rewritten like the framework's classes.
 */
public class CarTestRunner extends RobolectricTestRunner {
    public CarTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the parent's configuration for this method, so every other Robolectric
        // setting stays, and adds only the android.vehicle exclusion.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("android.vehicle")
                .build();
    }

    /** Takes the car's services out again before Robolectric resets the framework's own. */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        try {
            // CarHost is loaded again by name through the thread's context class loader, so the
            // call reaches the CarHost class that the test's code loaded there rather than the
            // copy this runner class sees. shutdown must be a public static method with no
            // parameters, because it is invoked with a null target.
            Thread.currentThread().getContextClassLoader().loadClass(CarHost.class.getName())
                    .getMethod("shutdown").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside shutdown, surfaces as
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
        super.finallyAfterTest(method);
    }
}
