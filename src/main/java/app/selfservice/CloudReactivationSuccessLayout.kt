/*
 * Builds a fixed, declarative description of a reactivation success screen as nested
 * SelfServiceView objects and returns it as a unit view; nothing is drawn here. The single
 * function assembles three pieces separately, a header box, a body text and a button, and then
 * places them in order inside a vertical scroll layout with spacers between them. No state is kept
 * between calls, so each call builds a new tree with the same values.
 */
package app.selfservice

import android.content.Context
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.data.data_object.SelfServiceViewBox
import com.ixvonor.elvoro.data.data_object.SelfServiceViewButton
import com.ixvonor.elvoro.data.data_object.SelfServiceViewImage
import com.ixvonor.elvoro.data.data_object.SelfServiceViewLayout
import com.ixvonor.elvoro.data.data_object.SelfServiceViewSpacer
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText
import com.ixvonor.elvoro.util.CustomAction

internal object CloudReactivationSuccessLayout {
    @JvmStatic
    fun createReactivationSuccessView(context: Context): SelfServiceUnitView {
        // Only the root carries a tag; it becomes the baseView of the outer layout built at the
        // end, so its full width and height apply to that layout.
        val rootView = SelfServiceView(
            tag = "sub_7177_reactivation_success_config",
            modifier = SelfServiceModifier(width = "full", height = "full")
        )

        // The header box lists two children in order: the background image, then a vertical layout
        // holding a spacer, a check image and the title text, aligned to the start of the cross
        // axis. Sizes are written as strings such as "full", "0.6" and "0.1" and are passed to the
        // modifier as they are.
        val backgroundView = SelfServiceViewBox(
            baseView = SelfServiceView(
                modifier = SelfServiceModifier(width = "full", height = "0.6")
            ),
            children = listOf(
                SelfServiceViewImage(
                    assetUrl = "reactivation/img_reactivation_success_background.png",
                    contentScale = SelfServiceContentScale.FIT
                ),
                SelfServiceViewLayout(
                    viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(width = "full", height = "full")
                    ),
                    crossAxisAlignment = CrossAxis.START,
                    children = listOf(
                        SelfServiceViewSpacer(
                            baseView = SelfServiceView(
                                modifier = SelfServiceModifier(width = "full", height = "0.1")
                            )
                        ),
                        SelfServiceViewImage(
                            assetUrl = "reactivation/img_reactivation_success_check.png",
                            contentScale = SelfServiceContentScale.FIT
                        ),
                        SelfServiceViewText(
                            text = "sub_7177_promo_reactivate_title",
                            textColor = "agile black",
                            fontSize = 28,
                            fontWeight = SelfServiceFontWeight.Bold
                        )
                    )
                )
            )
        )

        // Body text matches the title's colour and weight but uses size 17 instead of 28, and has
        // its own baseView with width "0.9" and no height.
        val reactivationContentView = SelfServiceViewText(
            text = "sub_7177_promo_reactivate_content",
            textColor = "agile black",
            fontSize = 17,
            fontWeight = SelfServiceFontWeight.Bold,
            baseView = SelfServiceView(
                modifier = SelfServiceModifier(
                    width = "0.9"
                )
            )
        )
        // The button's height is the plain string "50", unlike the decimal heights elsewhere. It
        // has rounded corners of 30 and a single click action whose value comes from
        // CustomAction.GO_TO_MENU_PAGE.action. Its label is a child text with Medium weight rather
        // than Bold.
        val answerButton = SelfServiceViewButton(
            baseView = SelfServiceView(
                modifier = SelfServiceModifier(
                    width = "0.8",
                    height = "50",
                    backgroundColor = "elvoro fun yellow",
                    shape = SelfServiceShape.RoundedRectangle.type,
                    cornerRadius = 30,
                ),
                onClickActions = mutableListOf(
                    SelfServiceViewAction(
                        action = CustomAction.GO_TO_MENU_PAGE.action
                    )
                )
            ),
            children = listOf(
                SelfServiceViewText(
                    text = "sub_7177_promo_reactivate_cta",
                    textColor = "agile black",
                    fontSize = 17,
                    fontWeight = SelfServiceFontWeight.Medium,
                )
            )
        )

        // Children appear top to bottom in list order: header box, spacer, body text, spacer,
        // button, and both spacers have height "0.05". toUnitView turns the finished layout into
        // the SelfServiceUnitView that the function declares.
        return SelfServiceViewLayout(
            viewType = ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT,
            baseView = rootView,
            crossAxisAlignment = CrossAxis.START,
            children = listOf(
                backgroundView,
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(width = "full", height = "0.05")
                    )
                ),
                reactivationContentView,
                SelfServiceViewSpacer(
                    baseView = SelfServiceView(
                        modifier = SelfServiceModifier(width = "full", height = "0.05")
                    )
                ),
                answerButton
            )
        ).toUnitView()
    }
}
