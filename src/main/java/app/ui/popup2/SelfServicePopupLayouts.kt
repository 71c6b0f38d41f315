/*
 * Builds the two pages of a churn "Trial Auto On" popup as declarative view trees, each a
 * vertically scrolling, full-size layout that is turned into a SelfServiceUnitView by
 * toUnitView(). Each page names itself by its base view id, and that id is what the other page's
 * actions point to: the layer1 decline link sets nextPage to the layer2 id, and both pages' accept
 * buttons record the layer1 id as seen. On appear, each page lists a timer keyed "Popup Clicked"
 * and a "Popup Showed" tracking event, and click events that carry timerKey refer back to that
 * key. Layer1's accept goes on to ACTIVATE_MD_TRIAL, while layer2's accept goes to the menu page.
 */
package app.ui.popup2

import android.content.Context
import app.velnevio.SelfServiceViewFactory
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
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
import com.ixvonor.elvoro.util.CustomAction

/**
 * create layer1 SelfServiceUnitView
 */
fun createChurnAutoOnLayer1(context: Context): SelfServiceUnitView {
    //create SelfServiceUnitView
    var r = SelfServiceViewLayout(
        ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        baseView = SelfServiceView(
            "sub6324_md_sub_expired_layer1_config",
            false,
            modifier = SelfServiceModifier(
                width = "full", height = "full",
                backgroundColor = "fbf9f5",
            ),
            // actions run when the popup is shown
            onAppearActions = mutableListOf(
                SelfServiceViewAction(timerKey = listOf("Popup Clicked")),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    eventProperties = hashMapOf(
                        "Content" to "Trial Auto On",
                        "Trigger Condition" to "Churn Additional Device L1",
                        "UI Version" to "2.0.0",
                    ))),
            )
        ),
        children = listOf(
            SelfServiceViewImage(
                assetUrl = "auto_on_popup/generic/img_auto_on_churned_page1_ai_nanny.png",
                contentScale = SelfServiceContentScale.FILL,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full")
                )
            ),
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "48"))
            ),
            // title text
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_page1_gift_title",
                textColor = "agile black",
                fontWeight = SelfServiceFontWeight.SemiBold,
                fontSize = 26,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "16"))
            ),
            // content text
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_page1_content_5",
                textColor = "agile black",
                fontSize = 16,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "100"))
            ),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "yellow elvoro",
                text = "sub_6324_churn_auto_on_page1_now_cta",
                textColor = "dark text",
                actions = listOf(
                    SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churn Additional Device L1",
                            "Event Action" to "Accept",
                            "UI Version" to "2.0.0",
                        ))),
                    SelfServiceViewAction(recordPageSeenKey = "sub6324_md_sub_expired_layer1_config"),
                    SelfServiceViewAction(CustomAction.ACTIVATE_MD_TRIAL.action)
                )
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            SelfServiceViewFactory.createTextView(
                "ss_md_subscriber_churn_auto_on_layer1_no_needed",
                listOf(
                    SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L1",
                            "Event Action" to "Decline",
                            "UI Version" to "2.0.0",
                        ),
                        timerKey = "Popup Clicked"
                        )),
                    SelfServiceViewAction(nextPage = "sub6324_md_sub_expired_layer2_config")
                )
            ),
        )
    ).toUnitView()
    // r holds the finished layer1 unit view, already converted by toUnitView(), so callers get the
    // same type that createChurnAutoOnLayer2 returns directly. Its id
    // "sub6324_md_sub_expired_layer1_config" must stay equal to the recordPageSeenKey used by both
    // pages' accept buttons. Likewise, the decline link's nextPage
    // "sub6324_md_sub_expired_layer2_config" must equal the base view id in
    // createChurnAutoOnLayer2. Renaming either id on one side alone leaves the matching actions
    // pointing at a name that no page built here uses. The accept button lists its actions as
    // tracking first, then recording the page as seen, then the trial activation.
    return r
}

/**
 * create layer2 SelfServiceUnitView
 */
fun createChurnAutoOnLayer2(context: Context): SelfServiceUnitView {
    //create SelfServiceUnitView
    return SelfServiceViewLayout(
        ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        baseView = SelfServiceView(
            "sub6324_md_sub_expired_layer2_config",
            false,
            modifier = SelfServiceModifier(
                width = "full", height = "full",
                backgroundColor = "F8F5F3",
            ),
            // actions run when the popup is shown
            onAppearActions = mutableListOf(
                SelfServiceViewAction(timerKey = listOf("Popup Clicked")),
                SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                    eventName = "Popup Showed",
                    eventProperties = hashMapOf(
                        "Content" to "Trial Auto On",
                        "Trigger Condition" to "Churn Additional Device L2",
                        "UI Version" to "2.0.0",
                    ))),
            )
        ),
        children = listOf(
            // title text
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_page2_dont_worry_title",
                textColor = "agile black",
                fontWeight = SelfServiceFontWeight.SemiBold,
                fontSize = 28,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            // content text
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_page2_content_6",
                textColor = "agile black",
                fontSize = 18,
                baseView = SelfServiceView(modifier = SelfServiceModifier(width = "0.9"))),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "18"))
            ),
            SelfServiceViewImage(
                assetUrl = "auto_on_popup/generic/img_auto_on_extend_success_center.png",
                contentScale = SelfServiceContentScale.FILL,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full")
                )
            ),
            // line space
            SelfServiceViewSpacer(
                SelfServiceView(modifier = SelfServiceModifier(width = "full", height = "20"))
            ),
            SelfServiceViewFactory.createPillButton(
                backgroundColor = "elvoro fun yellow",
                text = "sub_6324_churn_auto_on_page2_later_cta",
                textColor = "agile black",
                actions = listOf(
                    SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Clicked",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L2",
                            "Event Action" to "Accept",
                            "UI Version" to "2.0.0",
                        ),
                        timerKey = "Popup Clicked",
                        )),
                    SelfServiceViewAction(recordPageSeenKey = "sub6324_md_sub_expired_layer1_config"),
                    SelfServiceViewAction(CustomAction.GO_TO_MENU_PAGE.action)
                )
            )
        )
    ).toUnitView()
}
