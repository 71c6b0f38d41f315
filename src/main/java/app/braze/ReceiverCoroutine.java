package app.braze;

import android.content.BroadcastReceiver;

import com.braze.support.BrazeLogger;

import java.util.concurrent.locks.Lock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine helper that runs the dispatcher under its lock and then finishes the pending broadcast result.
 */
public final class ReceiverCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final BroadcastDispatcher this$0;
    public final BroadcastReceiver.PendingResult $pendingResult;

    /**
     * Creates the coroutine helper.
     *
     * @param pendingResult Pending result from the original broadcast.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public ReceiverCoroutine(BroadcastDispatcher broadcastDispatcher, BroadcastReceiver.PendingResult pendingResult, Continuation continuation) {
        super(2, continuation);
        this.this$0 = broadcastDispatcher;
        this.$pendingResult = pendingResult;
    }

    /**
     * Creates a new instance of this coroutine and stores the scope it runs in.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReceiverCoroutine receiverCoroutine = new ReceiverCoroutine(this.this$0, this.$pendingResult, continuation);
        // The scope is kept so the body can pass it as the log source when error reporting itself
        // fails.
        receiverCoroutine.L$0 = obj;
        return receiverCoroutine;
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
        return ((ReceiverCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Unit once the broadcast is handled.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        BroadcastDispatcher broadcastDispatcher = this.this$0;
        Lock lock = broadcastDispatcher.dispatchLock;
        // The lock covers dispatch and its error reporting. The finally block releases it even if
        // reporting throws something other than Exception.
        lock.lock();
        Unit unit;
        try {
            try {
                broadcastDispatcher.dispatch();
            } catch (Exception e) {
                try {
                    ((ErrorReporterImpl) broadcastDispatcher.errorReporter).report(Throwable.class, e);
                } catch (Exception e2) {
                    // If the reporter also throws, the second failure is only logged, under
                    // ReceiverErrorLogTag.TAG.
                    BrazeLogger.INSTANCE.brazelog((Object) coroutineScope, BrazeLogger.Priority.E, e2, ReceiverErrorLogTag.TAG);
                }
            }
            unit = Unit.INSTANCE;
        } finally {
            lock.unlock();
        }
        // finish runs after the lock is released, so the broadcast completes without holding the
        // dispatch lock. It is reached only when the try block completes.
        this.$pendingResult.finish();
        return unit;
    }
}
