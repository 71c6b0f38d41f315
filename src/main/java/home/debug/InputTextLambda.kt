/*
 * Shows the fixed label "input" as a single Material Text composable.
 */
package home.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object InputTextLambda {
    @Composable
    fun Content() = Text("input")
}
