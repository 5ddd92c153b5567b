/*
 * Exercises ActivityResultRegistry through an empty anonymous subclass, reading its
 * keyToRequestCode and launchedKeys collections to learn the request code each key gets. Results
 * are pushed in with dispatchResult, whose boolean tells whether the code belongs to this
 * registry, and the callback registered for a key adds each parsed value to results.
 */
package app.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.activityresult.contract.ActivityResultContract;

import com.selmevan.customscreen.lite.host.CarTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Results reach the callback registered for their key, parsed by its contract. */
@RunWith(CarTestRunner.class)
public class ActivityResultRegistryTest {
    private final ActivityResultRegistry registry = new ActivityResultRegistry() { };
    private final List<String> results = new ArrayList<>();

    /** A caller's contract: the "text" extra of an OK result, else "canceled". */
    private final ActivityResultContract<Void, String> contract = new ActivityResultContract<Void, String>() {
        @Override
        public String parseResult(int resultCode, Intent intent) {
            // A canceled result never reads the intent, so a null intent is fine with
            // RESULT_CANCELED.
            return resultCode == Activity.RESULT_OK ? intent.getStringExtra("text") : "canceled";
        }
    };

    private static Intent text(String text) {
        return new Intent().putExtra("text", text);
    }

    @Test
    public void resultForRegisteredKeyIsParsedAndDelivered() {
        ActivityResultLauncher<Void> launcher = registry.register("pick", contract, results::add);
        int code = registry.keyToRequestCode.get("pick");
        assertTrue(code >= 0x10000);
        assertTrue(registry.dispatchResult(code, Activity.RESULT_OK, text("a")));
        assertTrue(registry.dispatchResult(code, Activity.RESULT_CANCELED, null));
        assertEquals(List.of("a", "canceled"), results);

        // An unknown code, and the key's code once unregistered, are not this registry's.
        assertFalse(registry.dispatchResult(code + 1, Activity.RESULT_OK, text("b")));
        launcher.unregister();
        assertFalse(registry.dispatchResult(code, Activity.RESULT_OK, text("b")));
        assertEquals(2, results.size());
    }

    @Test
    public void resultWithoutCallbackWaitsForTheNextRegister() {
        // A null callback registers the key but holds back its results.
        registry.register("pick", contract, null);
        int code = registry.keyToRequestCode.get("pick");
        assertTrue(registry.dispatchResult(code, Activity.RESULT_OK, text("old")));
        // Dispatch still returns true because the code is known, and the second result replaces
        // the first.
        assertTrue(registry.dispatchResult(code, Activity.RESULT_OK, text("new")));
        assertTrue(results.isEmpty());

        // Only the latest result is kept, and it is delivered once, on the same code.
        registry.register("pick", contract, results::add);
        assertEquals(code, (int) registry.keyToRequestCode.get("pick"));
        // This second register receives nothing more, because the held result was used up by the
        // first one.
        registry.register("pick", contract, results::add);
        assertEquals(List.of("new"), results);

        // A launched key keeps its code over unregisterKey, so a late result still waits.
        registry.launchedKeys.add("pick");
        registry.unregisterKey("pick");
        assertTrue(registry.dispatchResult(code, Activity.RESULT_CANCELED, null));
        registry.register("pick", contract, results::add);
        assertEquals(List.of("new", "canceled"), results);
    }
}
