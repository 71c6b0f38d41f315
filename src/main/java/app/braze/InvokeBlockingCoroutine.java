package app.braze;

import com.braze.Braze;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Coroutine that runs an {@link InvokeBlockingBlock} through runBlocking.
 */
public final class InvokeBlockingCoroutine extends SuspendLambda implements Function2 {
    public final boolean $flag;
    public final Braze $this_runCoroutineBlocking;
    public final ej.a_2 $block;
    public final ej.a_2 $withDefaultOnError;

    /**
     * Creates the coroutine helper.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public InvokeBlockingCoroutine(boolean flag, Braze braze, ej.a_2 block, ej.a_2 withDefaultOnError, Continuation continuation) {
        super(2, continuation);
        $flag = flag;
        $this_runCoroutineBlocking = braze;
        $block = block;
        $withDefaultOnError = withDefaultOnError;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeBlockingCoroutine($flag, $this_runCoroutineBlocking, $block, $withDefaultOnError, continuation);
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
        return ((InvokeBlockingCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Unit once the blocking block has run.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(result);
            // Mask 1 selects the default value for the context argument of runBlocking. The
            // current thread blocks until InvokeBlockingBlock finishes, and all four captured
            // values are passed on unchanged.
            BuildersKt.runBlocking$default(null, new InvokeBlockingBlock($flag, $this_runCoroutineBlocking, $block, $withDefaultOnError, null), 1, null);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Anything thrown, including checked exceptions, is rethrown as the same object
            // without wrapping. The return type only lets this be written as a throw statement.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, including undeclared checked ones.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails at runtime, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
