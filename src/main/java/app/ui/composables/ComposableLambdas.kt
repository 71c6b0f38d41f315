/*
 * Keeps composable content lambdas as values on a singleton object, so each lambda is created once
 * and call sites can pass the same instance for a button's row content or an icon slot instead of
 * writing a new lambda inline.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

object ComposableLambdas {

    /**
     * Search button content.
     */
    val searchButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Search")
    }

    /**
     * Refresh Icon
     */
    val refreshIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = null)
    }

    /**
     * Draws the same Refresh icon as refreshIconLambda, also with a null content description, so
     * accessibility services treat it as decorative.
     */
    val refreshIconAltLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = null)
    }

    /**
     * Add Icon
     */
    val addIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null)
    }
}
