/*
 * Logs an uncaught coroutine failure at error priority through BrazeLogger, then hands it to the
 * shared error reporter if one is set. Any exception raised while logging or reporting is
 * swallowed, so the handler itself never throws.
 */
package app.braze;

import com.braze.support.BrazeLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class BrazeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public BrazeExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    /**
     * Logs and reports uncaught coroutine exceptions.
     *
     * @param coroutineContext Coroutine context that failed.
     * @param th Throwable thrown by the coroutine.
     */
    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        try {
            BrazeLogger.INSTANCE.brazelog(BrazeLoggerTag.TAG, BrazeLogger.Priority.E, th, new WrappedException(th));

            // The reporter is read once into a local, so the null check and the report call see
            // the same value.
            ErrorReporter errorReporter = BrazeLoggerTag.errorReporterHolder;
            if (errorReporter != null) {
                ((ErrorReporterImpl) errorReporter).report(Throwable.class, th);
            }
        } catch (Exception unused) {
        }
    }
}
