/*
 * Defines three Material buttons that differ in height, corner radius and label size but share one
 * pattern: no elevation, a one-line bold centred label that ellipsizes, and colours picked by the
 * enabled flag. PrimaryButton and SecondaryButton take their colour defaults from ThemeColors.
 * HeroButton requires every colour and wraps its button in a white 74dp strip. Each passes the
 * caller's modifier first, so outer modifiers such as padding sit outside the fixed size, and two
 * previews render the enabled and disabled states of each.
 */
package ui.base.compose_component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors

/**
 * Flat, full-width 48dp button with a one-line bold label. The colour defaults come from
 * ThemeColors, so each one is read on every recomposition unless the caller passes it.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: String,
    enabledBackground: Color = ThemeColors.lightRed,
    disabledBackground: Color = ThemeColors.peach,
    enabledContent: Color = ThemeColors.greyBlueDark,
    disabledContent: Color = ThemeColors.white,
    onClick: () -> Unit,
) {
    // Material's Button already switches to disabledBackgroundColor when enabled is false, and the
    // if below yields that same colour, so both paths agree; keep them in step if either changes.
    // The caller's modifier comes before fillMaxWidth and height, so passing padding(16.dp) makes
    // the whole slot 16 + 48 + 16 = 80dp tall around the 48dp button.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = disabledBackground,
            backgroundColor = if (enabled) {
                enabledBackground
            } else {
                disabledBackground
            },
        ),
    ) {
        // The explicit color overrides the content colour the Button would otherwise supply, so
        // the label follows the enabled flag only through the if below. maxLines = 1 with Ellipsis
        // cuts a long label at the end of one line instead of letting it grow past the fixed
        // height.
        Text(
            text = content,
            color = if (enabled) {
                enabledContent
            } else {
                disabledContent
            },
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Works like PrimaryButton with the same colour defaults, but it is 36dp high with 8dp corners and
 * a 14sp label.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: String,
    enabledBackground: Color = ThemeColors.lightRed,
    disabledBackground: Color = ThemeColors.peach,
    enabledContent: Color = ThemeColors.greyBlueDark,
    disabledContent: Color = ThemeColors.white,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = disabledBackground,
            backgroundColor = if (enabled) {
                enabledBackground
            } else {
                disabledBackground
            },
        ),
    ) {
        Text(
            text = content,
            color = if (enabled) {
                enabledContent
            } else {
                disabledContent
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * This preview has no showBackground, so the Column paints its own white fill across the whole
 * preview.
 */
@Preview
@Composable
private fun ButtonPreview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            enabled = true,
            content = "Button",
            onClick = {},
        )

        // Disabled case: the background falls to the peach default and the label to the white
        // default.
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            enabled = false,
            content = "Button",
            onClick = {},
        )

        SecondaryButton(
            modifier = Modifier.padding(16.dp),
            enabled = true,
            content = "Button",
            onClick = {},
        )

        SecondaryButton(
            modifier = Modifier.padding(16.dp),
            enabled = false,
            content = "Button",
            onClick = {},
        )
    }
}


/**
 * Unlike the other two buttons, no colour here has a default, so every call must pass all four.
 * The parameter order also differs from PrimaryButton, which is why callers use named arguments.
 */
@Composable
fun HeroButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    enabledBackground: Color,
    disabledBackground: Color,
    onClick: () -> Unit,
    content: String,
    enabledContent: Color,
    disabledContent: Color,
) {
    // The white background is applied before padding, so it fills the full 74dp strip. The button
    // gets 74 − 2 × 12 = 50dp of height and the available width less 48dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(74.dp)
            .background(ThemeColors.white)
            .padding(
                horizontal = 24.dp,
                vertical = 12.dp,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button fills the padded area. At 50dp tall, the 50dp corner radius is scaled down to
        // half the height, 25dp, which gives fully rounded ends.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
            ),
            shape = RoundedCornerShape(50.dp),
            colors = ButtonDefaults.buttonColors(
                disabledBackgroundColor = disabledBackground,
                backgroundColor = if (enabled) {
                    enabledBackground
                } else {
                    disabledBackground
                },
            ),
            onClick = onClick,
        ) {
            // The label follows the same rules as in PrimaryButton; at 18sp it must fit on one
            // line inside the 50dp button.
            Text(
                text = content,
                color = if (enabled) {
                    enabledContent
                } else {
                    disabledContent
                },
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * showBackground = true gives these previews a backdrop, because HeroButton paints only its own
 * white strip.
 */
@Preview(
    showBackground = true,
)
@Composable
private fun HeroButtonPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The five calls cover enabled, disabled, overflowing text and a second colour set. Each
        // uses the default modifier, so every strip spans the preview width.
        HeroButton(
            enabled = true,
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            onClick = {},
            content = "Button",
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
        )

        HeroButton(
            enabled = false,
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            onClick = {},
            content = "Button",
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
        )

        // This long label exercises the single-line ellipsis.
        HeroButton(
            enabled = true,
            enabledBackground = ThemeColors.lightRed,
            disabledBackground = ThemeColors.peach,
            onClick = {},
            content = "Button, Button, Button, Button, Button, Button",
            enabledContent = ThemeColors.greyBlueDark,
            disabledContent = ThemeColors.white,
        )

        HeroButton(
            enabled = true,
            enabledBackground = ThemeColors.deepGreen,
            disabledBackground = ThemeColors.peach,
            onClick = {},
            content = "Button",
            enabledContent = ThemeColors.white,
            disabledContent = ThemeColors.white,
        )

        // Disabled green variant: the background falls back to peach and the label uses
        // blackTranslucent.
        HeroButton(
            enabled = false,
            enabledBackground = ThemeColors.deepGreen,
            disabledBackground = ThemeColors.peach,
            onClick = {},
            content = "Button",
            enabledContent = ThemeColors.white,
            disabledContent = ThemeColors.blackTranslucent,
        )
    }
}
