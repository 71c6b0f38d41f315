/*
 * Compose previews that each render one overlay from HomeOverlays so it can be checked in the IDE
 * without running the app. Each preview builds an anonymous HomeOverlays object with an empty
 * body, calls one of its composable functions, and passes sample values plus lambdas that do
 * nothing, so taps have no effect. No state is shared between previews. Some previews fix the
 * canvas size or the locale.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.ixvonor.elvoro.R

/**
 * A fixed 300 by 100 dp canvas gives the overlay a set size instead of letting the preview size
 * itself to the content.
 */
@Preview(
    heightDp = 100, widthDp = 300
)
@Composable
fun ThreeButtonBubblePreview() {
    // The empty object body compiles because HomeOverlays needs no overrides for this call.
    object : HomeOverlays {}.ShowThreeOptionMenu(
        LocalContext.current,
        onFirstAction = { },
        onSecondAction = { },
        onThirdAction = { }
    )
}

@Composable
@Preview
fun TwoButtonBubblePreview() {
    object : HomeOverlays {}.ShowThreeActionDialog(
        LocalContext.current,
        { },
        { },
        { }
    )
}

@Composable
@Preview
fun ToggleOffBubblePreview() {
    object : HomeOverlays {}.ShowToggleDialog(
        LocalContext.current,
        false,
        { },
    )
}

@Composable
@Preview
fun ToggleOnBubblePreview() {
    // Passing true here and false in ToggleOffBubblePreview shows both toggle states side by side.
    object : HomeOverlays {}.ShowToggleDialog(
        LocalContext.current,
        true,
        { },
    )
}

@Composable
@Preview
fun TextBubblePreview() {
    // Sample values are the annotated text "Test", black as the color, and "Test" again as the
    // plain string argument.
    object : HomeOverlays {}.ShowRichTextDialog(
        LocalContext.current,
        { },
        buildAnnotatedString {
            append("Test")
        },
        Color.Black,
        "Test",
        { },
        { },
    )
}

@Composable
@Preview(
    heightDp = 100, widthDp = 300
)
fun FullWidthBubblePreview() {
    // Modifier.fillMaxSize stretches the box to the whole 300 by 100 dp preview area.
    object : HomeOverlays {}.BoxContent(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(id = R.color.customer_love_coral),
        block = { }
    )
}

@Composable
@Preview
fun AspectRatioBubblePreview() {
    // aspectRatio(2.45f) sets the height to width divided by 2.45, so a width of 245 dp gives a
    // height of 100 dp.
    object : HomeOverlays {}.ShowModifiedContainer(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.45f),
        backgroundColor = colorResource(id = R.color.customer_love_coral),
        block = { },
    )
}

@Composable
@Preview
fun FourButtonBubblePreview() {
    object : HomeOverlays {}.ShowFourOptionMenu(
        LocalContext.current,
        { },
        { },
        { },
        { },
    )
}

@Preview(
    heightDp = 100, widthDp = 300
)
@Composable
fun ZhThreeButtonBubblePreview() {
    object : HomeOverlays {}.ShowConfirmPanel(
        LocalContext.current,
        { },
        { },
        { }
    )
}

@Composable
@Preview
fun ZhFourButtonBubblePreview() {
    object : HomeOverlays {}.ShowActionPanel(
        LocalContext.current,
        { },
        { },
        { },
        { },
    )
}

@Composable
@Preview(locale = "zh-rTW")
fun ZhTwoButtonBubblePreview() {
    object : HomeOverlays {}.ShowFourActionDialog(
        LocalContext.current,
        { },
        { },
        { },
        { },
    )
}

@Preview(
    heightDp = 100, widthDp = 300
)
@Composable
fun ThreeActionBubblePreview() {
    object : HomeOverlays {}.ShowThreeButtonPanel(
        LocalContext.current,
        { },
        { },
        { }
    )
}
