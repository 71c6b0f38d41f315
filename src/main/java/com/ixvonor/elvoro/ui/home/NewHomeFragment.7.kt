package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.IElvoroAccount.ReactivationState
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel.CancelSubscriptionState
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel.WebPageAction
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import app.databinding.NewHomeFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import logging.Logger as b_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    override val viewModel: NewHomeViewModel by viewModel()

    private val webPageViewModel: WebPageViewModel by viewModel()

    companion object

    private val sessionStore: DeepLinkManager by inject()
    private val nannyBubbles = HomeNannyBubbles(this)
    val nannyChatViewModel: NannyChatViewModel by viewModel()
    /**
     * The launcher is registered in a property initializer because AndroidX only allows
     * registerForActivityResult before the fragment reaches STARTED. Registering later, for
     * example in a click handler, throws.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(
            MaxItemsPickContract(10)
        ) { uris ->
            if (uris.isEmpty()) {
                // An empty list means the user picked nothing or cancelled. The current selection
                // is kept instead of being cleared.
                return@registerForActivityResult
            }
            // A non-empty result replaces the previous selection rather than adding to it. With a
            // limit of 10, the selection never grows past one picker's result.
            viewModel.clearSelectedMedia()
            uris.forEach { uri ->
                viewModel.addMediaUri(uri)
            }
        }

    /**
     * The constructor value goes to the base contract once and is never updated there. Only
     * createIntent below reads the current maxItems, so setMaxItems affects the picker limit on
     * API 33 and later.
     */
    internal class MaxItemsPickContract(
        private var maxItems: Int
    ) : ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

        fun setMaxItems(newMaxItems: Int) {
            // This changes only intents created afterwards, and a picker that is already open
            // keeps its limit. The base class still holds the original constructor value.
            maxItems = newMaxItems
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            return super.createIntent(context, input).apply {
                // The system photo picker only honours the selection limit from API 33 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
                }
            }
        }
    }

    override fun initViewModelObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished handlePopUpState call when a newer state
            // arrives, so only the latest state is fully handled.
            viewModel.popUpStateFlow().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state -> handlePopUpState(state) }
        }

        viewModel.reactivationState()
            .observe(viewLifecycleOwner) {
                // The LiveData can hold null, so null is ignored and no dialog appears.
                if (it == null) return@observe
                when (it) {
                    is ReactivationState.ReactivationSuccess -> {
                        viewModel.showConfigPopup("sub_7177_reactivation_success_config")
                    }

                    is ReactivationState.AlreadyActivated -> {
                        showCustomDialog(
                            resId = R.drawable.ic_cry_dog,
                            messageReceipt = getString(R.string.reactivation_error_msg_already_activated),
                            firstNegativeButtonReceipt = getString(R.string.g_ok),
                            secondPositiveClickListener = ReturnClickListener(this),
                            firstNegativeClickListener = ConfirmClickListener(this),
                            firstNegativeButtonHighlighted = false,
                            cancelOnTouchOutside = true
                        )
                    }

                    is ReactivationState.InvalidAccount -> {
                        showCustomDialog(
                            resId = R.drawable.ic_cry_dog,
                            messageReceipt = getString(R.string.reactivation_error_msg_invalid_account),
                            firstNegativeButtonReceipt = getString(R.string.reactivation_error_msg_invalid_account_CTA),
                            firstNegativeClickListener = SkipClickListener(this),
                            secondPositiveClickListener = CloseClickListener(this),
                            firstNegativeButtonHighlighted = false,
                            cancelOnTouchOutside = true
                        )
                    }

                    is ReactivationState.NoLongerAvailable -> {
                        showCustomDialog(
                            resId = R.drawable.ic_cry_dog,
                            titleReceipt = getString(R.string.reactivation_error_msg_no_longer_avaliable_title),
                            messageReceipt = getString(R.string.reactivation_error_msg_no_longer_avaliable_msg),
                            firstNegativeButtonReceipt = getString(R.string.reactivation_error_msg_no_longer_avaliable_CTA),
                            firstNegativeClickListener = ReactivationClickListener(this),
                            secondPositiveClickListener = CancelClickListener(this),
                            firstNegativeButtonHighlighted = false,
                            cancelOnTouchOutside = true
                        )
                    }

                    is ReactivationState.NoNetwork -> {
                        showDialogNoNetwork(
                            negativeClickListener = BackClickListener(this),
                            positiveClickListener = AccountClickListener(this, it)
                        )
                    }

                    is ReactivationState.UnknownError -> {
                        showDialogUnknownError(
                            negativeClickListener = CloseClickListener2(this),
                            positiveClickListener = AccountDialogClickListener(this, it)
                        )
                    }
                }
            }

        sessionStore.popupEvents2
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                // Only the action's class name is logged, not its payload.
                b_2.a.k("$logTag DeepLinkManager homePageEvent: ${it::class.simpleName}")
                when (it) {
                    DeepLinkAction.HomeNavClick -> {
                    }

                    DeepLinkAction.PopupFinish -> {
                        handlePopupFinish()
                        // The order matters: isDialogShowing is read after handlePopupFinish has
                        // run, so the view model sees the dialog state that handling left behind.
                        viewModel.onPopupFinished(isDialogShowing)
                    }

                    DeepLinkAction.ShowPetProfile -> {
                        this.showPetProfile()
                    }

                    is DeepLinkAction.ShowEventList -> {
                        showEventList()
                    }

                    DeepLinkAction.ShowEventListAutoPlayVideo -> {
                        b_2.a.a("$logTag HomePageEvent.ShowEventListAutoPlayVideo")
                        showEventList()
                    }

                    is DeepLinkAction.ActivateLicense -> {
                        handleActivateLicensePopup()
                    }

                    // The connection UI is reset before the invalidate and the refresh, so both
                    // start from the disconnected state.
                    DeepLinkAction.RefreshUI -> {
                        handleConnectionUI(false)
                        onInvalidateUi()
                        refreshHomeAction()
                    }

                    DeepLinkAction.NoSupportReferral -> {
                        showNoSupportReferral()
                    }

                    is DeepLinkAction.PlayCrEvent -> {
                    }

                    is DeepLinkAction.GoToNannyPage -> {
                        val action =
                            HomeFragmentDirections.toNannyFragment(
                                petType = it.petType
                            )
                        // Navigation is skipped when the fragment has no NavController, instead of
                        // throwing.
                        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment, action)
                    }

                    is DeepLinkAction.GoToReferralPage -> {
                        goToReferralPage(it.referralType)
                    }

                    is DeepLinkAction.ReactivationLicense -> {
                        viewModel.reactivateLicense(promoCode = it.promoCode)
                    }

                    DeepLinkAction.CancelSubscription -> {
                        webPageViewModel.cancelSubscription()
                    }

                    is DeepLinkAction.ResumeSubscription -> {
                        webPageViewModel.resumeSubscription(it.promoteCode)
                    }
                }
            }

        sessionStore.ready
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                b_2.a.a("$logTag accountInfoUpdate, do invalidateUI()")
                onInvalidateUi()
            }

        sessionStore.accountEvents
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                b_2.a.k("$logTag selfServiceApiResponse: $it")
                handleSelfServiceResponse(it)
            }

        // This observer and the cancel-state observer below are bound to the fragment's own
        // lifecycle, not the view's. Their dialogs can therefore be triggered outside the view
        // lifecycle used by the other observers.
        webPageViewModel.resumeSubscriptionStatus().observe(this) {
            if (it == null) return@observe
            b_2.a.k("resumeSubscriptionStatus: $it")
            // The loading indicator is dismissed before branching, so every outcome ends it,
            // including the error dialogs.
            dismissLoading()
            when (it) {
                is WebPageAction.ResumeSuccess -> {
                    // Success and failure both hand their value to the same result handler. Only
                    // the dialog and URL cases are handled here.
                    webPageViewModel.onResumeSubscriptionResult(it.value)
                }

                is WebPageAction.ResumeFailure -> {
                    webPageViewModel.onResumeSubscriptionResult(it.value)
                }

                is WebPageAction.WebPageLinkAction -> {
                    showDialogUnknownError(
                        negativeClickListener = DismissClickListener2(this),
                        positiveClickListener = WebPageLinkClickListener(this, it)
                    )
                }

                is WebPageAction.ErrorDialog -> {
                    showDialogUnknownError(
                        negativeClickListener = CollapseClickListener(this),
                        positiveClickListener = WebPageClickListener(this, it)
                    )
                }

                is WebPageAction.OpenExternalUrl -> {
                    // it.url is used only as the "code" parameter, and the browser always opens
                    // resumeConfirmingUrl. A url of "abc" gives mapOf("code" to "abc"), while null
                    // or "" sends no parameters.
                    val bundle = it.url
                    // Assigning value is the main-thread LiveData setter, which is valid here
                    // because observer callbacks run on the main thread.
                    viewModel.deepLinkManager().navigationEvents.value =
                        DeepLinkEvent.OpenExternalBrowser(
                            url = ElvoroConfigManager.resumeConfirmingUrl,
                            bundle = if (bundle.isNullOrEmpty()) {
                                null
                            } else {
                                mapOf("code" to bundle)
                            }
                        )
                }
            }
        }

        (webPageViewModel.cancelSubscriptionState())
            .observe(this) {
                if (it == null) return@observe
                b_2.a.k("cancelForceOnSub: $it")
                when (it) {
                    CancelSubscriptionState.SUCCESS -> { }
                    // Network and other errors show the same unknown-error dialog.
                    CancelSubscriptionState.NETWORK_ERROR, CancelSubscriptionState.OTHER_ERROR -> {
                        showDialogUnknownError(
                            negativeClickListener = RetryClickListener(this),
                            positiveClickListener = DismissErrorClickListener(this),
                        )
                    }
                    CancelSubscriptionState.UPDATE_LICENSE_FAIL -> {
                        // no dialog show
                    }
                }
            }

        viewModel.showPopupEvent()
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                b_2.a.k("$logTag showPopupEvent")
                // Every popup event hides the Maas bubble, whatever the event carries.
                onHideMaasBubble()
            }

        nannyChatViewModel.chatStateChanged()
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                viewModel.onNannyChatStateChanged()
            }
    }

}
