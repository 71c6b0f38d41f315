/*
 * Holds four fixed composable lambdas: three draw images through Image, and one draws a short line
 * of text in a theme color. Each one is built once as a property of a singleton object, so every
 * caller shares the same lambda instance instead of creating a new one on each composition.
 */
package app.settings.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R

object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = 2131231254),
            contentDescription = ""
        )
    }

    /**
     * The lock icon is forced to 11 by 14 dp, while the other images keep their intrinsic size.
     */
    val lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_lock),
            contentDescription = "",
            modifier = Modifier
                .width(11.dp)
                .height(14.dp)
        )
    }

    val lambda3: @Composable () -> Unit = {
        Text(
            text = "3f",
            color = ThemeColors.steelBlue,
            fontSize = 16.sp
        )
    }

    /**
     * The tint recolors the arrow drawable with the theme's light blue.
     */
    val lambda4: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            colorFilter = ColorFilter.tint(
                ThemeColors.lightBlue
            )
        )
    }
}
