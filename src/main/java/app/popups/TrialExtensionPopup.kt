/*
 * Builds the full-screen popup for the "Trial Additional Device L1" trigger and reuses the "Trial
 * Auto On" content value, root background, center image and button color of the expired auto-on
 * popup. A centered vertical scroll root holds three children in order: a nested vertical layout
 * with the title, a spacer and the body text, then the image, then the button. The finished tree
 * is converted with toUnitView(). As in the auto-on popups, the root's onClickActions hold a
 * timerKey of "Popup Clicked" and a "Popup Showed" event. The button sends a matching "Popup
 * Clicked" event with "Event Action" "Accept".
 */
package app.popups

import android.content.Context
import app.velnevio.SelfServiceViewFactory
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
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
import com.ixvonor.elvoro.util.CustomAction

/**
 * The title and body sit inside a child VIEW_TYPE_VERTICAL_LAYOUT, not directly in the root. That
 * child's modifier has height "0.3" and repeats the root's "F8F5F3" background. The title is size
 * 28 and bold. The body text is size 20, sets no textColor and gives the
 * "ss_md_trial_extension_content_red" span the color "F16849". Both texts set enabled = true.
 * Neither event map has a "UI Version" key, which matches the expired popup and differs from the
 * churned one. Unlike the expired popup, no spacer separates the image from the button.
 */
fun buildTrialExtensionPopup(context: Context): SelfServiceUnitView {
    // Unlike the auto-on popups, the button does not use closePopup. Its second action sets
    // dismissTarget to CustomAction.GO_TO_MENU_PAGE.action, so tapping OK first sends the
    // "Accept" click event and then dismisses toward the menu page. uniqueId
    // "sub6324_md_trial_extension_popup" differs from the ids of the two auto-on popups.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.CENTER,
        baseView = SelfServiceView(
            tag = "sub6324_md_trial_extension_popup",
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "F8F5F3"
            ),
            onClickActions = mutableListOf(
                SelfServiceViewAction(
                    timerKey = listOf("Popup Clicked")
                ),
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Trial Additional Device L1"
                        )
                    )
                )
            )
        ),
        children = listOf(
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "0.3",
                        backgroundColor = "F8F5F3"
                    )
                ),
                children = listOf(
                    SelfServiceViewText(
                        text = "ss_md_trial_extension_title",
                        textColor = "agile black",
                        fontSize = 28,
                        fontWeight = SelfServiceFontWeight.Bold,
                        enabled = true,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.9")
                        )
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "20"
                            )
                        )
                    ),
                    SelfServiceViewText(
                        text = "ss_md_trial_extension_content",
                        fontSize = 20,
                        enabled = true,
                        colorTextList = listOf(
                            SelfServiceColorText(
                                content = "ss_md_trial_extension_content_red",
                                color = "F16849"
                            )
                        ),
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.7")
                        ),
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
            SelfServiceViewFactory.createRoundedButton(
                backgroundColor = "F7CD3D",
                text = "ss_md_trial_extension_ok",
                textColor = "agile black",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingClickEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            eventProperties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Trial Additional Device L1",
                                "Event Action" to "Accept",
                            )
                        ),
                    ),
                    SelfServiceViewAction(
                        action = CustomAction.GO_TO_MENU_PAGE.action
                    )
                )
            )
        )
    ).toUnitView()
}
