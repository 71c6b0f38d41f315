/*
 * Shows a screen where the user picks which product to set up, and starts setup for the chosen
 * one. Each product card calls startSetup, which logs analytics and moves to the get-start screen,
 * passing the SetupType and the camera number from the navigation arguments. Which optional cards
 * appear depends on the view model's product flags. initViews may enable Elvoro 3 before
 * updateCardVisibility reads those flags. The FAQ link opens the FAQ screen through the same
 * navigation helpers.
 */
package com.ixvonor.elvoro.ui.setup_choose

import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

import eventlog.EventLogManager as Analytics
import project.mobile.core.databinding.SetupChooseBinding
import project.mobile.core.ext.NavControllerFinder
import project.mobile.core.ext.NavigationHelper
import app.util.setDebouncedClickListener
import app.util.applyUnderline
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import project.mobile.core.ui.setupchoose.SetupChooseFragmentArgs
import project.mobile.core.ui.setupchoose.SetupChooseFragmentDirections
import project.mobile.core.ui.setupchoose.SetupChooseViewModel

class SetupChooseFragment : BaseBindingFragment<SetupChooseBinding>() {

    private val screenName: String = "SetupChooseFragment"
    override val logTag get() = screenName


    override val viewModel: SetupChooseViewModel by viewModel()

    override val layoutId: Int = R.layout.setup_choose_fragment
    private val navArgs: SetupChooseFragmentArgs by navArgs()

    /**
     * The base pre-show step runs only when the navigation arguments ask for the choice to be
     * shown; otherwise it is skipped completely.
     */
    override fun onBeforeShow() {
        if (navArgs.shouldShowChoice) {
            super.onBeforeShow()
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        Logger.error("$screenName initUI() needEnableElvoro3=${navArgs.needEnableElvoro3}")
        // Each of the three tappable views maps to exactly one SetupType handed to startSetup.
        binding.chooseElvoroLl.setDebouncedClickListener {
            startSetup(SetupType.SETUP_ELVORO)
        }
        binding.chooseElvoro3Image.setDebouncedClickListener {
            startSetup(SetupType.SETUP_ELVORO_3)
        }
        binding.chooseMiniLl.setDebouncedClickListener {
            startSetup(SetupType.SETUP_MINICAM)
        }

        // set faq underline
        binding.setupChooseFaq.applyUnderline()

        binding.setupChooseFaq.setDebouncedClickListener { onFaqClick() }

        // Enabling Elvoro 3 comes before updateCardVisibility, so its card shows in this pass. It is
        // skipped when Elvoro 3 is already configured.
        if (!viewModel.productFlags.isElvoro3Configured && navArgs.needEnableElvoro3) {
            viewModel.enableElvoro3()
        }

        updateCardVisibility()
    }

    private fun onFaqClick() {
        Analytics.logEvent("Setup FAQ Clicked", "Page Name", "Let's Setup", "FAQ Page", "Set up your Elvoro")
        val directions = SetupChooseFragmentDirections.toFaqFragment(
            "https://support.example/hc/%s/articles/360025122191"
        )
        // Navigation happens only when a NavController is found for this fragment; otherwise the
        // tap only logs the analytics event.
        NavControllerFinder.find(this)?.let {
            NavigationHelper.navigate(it, R.id.faqFragment, directions)
        }
    }

    /**
     * Nothing is done here; the view model comes from the Koin viewModel() delegate above.
     */
    override fun onCreateViewModel() {

    }

    /**
     * This only ever makes cards visible and never hides them, so any card whose flag is false
     * keeps the visibility the layout gives it.
     */
    private fun updateCardVisibility() {
        if (viewModel.productFlags.isElvoroMiniConfigured) {
            binding.chooseMiniCv.setVisible()
        }

        // The card appears when Elvoro 3 is either configured or enabled. The GIF is loaded only in
        // that case, and its loading is tied to this fragment.
        if (viewModel.productFlags.isElvoro3Configured || viewModel.productFlags.isElvoro3Enabled) {
            binding.chooseElvoro3Cv.setVisible()
            Glide.with(this).load(R.drawable.gif_setup_choose_elvoro_3).into(binding.chooseElvoro3Image)
        }
    }

    private fun trackSetupStarted(productName: String) {
        // Each time setup starts, a timestamp is marked under the "Setup Completed" name before
        // "Setup Started" is logged with the product name and camera number.
        Analytics.markEventTimestamp("Setup Completed")
        Analytics.logEvent(
            "Setup Started",
            "Elvoro Product", productName,
            "Camera Num", navArgs.cameraNum
        )
    }

    private fun startSetup(type: SetupType) {
        // Any other type, including SETUP_ELVORO, is reported as "Elvoro".
        val productName = when (type) {
            SetupType.SETUP_ELVORO_3 -> "Elvoro 3"
            SetupType.SETUP_MINICAM -> "Elvoro Mini"
            else -> "Elvoro"
        }

        trackSetupStarted(productName)

        // The first argument is always null; only the chosen type and this screen's camera number
        // are passed on.
        val directions = SetupChooseFragmentDirections.toSetupGetStartFragment(
            null,
            type,
            navArgs.cameraNum
        )
        // Navigation is made from the setupChooseFragment destination, and only when a
        // NavController is found.
        NavControllerFinder.find(this)?.let {
            NavigationHelper.navigateFrom(it, R.id.setupChooseFragment, R.id.setupGetStartFragment, directions)
        }
    }

    /**
     * A loading timeout is only logged; the screen state does not change.
     */
    override fun onLoadingTimeout() {
        Logger.error("$screenName loadingTimeout")
    }
}
