package app.ui.popup2

import android.content.Context
import app.velnevio.SelfServiceViewFactory
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.ViewType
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
import com.ixvonor.elvoro.ui.popups.GeneralActions

/**
 * create layer1 SelfServiceUnitView
 */
fun createChurnAutoOnLayer1(context: Context): SelfServiceUnitView {
    //create SelfServiceUnitView
    var r = SelfServiceViewLayout(
        ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        majorAxisAlignment = CrossAxis.CENTER,
        view = SelfServiceView(
            "sub6324_md_sub_expired_layer1_config",
            false,
            isDismissible = false,
            modifier = SelfServiceModifier(
                width = "full", height = "full",
                backgroundColor = "fbf9f5",
            ),
            // actions run when the popup is shown
            onAppear = listOf(
                SelfServiceViewAction(resetEvents = listOf("Popup Clicked")),
                SelfServiceViewAction(trackEvent = SelfServiceTrackingEvent(
                    event = "Popup Showed",
                    params = hashMapOf(
                        "Content" to "Trial Auto On",
                        "Trigger Condition" to "Churn Additional Device L1",
                        "UI Version" to "2.0.0",
                    ))),
            )
        ),
        views = listOf(
            SelfServiceViewImage(
                imagePath = "auto_on_popup/generic/img_auto_on_churned_page1_ai_nanny.png",
                contentScale = SelfServiceContentScale.FILL,
                view = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        weight = 1.14f)
                )
            ),
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "48"))
            ),
            // title text
            SelfServiceViewText(
                stringPath = "sub_6324_churn_auto_on_page1_gift_title",
                color = "agile black",
                fontWeight = SelfServiceFontWeight.SemiBold,
                size = 26,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "16"))
            ),
            // content text
            SelfServiceViewText(
                stringPath = "sub_6324_churn_auto_on_page1_content_5",
                color = "agile black",
                size = 16,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
                isLineBreak = true
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "100"))
            ),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "yellow elvoro",
                stringPath = "sub_6324_churn_auto_on_page1_now_cta",
                textColor = "dark text",
                onAction = listOf(
                    SelfServiceViewAction(trackEvent = SelfServiceTrackingEvent(
                        event = "Popup Clicked",
                        params = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churn Additional Device L1",
                            "Event Action" to "Accept",
                            "UI Version" to "2.0.0",
                        ))),
                    SelfServiceViewAction(actionName = "sub6324_md_sub_expired_layer1_config"),
                    SelfServiceViewAction(ApiActions.ActivateMDTrial.actionName)
                )
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            SelfServiceViewFactory.createTextView(
                "ss_md_subscriber_churn_auto_on_layer1_no_needed",
                listOf(
                    SelfServiceViewAction(trackEvent = SelfServiceTrackingEvent(
                        event = "Popup Clicked",
                        params = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L1",
                            "Event Action" to "Decline",
                            "UI Version" to "2.0.0",
                        ),
                        parentEvent = "Popup Clicked"
                        )),
                    SelfServiceViewAction(nextViewName = "sub6324_md_sub_expired_layer2_config")
                )
            ),
        )
    ).toUnitView()
    return r
}

/**
 * create layer2 SelfServiceUnitView
 */
fun createChurnAutoOnLayer2(context: Context): SelfServiceUnitView {
    //create SelfServiceUnitView
    return SelfServiceViewLayout(
        ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        majorAxisAlignment = CrossAxis.CENTER,
        view = SelfServiceView(
            "sub6324_md_sub_expired_layer2_config",
            false,
            isDismissible = false,
            modifier = SelfServiceModifier(
                width = "full", height = "full",
                backgroundColor = "F8F5F3",
            ),
            // actions run when the popup is shown
            onAppear = listOf(
                SelfServiceViewAction(resetEvents = listOf("Popup Clicked")),
                SelfServiceViewAction(trackEvent = SelfServiceTrackingEvent(
                    event = "Popup Showed",
                    params = hashMapOf(
                        "Content" to "Trial Auto On",
                        "Trigger Condition" to "Churn Additional Device L2",
                        "UI Version" to "2.0.0",
                    ))),
            )
        ),
        views = listOf(
            // title text
            SelfServiceViewText(
                stringPath = "sub_6324_churn_auto_on_page2_dont_worry_title",
                color = "agile black",
                fontWeight = SelfServiceFontWeight.SemiBold,
                size = 28,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            // content text
            SelfServiceViewText(
                stringPath = "sub_6324_churn_auto_on_page2_content_6",
                color = "agile black",
                size = 18,
                view = SelfServiceView(modifier = SelfServiceModifier(width = "0.9")),
                isLineBreak = true
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "18"))
            ),
            SelfServiceViewImage(
                imagePath = "auto_on_popup/generic/img_auto_on_extend_success_center.png",
                contentScale = SelfServiceContentScale.FILL,
                view = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        weight = 1f)
                )
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            SelfServiceViewFactory.createPillButton(
                backgroundColor = "elvoro fun yellow",
                stringPath = "sub_6324_churn_auto_on_page2_later_cta",
                textColor = "agile black",
                onAction = listOf(
                    SelfServiceViewAction(trackEvent = SelfServiceTrackingEvent(
                        event = "Popup Clicked",
                        params = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L2",
                            "Event Action" to "Accept",
                            "UI Version" to "2.0.0",
                        ),
                        parentEvent = "Popup Clicked",
                        )),
                    SelfServiceViewAction(actionName = "sub6324_md_sub_expired_layer1_config"),
                    SelfServiceViewAction(GeneralActions.GoToMenuPage.actionName)
                )
            )
        )
    ).toUnitView()
}
