/*
 * Keeps three stored composable lambdas, each rendering one page: Page1, Page2 and Page3.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

object ComposableLambdas {
    val introLambda = @Composable {
        Page1()
    }
    val middleLambda = @Composable {
        Page2()
    }
    val endLambda = @Composable {
        Page3()
    }
}
