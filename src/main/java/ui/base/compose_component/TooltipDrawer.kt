/*
 * Shows a tooltip as a bottom sheet inside a full-screen dialog with a dimmed background.
 * ToolTipsBottomSheet builds the dialog and sheet, then places ToolTipsTitleBar above a scrolling
 * column that holds the caller's content. Both dismissal routes, the dialog's own dismiss request
 * and the close button in the title bar, call the same onDismiss, so the caller owns the
 * visibility state. The optional tag is added to every test tag, so several sheets can be told
 * apart in tests.
 */
package ui.base.compose_component

import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import ui.effect.clickableOnClick

/**
 * The tag is put into strings by template, so the default "" gives "tooltip_bottom_sheet_view_",
 * "help" gives "tooltip_bottom_sheet_view_help", and null gives "tooltip_bottom_sheet_view_null".
 */
@Composable
fun ToolTipsBottomSheet(
    tooltipTitle: String,
    tag: String? = "",
    dismissOnBackPress: Boolean,
    onDismiss: () -> Unit,
    scrollableContent: @Composable ColumnScope.() -> Unit,
) {
    // usePlatformDefaultWidth = false lets the sheet span the full window width, and the window
    // dim is then set to 0.5 through the dialog's window provider.
    Dialog(
        onDismissRequest = {
            onDismiss()
        },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            usePlatformDefaultWidth = false
        )
    ){
        (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0.5f)
        // The padding comes after the click handler, so the empty handler also covers the 110dp
        // strip above the sheet. BottomCenter alignment pins the sheet to the bottom of the
        // remaining area.
        Box(
            modifier = Modifier
                .semantics { testTag = "tooltip_bottom_sheet_view_$tag" }
                .fillMaxSize()
                .clickableOnClick { }//for avoiding bottomSheet clickable
                .padding(top = 110.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            BottomToTopTransition{
                // Only the top corners are rounded, because the sheet sits flush with the bottom
                // edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = ThemeColors.white,
                            shape = RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp
                            ),
                        )
                        .padding(vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title bar gets the same onDismiss as the dialog, so closing by button or
                    // by dialog request behaves the same.
                    ToolTipsTitleBar(title = tooltipTitle, onDismiss = { onDismiss() }, tag = tag)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Only this inner column scrolls, so the title bar stays fixed while long
                    // content moves. The scroll state is remembered across recompositions.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .testTag("tooltips_scrollable_content_$tag")
                        ,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        scrollableContent()
                    }
                }
            }
        }
    }
}

@Composable
fun ToolTipsTitleBar(title: String, onDismiss: () -> Unit, tag: String? = "") {
    // IntrinsicSize.Max sizes the row to its tallest child, so it is at least as tall as the 50dp
    // close box.
    Row(
        modifier = Modifier
            .padding(start = 24.dp, end = 8.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the title all width left after the 50dp close box. Text longer than
        // that is capped at two lines.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("tooltips_title_$tag"),
            text = title,
            color = ThemeColors.greyBlueDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        Box(
            modifier = Modifier
                .size(50.dp)
                .clickableOnClick { onDismiss() }
                .testTag("tooltips_close_btn_$tag")
            ,
            contentAlignment = Alignment.Center
        ) {
            // Color.Unspecified draws the drawable in its own colours, and fillMaxSize stretches
            // it over the whole 50dp tap area.
            Icon(
                painterResource(R.drawable.ic_tooltip_close),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                tint = Color.Unspecified,
            )
        }

    }
}
