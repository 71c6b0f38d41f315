package app.braze;

import com.braze.BrazeUser;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper that stores the user's email in the cache.
 */
public final class SetEmailCoroutine extends SuspendLambda implements Function2 {
    public final BrazeUser this$0;
    public final String $validEmail;

    /**
     * Creates the coroutine helper.
     *
     * @param validEmail Email address to store.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public SetEmailCoroutine(BrazeUser brazeUser, String validEmail, Continuation continuation) {
        // Arity 2 matches the two-argument invoke required by Function2.
        super(2, continuation);
        this.this$0 = brazeUser;
        $validEmail = validEmail;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetEmailCoroutine(this.this$0, $validEmail, continuation);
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
        return new SetEmailCoroutine(this.this$0, $validEmail, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Unit once the value is cached.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed Result; the body itself never
        // suspends.
        ResultKt.throwOnFailure(result);
        UserCache userCache = this.this$0.userCache;
        String str = $validEmail;
        // The write holds the userCache monitor. Other writers exclude this one only if they lock
        // the same instance.
        synchronized (userCache) {
            // Stored under "email" as given; no checks are made on the address here.
            userCache.put("email", str);
        }
        return Unit.INSTANCE;
    }
}
