/*
 * Stores each text composable as a composable lambda value that calls its Content function.
 */
package home.debug

import androidx.compose.runtime.Composable

object TextFieldSamples {
    val exampleText = @Composable { ExampleTextLambda.Content() }


    val inputText = @Composable { InputTextLambda.Content() }
}
