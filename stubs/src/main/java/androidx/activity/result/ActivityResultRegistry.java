// Stand-in for androidx.activity's ActivityResultRegistry: keeps registered (contract, callback)
// pairs under request codes. A launcher's launch goes to onLaunch, which the host implements by
// starting the contract's intent for a result with that request code; the host hands each
// onActivityResult to dispatchResult, which parses it with the contract and calls the callback.
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityResultRegistry {
    private static final int INITIAL_REQUEST_CODE = 0x10000;
    private int nextRequestCode = INITIAL_REQUEST_CODE;
    private final Map<String, Integer> codesByKey = new HashMap<>();
    private final Map<Integer, Registration<?, ?>> registrations = new HashMap<>();

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    /** Starts the request: typically host.startActivityForResult(contract.createIntent(host, input), requestCode). */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, Bundle options);

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract,
                                                           ActivityResultCallback<O> callback) {
        Integer code = codesByKey.get(key);
        if (code == null) {
            // request codes must fit in 16 bits for Activity.startActivityForResult from fragments
            code = nextRequestCode++ & 0xFFFF;
            codesByKey.put(key, code);
        }
        final int requestCode = code;
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, Bundle options) {
                if (!registrations.containsKey(requestCode)) {
                    throw new IllegalStateException("Launcher for key " + key + " was unregistered");
                }
                onLaunch(requestCode, contract, input, options);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }

    final void unregister(String key) {
        Integer code = codesByKey.remove(key);
        if (code != null) {
            registrations.remove(code);
        }
    }

    /** Delivers an activity result to the callback registered under requestCode; false if none is. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }
}
