/*
 * Singleton Runnable whose run dismisses the presentation held in
 * PresentationUtils.primaryPresentation, with INSTANCE as the shared instance.
 */
package app.presentation.screen;

import app.core.PresentationUtils;

public final class StartupTask implements Runnable {

    public static final StartupTask INSTANCE = new StartupTask();

    private StartupTask() {
    }

    @Override
    public final void run() {
        PresentationUtils.dismissPresentation(PresentationUtils.primaryPresentation);
    }
}
