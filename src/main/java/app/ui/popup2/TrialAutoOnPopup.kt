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
import com.ixvonor.elvoro.ui.popups.ApiActions

/**
 * Builds the first screen of the "Trial Auto On" popup as a scrollable view tree. It has no close
 * button and is not cancelable, so the user leaves only through its two bottom actions. Accept
 * asks for the MD trial. Decline loads "sub6324_md_new_user_layer2_config", which is the
 * backgroundId that buildLayer2Popup gives its own root. Renaming either id breaks the link from
 * this screen to the second one.
 */
fun buildLayer1Popup(context: Context): SelfServiceUnitView {
    // backgroundId must match the closeConfig id in the accept button below, because that action
    // names this screen's config to dismiss it. Every analytics event here repeats the same
    // "Content", "Trigger Condition" ("Unactivated L1") and "UI Version" values, so change them
    // together or the shown and clicked events will no longer line up. The three feature rows
    // share one shape: an icon, a spacer, then a title and a grey description. Their icon sizes
    // and spacer widths differ per row (28+16, 38+11, 26+18), so copy a row's numbers along with
    // it. Only the title texts carry textIds. The main title also sets needRemoteResource and
    // colours the text identified by "sub_7179_auto_on_page1_title_red" in "explore blue".
    val rootLayout = SelfServiceViewLayout(
        view = SelfServiceView(
            backgroundId = "sub6324_md_new_user_layer1_config",
            isCancelable = false,
            showCloseButton = false,
            modifier = SelfServiceModifier(width = "full", height = "full", backgroundColor = "fbf9f5"),
            onAppearData = listOf(
                SelfServiceViewAction(eventNames = listOf("Popup Clicked")),
                SelfServiceViewAction(triggerAnalyticsEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "UI Version" to "3.0.0")
                ))
            )
        ),
        type = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        children = listOf(
            SelfServiceViewImage(
                nativeImagePath = "auto_on_popup/generic/img_auto_on_unactivated_page1_ai_nanny.png",
                scaleType = SelfServiceContentScale.FIT,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "full", align = "topCenter", verticalAlignValue = 36, paddingHorizontal = 45, paddingVertical = 45)),
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
            SelfServiceViewText(
                id = "sub_7179_auto_on_page1_title",
                textColor = "dark text",
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9", lineSpacing = 10)),
                fontWeight = SelfServiceFontWeight.Bold,
                fontSize = 28,
                needRemoteResource = true,
                localizeTextColorInfo = listOf(
                    SelfServiceColorText(
                        targetTextColor = "explore blue", targetText = "sub_7179_auto_on_page1_title_red"
                    )
                )
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "32"))),
            SelfServiceViewLayout(
                type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.8", paddingHorizontal = 56)),
                mainAxis = MainAxis.CENTER,
                crossAxis = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        nativeImagePath = "auto_on_popup/generic/ic_auto_on_smart_alert_ai_nanny.png",
                        view = SelfServiceView(modifier = SelfServiceModifier(width = "28", height = "34", paddingHorizontal = 5)),
                    ),
                    SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "16"))),
                    SelfServiceViewLayout(
                        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxis = CrossAxis.CENTER,
                        mainAxis = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_smart_alerts",
                                alignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                                textIds = listOf("sub_7179_auto_on_page1_smart_alerts"),
                            ),
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_smart_alerts_desc",
                                alignment = SelfServiceTextAlignment.START,
                                textColor = "A1A1A1",
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
            SelfServiceViewLayout(
                type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.8", paddingHorizontal = 56)),
                mainAxis = MainAxis.CENTER,
                crossAxis = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        nativeImagePath = "auto_on_popup/generic/ic_auto_on_video_history_ai_nanny.png",
                        view = SelfServiceView(modifier = SelfServiceModifier(width = "38", height = "25")),
                    ),
                    SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "11"))),
                    SelfServiceViewLayout(
                        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxis = CrossAxis.CENTER,
                        mainAxis = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_cloud_recording",
                                alignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                                textIds = listOf("sub_7179_auto_on_page1_cloud_recording"),
                            ),
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_cloud_recording_desc",
                                textColor = "A1A1A1",
                                alignment = SelfServiceTextAlignment.START,
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
            SelfServiceViewLayout(
                type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.8", paddingHorizontal = 56)),
                mainAxis = MainAxis.CENTER,
                crossAxis = CrossAxis.START,
                children = listOf(
                    SelfServiceViewImage(
                        nativeImagePath = "auto_on_popup/generic/ic_auto_on_diary_ai_nanny.png",
                        view = SelfServiceView(modifier = SelfServiceModifier(width = "26", height = "30", paddingHorizontal = 5)),
                    ),
                    SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "18"))),
                    SelfServiceViewLayout(
                        type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        crossAxis = CrossAxis.CENTER,
                        mainAxis = MainAxis.START,
                        children = listOf(
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_daily_diary",
                                alignment = SelfServiceTextAlignment.START,
                                textColor = "dark text",
                                fontSize = 18,
                                textIds = listOf("sub_7179_auto_on_page1_daily_diary"),
                            ),
                            SelfServiceViewText(
                                id = "sub_7179_auto_on_page1_daily_diary_desc",
                                textColor = "A1A1A1",
                                alignment = SelfServiceTextAlignment.START,
                                fontSize = 16,
                            ),
                        )
                    )
                )
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "40"))),
            SelfServiceViewFactory.createRoundedButton(
                buttonColor = "yellow elvoro",
                textId = "sub_7179_auto_on_page1_cta_accept",
                textColor = "dark text",
                onClickData = listOf(SelfServiceViewAction(
                    triggerAnalyticsEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "Event Action" to "Accept", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(
                    closeConfig = "sub6324_md_new_user_layer1_config"
                ), SelfServiceViewAction(
                    performAction = ApiActions.ActivateMDTrial.actionName
                ))
            ),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "10"))),
            SelfServiceViewFactory.createTextView(id = "sub_7179_auto_on_page1_cta_decline", onClickData = listOf(
                SelfServiceViewAction(
                    triggerAnalyticsEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L1", "Event Action" to "Decline", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(fetchNewConfig = "sub6324_md_new_user_layer2_config")
            )),
            SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20")))
        ),
        mainAxis = MainAxis.CENTER,
        crossAxis = CrossAxis.CENTER
    )
    // The tree is built as a layout first, and toUnitView wraps that root into the type the caller
    // receives.
    return rootLayout.toUnitView()
}

