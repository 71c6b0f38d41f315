/*
 * Logs any throwable handed to handleException at error priority through BrazeLogger, with
 * BrazeCoroutineScope.INSTANCE as the source and a CoroutineErrorMessage built from it; nothing is
 * rethrown.
 */
package app.braze;

import com.braze.coroutine.BrazeCoroutineScope;
import com.braze.support.BrazeLogger;

public final class CoroutineErrorHandler extends pi.a_2 implements hm.n0_2 {
    @Override
    public final void handleException(pi.g_2 coroutineContext, Throwable th) {
        BrazeLogger.INSTANCE.brazelog(BrazeCoroutineScope.INSTANCE, BrazeLogger.Priority.E, th, new CoroutineErrorMessage(th));
    }

    public CoroutineErrorHandler(hm.n0_2.b_2 key) {
        super(key);
    }
}
