/*
 * Builds two full-screen self-service popups for the "Trial Auto On" content: one for the "Churned
 * Additional Device L3" trigger and one for the "Expired Additional Device L3" trigger. Each
 * function nests text, image and spacer nodes in a vertical scroll SelfServiceViewLayout, ends
 * with a rounded button from SelfServiceViewFactory, and turns the root into a SelfServiceUnitView
 * with toUnitView(). The root's onClickActions hold a "Popup Showed" tracking event and a timerKey
 * of "Popup Clicked". The button's actions send a "Popup Clicked" event with "Event Action"
 * "Accept" and then set closePage = true. Colors mix six-digit hex strings with names such as
 * "agile black".
 */
package app.popups

import android.content.Context
import app.velnevio.SelfServiceViewFactory
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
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

/**
 * Builds the popup shown for the "Churned Additional Device L3" trigger. The "Popup Showed" and
 * "Popup Clicked" events carry the same Content, Trigger Condition and UI Version values. Keep
 * them equal when editing so shown and clicked counts line up per trigger. Only this variant sets
 * isCancelable = false and sends "UI Version" "2.0.0". Colors use names such as "agile black" and
 * "elvoro fun yellow", which is why the button comes from createRoundedButtonWithColorName rather
 * than the hex-based factory.
 */
fun buildChurnedAutoOnPopup(context: Context): SelfServiceUnitView {
    // From top to bottom the children are a square image (aspectRatio 1.0f), a spacer of height
    // "20", a semibold title at size 24, a spacer of "16", body text at size 16, a spacer of "100"
    // and the button, so the last spacer sets the gap above the button. This root sets only
    // crossAxisAlignment, while the other two builders also center the main axis. It sets
    // isSupportBack = false, which neither of the other builders does. Its onClickActions list the
    // "Popup Showed" event before the timerKey action, the reverse of the other two builders.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        crossAxisAlignment = CrossAxis.CENTER,
        baseView = SelfServiceView(
            tag = "sub6324_md_sub_expired_activate_success_config",
            isSupportBack = false,
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "fbf9f5"
            ),
            onClickActions = mutableListOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L3",
                            "UI Version" to "2.0.0",
                        )
                    )
                ),
                SelfServiceViewAction(
                    timerKey = listOf("Popup Clicked")
                )
            )
        ),
        children = listOf(
            SelfServiceViewImage(
                assetUrl = "auto_on_popup/generic/img_auto_on_churned_success_ai_nanny.png",
                contentScale = SelfServiceContentScale.FILL,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        aspectRatio = 1.0f,
                    )
                )
            ),
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "20",
                    )
                )
            ),
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_success_claimed",
                textColor = "agile black",
                fontSize = 24,
                fontWeight = SelfServiceFontWeight.SemiBold,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "16"
                    )
                )
            ),
            SelfServiceViewText(
                text = "sub_6324_churn_auto_on_success_lets",
                textColor = "agile black",
                fontSize = 16,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "100"
                    )
                )
            ),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "elvoro fun yellow",
                text = "sub_6324_churn_auto_on_success_go_cta",
                textColor = "agile black",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingClickEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            eventProperties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Churned Additional Device L3",
                                "Event Action" to "Accept",
                                "UI Version" to "2.0.0",
                            ))
                    ),
                    SelfServiceViewAction(
                        closePage = true
                    )
                )
            )
        )
    ).toUnitView()
}

/**
 * Builds the popup for the "Expired Additional Device L3" trigger. It has the same overall shape
 * as the churned variant, with the differences that matter when editing it. The root centers both
 * axes and uses background "F8F5F3". Neither event map has a "UI Version" key. The title comes
 * first, at size 30 in bold, and its colorTextList gives
 * "sub_6324_trial_expired_auto_on_success_title_2_red" the color "F16849". The image follows with
 * aspectRatio 0.93f. Only one spacer, of height "12", separates the size 18 body text from the
 * button. The button uses hex background "F7CD3D" with textColor "dark text".
 */
fun buildExpiredAutoOnPopup(context: Context): SelfServiceUnitView {
    // The "Popup Showed" map and the button's "Popup Clicked" map carry the same "Content" and
    // "Trigger Condition" values, and the clicked map adds "Event Action" "Accept". Keep the
    // trigger string equal in both maps so that the two events can be matched by trigger. The
    // root's onClickActions put the timerKey action first, and the button's list puts the tracking
    // event before closePage = true.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.CENTER,
        baseView = SelfServiceView(
            tag = "sub6324_md_trial_activate_success_expired",
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "F8F5F3"
            ),
            onClickActions = mutableListOf(
                SelfServiceViewAction(
                    timerKey = listOf("Popup Clicked"),
                ),
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Expired Additional Device L3"
                        )
                    )
                )
            )
        ),
        children = listOf(
            SelfServiceViewText(
                text = "sub_6324_trial_expired_auto_on_success_title_2",
                enabled = true,
                textColor = "agile black",
                fontWeight = SelfServiceFontWeight.Bold,
                fontSize = 30,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.8"
                    )
                ),
                colorTextList = listOf(
                    SelfServiceColorText(
                        content = "sub_6324_trial_expired_auto_on_success_title_2_red",
                        color = "F16849"
                    )
                )
            ),
            SelfServiceViewImage(
                assetUrl = "auto_on_popup/generic/img_auto_on_extend_success_center.png",
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        aspectRatio = 0.93f)
                )
            ),
            SelfServiceViewText(
                text = "sub_6324_trial_expired_auto_on_success_content_4",
                textColor = "agile black",
                fontSize = 18,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "12"
                    )
                )
            ),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "F7CD3D",
                text = "ss_md_trial_extension_ok",
                textColor = "dark text",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingClickEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            eventProperties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Expired Additional Device L3",
                                "Event Action" to "Accept",
                            )
                        ),
                    ),
                    SelfServiceViewAction(
                        closePage = true
                    )
                )
            )
        )
    ).toUnitView()
}
