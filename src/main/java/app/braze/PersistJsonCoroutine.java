package app.braze;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Coroutine helper that persists or removes a JSON payload in preferences.
 */
public final class PersistJsonCoroutine extends SuspendLambda implements Function2 {
    public final StorageManager this$0;
    public final JSONObject $data;
    public final String $key;

    /**
     * Creates the coroutine helper.
     *
     * @param data JSON payload to persist; `null` clears the preference.
     * @param key Preference key that stores the JSON.
     * @param continuation Coroutine continuation.
     */
    public PersistJsonCoroutine(StorageManager storageManager, JSONObject data, String key, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageManager;
        $data = data;
        $key = key;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PersistJsonCoroutine(this.this$0, $data, $key, continuation);
    }

    /**
     * Starts the coroutine for the given scope.
     *
     * @param coroutineScope Coroutine scope the coroutine runs in.
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return Result of the coroutine body.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Goes through create, so the scope and continuation are handled exactly as a newly
        // created instance would handle them.
        return ((PersistJsonCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Unit once the preference is written.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The preferences object is read from the StorageManager when the body runs, not when the
        // coroutine is built.
        SharedPreferences.Editor edit = this.this$0.preferences.edit();
        JSONObject jSONObject = $data;
        // A null payload removes the key instead of storing a string form of null. Readers
        // therefore see the key as absent.
        if (jSONObject != null) {
            edit.putString($key, jSONObject.toString());
        } else {
            edit.remove($key);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background. It
        // reports no success or failure, so a failed disk write goes unnoticed here.
        edit.apply();
        return Unit.INSTANCE;
    }
}
