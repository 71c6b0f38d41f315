/*
 * Builds, on each call, a declarative SelfService view tree for a dismissible reactivation speech
 * bubble, and createBubbleUnit returns it as a unit view. The path goes from the root vertical
 * layout to a box 150 high, then to createJoyBubble. That box holds a centred column (a 5-high
 * spacer plus the layered content) and, last in its list, the close control. The content box lists
 * the background image, the small gift image, the gift fragments and a row holding the message and
 * the CTA button. The Context is only used to resolve string resources. No state is shared between
 * the builders.
 */
package selfservice

import android.content.Context
import androidx.compose.ui.Alignment
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.data.data_object.SelfServiceViewBox
import com.ixvonor.elvoro.data.data_object.SelfServiceViewButton
import com.ixvonor.elvoro.data.data_object.SelfServiceViewImage
import com.ixvonor.elvoro.data.data_object.SelfServiceViewLayout
import com.ixvonor.elvoro.data.data_object.SelfServiceViewSpacer
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText

/**
 * The only public builder. It hands Context down through createJoyBubble to
 * createReactivationBubble, the one place that reads strings from it.
 */
fun createBubbleUnit(context: Context): SelfServiceUnitView {
    // The whole tree is assembled first and converted once by toUnitView. Sizes stay strings such
    // as "full", fractions such as "0.4" and plain numbers such as "150", passed through unchanged
    // to the modifiers.
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        crossAxisAlignment = CrossAxis.END,
        children = listOf(
            SelfServiceViewBox(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "150",
                    ),
                ),
                children = listOf(
                    createJoyBubble(context),
                ),
            ),
        ),
    ).toUnitView()
}

/**
 * Puts four full-size children into one box. The list order is the background, the small gift, the
 * fragments and then the message row, so moving an entry changes the sequence the box receives.
 */
private fun createJoyBubbleContent(context: Context): SelfServiceView {
    return SelfServiceViewBox(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        children = listOf(
            // background
            SelfServiceViewImage(
                assetName = "bg_joy_bubble_blue_with_arrow",
                contentScale = SelfServiceContentScale.FIT,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "full",
                    ),
                ),
            ),

            // joy and small gift
            createJoyGiftSmall(),

            createGiftFragments(),

            // bubble content
            createBubbleRow(context = context),
        ),
    )
}

/**
 * The small gift image gets width "0.4" inside a full-width horizontal layout. It is pinned to the
 * start side twice: once by the image alignment CenterStart and once by the modifier alignment
 * "topStart". Editing only one of them may not move the picture as expected.
 */
private fun createJoyGiftSmall(): SelfServiceView {
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        children = listOf(
            SelfServiceViewImage(
                assetName = "img_joy_as_gift_small",
                contentScale = SelfServiceContentScale.FIT,
                alignment = Alignment.CenterStart,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.4",
                        height = "full",
                        alignment = "topStart",
                    ),
                ),
            ),
        ),
    )
}

/**
 * Pushes the fragments image to the bottom end in several ways at once: END on both axes of the
 * layout, plus the BottomEnd image alignment and the "bottomEnd" modifier alignment. Its "0.6" by
 * "0.5" size keeps it to a part of the bubble.
 */
private fun createGiftFragments(): SelfServiceView {
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        mainAxisAlignment = MainAxis.END,
        crossAxisAlignment = CrossAxis.END,
        children = listOf(
            SelfServiceViewImage(
                assetName = "img_gift_fragments",
                contentScale = SelfServiceContentScale.FIT,
                alignment = Alignment.BottomEnd,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.6",
                        height = "0.5",
                        alignment = "bottomEnd",
                    ),
                ),
            ),
        ),
    )
}

/**
 * Offsets the message column from the start edge with a spacer of width "0.21", which leaves room
 * beside the message. The row itself sets only a width and gives no height.
 */
private fun createBubbleRow(context: Context): SelfServiceView {
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        mainAxisAlignment = MainAxis.START,
        crossAxisAlignment = CrossAxis.START,
        children = listOf(
            createSpacer(width = "0.21", height = "full"),
            createReactivationBubble(context = context),
        ),
    )
}

/**
 * Builds the 30 by 30 close icon at the main-axis end of a vertical layout. Its click list holds
 * three actions in this order: a "Nanny Bubble Removed" tracking event, a page-seen record under
 * fdn_reactivation_bubble_close, and closePage.
 */
