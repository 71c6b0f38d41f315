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
import com.ixvonor.elvoro.ui.popups.GeneralActions

/**
 * Builds the popup for the "Trial Additional Device L1" trigger. Its events use the same Content,
 * "Trial Auto On", as the two auto-on popups, so only Trigger Condition tells them apart in
 * tracking. The title and content sit in a nested vertical layout with height "0.3" above the
 * shared image (aspectRatio 0.93, with shadow). The red word in the content is listed both in
 * specialWordIds and in specialWords with color F16849. The ids must match for the coloring to
 * pair with its word.
 */
fun buildTrialExtensionPopup(context: Context): SelfServiceUnitView {
    // Unlike the auto-on popups, the button does not use closePopup. Its second action sets
    // dismissTarget to GeneralActions.GoToMenuPage.actionName, so tapping OK first sends the
    // "Accept" click event and then dismisses toward the menu page. uniqueId
    // "sub6324_md_trial_extension_popup" differs from the ids of the two auto-on popups.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
        mainAxisAlignment = MainAxis.CENTER,
        crossAxisAlignment = CrossAxis.CENTER,
        viewData = SelfServiceView(
            uniqueId = "sub6324_md_trial_extension_popup",
            modifier = SelfServiceModifier(
                width = "full",
                height = "full",
                backgroundColor = "F8F5F3"
            ),
            shouldConsumeAllPointerEvent = false,
            actions = listOf(
                SelfServiceViewAction(
                    tag = listOf("Popup Clicked")
                ),
                SelfServiceViewAction(
                    trackingEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        properties = hashMapOf(
                            "Content" to "Trial Auto On",
                            "Trigger Condition" to "Trial Additional Device L1"
                        )
                    )
                )
            )
        ),
        widgets = listOf(
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                viewData = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "0.3",
                        backgroundColor = "F8F5F3"
                    )
                ),
                widgets = listOf(
                    SelfServiceViewText(
                        tid = "ss_md_trial_extension_title",
                        color = "agile black",
                        fontSize = 28,
                        fontWeight = SelfServiceFontWeight.Bold,
                        enableSpecialWords = true,
                        viewData = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.9")
                        )
                    ),
                    SelfServiceViewSpacer(
                        viewData = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "20"
                            )
                        )
                    ),
                    SelfServiceViewText(
                        tid = "ss_md_trial_extension_content",
                        fontSize = 20,
                        enableSpecialWords = true,
                        specialWordIds = listOf(
                            "ss_md_trial_extension_content_red",
                        ),
                        specialWords = listOf(
                            SelfServiceColorText(
                                wordId = "ss_md_trial_extension_content_red",
                                color = "F16849"
                            )
                        ),
                        viewData = SelfServiceView(
                            modifier = SelfServiceModifier(width = "0.7")
                        ),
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
            SelfServiceViewFactory.createRoundedButton(
                backgroundColorHex = "F7CD3D",
                tid = "ss_md_trial_extension_ok",
                textColorHex = "agile black",
                actions = listOf(
                    SelfServiceViewAction(
                        trackingEvent = SelfServiceTrackingEvent(
                            eventName = "Popup Clicked",
                            properties = hashMapOf(
                                "Content" to "Trial Auto On",
                                "Trigger Condition" to "Trial Additional Device L1",
                                "Event Action" to "Accept",
                            )
                        ),
                    ),
                    SelfServiceViewAction(
                        dismissTarget = GeneralActions.GoToMenuPage.actionName
                    )
                )
            )
        )
    ).toUnitView()
}
