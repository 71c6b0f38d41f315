package app.braze;

import com.braze.events.IEventSubscriber;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper that delivers one event to a subscriber.
 */
public final class TriggerEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IEventSubscriber $subscriber;
    public final Object $event;

    /**
     * Creates the coroutine helper.
     *
     * @param event Event payload delivered to the subscriber.
     * @param continuation Completion to invoke once the coroutine finishes.
     */
    public TriggerEventCoroutine(IEventSubscriber subscriber, Object event, Continuation continuation) {
        // Arity 2 matches Function2. The event is kept as Object, so the subscriber must accept
        // whatever type is passed in.
        super(2, continuation);
        $subscriber = subscriber;
        $event = event;
    }

    /**
     * Creates a new instance of this coroutine.
     *
     * @param continuation Completion to invoke once the coroutine finishes.
     * @return New coroutine instance bound to the continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TriggerEventCoroutine($subscriber, $event, continuation);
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
        return new TriggerEventCoroutine($subscriber, $event, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the coroutine body.
     *
     * @param result Result passed in when the coroutine resumes.
     * @return Unit once the event is delivered.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed Result; the body itself never
        // suspends.
        ResultKt.throwOnFailure(result);
        // An exception thrown by the subscriber propagates out of invokeSuspend to the coroutine.
        // It is not caught here.
        $subscriber.trigger($event);
        return Unit.INSTANCE;
    }
}
