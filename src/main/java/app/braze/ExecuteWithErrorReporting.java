/*
 * Runs a captured block as a two-argument function object and reports failures instead of
 * propagating them. invoke builds a fresh copy through create, which stores the scope argument in
 * L$0, and then runs invokeSuspend on that copy.
 */
package app.braze;

import com.braze.support.BrazeLogger;

import kotlin.jvm.functions.Function2;

public final class ExecuteWithErrorReporting extends si.o_2 implements Function2 {
    public Object L$0;
    public final ej.a_2 $block;
    public final EventPublisher $callback;
    public final String $label;

    public ExecuteWithErrorReporting(ej.a_2 function0, EventPublisher eventPublisher, String str, pi.d continuation) {
        super(2, continuation);
        this.$block = function0;
        this.$callback = eventPublisher;
        this.$label = str;
    }

    @Override
    public final pi.d create(Object obj, pi.d continuation) {
        ExecuteWithErrorReporting executeWithErrorReporting = new ExecuteWithErrorReporting(this.$block, this.$callback, this.$label, continuation);
        // Kept so invokeSuspend can pass the scope as the log source.
        executeWithErrorReporting.L$0 = obj;
        return executeWithErrorReporting;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExecuteWithErrorReporting) create((hm.r0_2) obj, (pi.d) obj2)).invokeSuspend(gi.b2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ri.a_2.l();
        gi.v0_2.n(obj);
        hm.r0_2 coroutineScope = (hm.r0_2) this.L$0;
        // Only Exception is caught, so an Error thrown by the block still propagates.
        try {
            this.$block.invoke();
        } catch (Exception e) {
            BrazeLogger.INSTANCE.brazelog(coroutineScope, BrazeLogger.Priority.E, e, new ExecuteErrorMessage(this.$label));
            // Runs after logging, so the callback sees the error only once it has been logged.
            this.$callback.publishError(e);
        }
        return gi.b2_2.a;
    }
}
