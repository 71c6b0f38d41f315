/*
 * Builds two full-screen popup screens for a trial offer as trees of SelfServiceView model
 * objects, each rooted in a vertical scroll layout and converted with toUnitView. The screens are
 * linked only by string keys: the first screen's decline action names
 * "sub6324_md_new_user_layer2_config" as nextPage, and the accept actions on both screens pass
 * "sub6324_md_new_user_layer1_config" as recordPageSeenKey. Every tracked event carries "Content"
 * = "Trial Auto On" and "UI Version" = "3.0.0", and only "Trigger Condition" ("Unactivated L1" or
 * "Unactivated L2") tells the screens apart. Each action list keeps one order: tracking event
 * first, then any page key, then the navigation, closing or trial action.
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
import com.ixvonor.elvoro.data.data_object.SelfServiceViewImage
import com.ixvonor.elvoro.data.data_object.SelfServiceViewLayout
import com.ixvonor.elvoro.data.data_object.SelfServiceViewSpacer
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText
import com.ixvonor.elvoro.util.CustomAction

/**
 * Returns the first screen, built as new objects on each call with nothing cached between calls.
 * From top to bottom it shows a hero image, a bold size-28 title, three feature rows, an accept
 * button and a decline text. The accept button ("yellow elvoro") sends "Popup Clicked" with "Event
 * Action" = "Accept", passes the layer1 key as recordPageSeenKey, then passes
 * CustomAction.ACTIVATE_MD_TRIAL.action, and sets neither nextPage nor closePage. The decline text
 * sends "Decline" and names the layer2 key as nextPage. It passes no recordPageSeenKey, so on this
 * screen only the accept path passes the layer1 key.
 */
