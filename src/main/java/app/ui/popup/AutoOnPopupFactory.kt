package app.ui.popup

import android.content.Context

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

import app.velnevio.SelfServiceViewFactory

/**
 * Factory for creating Auto On popup layout
 */
object AutoOnPopupFactory {
    
    @JvmStatic
    fun buildAutoOnPopup(context: Context): SelfServiceUnitView {
        // Create the root view with scroll
        val rootView = SelfServiceViewLayout(
            type = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
            mainAxisAlignment = MainAxis.CENTER,
            crossAxisAlignment = CrossAxis.START,
            view = SelfServiceView(
                key = "md_force_on_config",
                isHidden = false,
                isDisabled = false,
                modifier = SelfServiceModifier(
                    width = "full",
                    height = "full",
                    background = "fbf9f5"
                ),
                actions = listOf(
                    SelfServiceViewAction(selfServiceActions = listOf("Popup Clicked")),
                    SelfServiceViewAction(trackingEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        properties = hashMapOf(
                            "Content" to "Trial Forced On",
                            "Trigger Condition" to "Unactivated L1",
                            "Version" to "2.0.0"
                        )
                    ))
                )
            ),
            children = listOf(
                // Header container
                SelfServiceViewLayout(
                    type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(width = "full")
                    ),
                    children = listOf(
                        // Top spacer
                        SelfServiceViewSpacer(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "full",
                                    height = "25"
                                )
                            )
                        ),
                        // Close button row
                        SelfServiceViewLayout(
                            type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(width = "0.9")
                            ),
                            children = listOf(
                                SelfServiceViewSpacer(
                                    view = SelfServiceView(
                                        modifier = SelfServiceModifier(width = "0.9")
                                    )
                                ),
                                SelfServiceViewImage(
                                    view = SelfServiceView(
                                        modifier = SelfServiceModifier(
                                            width = "20",
                                            height = "20"
                                        )
                                    ),
                                    actions = listOf(
                                        SelfServiceViewAction(trackingEvent = SelfServiceTrackingEvent(
                                            eventName = "Popup Removed",
                                            properties = hashMapOf(
                                                "Content" to "Trial Forced On",
                                                "Trigger Condition" to "Unactivated L1",
                                                "UI Version" to "2.0.0"
                                            )
                                        )),
                                        SelfServiceViewAction(apiAction = ApiActions.ActivateMDTrial.actionName)
                                    ),
                                    imageName = "auto_on_popup/generic/ic_remove_in_gray.png"
                                )
                            )
                        ),
                        // Spacer
                        SelfServiceViewSpacer(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "full",
                                    height = "20"
                                )
                            )
                        )
                    )
                ),
                // Main image
                SelfServiceViewImage(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            alignment = "topCenter"
                        )
                    ),
                    contentScale = SelfServiceContentScale.FIT,
                    imageName = "auto_on_popup/generic/img_auto_on_unactivated_page1_ai_nanny.png"
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "10"
                        )
                    )
                ),
                // Title
                SelfServiceViewText(
                    key = "sub_7179_auto_on_page1_title",
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.9",
                            padding = 10
                        )
                    ),
                    textColor = "dark text",
                    fontWeight = SelfServiceFontWeight.Bold,
                    fontSize = 28,
                    isTranslatable = true,
                    colorTexts = listOf(
                        SelfServiceColorText(
                            linkedWords = "sub_7179_auto_on_page1_title_red",
                            color = "explore blue"
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "25"
                        )
                    )
                ),
                // Feature 1: Smart Alerts
                SelfServiceViewLayout(
                    type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingStart = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "28",
                                    height = "34",
                                    paddingStart = 5
                                )
                            ),
                            imageName = "auto_on_popup/generic/ic_auto_on_smart_alert_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(width = "16")
                            )
                        ),
                        SelfServiceViewLayout(
                            type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_smart_alerts",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlign = SelfServiceTextAlignment.START,
                                    boldTexts = listOf("sub_7179_auto_on_page1_smart_alerts")
                                ),
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_smart_alerts_desc",
                                    fontSize = 16,
                                    textAlign = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(height = "20")
                    )
                ),
                // Feature 2: Cloud Recording
                SelfServiceViewLayout(
                    type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingStart = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "38",
                                    height = "25"
                                )
                            ),
                            imageName = "auto_on_popup/generic/ic_auto_on_video_history_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(width = "11")
                            )
                        ),
                        SelfServiceViewLayout(
                            type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_cloud_recording",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlign = SelfServiceTextAlignment.START,
                                    boldTexts = listOf("sub_7179_auto_on_page1_cloud_recording")
                                ),
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_cloud_recording_desc",
                                    fontSize = 16,
                                    textAlign = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(height = "20")
                    )
                ),
                // Feature 3: Daily Diary
                SelfServiceViewLayout(
                    type = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingStart = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "26",
                                    height = "30",
                                    paddingStart = 5
                                )
                            ),
                            imageName = "auto_on_popup/generic/ic_auto_on_diary_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            view = SelfServiceView(
                                modifier = SelfServiceModifier(width = "18")
                            )
                        ),
                        SelfServiceViewLayout(
                            type = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_daily_diary",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlign = SelfServiceTextAlignment.START,
                                    boldTexts = listOf("sub_7179_auto_on_page1_daily_diary")
                                ),
                                SelfServiceViewText(
                                    key = "sub_7179_auto_on_page1_daily_diary_desc",
                                    fontSize = 16,
                                    textAlign = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "50"
                        )
                    )
                ),
                // CTA Button
                SelfServiceViewFactory.createRoundedButton(
                    buttonColor = "yellow elvoro",
                    textKey = "sub_7179_auto_on_page1_cta_accept",
                    textColor = "dark text",
                    actions = listOf(
                        // Track the click, then activate the trial
                        SelfServiceViewAction(
                            trackingEvent = SelfServiceTrackingEvent(
                                eventName = "Popup Clicked",
                                properties = hashMapOf(
                                    "Content" to "Trial Forced On",
                                    "Trigger Condition" to "Unactivated L1",
                                    "Event Action" to "Accept",
                                    "UI Version" to "2.0.0"
                                )
                            )
                        ),
                        SelfServiceViewAction(apiAction = ApiActions.ActivateMDTrial.actionName)
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    view = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "30"
                        )
                    )
                )
            )
        )
        
        // Conversion happens once, after the full tree is assembled, so any new child has to be
        // placed inside the children lists above rather than added afterwards. Every call builds a
        // new tree, including new hashMapOf property maps, so callers never share mutable tracking
        // maps between popups.
        return rootView.toUnitView()
    }
}
