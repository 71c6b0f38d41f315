/*
 * Holds fixed composable chat content: a sticker, a typing indicator, two text tabs, text
 * snippets, an image placeholder and a download icon. Each piece is a lambda created once in a
 * singleton object, so every caller that uses a property gets the same lambda instance. The two
 * tab lambdas call the text lambdas declared above them.
 */
package home.debug

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.adapters.ThemeColors
import app.ui.typingdots.TypingDots
import com.ixvonor.elvoro.R
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object NannyChatSingletons {
    val lottieStickerLambda: @Composable () -> Unit = {
        LottieSticker(url = "https://lottiefiles-mobile-templates.s3.amazonaws.com/ar-stickers/swag_sticker_piggy.lottie") {}
    }

    /**
     * Shows three 7 dp dots spaced 3 dp apart, animated over 1200 ms and tinted with the theme's
     * slate colour.
     */
    val loadingIndicatorLambda: @Composable () -> Unit = {
        TypingDots(
            dotCount = 3,
            dotSize = 7.dp,
            color = ThemeColors.instance.slate,
            space = 3.dp,
            animationDuration = 1200
        )
    }

    val helloWorldLambda: @Composable () -> Unit = {
        ChatText(text = "Hello World")
    }

    /**
     * The null is passed by position as ChatTab's second argument, and the tab's content is
     * helloWorldLambda.
     */
    val firstTabLambda: @Composable () -> Unit = {
        ChatTab(index = 0, null, content = helloWorldLambda)
    }

    val helloWorldAltLambda: @Composable () -> Unit = {
        ChatText(text = "Hello World")
    }

    /**
     * Index 1 pairs with helloWorldAltLambda, which shows the same text as the first tab.
     */
    val secondTabLambda: @Composable () -> Unit = {
        ChatTab(index = 1, null, content = helloWorldAltLambda)
    }

    val emptyLambda: @Composable () -> Unit = {}

    val typeMessageHintLambda: @Composable () -> Unit = {
        ChatText("Type a message")
    }

    val testMessageLambda: @Composable () -> Unit = {
        ChatText("Hello, this is a test message")
    }

    val testMessageTextLambda: @Composable () -> Unit = {
        ChatText("Hello, this is a test message")
    }

    /**
     * Ignores the painter state argument and always shows ImagePlaceholder, matching the receiver
     * and parameter shape of a SubcomposeAsyncImage slot.
     */
    val subcomposeImageLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.c.b_3) -> Unit = {
        ImagePlaceholder()
    }

    /**
     * The icon is 24 dp with 16 dp of horizontal and 3 dp of vertical padding, so it takes up 56
     * by 30 dp.
     */
    val downloadIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_download_hint),
            contentDescription = "chat_image_download_btn",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 3.dp)
                .size(24.dp),
            tint = ThemeColors.instance.greyBlue
        )
    }
}
