/*
 * Renders two full-screen Compose success screens on a floral-yellow background: one after
 * activation or subscriber activation, and one after reactivation. Each screen takes a click
 * callback and calls it from its single button, so navigation stays with the caller. On the
 * activation screen, the isActivation flag picks both the headline (through buildDescription) and
 * the body text, and deviceSlotIndex is formatted into the activation strings. The reactivation
 * screen puts the billing date into a localized description and bolds it. Preview functions render
 * both screens with fixed sample arguments.
 */
package home.popups

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.getStringOrFormat
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

/**
 * Declares no fields, so each composable renders only from its arguments, the current context and
 * resources.
 */
class HomeSuccessPopUps {
    /**
     * The column centres its children vertically, so the fixed spacers set the gaps between image,
     * headline, body and button, and leftover space is split above and below.
     */
    @Composable
    fun showActivationSuccess(deviceSlotIndex: Int, isActivation: Boolean, onCtaClick: () -> Unit){
        val context = LocalContext.current
        Column(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.yellow_floral)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = R.drawable.activation_success_big_icon),  contentDescription = "")
            Spacer(modifier = Modifier.height(48.dp))
            // The headline comes from buildDescription, which formats and colours part of the text
            // only in the activation case with a positive slot index.
            Text(text = buildDescription(context, deviceSlotIndex, isActivation),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = colorResource(id = R.color.agile_black),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(16.dp))
            // Unlike the headline, this check uses isActivation alone, so with isActivation true
            // and slot 0 the headline falls back to the subscriber text while the body is still
            // formatted with 0.
            Text(text = if(isActivation)
                context.getStringOrFormat(R.string.activation_onboarding_activation_description_merge, deviceSlotIndex)
            else context.getString(R.string.activation_onboarding_subscriber_activation_description_merge),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = colorResource(id = R.color.agile_black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(88.dp))
            // Both elevations are zero, so the button stays flat when pressed, and the horizontal
            // padding insets it from the full width without changing its height.
            Button(
                onClick = {
                    onCtaClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 24.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.elvoro_fun_yellow)
                ),
            ) {
                Text(text = context.getString(R.string.activation_onboarding_sa_cta_get_started),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold)
            }
        }

    }

    /**
     * Passes slot 30 with isActivation false, so this preview shows the subscriber headline and
     * subscriber description.
     */
    @Preview(showBackground = true)
    @Composable
    fun previewActivationSuccess(){
        showActivationSuccess(30, isActivation = false) {}
    }

    /**
     * Passes isActivation true with slot 30, so the preview takes the formatted, coloured
     * activation branch.
     */
    @Preview(showBackground = true)
    @Composable
    fun previewSubscriberActivation(){
        showActivationSuccess(30, isActivation = true) {}
    }

    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    fun previewReactivationSuccess() {
        // Passes a fixed sample string as the billing date so the preview shows the bolded span.
        showReactivationSuccess("2024-09-09") {}
    }

    /**
     * Content is top-aligned, unlike the activation screen. Box draws later children over earlier
     * ones, so the icon-and-title column sits on top of the cloud illustration, and the header is
     * as tall as the taller of the two.
     */
    @Composable
    fun showReactivationSuccess(nextBillingDate: String, onCtaClick: () -> Unit) {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.yellow_floral)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Header: background illustration with the icon and title drawn over it
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopCenter
            ) {
                // FillWidth scales the illustration to the screen width while keeping its aspect
                // ratio, so the header height grows with the width.
                Image(
                    painter = painterResource(id = R.drawable.illu_reactivate_success_cloud),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Pushes the icon 50dp down from the top edge of the illustration.
                    Spacer(modifier = Modifier.height(50.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_reactivation_success),
                        contentDescription = "",
                        modifier = Modifier
                            .width(225.dp)
                            .height(87.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = context.getString(R.string.reactivation_success_page_title),
                        modifier = Modifier
                            .padding(horizontal = 42.dp),
                        color = colorResource(id = R.color.agile_black),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))

            // The date is inserted by replacing the literal {{date}} placeholder, so a translation
            // without that placeholder leaves the date out of the text.
            val localizedString = context.getString(R.string.reactivation_success_page_description)
            val formattedString = localizedString.replace("{{date}}", nextBillingDate)

            // Bold the billing date inside the description
            val annotatedString = buildAnnotatedString {
                append(formattedString)

                // The length check only makes sure the text is not shorter than the date; it does
                // not confirm that the date occurs in the text. The bold range starts at the first
                // occurrence, so if the date text also appears earlier in the description, that
                // earlier copy is bolded. Example: after an 11-character prefix, a 10-character
                // date gives the range 11 to 21.
                if (formattedString.length >= nextBillingDate.length) {
                    addStyle(
                        SpanStyle(fontWeight = FontWeight.W700),
                        formattedString.indexOf(nextBillingDate),
                        formattedString.indexOf(nextBillingDate) + nextBillingDate.length
                    )
                }
            }

            Text(
                text = annotatedString,
                modifier = Modifier
                    .padding(horizontal = 40.dp),
                color = colorResource(id = R.color.agile_black),
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )

            // A fixed 50dp gap keeps the button below the description rather than pinning it to
            // the bottom of the screen.
            Spacer(modifier = Modifier.height(50.dp))

            // The 50dp corner radius is at least half the 50dp height, so the button is drawn as a
            // pill with a fixed 330dp width.
            Button(
                onClick = {
                    onCtaClick()
                },
                modifier = Modifier
                    .width(330.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.elvoro_fun_yellow)
                ),
            ) {
                Text(
                    text = context.getString(R.string.reactivation_success_page_cta),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
            }
        }
    }


    @Composable
    fun buildDescription(context: Context, deviceSlotIndex: Int, isActivation: Boolean): AnnotatedString =
        if(isActivation && deviceSlotIndex>0){
            StyledTextBuilder(context.getStringOrFormat(R.string.activation_onboarding_activation_bubble_merge, deviceSlotIndex))
                .addColor(context.getStringOrFormat(R.string.activation_onboarding_activation_description_red_merge, deviceSlotIndex),
                    colorResource(id = R.color.progress_circle_blue_end))
                .toAnnotatedString()
        } else
            StyledTextBuilder(context.getString(R.string.activation_onboarding_activation_bubble_merge_subscriber))
                .toAnnotatedString()

}
