/*
 * Holds a title-bar icon lambda and an empty lambda as singleton properties, built once and
 * reused.
 */
package app.ui.cloudrecord

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object TitleBarComposeSingletons {
    /**
     * Draws a drawable resource at its own size inside the caller's row.
     */
    val titleBarImageLambda: @Composable (RowScope.() -> Unit) = {
        Image(painter = painterResource(2131231571), contentDescription = "title bar image")
    }
    val emptyLambda: @Composable (() -> Unit) = {  }
}
