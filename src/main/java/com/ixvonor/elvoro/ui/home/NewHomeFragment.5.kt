package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.focus.FocusManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.IElvoroAccount.ApiResponse
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.util.PetTypeHelper
import app.databinding.NewHomeFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    override val layoutId: Int = R.layout.new_home_fragment

    companion object {
        const val REQUEST_CODE = 0x44

        fun NewHomeFragment.onBubbleAction(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    viewModel.onBubbleButtonClicked(
                        query,
                        eventContent,
                        timeLeftDay
                    )
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    viewModel.onBubbleCloseClicked(eventContent, timeLeftDay)
                }
            }
        }

        fun NewHomeFragment.onBubbleEventLogged(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            // The bubble's own eventContent is logged alongside the caller's eventContent.
            viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        fun NewHomeFragment.onBubbleEventSent5(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            // This logs exactly what onBubbleEventLogged logs.
            viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        fun NewHomeFragment.onBubbleActionRetry(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData
        ) {
            // The dispatch is identical to onBubbleAction.
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    viewModel.onBubbleButtonClicked(
                        query,
                        eventContent,
                        timeLeftDay
                    )
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    viewModel.onBubbleCloseClicked(eventContent, timeLeftDay)
                }
            }
        }

        fun NewHomeFragment.requestStoragePermission() {
            // The permission request is skipped when the photo limit is already reached.
            if (!rejectIfPhotoLimitReached()) {
                permissionLauncher2.launch(getStoragePermissions())
            }
        }

        fun NewHomeFragment.launchMediaPicker() {
            // No picker opens once the photo limit is reached.
            if (!rejectIfPhotoLimitReached()) {
                nannyChatViewModel.hideInputOptions()
                val remainingCount = nannyChatViewModel.getRemainingPhotoCount()
                // A single free slot uses the single picker; otherwise the multiple picker is capped at the free slots
                if (remainingCount == 1) {
                    mediaPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                } else {
                    // The limit must be set before launching, because createIntent reads maxItems
                    // only when the launcher builds the intent.
                    maxItemsContract.setMaxItems(remainingCount)
                    mediaPickerLauncher2.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        }

        fun NewHomeFragment.launchPdfPicker() {
            nannyChatViewModel.hideInputOptions()
            // Only the PDF MIME type is offered in the document picker.
            documentLauncher.launch(arrayOf("application/pdf"))
        }

        fun NewHomeFragment.collapseNannyChat(focusManager: FocusManager) {
            // The chat is collapsed first, then focus is cleared so no field in it stays focused.
            nannyChatViewModel.setLayoutMode(NannyChatViewModel.NannyChatLayoutMode.COLLAPSE)
            focusManager.clearFocus()
        }

        /**
         * Runs the callback right away, on the calling thread.
         */
        fun invokeDismiss(dismiss: () -> Unit) {
            dismiss()
        }

        fun NewHomeFragment.onBackClick(view: View) {
            // The clicked view is ignored.
            dismissDialog()
        }
    }

    private fun navigateToNanny() {
        // A null nanny state falls back to the dog nanny.
        val homeCourseUIModel = PetTypeHelper.multiNannyState.value ?: PetTypeHelper.MultiNannyState.DOG_NANNY

        val navDirections = HomeFragmentDirections
            .actionToElvoroNanny(sessionStore.mapMultiNannyState(homeCourseUIModel))

        // With no NavController the navigation is silently skipped.
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.elvoroNannyFragment,
            navDirections
        )
    }

    private fun navigateToPetProfile(number: Int, status: PetProfileViewModel.PetProfileStatus) {
        // Pet Num is the given number. The action is "Add" only for ADD_NEW_PET and "Edit" for
        // every other status.
        EventLogManager.logEventWithTwoProperties(
            "Homepage Pet Clicked",
            "Pet Num", number,
            "Event Action",
            if (status == PetProfileViewModel.PetProfileStatus.ADD_NEW_PET) "Add" else "Edit"
        )

        val navDirections = HomeFragmentDirections.actionToPetProfile(status)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.newHomeFragment,
            R.id.petProfileFragment,
            navDirections
        )
    }

    private fun navigateToReferral(refereeType: ReferralFragment.ReferralType) {
        val isActiveLicense = accountManager.getReferralFeature().isActive

        // Without an active referral feature, nothing navigates and only a log line is written.
        if (isActiveLicense) {
            // Each type maps to itself. Because the when is exhaustive, a new ReferralType needs
            // its own branch here.
            val referralType =
                when (refereeType) {
                    ReferralFragment.ReferralType.REFERRAL -> ReferralFragment.ReferralType.REFERRAL
                    ReferralFragment.ReferralType.REWARD -> ReferralFragment.ReferralType.REWARD
                }

            val navDirections = HomeFragmentDirections.actionGlobalReferralFragment(referralType)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.newHomeFragment,
                R.id.referralFragment,
                navDirections
            )
        } else {
            Logger.log("$logTag toReferralPage, no referral feature set")
        }
    }

    private val webPageViewModel: WebPageViewModel by viewModel()

    private fun navigateToSetupOnboarding(deviceIndex: Int?, onboardingType: OnboardingManager.OnboardingUiType) {

        Logger.log("$logTag toSetupOnboardingPage,onboardingType=$onboardingType, deviceIndex=$deviceIndex")
        // The permission-check flag is set before navigating, even if no NavController is found.
        setShouldCheckPermission(true)

        val navDirections = HomeFragmentDirections.actionToSetupOnboardingFragment(
            onboardingType,
            deviceIndex ?: 0
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.newHomeFragment,
            R.id.setupOnboardingFragment,
            navDirections
        )
    }

    // Always reports the response as not consumed
    private fun handleAccountResponse(response: IElvoroAccount.ApiResponse): Boolean {
        when (response) {
            // None and Pending show the same trial-license dialog.
            ApiResponse.None, ApiResponse.Pending -> {
                showDialogWithTitle(
                    icon = 2131231693,
                    isContainCloseBtn = false,
                    body = getString(R.string.md_account_already_have_trial_license_msg),
                    confirmButton = getString(R.string.g_ok),
                    onConfirmClick = { onPositiveClick(it) },
                    onCloseClick = { onBackClick(it) },
                    cancelOutside = true
                )
            }

            ApiResponse.NoNetwork -> {
                showDialogNoNetwork({ onCloseClick(it) }, { onConfirmClick(it) })
            }

            is ApiResponse.Expired -> {
                showDialogWithActions({ onDoneClick(it) }, { onConfirmSubmit(it) })
            }

            is ApiResponse.LicenseStatus -> {
                showNextPageAfterTrialActivate(response.license)
            }

            is ApiResponse.LicenseStatusAlt -> {
                showNextPageAfterTrialActivate(response.license)
            }
        }
        return false
    }

    /**
     * Back asks for confirmation to exit instead of popping straight away.
     */
    override fun onBackPressed() {
        val string = getString(R.string.g_exit_app)
        showAlertDialog(
            message = string,
            positiveText = getString(R.string.g_ok),
            positiveListener = { dialog, which -> onExitConfirm(dialog, which) },
            negativeText = getString(R.string.g_cancel),
            negativeListener = { dialog, which -> onExitCancel(dialog, which) }
        )
    }

    override fun initObservers() {}

    /**
     * maxItems is mutable so one registered contract can be reused with a different cap on each
     * launch.
     */
    class MaxItemsPickContract(@JvmField var maxItems: Int) :
        ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

        fun setMaxItems(newMaxItems: Int) {
            // Changes the limit for later launches only. The value given to the base constructor
            // is never updated by this.
            this.maxItems = newMaxItems
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {

            // Passes the current limit to the system photo picker
            val intent = super.createIntent(context, input)
            // EXTRA_PICK_IMAGES_MAX is only added on API 33 and above. On older releases this
            // override puts no limit from setMaxItems on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
            }
            return intent
        }
    }

    /**
     * These must be assigned before any launch helper runs, or accessing them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var maxItemsContract: MaxItemsPickContract
    lateinit var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var mediaPickerLauncher2: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var documentLauncher: ActivityResultLauncher<Array<String>>
    lateinit var permissionLauncher2: ActivityResultLauncher<Array<String>>

}
