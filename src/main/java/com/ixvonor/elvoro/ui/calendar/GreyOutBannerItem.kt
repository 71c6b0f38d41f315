/*
 * Renders the grey-out banner call to action in the calendar list and handles its taps. Both
 * states show the same styled intro text with two bold segments. isActive chooses only the button
 * label and the tap handler. Each tap first reports the click to the calendar view model and then
 * navigates.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.WebQueryUtmHelper.UtmMedium
import ui.base.compose_component.StyledTextBuilder

class GreyOutBannerItem(
    private val isActive: Boolean,
    private val fragment: CalendarFragment,
    private val context: Context
) {
    @Composable
    fun renderBanner(lazyItemScope: LazyItemScope) {
        // In the active state the label invites activation, and a tap opens a tracked web page.
        if (isActive) {
            fragment.NannyReportCta(
                text =
                    StyledTextBuilder(context.getString(R.string.nanny_report_gray_out_intro))
                        .addBold(context.getString(R.string.nanny_report_gray_out_intro_bold_activity))
                        .addBold(context.getString(R.string.nanny_report_gray_out_intro_bold_routines))
                        .toAnnotatedString(),
                label = context.getString(R.string.greyout_info_activate_now_cta)
            ) { onActivateNowClicked(fragment) }
        } else {
            // In the inactive state the label offers more information, and a tap opens the
            // learn-more screen.
            fragment.NannyReportCta(
                text =
                    StyledTextBuilder(context.getString(R.string.nanny_report_gray_out_intro))
                        .addBold(context.getString(R.string.nanny_report_gray_out_intro_bold_activity))
                        .addBold(context.getString(R.string.nanny_report_gray_out_intro_bold_routines))
                        .toAnnotatedString(),
                label = context.getString(R.string.greyout_info_learn_more_cta)
            ) { onLearnMoreClicked(fragment) }
        }
    }

    private fun onLearnMoreClicked(fragment: CalendarFragment) {
        fragment.viewModel.onGreyOutBannerClicked()
        fragment.openLearnMore()
    }

    /**
     * Tags the link with the grey-out banner medium plus the current user and pet ids. These are
     * read from the view model when the tap happens, not when the banner is composed.
     */
    private fun onActivateNowClicked(fragment: CalendarFragment) {
        val utm =
            WebQueryUtmHelper.buildUtm(
                UtmMedium.GREY_OUT_BANNER,
                userId = fragment.viewModel.accountInfo().userId(),
                petId = fragment.viewModel.petInfo().petId()
            )
        // The click is recorded before the page opens, the same order the learn-more path uses.
        fragment.viewModel.onGreyOutBannerClicked()
        fragment.viewModel.webNavigator().openUtmPage(utm)
    }
}
