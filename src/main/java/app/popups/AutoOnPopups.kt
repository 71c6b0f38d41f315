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
    // Vertical spacing is fixed by the spacers: 20 after the square image (aspectRatio 1.0), 16
    // between title and body, and 100 before the button, so 136 units in all. The root action's
    // tag "Popup Clicked" matches the tag on the button's click event. The button first sends its
    // tracking event and then closes the popup through closePopup = true.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        crossAxisAlignment = CrossAxis.CENTER,
        viewData = SelfServiceView(
            uniqueId = "sub6324_md_sub_expired_activate_success_config",
            isCancelable = false,
            shouldConsumeAllPointerEvent = false,
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "fbf9f5"
            ),
            actions = listOf(
                SelfServiceViewAction(
                    trackingEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        properties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Churned Additional Device L3",
                            "UI Version" to "2.0.0",
                        )
                    )
                ),
                SelfServiceViewAction(
                    tag = listOf("Popup Clicked")
                )
            )
        ),
        widgets = listOf(
            SelfServiceViewImage(
                data = "auto_on_popup/generic/img_auto_on_churned_success_ai_nanny.png",
                contentScale = SelfServiceContentScale.FILL,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        aspectRatio = 1.0f,
                    )
                )
            ),
            SelfServiceViewSpacer(
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "20",
                    )
                )
            ),
            SelfServiceViewText(
                tid = "sub_6324_churn_auto_on_success_claimed",
                color = "agile black",
                fontSize = 24,
                fontWeight = SelfServiceFontWeight.SemiBold,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "16"
                    )
                )
            ),
            SelfServiceViewText(
                tid = "sub_6324_churn_auto_on_success_lets",
                color = "agile black",
                fontSize = 16,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "100"
                    )
                )
            ),
            SelfServiceViewFactory.createRoundedButtonWithColorName(
                backgroundColor = "elvoro fun yellow",
                tid = "sub_6324_churn_auto_on_success_go_cta",
                textColor = "agile black",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            properties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Churned Additional Device L3",
                                "Event Action" to "Accept",
                                "UI Version" to "2.0.0",
                            ),
                            tag = "Popup Clicked"
                        )
                    ),
                    SelfServiceViewAction(
                        closePopup = true
                    )
                )
            )
        )
    ).toUnitView()
}

/**
 * Builds the popup for the "Expired Additional Device L3" trigger. Unlike the churned variant, its
 * events carry no "UI Version" property and isCancelable is left at its default. The title colors
 * the word with id "sub_6324_trial_expired_auto_on_success_title_2_red" as F16849, which needs
 * enableSpecialWords = true. The image asset and aspectRatio 0.93 match the trial extension popup,
 * and so does the button tid "ss_md_trial_extension_ok". Changing either here does not change it
 * there.
 */
fun buildExpiredAutoOnPopup(context: Context): SelfServiceUnitView {
    // mainAxisAlignment = CENTER centers the content vertically as well as horizontally. The
    // churned variant omits it and stacks from the top. The click event has no tag and is followed
    // by closePopup = true, so the popup closes after tracking.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.CENTER,
        viewData = SelfServiceView(
            uniqueId = "sub6324_md_trial_activate_success_expired",
            shouldConsumeAllPointerEvent = false,
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "F8F5F3"
            ),
            actions = listOf(
                SelfServiceViewAction(
                    tag = listOf("Popup Clicked"),
                ),
                SelfServiceViewAction(
                    trackingEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        properties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Expired Additional Device L3"
                        )
                    )
                )
            )
        ),
        widgets = listOf(
            SelfServiceViewText(
                tid = "sub_6324_trial_expired_auto_on_success_title_2",
                enableSpecialWords = true,
                color = "agile black",
                fontWeight = SelfServiceFontWeight.Bold,
                fontSize = 30,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.8"
                    )
                ),
                specialWords = listOf(
                    SelfServiceColorText(
                        wordId = "sub_6324_trial_expired_auto_on_success_title_2_red",
                        color = "F16849"
                    )
                )
            ),
            SelfServiceViewImage(
                data = "auto_on_popup/generic/img_auto_on_extend_success_center.png",
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        aspectRatio = 0.93f,
                        hasShadow = true
                    )
                )
            ),
            SelfServiceViewText(
                tid = "sub_6324_trial_expired_auto_on_success_content_4",
                color = "agile black",
                fontSize = 18,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "0.9"
                    )
                )
            ),
            SelfServiceViewSpacer(
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "12"
                    )
                )
            ),
            SelfServiceViewFactory.createRoundedButton(
                backgroundColorHex = "F7CD3D",
                tid = "ss_md_trial_extension_ok",
                textColorHex = "dark text",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            properties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Expired Additional Device L3",
                                "Event Action" to "Accept",
                            )
                        ),
                    ),
                    SelfServiceViewAction(
                        closePopup = true
                    )
                )
            )
        )
    ).toUnitView()
}
