/*
 * Shared Runnable that dismisses whatever PresentationUtils.primaryPresentation refers to at the
 * moment it runs, not when it was created.
 */
package app.core;

public final class DismissPrimaryTask implements Runnable {
    public static final DismissPrimaryTask instance = new DismissPrimaryTask();

    private DismissPrimaryTask() {
    }

    @Override
    public final void run() {
        PresentationUtils.dismissPresentation(PresentationUtils.primaryPresentation);
    }
}
