/*
 * Drives the app's launch screen by observing LoginViewModel.launchStatus and either navigating on
 * (maintenance, forced update, the pre-login screen or home) or showing a dialog whose answer goes
 * back into the view model. onViewCreated first applies the stored hardware-decode mode, then
 * reshows the terms dialog if that is the pending status, or else calls startLaunch. A hidden tap
 * counter on virtualView pauses the launch, and status events are dropped while it is nonzero. The
 * terms dialog wraps labels from a string template in marker links, which are then swapped for
 * spans that open in-app web pages.
 */
package com.ixvonor.elvoro.ui.launch

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.login.LoginViewModel
import app.databinding.LaunchFragmentBinding
import kotlinx.coroutines.Job
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.TimerFlow

class LaunchFragment : BaseMVVMFragment<LaunchFragmentBinding>() {

    companion object {
        /**
         * Taps needed to open launch settings; each tap restarts a 1000 ms reset countdown, so the
         * taps must come less than a second apart.
         */
        const val CLICK_THRESHOLD = 5
    }

    override val logTag = "LaunchFragment"

    override val layoutId = R.layout.launch_fragment


    override val viewModel: LoginViewModel by viewModel()

    /**
     * Taps since the last reset; while it is above zero, initListeners ignores launchStatus
     * emissions.
     */
    private var clickCount = 0

    /**
     * Pending countdown to resetClickCount; only one is kept alive at a time.
     */
    private var clickResetJob: Job? = null

    /**
     * Kept so that showTermsConsentDialog can skip a second copy, and so that link clicks and
     * onDestroyView can dismiss it.
     */
    private var termsDialog: AlertDialog? = null

    // Tapping the logo CLICK_THRESHOLD times in quick succession opens the launch settings
    private fun onLogoClick(v: View) {
        // Restarting the countdown on every tap means a reset only comes after a full second with
        // no taps: four taps 300 ms apart bring clickCount to 4, then one idle second sets it back
        // to 0 and resumes the launch.
        clickResetJob?.cancel()
        clickResetJob = TimerFlow.startCountDown(1_000L) {
            resetClickCount()
        }
        clickCount++
        viewModel.pauseLaunch()
        Logger.info("clickCount = $clickCount")
        // On the fifth tap the countdown is cancelled, so resetClickCount does not run and
        // resumeLaunch is not called before moving to the settings screen.
        if (clickCount == CLICK_THRESHOLD) {
            clickResetJob?.cancel()
            clickCount = 0
            findNavControllerOrNull()?.navigateIfFromStart(
                R.id.launchFragment,
                R.id.launchSettingFragment,
                R.id.action_launchFragment_to_launchSettingFragment
            )
        }
    }

    /**
     * Run by the countdown; it reopens status handling by zeroing the counter and undoes the
     * pauseLaunch calls made by the taps.
     */
    private fun resetClickCount() {
        clickCount = 0
        viewModel.resumeLaunch()
    }

    /**
     * Sets isChinaRegion to true before onServerRegionSelected is called, then closes the dialog.
     */
    private fun onChinaServerYes(v: View) {
        sendPopupClickMixpanel(
            contentId = R.string.login_sign_up_chinaserver_confirm,
            actionId = R.string.login_sign_up_chinaserver_confirm_yes
        )
        ElvoroApp.isChinaRegion = true
        viewModel.onServerRegionSelected()
        dismissCustomDialog()
    }

    /**
     * Same as the yes path, but it stores false.
     */
    private fun onChinaServerNo(v: View) {
        sendPopupClickMixpanel(
            contentId = R.string.login_sign_up_chinaserver_confirm,
            actionId = R.string.login_sign_up_chinaserver_confirm_no
        )
        ElvoroApp.isChinaRegion = false
        viewModel.onServerRegionSelected()
        dismissCustomDialog()
    }

    /**
     * Stores consent first, then lets the launch continue.
     */
    private fun onTermsAgree(dialog: DialogInterface, which: Int) {
        viewModel.saveTermsConsent()
        viewModel.resumeLaunch()
    }

    /**
     * Finishes the activity without saving consent; because the dialog cannot be cancelled, this
     * button and Agree are its only buttons.
     */
    private fun onTermsDisagree(dialog: DialogInterface, which: Int) {
        activity?.finish()
    }

