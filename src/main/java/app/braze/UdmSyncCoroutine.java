package app.braze;

import com.braze.Braze;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that syncs the UDM when its sync gate allows it and otherwise returns the fallback value.
 */
public final class UdmSyncCoroutine extends SuspendLambda implements Function2 {
    public final Braze $this_awaitSync;

    /**
     * Creates the coroutine.
     *
     * @param braze SDK instance whose UDM is synced.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public UdmSyncCoroutine(Braze braze, Continuation continuation) {
        // Arity 2 matches the two-argument invoke required by Function2.
        super(2, continuation);
        $this_awaitSync = braze;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UdmSyncCoroutine($this_awaitSync, continuation);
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
        return new UdmSyncCoroutine($this_awaitSync, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Sync result or the fallback value.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // The body has no suspension point, so it always completes within a single call.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed Result.
        ResultKt.throwOnFailure(result);
        // getUdm is called twice and both results must be UdmHolder instances. When shouldSync is
        // false, ii.u_2.H() is returned unchanged.
        return ((UdmHolder) $this_awaitSync.getUdm$android_sdk_base_release()).syncGate.shouldSync() ? ((UdmHolder) $this_awaitSync.getUdm$android_sdk_base_release()).udmSyncer.sync(null) : ii.u_2.H();
    }
}
