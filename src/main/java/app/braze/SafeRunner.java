/*
 * Runs function0 and logs any Exception at error priority with obj as the source instead of
 * propagating it. An Error still propagates.
 */
package app.braze;

import com.braze.support.BrazeLogger;

public final class SafeRunner {
    public static final void runSafely(Object obj, ej.a_2 function0) {
        try {
            function0.invoke();
        } catch (Exception e) {
            BrazeLogger.INSTANCE.brazelog(obj, BrazeLogger.Priority.E, e, new SafeRunnerMessage(obj));
        }
    }
}
