/*
 * Shared Runnable that, each time it runs, dismisses the presentation currently held in
 * PresentationUtils.secondaryPresentation.
 */
package app.core;

public final class DismissSecondaryTask implements Runnable {
    public static final DismissSecondaryTask instance = new DismissSecondaryTask();

    private DismissSecondaryTask() {
    }

    @Override
    public final void run() {
        PresentationUtils.dismissPresentation(PresentationUtils.secondaryPresentation);
    }
}
