/*
 * Builds a fixed popup screen as a tree of self-service view data objects and returns it as a
 * SelfServiceUnitView. The root is a vertical scroll layout. It holds a header with a close image,
 * a main image, a title with one colored segment, and three alike feature rows, each an icon, a
 * fixed-width spacer and a two-line text column. A rounded button from SelfServiceViewFactory and
 * spacers between the blocks complete the tree. The close image and the button each carry a
 * tracking event followed by the CustomAction.ACTIVATE_MD_TRIAL action. Nothing is stored between
 * calls: every call creates the whole tree anew and converts only the root.
 */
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
import com.ixvonor.elvoro.util.CustomAction

import app.velnevio.SelfServiceViewFactory

/**
 * Factory for creating Auto On popup layout
 */
object AutoOnPopupFactory {
    
    /**
     * JvmStatic lets Java callers use AutoOnPopupFactory.buildAutoOnPopup(context) as a plain
     * static call instead of going through INSTANCE. The children lists run in the order they are
     * written, so the header comes first and the final 30-high spacer comes last under the button.
     * Each action list keeps its order, so the tracking event stays ahead of the trial action. The
     * shared properties "Content", "Trigger Condition" and "UI Version" appear in each of the
     * three tracking events. Only the button's event adds "Event Action" set to "Accept". Changing
     * one of the shared values means editing all three maps to keep them consistent.
     */
    @JvmStatic
    fun buildAutoOnPopup(context: Context): SelfServiceUnitView {
        // Create the root view with scroll
        val rootView = SelfServiceViewLayout(
            viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
            mainAxisAlignment = MainAxis.CENTER,
            crossAxisAlignment = CrossAxis.START,
            baseView = SelfServiceView(
                tag = "md_force_on_config",
                modifier = SelfServiceModifier(
                    width = "full",
                    height = "full",
                    backgroundColor = "fbf9f5"
                ),
                onClickActions = mutableListOf(
                    SelfServiceViewAction(timerKey = listOf("Popup Clicked")),
                    SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Popup Showed",
                        eventProperties = hashMapOf(
                            "Content" to "Trial Forced On",
                            "Trigger Condition" to "Unactivated L1",
                            "UI Version" to "2.0.0"
                        )
                    ))
                )
            ),
            children = listOf(
                // Header container
                SelfServiceViewLayout(
                    viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(width = "full")
                    ),
                    children = listOf(
                        // Top spacer
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "full",
                                    height = "25"
                                )
                            )
                        ),
                        // Close button row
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
                                    baseView = SelfServiceView(
                                        modifier = SelfServiceModifier(
                                            width = "20",
                                            height = "20"
                                        )
                                    ),
                                    onClickActions = mutableListOf(
                                        SelfServiceViewAction(trackingClickEvent = SelfServiceTrackingEvent(
                                            eventName = "Popup Removed",
                                            eventProperties = hashMapOf(
                                                "Content" to "Trial Forced On",
                                                "Trigger Condition" to "Unactivated L1",
                                                "UI Version" to "2.0.0"
                                            )
                                        )),
                                        SelfServiceViewAction(action = CustomAction.ACTIVATE_MD_TRIAL.action)
                                    ),
                                    assetUrl = "auto_on_popup/generic/ic_remove_in_gray.png"
                                )
                            )
                        ),
                        // Spacer
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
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
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            alignment = "topCenter"
                        )
                    ),
                    contentScale = SelfServiceContentScale.FIT,
                    assetUrl = "auto_on_popup/generic/img_auto_on_unactivated_page1_ai_nanny.png"
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "10"
                        )
                    )
                ),
                // Title
                SelfServiceViewText(
                    text = "sub_7179_auto_on_page1_title",
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.9")
                    ),
                    textColor = "dark text",
                    fontWeight = SelfServiceFontWeight.Bold,
                    fontSize = 28,
                    colorTextList = listOf(
                        SelfServiceColorText(
                            content = "sub_7179_auto_on_page1_title_red",
                            color = "explore blue"
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "25"
                        )
                    )
                ),
                // Feature 1: Smart Alerts
                SelfServiceViewLayout(
                    viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingLeft = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "28",
                                    height = "34",
                                    paddingLeft = 5
                                )
                            ),
                            assetUrl = "auto_on_popup/generic/ic_auto_on_smart_alert_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(width = "16")
                            )
                        ),
                        SelfServiceViewLayout(
                            viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_smart_alerts",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    boldTextList = listOf("sub_7179_auto_on_page1_smart_alerts")
                                ),
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_smart_alerts_desc",
                                    fontSize = 16,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(height = "20")
                    )
                ),
                // Feature 2: Cloud Recording
                SelfServiceViewLayout(
                    viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingLeft = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "38",
                                    height = "25"
                                )
                            ),
                            assetUrl = "auto_on_popup/generic/ic_auto_on_video_history_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(width = "11")
                            )
                        ),
                        SelfServiceViewLayout(
                            viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_cloud_recording",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    boldTextList = listOf("sub_7179_auto_on_page1_cloud_recording")
                                ),
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_cloud_recording_desc",
                                    fontSize = 16,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(height = "20")
                    )
                ),
                // Feature 3: Daily Diary
                SelfServiceViewLayout(
                    viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "0.8",
                            paddingLeft = 56
                        )
                    ),
                    mainAxisAlignment = MainAxis.CENTER,
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewImage(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(
                                    width = "26",
                                    height = "30",
                                    paddingLeft = 5
                                )
                            ),
                            assetUrl = "auto_on_popup/generic/ic_auto_on_diary_ai_nanny.png"
                        ),
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(width = "18")
                            )
                        ),
                        SelfServiceViewLayout(
                            viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                            mainAxisAlignment = MainAxis.START,
                            crossAxisAlignment = CrossAxis.CENTER,
                            children = listOf(
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_daily_diary",
                                    textColor = "dark text",
                                    fontSize = 18,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    boldTextList = listOf("sub_7179_auto_on_page1_daily_diary")
                                ),
                                SelfServiceViewText(
                                    text = "sub_7179_auto_on_page1_daily_diary_desc",
                                    fontSize = 16,
                                    textAlignment = SelfServiceTextAlignment.START,
                                    textColor = "A1A1A1"
                                )
                            )
                        )
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "50"
                        )
                    )
                ),
                // CTA Button
                SelfServiceViewFactory.createRoundedButton(
                    backgroundColor = "yellow elvoro",
                    text = "sub_7179_auto_on_page1_cta_accept",
                    textColor = "dark text",
                    actions = listOf(
                        // Track the click, then activate the trial
                        SelfServiceViewAction(
                            trackingClickEvent = SelfServiceTrackingEvent(
                                eventName = "Popup Clicked",
                                eventProperties = hashMapOf(
                                    "Content" to "Trial Forced On",
                                    "Trigger Condition" to "Unactivated L1",
                                    "Event Action" to "Accept",
                                    "UI Version" to "2.0.0"
                                )
                            )
                        ),
                        SelfServiceViewAction(action = CustomAction.ACTIVATE_MD_TRIAL.action)
                    )
                ),
                // Spacer
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(
                            width = "full",
                            height = "30"
                        )
                    )
                )
            )
        )
        
        // Every nested child is held inside rootView, so the whole tree is handed out through this
        // single toUnitView conversion, whose result is the declared return type.
        return rootView.toUnitView()
    }
}
