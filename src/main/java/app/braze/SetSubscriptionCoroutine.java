package app.braze;

import com.braze.BrazeUser;
import com.braze.enums.NotificationSubscriptionType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper that updates the cached notification subscription type.
 */
public final class SetSubscriptionCoroutine extends SuspendLambda implements Function2 {
    public final BrazeUser this$0;
    public final NotificationSubscriptionType $type;

    /**
     * Creates the coroutine helper.
     *
     * @param type Subscription type to store.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public SetSubscriptionCoroutine(BrazeUser brazeUser, NotificationSubscriptionType type, Continuation continuation) {
        // Arity 2 matches the two-argument invoke required by Function2.
        super(2, continuation);
        this.this$0 = brazeUser;
        $type = type;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetSubscriptionCoroutine(this.this$0, $type, continuation);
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
        return new SetSubscriptionCoroutine(this.this$0, $type, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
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
        // Unlike the phone and email helpers, this call does not take the userCache monitor here.
        this.this$0.userCache.setSubscriptionType($type);
        return Unit.INSTANCE;
    }
}
