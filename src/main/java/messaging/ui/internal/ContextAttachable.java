/*
 * Single-method callback through which an implementer receives an Android Context.
 */
package messaging.ui.internal;

import android.content.Context;

public interface ContextAttachable {
    void attachContext(Context context);
}
