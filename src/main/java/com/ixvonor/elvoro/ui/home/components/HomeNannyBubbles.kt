/*
 * Draws the home page's promotion bubbles in Compose. Every bubble method except
 * RenderBubbleButton ends in the private Bubble, which takes a content string, a title resource
 * and a button-label resource, builds a BubbleContent on the shared bubble background, and renders
 * it. Bubble calls onShown through a LaunchedEffect keyed on that content, and wraps clicks so
 * each callback gets the event, the same content string and a new QueryUtmData. The trial-day
 * bubbles map a TimeLeftDayForBubble to resources through titleOf and labelOf, and the plan
 * bubbles fall back to a fixed name when planName is null.
 */
package com.ixvonor.elvoro.ui.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.HomeViewModel.TimeLeftDayForBubble

/**
 * The new home's bubbles over the page: the trial's time-left and expiring bubbles, and the offers
 * of the FaaS and MaaS plans. Each draws a [BubbleContent] with its text and button; the button and
 * the close mark report their [BubbleClickEvent] with the bubble's content and query, and the
 * content is reported once when the bubble shows.
 */
class HomeNannyBubbles {

    /**
     * RenderBubbleButton sends CLOSE_CLICK; BUTTON_CLICK reaches callers only through the lambda
     * that Bubble hands to BubbleContent.
     */
    enum class BubbleClickEvent { BUTTON_CLICK, CLOSE_CLICK }

    /** The close mark in the bubble's top end corner. */
    @Composable
    fun RenderBubbleButton(scope: BoxScope, onClick: (BubbleClickEvent) -> Unit) = with(scope) {
        // Align comes from the caller's BoxScope, so the mark sits in the top end corner of
        // whatever Box hosts it. Padding comes before size and clickable, so the tap area is the
        // 24 dp icon inside an 8 dp margin.
        Image(
            painter = painterResource(R.drawable.ic_dd_close_speech_box),
            contentDescription = "close",
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(24.dp)
                .clickable { onClick(BubbleClickEvent.CLOSE_CLICK) },
        )
    }

    /**
     * Keying the LaunchedEffect on content makes onShown run once when the bubble enters
     * composition and again only if content changes, not on every recomposition. The content
     * string is the one value that both onShown and every click receive.
     */
    @Composable
    private fun Bubble(
        content: String,
        title: Int,
        label: Int,
        onClick: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onShown: (String) -> Unit,
    ) {
        LaunchedEffect(content) { onShown(content) }
        // The second argument is this HomeNannyBubbles instance. Each click builds a new default
        // QueryUtmData, and the content captured here goes along with it.
        BubbleContent(
            R.drawable.home_banner_bubble_bg, this, { onClick(it, content, QueryUtmData()) },
            AnnotatedString(stringResource(title)), stringResource(label),
        ).Content()
    }

    /** The trial day's bubble text, as its events name the day (D25, D26, D27, D29). */
    private fun titleOf(day: TimeLeftDayForBubble) = when (day) {
        // The when has no else branch, so adding a value to TimeLeftDayForBubble stops compiling
        // here and in labelOf until the new value is mapped.
        TimeLeftDayForBubble.SIXTH -> R.string.joy_bubble_25d_title
        TimeLeftDayForBubble.FIFTH -> R.string.joy_bubble_26d_title
        TimeLeftDayForBubble.FORTH -> R.string.joy_bubble_27d_title
        TimeLeftDayForBubble.SECOND -> R.string.joy_bubble_29d_title
    }

    /**
     * Used only by TimeLeftBubble. NannyTimeLeftBubble and PlanTrialExpiringBubble take the title
     * from titleOf but pass their own fixed label.
     */
    private fun labelOf(day: TimeLeftDayForBubble) = when (day) {
        TimeLeftDayForBubble.SIXTH -> R.string.joy_bubble_25d_cta_btn
        TimeLeftDayForBubble.FIFTH -> R.string.joy_bubble_26d_cta_btn
        TimeLeftDayForBubble.FORTH -> R.string.joy_bubble_27d_cta_btn
        TimeLeftDayForBubble.SECOND -> R.string.joy_bubble_29d_cta_btn
    }

    /**
     * Shows the same title and content as TimeLeftBubble for that day, but the button always uses
     * the nanny report label.
     */
    @Composable
    fun NannyTimeLeftBubble(
        timeLeftDay: TimeLeftDayForBubble,
        expiredDateMillis: Long,
        onEvent: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onDismiss: (String) -> Unit,
    ) = Bubble(timeLeftDay.eventContent, titleOf(timeLeftDay), R.string.joy_bubble_nanny_report_cta, onEvent, onDismiss)

    @Composable
    fun TimeLeftBubble(
        timeLeftDay: TimeLeftDayForBubble,
        onEvent: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onDismiss: (String) -> Unit,
    ) = Bubble(timeLeftDay.eventContent, titleOf(timeLeftDay), labelOf(timeLeftDay), onEvent, onDismiss)