fun buildLayer1Popup(context: Context): SelfServiceUnitView {
    // The root sets isSupportBack = false and hasNavTitle = false, fills the full width and
    // height, and uses background "fbf9f5". Its onAppearActions list holds the timerKey ahead of
    // the "Popup Showed" event, and that timerKey names the same string that both buttons below
    // use as their click eventName. Gaps come only from spacers: 36 after the image, 32 after the
    // title, 20 between rows, 40 before the button, 10 before the decline text and 20 at the end.
    // In the feature rows, the icon width plus the spacer width puts the text 28+16=44 units in
    // for the first row, 38+11=49 for the second and 26+18=44 for the third.
    val rootLayout = SelfServiceViewLayout(
        baseView = SelfServiceView(
            isSupportBack = false,
            hasNavTitle = false,
            modifier = SelfServiceModifier(width = "full", height = "full", backgroundColor = "fbf9f5"),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(timerKey = listOf("Popup Clicked")),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "UI Version" to "3.0.0")
                ))
            )
        ),
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        children = listOf(
            SelfServiceViewImage(
                assetUrl = "auto_on_popup/generic/img_auto_on_unactivated_page1_ai_nanny.png",
                contentScale = SelfServiceContentScale.FIT,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", alignment = "topCenter")),
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
            SelfServiceViewText(
                text = "sub_7179_auto_on_page1_title",
                textColor = "dark text",
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
                fontWeight = SelfServiceFontWeight.Bold,
                fontSize = 28,
                colorTextList = listOf(
                    SelfServiceColorText(
                        color = "explore blue", content = "sub_7179_auto_on_page1_title_red"
                    )
                )
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "32"))),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.8")),
                mainAxisAlignment = MainAxis.CENTER,
                crossAxisAlignment = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        assetUrl = "auto_on_popup/generic/ic_auto_on_smart_alert_ai_nanny.png",
                        baseView = SelfServiceView(modifier = SelfServiceModifier(width = "28", height = "34")),
                    ),
                    SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "16"))),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxisAlignment = CrossAxis.CENTER,
                        mainAxisAlignment = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_smart_alerts",
                                textAlignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                            ),
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_smart_alerts_desc",
                                textAlignment = SelfServiceTextAlignment.START,
                                textColor = "A1A1A1",
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.8")),
                mainAxisAlignment = MainAxis.CENTER,
                crossAxisAlignment = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        assetUrl = "auto_on_popup/generic/ic_auto_on_video_history_ai_nanny.png",
                        baseView = SelfServiceView(modifier = SelfServiceModifier(width = "38", height = "25")),
                    ),
                    SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "11"))),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxisAlignment = CrossAxis.CENTER,
                        mainAxisAlignment = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_cloud_recording",
                                textAlignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                            ),
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_cloud_recording_desc",
                                textColor = "A1A1A1",
                                textAlignment = SelfServiceTextAlignment.START,
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.8")),
                mainAxisAlignment = MainAxis.CENTER,
                crossAxisAlignment = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        assetUrl = "auto_on_popup/generic/ic_auto_on_diary_ai_nanny.png",
                        baseView = SelfServiceView(modifier = SelfServiceModifier(width = "26", height = "30")),
                    ),
                    SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "18"))),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxisAlignment = CrossAxis.CENTER,
                        mainAxisAlignment = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_daily_diary",
                                textAlignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                            ),
                            SelfServiceViewText(
                                text = "sub_7179_auto_on_page1_daily_diary_desc",
                                textColor = "A1A1A1",
                                textAlignment = SelfServiceTextAlignment.START,
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "40"))),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "yellow elvoro",
                text = "sub_7179_auto_on_page1_cta_accept",
                textColor = "dark text",
                actions = listOf(SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "Event Action" to "Accept", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(
                    recordPageSeenKey = "sub6324_md_new_user_layer1_config"
                ), SelfServiceViewAction(
                    action = CustomAction.ACTIVATE_MD_TRIAL.action
                ))
            ),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "10"))),
            SelfServiceViewFactory.createTextView(text = "sub_7179_auto_on_page1_cta_decline", actions = listOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "Event Action" to "Decline", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(nextPage = "sub6324_md_new_user_layer2_config")
            )),
            SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20")))
        ),
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.CENTER
    )
    // Only the root layout is converted. Any element reaches the returned tree only through the
    // root's children list, so a new element has to be added inside that list. The root passes
    // mainAxisAlignment and crossAxisAlignment after children, but as named arguments their
    // position has no effect.
    return rootLayout.toUnitView()
}

/**
 * Builds the second screen, which the first screen's decline action reaches through
 * "sub6324_md_new_user_layer2_config". Like the first screen, it cannot be cancelled and has no
 * close button. Unlike the first, its decline action also sends closePage = true, so both
 * of its actions close the popup instead of leading to another screen. Accept sends the click
 * event, closes "sub6324_md_new_user_layer1_config", then asks for ActivateMDTrial, in the same
 * order as the first screen's accept.
 */
