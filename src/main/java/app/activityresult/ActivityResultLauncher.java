package app.activityresult;

/**
 * Handle returned by ActivityResultRegistry.register for one key.
 */
public abstract class ActivityResultLauncher<I> {

    /**
     * Drops the key's callback and pending results from the registry.
     */
    public abstract void unregister();
}
