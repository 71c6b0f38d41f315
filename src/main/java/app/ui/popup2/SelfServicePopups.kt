/*
 * Builds two linked popup pages as declarative trees of SelfServiceView nodes and turns each root
 * into a unit view with toUnitView(). The pages are linked only by string tags. The layer 1 root
 * is tagged "sub6324_md_expired_layer1_config" and the layer 2 root
 * "sub6324_md_expired_layer2_config", and every nextPage action names one of these two. Renaming a
 * tag therefore means updating each nextPage that points to it. Every tracking event here carries
 * "Content" = "Trial Auto On", with "Trigger Condition" set to the L1 or L2 value of its page.
 */
package app.ui.popup2

import android.content.Context
import app.velnevio.SelfServiceViewFactory
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.data.data_object.SelfServiceViewBox
import com.ixvonor.elvoro.data.data_object.SelfServiceViewGif
import com.ixvonor.elvoro.data.data_object.SelfServiceViewImage
import com.ixvonor.elvoro.data.data_object.SelfServiceViewLayout
import com.ixvonor.elvoro.data.data_object.SelfServiceViewSpacer
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText
import com.ixvonor.elvoro.util.CustomAction

/**
 * Stacks the layer 1 page top to bottom inside one vertical scroll layout. First come a 0.05
 * spacer and a bold size-30 title whose segment "ss_md_auto_on_layer1_title_red" is coloured
 * F16849. Next is a box that lays the two notification cards over a full-width FILL image, then
 * the size-18 body with one bold segment. The two action controls come last, with spacers of 20
 * between the sections. The cards' column is end-aligned on the cross axis, and only the first
 * card gets a right padding of 80. The red title segment and the accept button both use F16849.
 */
fun buildExpiredLayer1Popup(context: Context): SelfServiceUnitView {
    // The root's tag is the target of this page's own accept button and of every nextPage on layer
    // 2. Its first onClickAction lists timerKey "Popup Clicked", which is the same string that
    // both click events below pass as timerKey. The second onClickAction carries a "Popup Showed"
    // event for "Expired Additional Device L1". Each control lists its actions in order. Accept
    // sends the "Accept" event, then ACTIVATE_MD_TRIAL, then a nextPage back to this page's own
    // tag. The decline link sends "Decline" and then a nextPage to the layer 2 tag.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.START,
        baseView = SelfServiceView(
            tag = "sub6324_md_expired_layer1_config",
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "F0F1F6"
            ),
            onClickActions = mutableListOf(
                SelfServiceViewAction(
                    timerKey = listOf("Popup Clicked")
                ),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent("Popup Showed", hashMapOf(Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L1"))))
            )

        ),
        children = listOf(
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "full", height = "0.05"),
                )
            ),

            SelfServiceViewText(
                text = "ss_md_auto_on_layer1_title",
                fontWeight = SelfServiceFontWeight.Bold,
                fontSize = 30,
                colorTextList = listOf(
                    SelfServiceColorText(
                        content = "ss_md_auto_on_layer1_title_red",
                        color = "F16849"
                    )
                ),
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "0.9")
                ),
            ),

            SelfServiceViewBox(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full"),
                ),
                children = listOf(
                    SelfServiceViewImage(
                        contentScale = SelfServiceContentScale.FILL,
                        baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full")),
                    ),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxisAlignment = CrossAxis.END,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "full", height = "full")
                        ),
                        children = listOf(
                            buildNotificationItem("Selfie Alert", "ss_md_auto_on_layer1_notification1_cam_name", 80),
                            buildNotificationItem("Activity Alert", "ss_md_auto_on_layer1_notification2_cam_name"),
                        )
                    )
                )
            ),

            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "full", height = "20")
                )
            ),

            SelfServiceViewText(
                text = "ss_md_auto_on_layer1_content",
                fontSize = 18,
                boldTextList = listOf("ss_md_auto_on_layer1_peace_of_mind_bold"),
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "0.9")
                ),
            ),
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "full", height = "20")
                )
            ),

            SelfServiceViewFactory.createPillButton(
                backgroundColor = "F16849",
                text = "sub_6324_trial_expired_auto_on_page1_start_days_free",
                isTextReplaceable = true,
                textColor = "white",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingClickEvent = SelfServiceTrackingEvent(
                            "Popup Clicked",
                            hashMapOf( Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L1"), Pair("Event Action", "Accept")),
                            timerKey = "Popup Clicked",
                        )
                    ),
                    SelfServiceViewAction(action = CustomAction.ACTIVATE_MD_TRIAL.action),
                    SelfServiceViewAction(
                        nextPage = "sub6324_md_expired_layer1_config"
                    )
                )
            ),
            SelfServiceViewFactory.createExploreLinkView(
                text = "ss_md_auto_on_layer1_no",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingClickEvent = SelfServiceTrackingEvent(
                            "Popup Clicked",
                            hashMapOf( Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L1"), Pair("Event Action", "Decline")),
                            timerKey = "Popup Clicked",
                        )
                    ),
                    SelfServiceViewAction(
                        nextPage = "sub6324_md_expired_layer2_config"
                    )
                )
            ),
        )
    )

        .toUnitView()
}

