/*
 * Maps string keys to random integer request codes and routes incoming activity results to the
 * callback registered for each key. register assigns or reuses a code and stores the callback with
 * its contract, dispatchResult finds the key by code and either parses the result for that
 * callback or parks it as pending, and unregisterKey removes the callback and drops pending
 * results. A result that arrives with no callback is delivered by the next register call for the
 * same key.
 */
package app.activityresult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.activityresult.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {

    /**
     * Pairs a callback with the contract that turns a raw result code and Intent into the
     * callback's output type.
     */
    public static class CallbackAndContract<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public CallbackAndContract(
                ActivityResultCallback<O> callback,
                ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public static class KeyRegistration { }


    public final boolean dispatchResult(
            int requestCode, int resultCode, Intent data) {
        // Returns false for a code this registry never handed out, so the caller can treat the
        // result as not its own.
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }

        launchedKeys.remove(key);

        CallbackAndContract<?> callbackAndContract = keyToCallbacks.get(key);

        // With no live callback the raw result is saved in the Bundle, replacing any parsed
        // pending value for the key, until register is called again.
        if (callbackAndContract == null || callbackAndContract.callback == null) {
            pendingResults.remove(key);
            pendingResultBundle.putParcelable(key, new ActivityResult(resultCode, data));
            return true;
        }

        @SuppressWarnings("unchecked")
        ActivityResultCallback<Object> callback =
                (ActivityResultCallback<Object>) callbackAndContract.callback;
        callback.onActivityResult(callbackAndContract.contract.parseResult(resultCode, data));

        return true;
    }

    public final <I, O> ActivityResultLauncher<I> register(
            final String key,
            final ActivityResultContract<I, O> contract,
            final ActivityResultCallback<O> callback) {
        final Integer requestCode = keyToRequestCode.get(key);

        int newRequestCode;
        if (requestCode == null) {
            // request codes are drawn from [0x10000, Integer.MAX_VALUE]
            do {
                // nextInt(2147418112) yields 0 to 2147418111, so adding 0x10000 gives 65536 to
                // Integer.MAX_VALUE; codes already in use are redrawn.
                newRequestCode = random.nextInt(Integer.MAX_VALUE - 0xffff) + 0x10000;
            } while (requestCodeToKey.containsKey(newRequestCode));

            requestCodeToKey.put(newRequestCode, key);
            keyToRequestCode.put(key, newRequestCode);
        } else {
            newRequestCode = requestCode;
        }

        // Replaces any earlier callback for the key while keeping its request code.
        keyToCallbacks.put(key, new CallbackAndContract<>(callback, contract));

        // Pending results are delivered synchronously during registration: parsed values first,
        // then a raw ActivityResult parsed with the new contract.
        if (pendingResults.containsKey(key)) {
            @SuppressWarnings("unchecked")
            O parsedPendingResult = (O) pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(parsedPendingResult);
        }

        final ActivityResult pendingResult = pendingResultBundle.getParcelable(key);
        if (pendingResult != null) {
            pendingResultBundle.remove(key);
            callback.onActivityResult(
                    contract.parseResult(pendingResult.resultCode, pendingResult.data));
        }

		return new ActivityResultLauncher<I>() {
			@Override
			public void unregister() {
				unregisterKey(key);
			}
		};
    }

    public final void unregisterKey(String key) {
        // While the key is still in launchedKeys its request code mapping is kept, so a result
        // arriving later still resolves to the key and is stored as pending.
        if (!launchedKeys.contains(key)) {
            Integer removedRequestCode = keyToRequestCode.remove(key);
            if (removedRequestCode != null) {
                requestCodeToKey.remove(removedRequestCode);
            }
        }

        keyToCallbacks.remove(key);
        if (pendingResults.containsKey(key)) {
            Log.w(
                    "ActivityResultRegistry",
                    "Dropping pending result for request " + key + ": "
                            + pendingResults.get(key));
            pendingResults.remove(key);
        }
        if (pendingResultBundle.containsKey(key)) {
            Log.w(
                    "ActivityResultRegistry",
                    "Dropping pending result for request " + key + ": "
                            + pendingResultBundle.getParcelable(key));
            pendingResultBundle.remove(key);
        }
        KeyRegistration registration = keyToRegistrations.get(key);
        if (registration != null) {
            throw new NullPointerException();
        }
    }

    public Random random = new Random();

    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final Map<String, KeyRegistration> keyToRegistrations = new HashMap<>();

    public ArrayList<String> launchedKeys = new ArrayList<>();

    public final transient Map<String, CallbackAndContract<?>> keyToCallbacks = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final Bundle pendingResultBundle = new Bundle();
}
