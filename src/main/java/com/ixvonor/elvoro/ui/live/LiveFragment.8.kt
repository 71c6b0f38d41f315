package com.ixvonor.elvoro.ui.live

import android.content.Context
import android.graphics.PointF
import android.util.Range
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatOnboarding
import app.databinding.LiveFragmentBinding
import ui.effect.clickableOnClick
import image.ImagePlaceholders
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.StyledTextBuilder

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {
    companion object {
        const val SHORT_DELAY_MS = 1500L
        const val LONG_DELAY_MS  = 2000L

        /**
         * The default is tied to LONG_DELAY_MS, so changing that constant also changes the default
         * (currently 2000 ms).
         */
        const val DEFAULT_DELAY_MS: Long = LONG_DELAY_MS

        @JvmField
        val ALLOWED_RANGE: Range<Int> = Range(0, 100)
    }

    override val viewModelLazy: Lazy<LiveViewModel> = viewModel()

    private var tossTreatOnboarding : TossTreatOnboarding? = null
    private var lastPoint: PointF = PointF()

    /**
     * This builds a full-size paywall overlay: lock icon, title, body text, an optional banner, a
     * call-to-action button and an underlined FAQ link. The context parameter defaults to
     * LocalContext.current and is used to build the banner's image request and loader.
     */
    @Composable
    fun PaywallContent(
        context: Context = LocalContext.current,
        title: String,
        content: AnnotatedString,
        banner: LiveViewModel.DialogState? = null,
        ctaContent: String,
        ctaAction: () -> Unit,
        faqContent: String,
        faqAction: () -> Unit
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                // swallows taps so they do not reach the views underneath the overlay
                .clickableOnClick(false) { },
        ) {
            // This empty column is only the backdrop: black at 80% opacity with rounded corners.
            // It is declared first so the content column draws on top. Content placed inside it
            // would fade as well.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.8f)
                    .background(color = colorResource(id = R.color.black), shape = RoundedCornerShape(10.dp))
            ) {}

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                Image(
                    painter = painterResource(id = R.drawable.ic_lock_yellow),
                    contentDescription = "Psp locker",
                    modifier = Modifier
                        .width(22.dp)
                        .height(28.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    color = colorResource(id = R.color.white),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = content,
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // When banner is null, both the 8dp spacer and the banner row are skipped.
                banner?.let { dialogState ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // The width cap keeps the banner from stretching past 500dp on wide screens.
                    Row(modifier = Modifier
                        .wrapContentSize()
                        .widthIn(0.dp, 500.dp)
                        .background(
                            color = ((dialogState.bannerBackgroundColor()
                                ?: colorResource(id = R.color.psp_pay_wall_red)).copy(alpha = 0.5f)),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(8.dp, 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The image and its 4dp spacer are added only when imageUrl() is
                        // non-empty. Otherwise the text starts at the row's left edge.
                        if (dialogState.imageUrl().isNotEmpty()) {
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(dialogState.imageUrl())
                                    .size(28)
                                    .scale(Scale.FILL)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "Braze image",
                                modifier = Modifier
                                    .size(28.dp, 28.dp),
                                imageLoader = ImageLoader.Builder(context)
                                    .components {
                                        add(n.p_2.a_2())
                                        add(n.v_2.b_2())
                                    }
                                    .build(),
                                contentScale = ContentScale.FillHeight,
                                alignment = Alignment.Center,
                                placeholder = ImagePlaceholders.placeholder,
                                fallback = ImagePlaceholders.fallback
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        // Banner text is kept to a single line and cut off with an ellipsis.
                        Text(
                            text = dialogState.bannerContent(),
                            color = colorResource(id = R.color.white),
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))
                Button(
                    onClick = ctaAction,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(50.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = banner?.buttonColor() ?: colorResource(id = R.color.yellow_elvoro)
                    )
                ) {
                    Text(text = ctaContent)
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The whole FAQ string is underlined, and tapping it runs faqAction.
                Text(
                    text = StyledTextBuilder(faqContent)
                        .addUnderline(faqContent)
                        .toAnnotatedString(),
                    modifier = Modifier.clickableOnClick {
                        faqAction()
                    },
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