/**
 * Returns a plain SelfServiceView rather than a unit view, so layer 1 puts it straight into a
 * children list without calling toUnitView(). title and camName are passed through unchanged as
 * the two text values. paddingRight is the only sizing the caller controls, and it defaults to 0.
 * Layer 1 calls this twice: once with "Selfie Alert" and padding 80, then with "Activity Alert"
 * and the default. The two cards differ only in their labels and their right inset. The outer box
 * sets a height of 0.16 but no width.
 */
fun buildNotificationItem(title: String, camName: String, paddingRight: Int = 0): SelfServiceView {
    // The box stacks the card image "img_elvoro_notification" under a horizontal row. The box has
    // height 0.16 and priority 4f. The image repeats priority 4f, takes the full height and is
    // aligned centerStart. In the row, a full-height spacer with priority 1f comes before the text
    // column, which has no priority, so the text follows the spacer. Both texts are 16 SemiBold
    // and start-aligned. The camera-name line is coloured "explore blue".
    return SelfServiceViewBox(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                height = "0.16",
                paddingRight = paddingRight
            )
        ),
        children = listOf(
            SelfServiceViewImage(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        alignment = "centerStart",
                        height = "full",
                    )
                )
            ),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                crossAxisAlignment = CrossAxis.START,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(width = "full", height = "full")
                ),
                children = listOf(
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(height = "full")
                        )
                    ),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        mainAxisAlignment = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                text = title,
                                fontWeight = SelfServiceFontWeight.SemiBold,
                                textAlignment = SelfServiceTextAlignment.START,
                                fontSize = 16
                            ),
                            SelfServiceViewText(
                                text = camName,
                                textColor = "explore blue",
                                fontWeight = SelfServiceFontWeight.SemiBold,
                                textAlignment = SelfServiceTextAlignment.START,
                                fontSize = 16
                            )
                        )
                    )
                )
            )
        )
    )
}


/**
 * Builds the layer 2 page as two stacked vertical sections inside a scroll root: a top band on
 * FBF1C9, then a lower full-size section holding the actions. The top band has a row in which a
 * 0.9-wide spacer comes before a 20 by 20 image. Below it are a bold size-30 title in "agile
 * black" and a 0.75-wide box that overlays a text column on a full-size GIF. That column
 * alternates spacers of height 0.128 with fixed-height text strips of 0.07 or 0.06 on "elvoro fun
 * yellow" or white, and ends with a caption row.
 */
