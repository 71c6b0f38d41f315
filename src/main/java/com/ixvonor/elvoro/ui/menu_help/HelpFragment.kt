/*
 * A help screen that sets a toolbar title and makes three text rows (FAQ, live chat and mail) lead
 * to navigation, a chat screen or email. The mail row depends on ElvoroApp.isChinaRegion: when it
 * is true, the row shows a formatted email address and opens an ACTION_SEND chooser; otherwise it
 * shows a message label and opens a web page form through the nav controller. Page entry is logged
 * in onStart. Page exit is logged both in onDestroy and by every tracked click, so one visit can
 * record more than one exit.
 */
package com.ixvonor.elvoro.ui.menu_help

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.HelpFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithBundle
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.nav.HelpViewModel

class HelpFragment : BaseMVVMFragment<HelpFragmentBinding>() {


    override val logTag: String = "HelpFragment"

    override val viewModel by viewModel<HelpViewModel>()

    override val layoutId: Int = R.layout.help_fragment

    override fun initViews() {
        binding.helpViewModel = viewModel
    }

    override fun initListeners() {
        // no-op: all listeners are set in initViewModel
    }

    /**
     * The toolbar, the click listeners and the mail text are all set up here, which is why
     * initListeners is left empty.
     */
    override fun initViewModel() {
        setToolBarState(BaseMVVMFragment.ToolBarState.ShowTitle({
            ToolBarWithIcons(
                title = getString(R.string.help_nav)
            )
        }))

        binding.faqText.setDebouncedClickListener { onFaqClick(it) }
        binding.liveChatText.setDebouncedClickListener { onLiveChatClick(it) }
        binding.mailText.setDebouncedClickListener { onMailClick(it) }
        binding.onlineHourTitle.applyUnderline()

        setupMailText()
    }

    fun setupMailText() {
        // The underlined substring below must occur inside whichever string is built here, so the
        // help_email format has to contain the address it is given.
        val mailSpannableString = if (ElvoroApp.isChinaRegion) {
            SpannableString(String.format(getString(R.string.help_email), getString(R.string.help_email_address)))
        } else {
            SpannableString(getString(R.string.help_leave_us_a_message))
        }

        try {
            val targetText =
                if (ElvoroApp.isChinaRegion) getString(R.string.help_email_address) else getString(R.string.help_leave_us_a_message)
            // If targetText is not found, indexOf returns -1 and setSpan throws; the catch then
            // leaves the text with no underline.
            mailSpannableString.setSpan(
                UnderlineSpan(),
                mailSpannableString.indexOf(targetText),
                mailSpannableString.indexOf(targetText) + targetText.length,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The text is assigned whether or not the span could be applied.
        binding.mailText.text = mailSpannableString

    }

    // -- Click Handlers --

    private fun onFaqClick(view: View) {
        trackClick("FAQ")
        navigateToFaq()
    }

    private fun onLiveChatClick(view: View) {
        trackClick("Live Chat")
        openLiveChat()
    }

    private fun onMailClick(view: View) {
        trackClick("Leave a message")
        // The region flag picks between a system email chooser, with the address passed as a
        // one-element EXTRA_EMAIL array, and the in-app web form.
        if (ElvoroApp.isChinaRegion) {
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.help_email_address)))
                type = "text/plain"
            }.also {
                startActivity(Intent.createChooser(it, getString(R.string.help_email_address)))
            }
        } else {
            openContactForm()
        }
    }

    // -- Navigation --

    fun navigateToFaq() {
        val direction = ElvoroNavDirections.actionGlobalToFaq("homepage")
        // When no nav controller is found, the safe call makes the click do nothing.
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, direction)
    }

    fun openContactForm() {
        val bundle = Bundle()
        // The form address is handed to the web page destination under the key "url".
        bundle.putString("url", "https://form.jotform.com/Example_Support/contact-us")
        findNavControllerOrNull()?.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle
        )
    }

    fun openLiveChat() {
        openLiveChat(emptyList())
    }

    // -- Analytics --

    fun trackClick(eventAction: String) {
        // Every click is logged as a "Page Clicked" event with its action, and then as a page
        // exit, because each of these actions leaves the screen.
        EventLogManager.logEventWithTwoProperties(
            "Page Clicked", "Page Name", "Help",
            "Event Action", eventAction
        )
        trackPageExit()
    }

    override fun onStart() {
        super.onStart()
        trackPageEnter()
    }

    override fun onDestroy() {
        // Exit is logged before super.onDestroy, while the fragment is still alive.
        trackPageExit()
        super.onDestroy()
    }

    fun trackPageExit() {
        EventLogManager.trackPageView(false, "Help")
    }

    fun trackPageEnter() {
        EventLogManager.trackPageView(true, "Help")
        EventLogManager.markEventTimestamp("Page Clicked")
    }

    /**
     * This override only writes a debug line when loading times out.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