fun buildLayer2Popup(context: Context): SelfServiceUnitView {
    // The second screen's children are built as a separate list and handed to the root at the end.
    // Unlike the first screen, this list opens with a 40-high spacer. It has two bold size-24
    // titles, and only the second of them sets CENTER alignment. Each of the two bullet rows holds
    // a 40x40 icon and a 12-wide spacer, so its single Medium size-18 text starts 52 units in;
    // neither row has a description line. A 100-high spacer sits above the accept button, which
    // uses "elvoro fun yellow" and has no closePage entry. The decline text sits alone in a
    // horizontal layout with no modifier, and its actions end with closePage = true.
    val topContent = listOf(
        // Spacer
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "40"))),
        // Image
        SelfServiceViewImage(
            assetUrl = "auto_on_popup/generic/img_auto_on_unactivated_page2_ai_nanny.png",
            baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", alignment = "topCenter")),
            contentScale = SelfServiceContentScale.FIT
        ),
        // Spacer
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
        // First Title
        SelfServiceViewText(
            text = "sub_7179_auto_on_page2_title",
            textColor = "dark text",
            baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
            fontWeight = SelfServiceFontWeight.Bold,
            fontSize = 24
        ),
        // Second Title
        SelfServiceViewText(
            text = "sub_7179_auto_on_page2_caption",
            textColor = "dark text",
            baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
            fontWeight = SelfServiceFontWeight.Bold,
            fontSize = 24,
            textAlignment = SelfServiceTextAlignment.CENTER
        ),
        // Spacer
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
        // Horizontal Layout for Bullet Points
        SelfServiceViewLayout(
            viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.8")),
            mainAxisAlignment = MainAxis.CENTER,
            crossAxisAlignment = CrossAxis.START,
            children = listOf(
                SelfServiceViewImage(
                    assetUrl = "auto_on_popup/generic/ic_auto_on_no_payment.png",
                    baseView = SelfServiceView(modifier = SelfServiceModifier(width = "40", height = "40"))
                ),
                SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "12"))),
                SelfServiceViewText(
                    text = "sub_7179_auto_on_page2_no_payment",
                    textColor = "dark text",
                    fontSize = 18,
                    fontWeight = SelfServiceFontWeight.Medium,
                    textAlignment = SelfServiceTextAlignment.START
                )
            )
        ),
        // Spacer
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
        // Horizontal Layout for Bullet Points
        SelfServiceViewLayout(
            viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.8")),
            mainAxisAlignment = MainAxis.CENTER,
            crossAxisAlignment = CrossAxis.START,
            children = listOf(
                SelfServiceViewImage(
                    assetUrl = "auto_on_popup/generic/ic_auto_on_no_auto_charge.png",
                    baseView = SelfServiceView(modifier = SelfServiceModifier(width = "40", height = "40"))
                ),
                SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "12"))),
                SelfServiceViewText(
                    text = "sub_7179_auto_on_page2_no_auto_charge",
                    textColor = "dark text",
                    fontSize = 18,
                    fontWeight = SelfServiceFontWeight.Medium,
                    textAlignment = SelfServiceTextAlignment.START
                )
            )
        ),
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(height = "100"))),
        SelfServiceViewFactory.createRoundedButton(
            backgroundColor = "elvoro fun yellow",
            text = "sub_7179_auto_on_page2_cta_accept",
            textColor = "dark text",
            actions = listOf(SelfServiceViewAction(
                trackingClickEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Clicked",
                    eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "Event Action" to "Accept", "UI Version" to "3.0.0")
                )
            ), SelfServiceViewAction(
                recordPageSeenKey = "sub6324_md_new_user_layer1_config"
            ), SelfServiceViewAction(
                action = CustomAction.ACTIVATE_MD_TRIAL.action
            ))
        ),
        SelfServiceViewSpacer(baseView = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))),
        // Decline text wrapped in a horizontal layout
        SelfServiceViewLayout(
            viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            children = listOf(
                SelfServiceViewFactory.createTextView(text = "ss_md_unactivated_page2_nothanks", actions = listOf(SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "Event Action" to "Decline", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(
                    recordPageSeenKey = "sub6324_md_new_user_layer1_config"
                ), SelfServiceViewAction(closePage = true)))
            )
        )
    )
    // The root's baseView matches the first screen's apart from "Trigger Condition" = "Unactivated
    // L2" in the "Popup Showed" event. Here crossAxisAlignment is START, while the first screen's
    // root uses CENTER. mainAxisAlignment is not passed, so it takes the default that
    // SelfServiceViewLayout declares. Like the first screen, the result is a freshly built tree
    // converted with toUnitView.
    return SelfServiceViewLayout(
        baseView = SelfServiceView(
            isSupportBack = false,
            hasNavTitle = false,
            modifier = SelfServiceModifier(width = "full", height = "full", backgroundColor = "fbf9f5"),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(timerKey = listOf("Popup Clicked")),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    eventProperties = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "UI Version" to "3.0.0")
                ))
            )
        ),
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        crossAxisAlignment = CrossAxis.START,
        children = topContent
    ).toUnitView()
}