private fun createDismissBubble(): SelfServiceView {
    // The tracking properties here match the CTA's first three keys but lack "Event Action". Keep
    // the shared values in step with createReactivationBubble if either changes.
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        mainAxisAlignment = MainAxis.END,
        children = listOf(
            SelfServiceViewImage(
                assetName = "ic_dd_close_speech_box",
                contentScale = SelfServiceContentScale.FIT,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "30",
                        height = "30",
                    ),
                    onClickActions = mutableListOf(
                        SelfServiceViewAction(
                            trackingClickEvent = SelfServiceTrackingEvent(
                                eventName = "Nanny Bubble Removed",
                                eventProperties = hashMapOf(
                                    "Screen" to "Homepage",
                                    "Content" to "FDN Reactivation",
                                    "Trigger Condition" to "Expired D10",
                                ),
                            ),
                        ),
                        SelfServiceViewAction(
                            recordPageSeenKey = "fdn_reactivation_bubble_close",
                        ),
                        SelfServiceViewAction(
                            closePage = true,
                        ),
                    ),
                ),
            ),
        ),
    )
}

/**
 * The message text takes "0.6" of the column height and the button "0.25", leaving some slack that
 * MainAxis.CENTER spreads around them. The reactivation_bubble_msg_color resource is used both for
 * the coloured span (colour name "yellow sunglow") and for the underline list. Changing that one
 * string therefore affects both stylings.
 */
private fun createReactivationBubble(context: Context): SelfServiceView {
    // The CTA's click list runs in this order: a "Nanny Bubble Clicked" tracking event with "Event
    // Action" set to "Accept", an inAppUrl action, and a page-seen record under
    // fdn_reactivation_bubble_click_cta. Unlike the close icon, it carries no closePage action.
    // The button is a white capsule with cornerRadius 30. Its label reuses
    // reactivation_bubble_cta_btn as its own bold list, so the entire label is listed as bold at
    // fontSize 15.
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.START,
        children = listOf(
            SelfServiceViewText(
                text = context.getString(R.string.reactivation_bubble_msg),
                boldTextList = listOf(context.getString(R.string.reactivation_bubble_msg_bold)),
                colorTextList = listOf(
                    SelfServiceColorText(
                        content = context.getString(R.string.reactivation_bubble_msg_color),
                        color = "yellow sunglow",
                    ),
                ),
                underlineTextList = listOf(context.getString(R.string.reactivation_bubble_msg_color)),
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "0.6",
                    ),
                ),
            ),
            SelfServiceViewButton(
                baseView = SelfServiceView(
                    tag = "CTA button",
                    modifier = SelfServiceModifier(
                        width = "0.7",
                        height = "0.25",
                        backgroundColor = "white",
                        shape = SelfServiceShape.Capsule.type,
                        cornerRadius = 30,
                    ),
                    onClickActions = mutableListOf(
                        SelfServiceViewAction(
                            trackingClickEvent = SelfServiceTrackingEvent(
                                eventName = "Nanny Bubble Clicked",
                                eventProperties = hashMapOf(
                                    "Screen" to "Homepage",
                                    "Content" to "FDN Reactivation",
                                    "Trigger Condition" to "Expired D10",
                                    "Event Action" to "Accept",
                                ),
                            ),

                        ),
                        SelfServiceViewAction(
                            inAppUrl = "https://link.example/?action=reactivateCampaign&saleType=90101",
                        ),
                        SelfServiceViewAction(
                            recordPageSeenKey = "fdn_reactivation_bubble_click_cta",
                        ),
                    ),
                ),
                children = listOf(
                    SelfServiceViewText(
                        text = context.getString(R.string.reactivation_bubble_cta_btn),
                        fontSize = 15,
                        boldTextList = listOf(context.getString(R.string.reactivation_bubble_cta_btn)),
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                            ),
                        ),
                    ),
                ),
            ),
        ),
    )
}

/**
 * The box's first child is a full-size column centred on its main axis. It holds a full-width
 * spacer of height "5" followed by the layered content. createDismissBubble is added after that
 * column, so the close control is the last child of the box.
 */
private fun createJoyBubble(context: Context): SelfServiceView {
    return SelfServiceViewBox(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        children = listOf(
            SelfServiceViewLayout(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "full",
                    ),
                ),
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                mainAxisAlignment = MainAxis.CENTER,
                children = listOf(
                    createSpacer(
                        width = "full",
                        height = "5",
                    ),
                    createJoyBubbleContent(context = context),
                ),
            ),
            createDismissBubble(),
        ),
    )
}

/**
 * Wraps the given width and height strings unchanged in a spacer. Callers pass "0.21" by "full"
 * for the message row offset and "full" by "5" for the gap above the bubble content.
 */
private fun createSpacer(width: String, height: String): SelfServiceView {
    return SelfServiceViewSpacer(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = width,
                height = height,
            ),
        ),
    )
}
