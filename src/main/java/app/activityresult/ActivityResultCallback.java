/*
 * Single-method callback whose type O must match the registered contract's output type.
 */
package app.activityresult;

/**
 * Receives the result that ActivityResultRegistry parsed with the registered contract.
 */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