fun buildExpiredLayer2Popup(context: Context): SelfServiceUnitView {
    // Each of the three controls on this page sets nextPage to the layer 1 tag. The 20 by 20 image
    // sends "Popup Removed", then the nextPage, then closePage true. The accept button sends
    // "Accept", then the nextPage, then ACTIVATE_MD_TRIAL, which is the reverse of the order on
    // layer 1. The "tellmemore" link sends "Decline", then the nextPage, then
    // GO_TO_NANNY_PAGE_PAGE. None of these tracking events passes a timerKey, although the root's
    // first onClickAction still lists "Popup Clicked", next to the "Popup Showed" event for
    // "Expired Additional Device L2".
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        crossAxisAlignment = CrossAxis.START,
        baseView = SelfServiceView(
            tag = "sub6324_md_expired_layer2_config",
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
            ),
            onClickActions = mutableListOf(
                SelfServiceViewAction(
                    timerKey = listOf("Popup Clicked")
                ),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent("Popup Showed", hashMapOf(Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L2"))))
            )

        ),
        children = listOf(
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        backgroundColor = "FBF1C9"
                    )
                ),
                children = listOf(
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "0.05",
                            )
                        )
                    ),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.9")
                        ),
                        children = listOf(
                            SelfServiceViewSpacer(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(width = "0.9")
                                )
                            ),
                            SelfServiceViewImage(
                                onClickActions = mutableListOf(
                                    SelfServiceViewAction(
                                        trackingClickEvent = SelfServiceTrackingEvent(
                                            "Popup Removed",
                                            hashMapOf( Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L2")),
                                        )
                                    ),
                                    SelfServiceViewAction(
                                        nextPage = "sub6324_md_expired_layer1_config"
                                    ),
                                    SelfServiceViewAction(
                                        closePage = true,
                                    )
                                ),
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(width = "20", height = "20")
                                )
                            )
                        )
                    ),
                    SelfServiceViewText(
                        text = "sub_6324_trial_expired_auto_on_page2_content_1",
                        fontWeight = SelfServiceFontWeight.Bold,
                        fontSize = 30,
                        textColor = "agile black",
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.9")
                        ),
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "full", height = "15")
                        )
                    ),
                    SelfServiceViewBox(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.75")
                        ),
                        children = listOf(
                            SelfServiceViewGif(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(width = "full", height = "full")
                                )
                            ),
                            SelfServiceViewLayout(
                                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                                crossAxisAlignment = CrossAxis.START,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(width = "full", height = "full")
                                ),
                                children = listOf(
                                    SelfServiceViewSpacer(
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.9", height = "0.128")
                                        )
                                    ),
                                    SelfServiceViewText(
                                        text = "sub_6324_trial_expired_auto_on_page2_title",
                                        fontWeight = SelfServiceFontWeight.SemiBold,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.8", height = "0.07", backgroundColor = "elvoro fun yellow")
                                        )
                                    ),
                                    SelfServiceViewText(
                                        text = "sub_6324_trial_expired_auto_on_page2_date",
                                        fontWeight = SelfServiceFontWeight.SemiBold,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.8", height = "0.06", backgroundColor = "white", paddingTop = 4)
                                        )
                                    ),
                                    SelfServiceViewSpacer(
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.9", height = "0.128")
                                        )
                                    ),

                                    SelfServiceViewText(
                                        text = "sub_6324_trial_expired_auto_on_page2_daily_diary",
                                        fontWeight = SelfServiceFontWeight.SemiBold,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.8", height = "0.06", backgroundColor = "white")
                                        )
                                    ),

                                    SelfServiceViewLayout(
                                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(width = "0.8", height = "0.06", paddingTop = 5)
                                        ),
                                        crossAxisAlignment = CrossAxis.START,
                                        children = listOf(
                                            SelfServiceViewText(
                                                text = "sub_6324_trial_expired_auto_on_page2_caption",
                                                fontWeight = SelfServiceFontWeight.SemiBold,
                                                textAlignment = SelfServiceTextAlignment.START,
                                                baseView = SelfServiceView(
                                                    modifier = SelfServiceModifier(width = "0.7", height = "full", backgroundColor = "white", paddingLeft = 1)
                                                )
                                            )
                                        )
                                    ),
                                )
                            )
                        )
                    ),
                )
            ),

            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                crossAxisAlignment = CrossAxis.START,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "full",
                    )
                ),
                children = listOf(
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "30",
                                width = "full"
                            )
                        )
                    ),
                    SelfServiceViewText(
                        text = "sub_6324_trial_expired_auto_on_page2_content_2",
                        fontSize = 20
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "30",
                                width = "full"
                            )
                        )
                    ),
                    SelfServiceViewFactory.createPillButton(
                        backgroundColor = "customer love coral",
                        text = "sub_6324_trial_expired_auto_on_page1_start_days_free",
                        isTextReplaceable = true,
                        textColor = "white",
                        actions = listOf(
                            SelfServiceViewAction(
                                trackingClickEvent = SelfServiceTrackingEvent(
                                    "Popup Clicked",
                                    hashMapOf( Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L2"), Pair("Event Action", "Accept"))
                                )
                            ),
                            SelfServiceViewAction(
                                nextPage = "sub6324_md_expired_layer1_config"
                            ),
                            SelfServiceViewAction(action = CustomAction.ACTIVATE_MD_TRIAL.action),
                        )
                    ),
                    SelfServiceViewFactory.createExploreLinkView(
                        text = "ss_md_unactivated_page2_tellmemore",
                        actions = listOf(
                            SelfServiceViewAction(
                                trackingClickEvent = SelfServiceTrackingEvent(
                                    "Popup Clicked",
                                    hashMapOf( Pair("Content", "Trial Auto On"), Pair("Trigger Condition", "Expired Additional Device L2"), Pair("Event Action", "Decline"))
                                )
                            ),
                            SelfServiceViewAction(
                                nextPage = "sub6324_md_expired_layer1_config"
                            ),
                            SelfServiceViewAction(
                                action = CustomAction.GO_TO_NANNY_PAGE_PAGE.action
                            ),
                        )
                    ),
                )
            ),
        )
    )
        .toUnitView()
}
