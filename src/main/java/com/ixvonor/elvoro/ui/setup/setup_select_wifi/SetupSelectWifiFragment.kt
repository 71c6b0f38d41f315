/*
 * Shows the Wi-Fi networks held in WifiListViewModel during Bluetooth setup and sends the chosen
 * network on to the password screen. initViews builds the toolbar, the click handlers and the
 * list, and setupRecyclerView creates the WifiListAdapter that initViewModel later casts and
 * listens to, so the list must be set up before initViewModel runs. Taps arrive through the
 * adapter's click channel; weak networks get a confirmation dialog, then connectToWifi records the
 * select type and navigates. A refresh goes through refreshWifiList and comes back on btStatus,
 * where success swaps the adapter's items. A network passed in the navigation arguments skips the
 * list, and carriedItemHandled makes that happen only once.
 */
package com.ixvonor.elvoro.ui.setup.setup_select_wifi

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.WifiSelectType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import app.databinding.SetupSelectWifiFragmentBinding
import ui.base.compose_component.ToolBarWithIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import eventlog.EventLogManager
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import pg.SetupSelectWifiFragmentArgs
import setup.WifiListAdapter
import setup.WifiListViewModel
import app.media.Utility

class SetupSelectWifiFragment : BaseBluetoothSetupActivity<SetupSelectWifiFragmentBinding>() {
    override val logTag = "SetupSelectWifiFragment"
    override val layoutId = R.layout.setup_select_wifi_fragment
    override val viewModel by viewModel<WifiListViewModel>()
    val args: SetupSelectWifiFragmentArgs by navArgs()
    /**
     * Stays true for the life of this instance, so later onStart calls, such as coming back from
     * the password screen, do not forward the argument item again.
     */
    private var carriedItemHandled = false

    override fun handleBackPress() {
        viewModel.trackEvent("Setup Wifi Returned")
        // Passing false keeps setupGetStartFragment on the back stack and pops only the screens
        // above it; with no nav controller the safe call does nothing.
        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
    }

