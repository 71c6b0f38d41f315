/*
 * Shows a dimmed full-screen dialog with an action menu anchored to the bottom, split into up to
 * two rounded groups that slide up from the bottom edge when first shown. IosLikeBottomSheetMenu
 * hosts the dialog and wraps its column in BottomToTopTransition. Each ButtonStyle list is drawn
 * inside a BottomSheetContainer as MenuItemRow entries, with dividers between them. Tapping the
 * dimmed backdrop, or pressing back when dismissOnBackPress is true, calls onDismiss; a row only
 * runs its own clickAction, so the caller decides whether that also closes the menu.
 */
package ui.base.compose_component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.adapters.ThemeColors
import ui.effect.clickableOnClick

/**
 * Draws a background of color with 14dp rounded corners behind the contents, which stack top to
 * bottom from the start edge; the default color is ThemeColors.white.
 */
@Suppress("FunctionName")
@Composable
fun BottomSheetContainer(
    color: Color = ThemeColors.white,
    contents: @Composable () -> Unit
) {
    Column(
        Modifier
            .background(
                color,
                RoundedCornerShape(14.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        contents.invoke()
    }
}

/**
 * Makes the content slide in from below once, when it first enters composition.
 */
@Suppress("FunctionName")
@Composable
fun BottomToTopTransition(content: @Composable () -> Unit) {
    // Remember a MutableTransitionState for the AnimatedVisibility
    val state = remember { MutableTransitionState(false) }

    // Trigger animation after the first composition
    LaunchedEffect(Unit) {
        // The state starts false, and the target is flipped only after the first composition, so
        // the enter animation actually runs; a state created as true would show the content
        // without sliding.
        state.targetState = true
    }

    // Display the content with slide-in animation
    AnimatedVisibility(
        visibleState = state,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { 0 })
    ) {
        content()
    }
}

/* @usage
* Showing iOS like bottom sheet menu
* @param topLayerBtns: buttons displayed in the top
* @param bottomLayerBtns: buttons displayed at the bottom.
* Keep these 2 buttons separate. For example, a "cancel" button
*
* @param onDismiss: callback of dismiss bottom sheet
* @param dismissOnBackPress: decide if you want to dismiss the bottom sheet on backPress
*/
@Suppress("FunctionName")
@Composable
fun IosLikeBottomSheetMenu(
    topLayerBtns: List<ButtonStyle>,
    bottomLayerBtns: List<ButtonStyle>?,
    dismissOnBackPress: Boolean,
    onDismiss: () -> Unit
) {
    // An empty top list shows no dialog at all, even if bottomLayerBtns has items.
    if (topLayerBtns.isEmpty()) return

    Dialog(
        onDismissRequest = { onDismiss.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            usePlatformDefaultWidth = false // uncheck this will let the BottomSheet can return to
            // the bottom and full width
        )
    ) {
        // This cast throws if the view's parent is not a DialogWindowProvider; setDimAmount(0.5f)
        // darkens the screen behind the dialog window.
        val view = LocalView.current
        (view.parent as DialogWindowProvider).window.setDimAmount(0.5f)
        val bgColor = ThemeColors.greyBlueDark
        Box(
            Modifier
                .fillMaxSize()
                .clickableOnClick { onDismiss.invoke() }
                .semantics {
                    // Tests read this tag as the map's toString, holding the color's packed value
                    // and the 0.5 alpha as strings.
                    testTag = mapOf(
                        "bgColor" to bgColor.value.toString(),
                        "alphaValue" to 0.5f.toString()
                    ).toString()
                    contentDescription = "iosLikeBottomSheetMenu_bg_box"
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The 8dp padding keeps both groups off the screen edges and the bottom.
            BottomToTopTransition {
                Column(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                ) {
                    if (topLayerBtns.isNotEmpty()) {
                        BottomSheetContainer {
                            topLayerBtns.forEachIndexed { index, style ->
                                //layer 1st btns
                                MenuItemRow(style = style)
                                // Dividers go only between rows: with three buttons, indices 0 and
                                // 1 get one each and lastIndex 2 gets none, so there are two
                                // dividers.
                                if (index < topLayerBtns.lastIndex) Divider()
                            }
                        }
                    }
                    // A null or empty bottom list skips both the 8dp spacer and the second group,
                    // so no empty gap is left below the top group.
                    bottomLayerBtns?.let {
                        if (it.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // 2nd btns layer
                            BottomSheetContainer {
                                // display all btns
                                it.forEachIndexed { index, style ->
                                    MenuItemRow(style = style)
                                    if (index < it.lastIndex) Divider()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
fun MenuItemRow(style: ButtonStyle) {
    // Padding comes before clickableOnClick, so the 16dp margin around the label is outside the
    // tap target.
    Box(
        Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .clickableOnClick {
                style.clickAction.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        // The explicit fontSize of 20sp takes precedence over any size in style.textStyle, and
        // labels longer than one line are cut off.
        Text(
            style.text, color = style.textColor,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = style.textStyle
        )
    }
}

@Suppress("FunctionName")
@Composable
fun IosLikeBottomSheetDemo() {
    // Sample with Download and a bold Share in the top group and Cancel alone in the bottom group;
    // every action is a no-op.
    IosLikeBottomSheetMenu(
        listOf(
            ButtonStyle(text = "Download", clickAction = {}),
            ButtonStyle(
                text = "Share", clickAction = {},
                textStyle = TextStyle(
                    fontWeight = FontWeight.Bold
                )
            )
        ),
        bottomLayerBtns = listOf(
            ButtonStyle("Cancel", clickAction = {})
        ),
        dismissOnBackPress = true,
        onDismiss = {}
    )
}
