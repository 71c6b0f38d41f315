/*
 * Holds two box-scoped content lambdas for tooltips: one draws a trashcan icon and the other draws
 * nothing. Each lambda runs its object's Content extension inside the caller's BoxScope, so it has
 * to be invoked within a Box.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R

object TooltipComposables {

    val trashcanTooltipContent: @Composable BoxScope.() -> Unit = {
        TrashcanTooltipContent.run {
            Content()
        }
    }

    val emptyBoxContent: @Composable BoxScope.() -> Unit = {
        EmptyBoxContent.run {
            Content()
        }
    }

    object TrashcanTooltipContent {
        @Composable
        fun BoxScope.Content() {
            Image(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.CenterEnd),
                painter = painterResource(id = R.drawable.ic_trashcan_tooltip),
                contentDescription = "tooltip_trashcan_icon"
            )
        }
    }

    object EmptyBoxContent {
        @Composable
        fun BoxScope.Content() {
            // Intentionally renders nothing.
        }
    }
}