    /**
     * Delegates to the three-argument TimeLeftBubble, so it draws exactly what that overload
     * draws.
     */
    @Composable
    fun TimeLeftBubble(
        backgroundColor: Color?,
        timeLeft: TimeLeftDayForBubble,
        onBubbleClick: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onBubbleEventLogged: (String) -> Unit,
    ) = TimeLeftBubble(timeLeft, onBubbleClick, onBubbleEventLogged)

    /**
     * The fixed string "FaaS Time Left" is the content that onDismiss gets when the bubble shows,
     * and it goes with every click.
     */
    @Composable
    fun FaasTimeLeftBubble(onEvent: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDismiss: (String) -> Unit) =
        Bubble("FaaS Time Left", R.string.d15_bubble, R.string.faas_bubble_cta_text, onEvent, onDismiss)

    @Composable
    fun MaasTimeLeftBubble(onEvent: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDismiss: (String) -> Unit) =
        Bubble("MaaS Time Left", R.string.nanny_bubble_maas_content, R.string.nanny_bubble_maas_cta, onEvent, onDismiss)

    /**
     * Adapter overload: clicks lose the content string, and the no-argument onDismiss is wired to
     * onShown. It therefore runs once when the bubble first shows, not when the close mark is
     * tapped.
     */
    @Composable
    fun MaasBubble(onEvent: (BubbleClickEvent, QueryUtmData) -> Unit, onDismiss: () -> Unit) =
        Bubble("Elvoro Mini", R.string.nanny_bubble_maas_content, R.string.nanny_bubble_maas_cta, { event, _, query -> onEvent(event, query) }, { onDismiss() })

    @Composable
    fun MaasBubble(
        backgroundColor: Color?,
        onBubbleClick: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onBubbleEventLogged: (String) -> Unit,
    ) = Bubble("Elvoro Mini", R.string.nanny_bubble_maas_content, R.string.nanny_bubble_maas_cta, onBubbleClick, onBubbleEventLogged)

    /**
     * Same adapter as MaasBubble, with the FaaS title, the FaaS label and "Elvoro 360" as the
     * content.
     */
    @Composable
    fun FaasBubble(onEvent: (BubbleClickEvent, QueryUtmData) -> Unit, onDismiss: () -> Unit) =
        Bubble("Elvoro 360", R.string.d15_bubble, R.string.faas_bubble_cta_text, { event, _, query -> onEvent(event, query) }, { onDismiss() })

    @Composable
    fun FaasBubble(
        backgroundColor: Color?,
        onBubbleClick: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onBubbleEventLogged: (String) -> Unit,
    ) = Bubble("Elvoro 360", R.string.d15_bubble, R.string.faas_bubble_cta_text, onBubbleClick, onBubbleEventLogged)

    /**
     * Same as TimeLeftBubble, with the day's button label from labelOf.
     */
    @Composable
    fun TrialExpiringBubble(
        timeLeftDay: TimeLeftDayForBubble,
        onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onDisplayText: (String) -> Unit,
    ) = TimeLeftBubble(timeLeftDay, onClickSubmit, onDisplayText)

    /** A subscriber's trial of another plan: the plan's name is the content. */
    @Composable
    fun PlanTrialExpiringBubble(
        timeLeftDay: TimeLeftDayForBubble,
        planName: String?,
        onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit,
        onDisplayText: (String) -> Unit,
    ) = Bubble(planName ?: timeLeftDay.eventContent, titleOf(timeLeftDay), R.string.faas_bubble_subscriber_cta_text, onClickSubmit, onDisplayText)

    /**
     * Delegates to FaasTimeLeftBubble, so the content is "FaaS Time Left".
     */
    @Composable
    fun FaasTrialBubble(onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDisplayText: (String) -> Unit) =
        FaasTimeLeftBubble(onClickSubmit, onDisplayText)

    @Composable
    fun MaasTrialBubble(onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDisplayText: (String) -> Unit) =
        MaasTimeLeftBubble(onClickSubmit, onDisplayText)

    /**
     * A null planName falls back to "Elvoro 360". That value is then both the shown-callback
     * content and the content that clicks carry.
     */
    @Composable
    fun FaasPlanBubble(planName: String?, onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDisplayText: (String) -> Unit) =
        Bubble(planName ?: "Elvoro 360", R.string.d15_bubble, R.string.faas_bubble_subscriber_cta_text, onClickSubmit, onDisplayText)

    /**
     * A null planName falls back to "Elvoro Mini". The title and label match MaasBubble; only the
     * content can differ.
     */
    @Composable
    fun MaasPlanBubble(planName: String?, onClickSubmit: (BubbleClickEvent, String, QueryUtmData) -> Unit, onDisplayText: (String) -> Unit) =
        Bubble(planName ?: "Elvoro Mini", R.string.nanny_bubble_maas_content, R.string.nanny_bubble_maas_cta, onClickSubmit, onDisplayText)
}
