/*
 * Shows a filtered, strongest-first list of Wi-Fi networks during setup and sends the chosen
 * network to the password entry screen. setupViews builds the list adapter from the view model's
 * wifiItemList. observeViewModel then listens on that adapter's click channel, so the adapter has
 * to exist before observation starts. A refresh tap shows a timed loading state and asks the view
 * model to rescan, then waits for a REFRESH_WIFI_LIST_SUCCESS status to reload and re-filter the
 * list. Each path to password entry first records a WifiSelectType on the view model: Auto for
 * list taps, Carry for an item passed in through navigation arguments, and Manual for the
 * other-network screen.
 */
package com.ixvonor.elvoro.ui.setup_select_wifi

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.client.core.NavigationActions
import app.client.core.databinding.SetupSelectWifiBinding
import app.client.core.extension.displayToast
import app.util.findNavControllerOrNull
import app.util.setGone
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStart
import app.util.setDebouncedClickListener
import app.util.setVisible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.client.core.ui.selectwifi.SetupSelectWifiArgs
import app.client.core.ui.selectwifi.SetupSelectWifiViewModel
import app.client.core.ui.selectwifi.WifiListAdapter
import app.client.core.ui.selectwifi.WifiNavigationHelper

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.WifiSelectType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * [SetupSelectWifiFragment] lets the user pick the Wi-Fi network during setup.
 */
