/*
 * Shows a fixed example-values hint as a single Material Text composable.
 */
package home.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ExampleTextLambda {
    @Composable
    fun Content() = Text("ex: 1, 1.5")
}
