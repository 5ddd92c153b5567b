/*
 * Subclasses implement parseResult, which must accept a null intent when the activity set no
 * result data.
 */
package app.activityresult.contract;

import android.content.Intent;

/**
 * Turns an activity's raw result (resultCode and data) into the callback's output type.
 */
public abstract class ActivityResultContract<I, O> {

    public abstract O parseResult(int resultCode, Intent intent);
}