    override fun initListeners() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(
                        title = getString(R.string.setup_set_wifi_nav_title),
                        endIcon = R.drawable.ic_help_outline_black_24dp,
                        onEndClick = {
                            EventLogManager.logEventWithOneProperty(
                                "Setup FAQ Clicked",
                                "Page Name",
                                Utility.getResourceString(context, R.string.setup_set_wifi_nav_title)
                            )
                            val action = SetupSelectWifiFragmentDirections.toProductPage("homepage")
                            findNavController().navigateOrPopWithDirections(
                                destinationId = R.id.faqFragment,
                                direction = action
                            )
                        }
                    )
                }
            )
        )

        // The refresh icon's visibility is fixed once here from shouldShowRefresh; nothing else in
        // this screen changes it.
        if (viewModel.shouldShowRefresh()) {
            binding.refreshImageView.setVisible()
        } else {
            binding.refreshImageView.setGone()
        }

        binding.otherNetworkLayout.setDebouncedClickListener {
            Logger.info("$logTag click otherNetworkLayout")
            viewModel.trackEvent("Setup Other Network Clicked")
            // Manual is stored on the view model here, while connectToWifi stores Auto for list
            // taps and Carry for an argument item, so the value reflects how the network was
            // picked.
            viewModel.selectType = WifiSelectType.Manual
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.setupSelectWifiFragment,
                destinationId = R.id.setupOtherWifiFragment,
                actionId = R.id.action_setupSelectWifiFragment_to_setupOtherWifiFragment
            )
        }

        binding.readMoreTextView.setDebouncedClickListener {
            Logger.info("$logTag click read more")

            val directions = ElvoroNavDirections.toFaqPage(
                from = "setup_nowifilist",
                initialFrom = viewModel.getSourcePage()
            )

            findNavControllerOrNull()?.navigateOrPopWithDirections(
                destinationId = R.id.faqFragment,
                direction = directions
            )
        }

        binding.refreshImageView.setDebouncedClickListener {
            Logger.info("$logTag click refresh wifi list")
            // Loading is shown with a 20000 ms limit; only REFRESH_WIFI_LIST_SUCCESS in
            // initViewModel dismisses it, and dismissLoadingView below logs a timeout and shows a
            // generic error toast.
            showLoading(loadingTime = 20000L)
            viewModel.refreshWifiList()
        }

        setupRecyclerView()
    }

    override fun initViewModel() {
        viewModel.btStatus.observe(viewLifecycleOwner) { stepResult ->
            stepResult ?: return@observe
            Logger.info("$logTag btStatus: $stepResult")
            // btStatus carries a pair and only its first element is matched; null values and every
            // status other than a successful refresh are ignored.
            when (stepResult.first) {
                SetupStatus.REFRESH_WIFI_LIST_SUCCESS -> {
                    dismissLoading()
                    showToast(
                        getString(R.string.g_wifi_refresh_success),
                        true
                    )
                    val adapter = binding.wifiListRecycler.adapter
                    if (adapter is WifiListAdapter) {
                        // The view model is told the list was refreshed before the adapter
                        // receives viewModel.wifiItems, and nothing is updated if the recycler
                        // holds some other adapter.
                        viewModel.markWifiListRefreshed()
                        adapter.items = viewModel.wifiItems
                    }
                }
                else -> {
                }
            }
        }

        // This cast expects setupRecyclerView to have already installed a WifiListAdapter; that
        // only happens when the fragment had a context at that time.
        val adapter: WifiListAdapter = binding.wifiListRecycler.adapter as WifiListAdapter
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // receiveAsFlow hands each click to a single collector. Collection lasts as long as
            // the view lifecycle.
            adapter.itemClicks().receiveAsFlow().collect { wifiItem ->
                Logger.info("$logTag onClick wifi, ssid: ${wifiItem.ssid}, signal: ${wifiItem.signal}")
                // weak signal: asks for confirmation before connecting
                if (wifiItem.signal in 0..65 || wifiItem.signal < -66) {
                    // Worked cases for the check above: signal 50 or -70 opens this dialog, while
                    // 80, -60 or -66 goes straight to connectToWifi.
                    val darkMode = if (viewModel.isDarkMode()) {
                        R.drawable.ic_dialog_wifi_weak_white_24dp
                    } else {
                        R.drawable.ic_dialog_wifi_weak_black_24dp
                    }

                    val title = getString(R.string.setup_dialog_weak_wifi_title)
                    val subtitle = getString(R.string.setup_dialog_weak_wifi_subtitle)
                    val confirmText = getString(R.string.setup_dialog_weak_wifi_continue)
                    // Continue logs the popup click, closes the dialog and connects with the
                    // default Auto select type.
                    val onClickConfirm = View.OnClickListener {
                        sendPopupClickMixpanel(contentId = R.string.setup_dialog_weak_wifi_title, actionId = R.string.setup_dialog_weak_wifi_continue)
                        dismissCustomDialog()
                        connectToWifi(wifiItem)
                    }
                    val cancelText = getString(R.string.setup_dialog_weak_wifi_select_again)
                    // Select again only logs and closes the dialog, leaving the user on the list.
                    val onClickCancel = View.OnClickListener {
                        sendPopupClickMixpanel(contentId = R.string.setup_dialog_weak_wifi_title, actionId = R.string.setup_dialog_weak_wifi_select_again)
                        dismissCustomDialog()
                    }

                    // Cancel sits on the left button and continue on the right; the icon follows
                    // the dark-mode setting chosen above.
                    showCustomHintDialog(
                        imageResId = darkMode,
                        title = title,
                        message = subtitle,
                        leftBtnStr = cancelText,
                        leftBtnFunc = onClickCancel,
                        rightBtnStr = confirmText,
                        rightBtnFunc = onClickConfirm,
                    )
                    // The popup-shown event is logged after the dialog is requested, so every
                    // shown dialog is paired with a later click event.
                    sendPopupShowMixpanel(contentId = R.string.setup_dialog_weak_wifi_title)
                } else {
                    connectToWifi(wifiItem)
                }
            }
        }
    }

    /**
     * Hands out the same WifiListViewModel instance, typed as BaseSetupViewModel.
     */
    fun provideSetupViewModel(): BaseSetupViewModel = viewModel

    override fun onBluetoothReady() {
    }

    fun setupRecyclerView() {
        // Without a context nothing is set up, not even the adapter; inside apply, this is the
        // Context, used for the divider and the layout manager.
        context?.apply {
            val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            binding.wifiListRecycler.addItemDecoration(dividerItemDecoration)
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.wifiListRecycler.layoutManager = layoutManager
            // The adapter is given the fragment's lifecycleScope, not the view lifecycle scope
            // used for collecting clicks, and starts from the view model's current wifiItems.
            binding.wifiListRecycler.adapter = WifiListAdapter(this, lifecycleScope, viewModel.wifiItems)
        }
    }

    /**
     * The default Auto covers list taps and the weak-signal confirm button; onStart passes Carry
     * for an argument item.
     */
    fun connectToWifi(wifiItem: WifiItem, selectType: WifiSelectType = WifiSelectType.Auto) {
        viewModel.selectType = selectType
        // The selected WifiItem travels as a navigation argument to the password screen.
        val action = SetupSelectWifiFragmentDirections.toEnterWifiPwd(wifiItem)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.setupSelectWifiFragment,
            destinationId = R.id.setupEnterWifiPwdFragment,
            direction = action
        )
    }

    override fun onResume() {
        super.onResume()
        // The view model hears about every resume, not only the first one.
        viewModel.onScreenResumed()
    }

    // a Wi-Fi item passed in the arguments is selected right away, once
    override fun onStart() {
        super.onStart()
        // Returns early once the argument item has been forwarded; if no item was passed, the flag
        // stays false and this check repeats on each start.
        if (carriedItemHandled) return
        args.wifiItem?.apply {
            carriedItemHandled = true
            connectToWifi(this, WifiSelectType.Carry)
        }
    }

    override fun dismissLoadingView() {
        // Unlike the refresh success path, nothing here touches the list; the user only sees a
        // generic error toast.
        Logger.debug("$logTag loadingTimeout")
        showToast(getString(R.string.g_smthing_wrong), true)
    }
}
