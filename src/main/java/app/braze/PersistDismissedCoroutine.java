package app.braze;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper that saves the set of dismissed message ids to preferences.
 */
public final class PersistDismissedCoroutine extends SuspendLambda implements Function2 {
    public final StorageManager this$0;

    /**
     * Creates the coroutine helper.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public PersistDismissedCoroutine(StorageManager storageManager, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageManager;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PersistDismissedCoroutine(this.this$0, continuation);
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
        // The scope argument is ignored; each call builds a fresh instance bound to the given
        // continuation.
        return new PersistDismissedCoroutine(this.this$0, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
        // Rethrows if the coroutine was resumed with a failed Result; the body itself never
        // suspends.
        ResultKt.throwOnFailure(result);
        // Only the StorageManager is captured, so the dismissed ids stored under "dismissed" are
        // those present when this line runs. Ids added after construction are included. apply does
        // not wait for the disk write.
        this.this$0.settingsPreferences.edit().putStringSet("dismissed", this.this$0.dismissedMessageIds).apply();
        return Unit.INSTANCE;
    }
}
