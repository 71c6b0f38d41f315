/*
 * Ready-made composable lambdas with a RowScope receiver, meant to be passed as toolbar row
 * content. Each one wraps ToolBarWithTitle, ToolBarWithIcons, a title image or a small styled
 * label. betaContent is both its own lambda and the trailing slot of calendarContent, so restyling
 * the badge changes both places.
 */
package ui.base.compose_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import logging.Logger

object ToolBarComposables {
    val logOutContent: @Composable (RowScope.() -> Unit) = {
        ToolBarWithTitle(
            title = "Log out"
        )
    }

    val titleContent: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.img_title),
            contentDescription = "title bar image"
        )
    }

    /**
     * The first padding sits outside the background and leaves a 5dp gap before the badge. The
     * second sits inside the rounded fill and gives the text 5dp of space on each side.
     */
    val betaContent: @Composable (RowScope.() -> Unit) = {
        val themeColors = ThemeColors

        Text(
            text = "beta",
            modifier = Modifier
                .padding(start = 5.dp)
                .background(
                    themeColors.overlayDark,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(horizontal = 5.dp),
            color = themeColors.lightRed,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The start icon's click goes to onCalendarClicked through a function reference, and that
     * handler only writes a debug log line.
     */
    val calendarContent: @Composable RowScope.() -> Unit = {
        ToolBarWithIcons(
            title = "Today's highlights",
            trailingContent = betaContent,
            onStartClick = ::onCalendarClicked,
            startIcon = R.drawable.ic_calendar_month
        )
    }

    /**
     * Uses the same title as calendarContent, but passes no click handler and no trailing badge.
     */
    val trashContent: @Composable RowScope.() -> Unit = {
        ToolBarWithIcons(
            title = "Today's highlights",
            startIcon = R.drawable.ic_trashcan
        )
    }

    val nannyChatContent: @Composable RowScope.() -> Unit = {

    }

    private fun onCalendarClicked() {
        Logger.debug("toolbar calendar clicked")
    }
}
