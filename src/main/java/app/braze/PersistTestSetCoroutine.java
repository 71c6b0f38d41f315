package app.braze;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper that writes the test set to preferences.
 */
public final class PersistTestSetCoroutine extends SuspendLambda implements Function2 {
    public final StorageManager this$0;
    public final Set<String> $legacyTestSet;

    /**
     * Creates the coroutine helper.
     *
     * @param legacyTestSet Set to persist.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public PersistTestSetCoroutine(StorageManager storageManager, Set set, Continuation continuation) {
        // The set reference is captured at construction, so changes made to it before the body
        // runs are still written.
        super(2, continuation);
        this.this$0 = storageManager;
        $legacyTestSet = set;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PersistTestSetCoroutine(this.this$0, $legacyTestSet, continuation);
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
        return new PersistTestSetCoroutine(this.this$0, $legacyTestSet, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
        // Stored under "test" in settingsPreferences; apply returns before the disk write
        // finishes.
        this.this$0.settingsPreferences.edit().putStringSet("test", $legacyTestSet).apply();
        return Unit.INSTANCE;
    }
}