/**
 * Builds the second screen, which the first screen's decline action reaches through
 * "sub6324_md_new_user_layer2_config". Like the first screen, it cannot be cancelled and has no
 * close button. Unlike the first, its decline action also sends enableSwipeDismiss = true, so both
 * of its actions close the popup instead of leading to another screen. Accept sends the click
 * event, closes "sub6324_md_new_user_layer1_config", then asks for ActivateMDTrial, in the same
 * order as the first screen's accept.
 */
fun buildLayer2Popup(context: Context): SelfServiceUnitView {
    // The content is kept in a separate list and handed to the root below, so the order of this
    // list is the top-to-bottom order on screen. The root uses CrossAxis.START, so the second
    // title sets CENTER alignment itself. The 100-high spacer is what separates the bullet rows
    // from the animated accept button. The two bullet rows use equal 40×40 icons and 12-wide
    // spacers, so they stay aligned with each other.
    val topContent = listOf(
        // Spacer
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "40"))),
        // Image
        SelfServiceViewImage(
            nativeImagePath = "auto_on_popup/generic/img_auto_on_unactivated_page2_ai_nanny.png",
            view = SelfServiceView(modifier = SelfServiceModifier(width = "full", align = "topCenter")),
            scaleType = SelfServiceContentScale.FIT
        ),
        // Spacer
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
        // First Title
        SelfServiceViewText(
            id = "sub_7179_auto_on_page2_title",
            textColor = "dark text",
            view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
            fontWeight = SelfServiceFontWeight.Bold,
            fontSize = 24
        ),
        // Second Title
        SelfServiceViewText(
            id = "sub_7179_auto_on_page2_caption",
            textColor = "dark text",
            view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
            fontWeight = SelfServiceFontWeight.Bold,
            fontSize = 24,
            alignment = SelfServiceTextAlignment.CENTER
        ),
        // Spacer
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "36"))),
        // Horizontal Layout for Bullet Points
        SelfServiceViewLayout(
            type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            view = SelfServiceView(modifier = SelfServiceModifier(width = "0.8", paddingHorizontal = 62)),
            mainAxis = MainAxis.CENTER,
            crossAxis = CrossAxis.START,
            children = listOf(
                SelfServiceViewImage(
                    nativeImagePath = "auto_on_popup/generic/ic_auto_on_no_payment.png",
                    view = SelfServiceView(modifier = SelfServiceModifier(width = "40", height = "40"))
                ),
                SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "12"))),
                SelfServiceViewText(
                    id = "sub_7179_auto_on_page2_no_payment",
                    textColor = "dark text",
                    fontSize = 18,
                    fontWeight = SelfServiceFontWeight.Medium,
                    alignment = SelfServiceTextAlignment.START
                )
            )
        ),
        // Spacer
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(height = "20"))),
        // Horizontal Layout for Bullet Points
        SelfServiceViewLayout(
            type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            view = SelfServiceView(modifier = SelfServiceModifier(width = "0.8", paddingHorizontal = 62)),
            mainAxis = MainAxis.CENTER,
            crossAxis = CrossAxis.START,
            children = listOf(
                SelfServiceViewImage(
                    nativeImagePath = "auto_on_popup/generic/ic_auto_on_no_auto_charge.png",
                    view = SelfServiceView(modifier = SelfServiceModifier(width = "40", height = "40"))
                ),
                SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "12"))),
                SelfServiceViewText(
                    id = "sub_7179_auto_on_page2_no_auto_charge",
                    textColor = "dark text",
                    fontSize = 18,
                    fontWeight = SelfServiceFontWeight.Medium,
                    alignment = SelfServiceTextAlignment.START
                )
            )
        ),
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(height = "100"))),
        SelfServiceViewFactory.createRoundedButton(
            buttonColor = "elvoro fun yellow",
            textId = "sub_7179_auto_on_page2_cta_accept",
            textColor = "dark text",
            isAnimate = true,
            onClickData = listOf(SelfServiceViewAction(
                triggerAnalyticsEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Clicked",
                    property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "Event Action" to "Accept", "UI Version" to "3.0.0")
                )
            ), SelfServiceViewAction(
                closeConfig = "sub6324_md_new_user_layer1_config"
            ), SelfServiceViewAction(
                performAction = ApiActions.ActivateMDTrial.actionName
            ))
        ),
        SelfServiceViewSpacer(view = SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))),
        // Decline text wrapped in a horizontal layout
        SelfServiceViewLayout(
            type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
            children = listOf(
                SelfServiceViewFactory.createTextView(id = "ss_md_unactivated_page2_nothanks", onClickData = listOf(SelfServiceViewAction(
                    triggerAnalyticsEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "Event Action" to "Decline", "UI Version" to "3.0.0")
                    )
                ), SelfServiceViewAction(
                    closeConfig = "sub6324_md_new_user_layer1_config"
                ), SelfServiceViewAction(enableSwipeDismiss = true)))
            )
        )
    )
    // backgroundId must stay equal to the fetchNewConfig id in the first screen's decline action,
    // or that action will not land here. The "Trigger Condition" is "Unactivated L2" in every
    // event of this screen, so events from the two screens can be told apart while sharing
    // "Content" and "UI Version".
    return SelfServiceViewLayout(
        view = SelfServiceView(
            backgroundId = "sub6324_md_new_user_layer2_config",
            isCancelable = false,
            showCloseButton = false,
            modifier = SelfServiceModifier(width = "full", height = "full", backgroundColor = "fbf9f5"),
            onAppearData = listOf(
                SelfServiceViewAction(eventNames = listOf("Popup Clicked")),
                SelfServiceViewAction(triggerAnalyticsEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    property = hashMapOf("Content" to "Trial Auto On", "Trigger Condition" to "Unactivated L2", "UI Version" to "3.0.0")
                ))
            )
        ),
        type = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        crossAxis = CrossAxis.START,
        children = topContent
    ).toUnitView()
}