    /**
     * Back on this screen leaves the activity rather than popping the back stack.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress")
        activity?.finish()
    }

    override fun initViews() {
        requireBinding().viewModel = viewModel
    }

    override fun initViewModel() {
        ElvoroApp.logDebug("LaunchFragment, initUI()")
        requireBinding().virtualView.setOnClickListener { onLogoClick(it) }
        // initialize is skipped when the fragment has no context.
        context?.let {
            viewModel.initialize(it)
        }
    }

    override fun initListeners() {
        // Null emissions are ignored; only true opens the app.
        viewModel.openAppEvent.observe(
            viewLifecycleOwner,
            Observer { (it ?: return@Observer).let {
                if (it) openElvoroApp()
            } }
        )
        viewModel.launchStatus.observe(
            viewLifecycleOwner,
            Observer { (it ?: return@Observer).let {
                Logger.info("$logTag launchStatus: $it")
                // An emission that arrives during a tap sequence is dropped, not queued.
                if (clickCount == 0)
                    when (it) {
                        // Pressing OK retries through resumeLaunch.
                        LoginViewModel.LaunchStatus.NETWORK_ERROR ->
                            this@LaunchFragment.showBasicAlertDialog(
                                message = getString(R.string.g_no_network_msg),
                                positiveStr = getString(R.string.g_ok),
                                positiveFunc = { _, _ ->
                                    viewModel.resumeLaunch()
                                }
                            )
                        LoginViewModel.LaunchStatus.CHECK_IS_CHINA -> {
                            showChinaServerConfirmDialog()
                        }
                        LoginViewModel.LaunchStatus.SHOW_POLICY_CHECK_VIEW -> {
                            showTermsConsentDialog()
                        }
                        LoginViewModel.LaunchStatus.MAINTENANCE_MODE -> {
                            findNavControllerOrNull()?.navigateIfFromStart(
                                R.id.launchFragment,
                                R.id.maintenanceFragment,
                                R.id.action_launchFragment_to_maintenanceFragment
                            )
                        }
                        LoginViewModel.LaunchStatus.APP_FORCE_UPDATE -> {
                            findNavControllerOrNull()?.navigateIfFromStart(
                                R.id.launchFragment,
                                R.id.appForceUpdateFragment,
                                R.id.action_launchFragment_to_appForceUpdateFragment
                            )
                        }
                        // FAILED and SUCCESS both lead to loginBeforeFragment.
                        LoginViewModel.LaunchStatus.FAILED -> {
                            findNavControllerOrNull()?.navigateIfFromStart(
                                R.id.launchFragment,
                                R.id.loginBeforeFragment,
                                R.id.action_launchFragment_to_loginBeforeFragment
                            )
                        }
                        LoginViewModel.LaunchStatus.SUCCESS -> {
                            findNavControllerOrNull()?.navigateIfFromStart(
                                R.id.launchFragment,
                                R.id.loginBeforeFragment,
                                R.id.action_launchFragment_to_loginBeforeFragment
                            )
                        }
                        // Auto-login is turned on before navigating. The action comes from
                        // useAlternateHome but the destination id comes from homeDestinationId, so
                        // the two view-model answers need to agree.
                        LoginViewModel.LaunchStatus.SUCCESS_WITH_LOGIN -> {
                            ElvoroApp.logDebug("Login success to Home")
                            viewModel.preferences.setAutoLogin(true)
                            val directions = if (viewModel.useAlternateHome())
                                LaunchFragmentDirections.toAlternateHome()
                            else
                                LaunchFragmentDirections.toHome()
                            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                                R.id.launchFragment,
                                viewModel.homeDestinationId(),
                                directions
                            )
                        }
                    }
            } }
        )
    }

    /**
     * A loading timeout here is only logged; nothing on screen changes.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags. Its href is
     * compared with the fallback URLs to pick a page: a link to termsFallbackUrl opens
     * webPageFragment with termsUrl() and the terms title. Any other URL opens nothing.
     */
    fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                Logger.info("$logTag makeLinkClickable ${span.url}")
                if (span.url == ElvoroConfigManager.termsFallbackUrl) {
                    val url = ElvoroConfigManager.termsUrl()
                    val entryTitle = getString(R.string.menu_terms_and_condition)
                    val action = LaunchFragmentDirections.toWebPage(url, title = entryTitle)
                    findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.launchFragment, R.id.webPageFragment, action)
                } else if (span.url == ElvoroConfigManager.privacyPolicyFallbackUrl) {
                    val url = ElvoroConfigManager.privacyPolicyUrl()
                    val entryTitle = getString(R.string.menu_privacy_policy)
                    val action = LaunchFragmentDirections.toWebPage(url, title = entryTitle)
                    findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.launchFragment, R.id.webPageFragment, action)
                }
                // Runs on every link click, so leaving for a web page closes the dialog without
                // saving consent; when the view is recreated with SHOW_POLICY_CHECK_VIEW still
                // set, onViewCreated shows the dialog again.
                termsDialog?.dismiss()
            }
        }
        // start, end and flags were read before the old span is removed, because its position
        // cannot be queried once it is gone.
        strBuilder.setSpan(clickableSpan, start, end, flags)
        strBuilder.removeSpan(span)
    }

    /**
     * Parses the string as legacy-mode HTML and converts every anchor; without LinkMovementMethod
     * the spans would get no clicks.
     */
    fun setHtmlText(textView: TextView, str: String) {
        val html = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(html)
        val urls = strBuilder.getSpans(0, html.length, URLSpan::class.java)
        for (span in urls) {
            this.makeLinkClickable(strBuilder, span)
        }
        textView.text = strBuilder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @SuppressLint("ResourceAsColor")
    fun showChinaServerConfirmDialog() {
        val checkedContent = getString(R.string.login_sign_up_chinaserver_confirm)
        val confirmLabel = getString(R.string.login_sign_up_chinaserver_confirm_yes)
        showCustomHintDialog(
            imageResId = 2131231548,
            message = checkedContent,
            leftBtnStr = getString(R.string.login_sign_up_chinaserver_confirm_no),
            leftBtnFunc = { v: View -> onChinaServerNo(v) },
            rightBtnStr = confirmLabel,
            rightBtnFunc = { v: View ->
                onChinaServerYes(v)
            },
            rightBtnColor = R.color.blue_elvoro
        )
        sendPopupShowMixpanel(contentId = R.string.login_sign_up_chinaserver_confirm)
    }

    fun showTermsConsentDialog() {
        // Stops a repeated SHOW_POLICY_CHECK_VIEW emission, or a reshow from onViewCreated, from
        // stacking a second dialog.
        if (termsDialog?.isShowing == true) return
        val msgView = TextView(this.activity)
        val termsOfService = getString(R.string.login_term_service)
        val privacyPolicy = getString(R.string.login_privacy_policy)
        var contentTemplate = getString(R.string.dialog_cn_terms_consent_content)
        // Case-insensitive replace of every occurrence of the label with an anchor to the fallback
        // URL, which makeLinkClickable later matches; if the template lacks the label text, no
        // link is made.
        contentTemplate = contentTemplate.replace(
            termsOfService,
            "<a href=\"${ElvoroConfigManager.termsFallbackUrl}\">$termsOfService</a>",
            true
        )
        contentTemplate = contentTemplate.replace(
            privacyPolicy,
            "<a href=\"${ElvoroConfigManager.privacyPolicyFallbackUrl}\">$privacyPolicy</a>",
            true
        )
        setHtmlText(msgView, contentTemplate)
        msgView.gravity = Gravity.START
        // These padding values are raw pixels, not dp.
        msgView.setPadding(48, 16, 48, 16)
        // Not cancelable, so back and outside touches cannot dismiss it.
        termsDialog = AlertDialog.Builder(this.activity)
            .setTitle(getString(R.string.dialog_cn_terms_consent_title))
            .setCancelable(false)
            .setView(msgView)
            .setPositiveButton(getString(R.string.dialog_cn_terms_consent_agree)) { dialog, which ->
                this.onTermsAgree(dialog, which)
            }
            .setNegativeButton(getString(R.string.dialog_cn_terms_consent_disagree)) { dialog, which ->
                this.onTermsDisagree(dialog, which)
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        viewModel.preferences.getHardwareDecodeSetting().let {
            // A mode of 0 leaves the current ElvoroApp.isHwDecodeEnabled untouched. A mode of 1
            // enables it, and any other nonzero value disables it.
            if (it != 0) {
                ElvoroApp.isHwDecodeEnabled = it == 1
            }
        }
        Logger.info("$logTag isHardwareDecode: ${ElvoroApp.isHwDecodeEnabled}")
        // On a recreated view with the terms step pending, the dialog is shown again instead of
        // restarting the launch.
        if (viewModel.launchStatus.value == LoginViewModel.LaunchStatus.SHOW_POLICY_CHECK_VIEW) {
            this.showTermsConsentDialog()
        } else {
            viewModel.startLaunch()
        }
    }

    override fun onDestroyView() {
        // Dismissed so the dialog does not outlive the view, and cleared so the isShowing guard
        // and link clicks do not act on the old instance.
        termsDialog?.dismiss()
        termsDialog = null
        super.onDestroyView()
    }
}
