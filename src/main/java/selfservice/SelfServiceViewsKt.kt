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
 * Builds the reactivation bubble tree and returns it as a unit view. Each call builds a new tree.
 * The texts are read from context resources at build time, so a locale change only takes effect
 * after the tree is rebuilt.
 */
fun createBubbleUnit(context: Context): SelfServiceUnitView {
    // The outer layout fills the screen and aligns its child to the cross-axis END. The bubble
    // itself is held in a box of fixed height "150".
    return SelfServiceViewLayout(
        view = SelfServiceView(
            scrollable = false,
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        crossAxisAlignment = CrossAxis.END,
        child = listOf(
            SelfServiceViewBox(
                view = SelfServiceView(
                    scrollable = false,
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "150",
                    ),
                ),
                child = listOf(
                    createJoyBubble(context),
                ),
            ),
        ),
    ).toUnitView()
}

/**
 * Children are listed in the order background, small gift, gift fragments, text row. The
 * background image is listed first. Padding and margin are both 20.
 */
private fun createJoyBubbleContent(context: Context): SelfServiceView {
    // The text row is the last child.
    return SelfServiceViewBox(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                padding = 20,
                margin = 20,
            ),
        ),
        child = listOf(
            // background
            SelfServiceViewImage(
                name = "bg_joy_bubble_blue_with_arrow",
                contentScale = SelfServiceContentScale.FIT,
                view = SelfServiceView(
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
 * It shares weight 8 with createGiftFragments.
 */
private fun createJoyGiftSmall(): SelfServiceView {
    // The image is "0.4" wide. It is aligned to the start on both its image alignment
    // (CenterStart) and its modifier alignment (topStart).
    return SelfServiceViewLayout(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                weight = 8,
            ),
        ),
        type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        child = listOf(
            SelfServiceViewImage(
                name = "img_joy_as_gift_small",
                contentScale = SelfServiceContentScale.FIT,
                alignment = Alignment.CenterStart,
                view = SelfServiceView(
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
 * It is the mirror of createJoyGiftSmall: the layout and the image are aligned to END and
 * bottomEnd.
 */
private fun createGiftFragments(): SelfServiceView {
    // The image is "0.6" by "0.5".
    return SelfServiceViewLayout(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                weight = 8,
            ),
        ),
        type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        mainAxisAlignment = MainAxis.END,
        crossAxisAlignment = CrossAxis.END,
        child = listOf(
            SelfServiceViewImage(
                name = "img_gift_fragments",
                contentScale = SelfServiceContentScale.FIT,
                alignment = Alignment.BottomEnd,
                view = SelfServiceView(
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
 * The "0.21" spacer comes before the message column, so the text starts away from the start edge.
 * createJoyGiftSmall aligns its image to that same edge.
 */
private fun createBubbleRow(context: Context): SelfServiceView {
    // The width is "full", and no height is set on this layout.
    return SelfServiceViewLayout(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
            ),
        ),
        type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
        mainAxisAlignment = MainAxis.START,
        crossAxisAlignment = CrossAxis.START,
        child = listOf(
            createSpacer(width = "0.21", height = "full"),
            createReactivationBubble(context = context),
        ),
    )
}

/**
 * The close icon's actions are listed in this order: the tracking event, the event name, and
 * closeView last. Both tracking entries are listed before the view is closed.
 */
private fun createDismissBubble(): SelfServiceView {
    // The trigger parameters here must match those of the CTA click event in
    // createReactivationBubble, apart from "Event Action".
    return SelfServiceViewLayout(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                padding = 12,
            ),
        ),
        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        mainAxisAlignment = MainAxis.END,
        child = listOf(
            SelfServiceViewImage(
                name = "ic_dd_close_speech_box",
                contentScale = SelfServiceContentScale.FIT,
                view = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "30",
                        height = "30",
                    ),
                    action = listOf(
                        SelfServiceViewAction(
                            event = SelfServiceTrackingEvent(
                                event = "Nanny Bubble Removed",
                                params = hashMapOf(
                                    "Screen" to "Homepage",
                                    "Content" to "FDN Reactivation",
                                    "Trigger Condition" to "Expired D10",
                                ),
                            ),
                        ),
                        SelfServiceViewAction(
                            eventName = "fdn_reactivation_bubble_close",
                        ),
                        SelfServiceViewAction(
                            closeView = true,
                        ),
                    ),
                ),
            ),
        ),
    )
}

/**
 * The CTA click event repeats the Screen, Content and Trigger Condition values of the "Nanny
 * Bubble Removed" event in createDismissBubble and adds "Event Action". Change both places
 * together so the two events stay comparable.
 */
private fun createReactivationBubble(context: Context): SelfServiceView {
    // The colour and underline lists both use reactivation_bubble_msg_color, so the coloured part
    // of the message is also the underlined part. The button's bold list holds its whole label, so
    // the entire label is bold.
    return SelfServiceViewLayout(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.START,
        child = listOf(
            SelfServiceViewText(
                text = context.getString(R.string.reactivation_bubble_msg),
                justifyBold = listOf(context.getString(R.string.reactivation_bubble_msg_bold)),
                colorText = listOf(
                    SelfServiceColorText(
                        text = context.getString(R.string.reactivation_bubble_msg_color),
                        color = "yellow sunglow",
                    ),
                ),
                underlineText = listOf(context.getString(R.string.reactivation_bubble_msg_color)),
                justifyColor = "white",
                view = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "0.6",
                        multiplier = true,
                        padding = 8,
                    ),
                ),
            ),
            SelfServiceViewButton(
                view = SelfServiceView(
                    name = "CTA button",
                    modifier = SelfServiceModifier(
                        width = "0.7",
                        height = "0.25",
                        color = "white",
                        multiplier = true,
                        shape = SelfServiceShape.Capsule.type,
                        cornerRadius = 30,
                    ),
                    action = listOf(
                        SelfServiceViewAction(
                            event = SelfServiceTrackingEvent(
                                event = "Nanny Bubble Clicked",
                                params = hashMapOf(
                                    "Screen" to "Homepage",
                                    "Content" to "FDN Reactivation",
                                    "Trigger Condition" to "Expired D10",
                                    "Event Action" to "Accept",
                                ),
                            ),

                        ),
                        SelfServiceViewAction(
                            openLink = "https://link.example/?action=reactivateCampaign&saleType=90101",
                        ),
                        SelfServiceViewAction(
                            eventName = "fdn_reactivation_bubble_click_cta",
                        ),
                    ),
                ),
                child = listOf(
                    SelfServiceViewText(
                        text = context.getString(R.string.reactivation_bubble_cta_btn),
                        fontSize = 15,
                        justifyBold = listOf(context.getString(R.string.reactivation_bubble_cta_btn)),
                        view = SelfServiceView(
                            modifier = SelfServiceModifier(
                                multiplier = true,
                            ),
                        ),
                    ),
                ),
            ),
        ),
    )
}

/**
 * The box holds two children: the bubble column and then the dismiss layout. The close icon is a
 * sibling of the content, not a part of it.
 */
private fun createJoyBubble(context: Context): SelfServiceView {
    // A "5"-high spacer sits above the bubble content in a centred column.
    return SelfServiceViewBox(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
        ),
        child = listOf(
            SelfServiceViewLayout(
                view = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "full",
                    ),
                ),
                type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                mainAxisAlignment = MainAxis.CENTER,
                child = listOf(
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
 * Width and height are passed through as strings in the same forms used elsewhere, such as "full",
 * "0.21" or "5".
 */
private fun createSpacer(width: String, height: String): SelfServiceView {
    // The spacer has no children and no actions.
    return SelfServiceViewSpacer(
        view = SelfServiceView(
            modifier = SelfServiceModifier(
                width = width,
                height = height,
            ),
        ),
    )
}