class SetupSelectWifiFragment :
    BaseBindingFragment<SetupSelectWifiBinding>() {

    override val viewModel: SetupSelectWifiViewModel by viewModel()
    private val layoutId: Int = R.layout.setup_select_wifi_fragment
    private val navArgs: SetupSelectWifiArgs by navArgs()
    override var viewBinding: SetupSelectWifiBinding? = null
    override val logTag: String = SetupSelectWifiFragment::class.java.simpleName
    /**
     * Set before the carried item is forwarded, so later onStart calls on the same fragment
     * instance, such as when the user comes back to this screen, do not redirect again.
     */
    private var carriedItemHandled = false

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun getLayoutId(): Int = layoutId

    override fun setupViews() {

        // The refresh icon is made gone rather than left visible when refreshing is not allowed,
        // so its click listener cannot be reached.
        if (viewModel.isRefreshEnabled()) {
            binding.refreshImageView.setVisible()
        } else {
            binding.refreshImageView.setGone()
        }

        binding.otherNetworkLayout.setDebouncedClickListener {
            Logger.info("$logTag click otherNetworkLayout")
            // The type is stored before navigating so the other-network flow runs as Manual.
            viewModel.setWifiSelectType(WifiSelectType.Manual)

            findNavControllerOrNull()?.navigateIfFromStart(
                R.id.setupSelectWifiFragment,
                R.id.setupOtherWifiFragment,
                R.id.action_setupSelectWifiFragment_to_setupOtherWifiFragment
            )
        }

        binding.readMoreTextview.setDebouncedClickListener {
            Logger.info("$logTag click read more")

            findNavControllerOrNull()?.navigateOrPopWithDirections(
                R.id.faqFragment,
                NavigationActions.toFaq("https://help.example/hc/%s/articles/360025119651")
            )
        }

        binding.refreshImageView.setDebouncedClickListener {

            Logger.info("$logTag click refresh wifi list")

            // Loading is shown for up to REFRESH_WIFI_TIMEOUT, 20 seconds; the success branch in
            // observeViewModel dismisses it earlier.
            showLoading(timeoutMillis = REFRESH_WIFI_TIMEOUT)

            viewModel.refreshWifiList() //Refresh wifi list
        }
        setupWifiList()
    }

    override fun observeViewModel() {

        viewModel.btStatus.observe(viewLifecycleOwner, Observer {
            // Only the first element of the status pair is matched, and every status except
            // REFRESH_WIFI_LIST_SUCCESS is ignored.
            if (it == null) return@Observer

            Logger.info("$logTag btStatus: $it")
            when (it.first) {
                SetupStatus.REFRESH_WIFI_LIST_SUCCESS -> {
                    dismissLoading()
                    displayToast("Refresh wifi list success!", needShow = true)

                    val wifiListAdapter = binding.wifiListRecyclerView.adapter
                    // If setupWifiList never set an adapter, for example because wifiItemList was
                    // null at setup, a successful refresh only dismisses loading and shows the
                    // toast; the list is not created here.
                    if (wifiListAdapter == null || wifiListAdapter !is WifiListAdapter) return@Observer
                    viewModel.loadWifiItemList()
                    val wifiItems = viewModel.wifiItemList?.items ?: return@Observer
                    Logger.debug("$logTag refreshWifiList, $wifiItems")

                    // Same filter and order as setupWifiList, so a refresh matches the first load:
                    // items with a null or empty SSID or a signal below -70 are dropped, and the
                    // rest are sorted strongest first. For signals -50, -75 and -60 the list shows
                    // -50 then -60.
                    wifiListAdapter.updateItems(
                        wifiItems
                            .filter { !it.ssid.isNullOrEmpty() && it.signal >= MIN_SIGNAL_STRENGTH }
                            .sortedWith(compareByDescending<WifiItem> { it.signal })
                    )
                }
                else -> {
                    // no-op
                }
            }
        })

        // Requires the adapter set by setupWifiList; without an adapter no clicks are collected.
        val wifiAdapter = binding.wifiListRecyclerView.adapter as? WifiListAdapter ?: return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            wifiAdapter.clickChannel
                .asFlow()
                .collect { item ->
                    Logger.info("$logTag onClick wifi, ssid: ${item.ssid}, signal: ${item.signal}")
                    val signal = item.signal
                    // A signal in 0..65 or below WARNING_SIGNAL counts as weak
                    if ((signal in 0..65) || item.signal < WARNING_SIGNAL) {
                        val resId = if (viewModel.isMini()) {
                            R.drawable.img_setup_weak_signal_mini
                        } else {
                            R.drawable.img_setup_weak_signal_elvoro
                        }

                        showAlertDialog(
                            resId,
                            title = getString(R.string.setup_dialog_weak_wifi_title),
                            subtitle = getString(R.string.setup_dialog_weak_wifi_subtitle),
                            continueBtnText = getString(R.string.setup_dialog_weak_wifi_continue),
                            cancelBtnText = getString(R.string.setup_dialog_weak_wifi_select_again),
                            needStretchLayout = true,
                            continueAction = View.OnClickListener {
                                // Continue accepts the weak network: the click is logged, the
                                // dialog dismissed, and the same item is sent to password entry
                                // with the default Auto type.
                                logDialogClick(
                                    titleRes = R.string.setup_dialog_weak_wifi_title,
                                    continueHint = R.string.setup_dialog_weak_wifi_continue
                                )
                                dismissDialog()
                                navigateToPasswordEntry(item)
                            },
                            cancelAction = View.OnClickListener {
                                logDialogClick(
                                    titleRes = R.string.setup_dialog_weak_wifi_title,
                                    continueHint = R.string.setup_dialog_weak_wifi_select_again
                                )
                                // Select again only closes the dialog, leaving the user on the
                                // list to tap another network.
                                dismissDialog()
                            }
                        )

                        logDialogShow(
                            titleRes = R.string.setup_dialog_weak_wifi_title
                        )
                        // Ends handling of this click only; collection keeps running for later
                        // taps.
                        return@collect
                    } else {
                        navigateToPasswordEntry(item)
                    }
                }
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun onStart() {
        super.onStart()

        // A Wi-Fi item passed in as an argument skips the list and goes straight to password entry
        // as Carry, once.
        if (carriedItemHandled) return
        navArgs.wifiItem?.let {
            carriedItemHandled = true
            navigateToPasswordEntry(it, WifiSelectType.Carry)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun navigateToGetStarted() {
        // Pops back with inclusive false, so the get-started screen stays on the stack and becomes
        // the visible destination.
        findNavControllerOrNull()?.popBackStack(R.id.setupGetStartFragment, false)
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
        displayToast("Oops, something wrong about refresh wifi list", needShow = true)
    }

    private fun setupWifiList() {
        // Without a context nothing is set up, not even the layout manager, so no adapter exists
        // and observeViewModel starts no click collection.
        val context = this@SetupSelectWifiFragment.context ?: return

        binding.wifiListRecyclerView.apply {
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // The divider and layout manager are applied before this check, so a null item list leaves
        // a configured but adapter-less RecyclerView.
        val wifiItems = viewModel.wifiItemList?.items ?: return

        val showSourceItems = wifiItems
            .filter { !it.ssid.isNullOrEmpty() && it.signal >= MIN_SIGNAL_STRENGTH }
            .sortedWith(compareByDescending<WifiItem> { it.signal })

        // The adapter gets the fragment's lifecycleScope, while its clicks are collected in the
        // view lifecycle scope in observeViewModel.
        binding.wifiListRecyclerView.adapter = WifiListAdapter(
            context,
            lifecycleScope,
            showSourceItems
        )
    }

    private fun navigateToPasswordEntry(
        item: WifiItem,
        type: WifiSelectType = WifiSelectType.Auto
    ) {
        // Written before navigating so the view model holds the type matching how the network was
        // chosen.
        viewModel.setWifiSelectType(type)

        val args = WifiNavigationHelper.toEnterWifiPwd(item)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupSelectWifiFragment,
            R.id.setupEnterWifiPwdFragment,
            args
        )
    }

    companion object {
        /**
         * A network needs a signal of at least MIN_SIGNAL_STRENGTH to be listed; on a click, a
         * listed signal below WARNING_SIGNAL triggers the weak-signal dialog.
         */
        private const val MIN_SIGNAL_STRENGTH = -70
        private const val WARNING_SIGNAL = -66
        /**
         * Milliseconds passed to showLoading for a refresh, 20 seconds.
         */
        private const val REFRESH_WIFI_TIMEOUT = 20000L
    }
}
