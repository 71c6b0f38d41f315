/*
 * Holds ten composable lambdas, each passing the current Android Context to one page composable;
 * because they are vals of a singleton object, every reference to a given lambda yields the same
 * instance.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

object ComposableSingletons {
    /**
     * LocalContext.current is read inside the lambda body, so it resolves only when the lambda is
     * invoked during composition, taking the Context provided nearest to that call site.
     */
    val lambda1: @Composable () -> Unit = @Composable { Page1NannyContent(LocalContext.current) }
    val lambda2: @Composable () -> Unit = @Composable { Page2NannyContent(LocalContext.current) }
    val lambda3: @Composable () -> Unit = @Composable { Page3Content(LocalContext.current) }
    val lambda4: @Composable () -> Unit = @Composable { Page4Content(LocalContext.current) }
    val lambda5: @Composable () -> Unit = @Composable { Page5Content(LocalContext.current) }
    val lambda6: @Composable () -> Unit = @Composable { Page1FdnContent(LocalContext.current) }
    val lambda7: @Composable () -> Unit = @Composable { Page2FdnContent(LocalContext.current) }
    val lambda8: @Composable () -> Unit = @Composable { Page2AltContent(LocalContext.current) }
    val lambda9: @Composable () -> Unit = @Composable { Page4VideoContent(LocalContext.current) }
    val lambda10: @Composable () -> Unit = @Composable { Page5VideoContent(LocalContext.current) }
}
