/*
 * Shows an update popup the user cannot dismiss: the close control is hidden and back presses are
 * ignored, so the update button is the only action. Tapping it records a click event. For builds
 * outside the store it then opens a download URL from the config manager, and otherwise it opens
 * the store listing.
 */
package com.ixvonor.elvoro.ui.app_force_update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.AppUpdatePopupBinding
import app.navigation.directions.AppForceUpdateViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.setDebouncedClickListener
import app.util.setGone

class AppForceUpdateFragment : BaseMVVMFragment<AppUpdatePopupBinding>() {

    override val layoutId: Int = R.layout.popup_app_update
    override val logTag: String = "AppForceUpdateFragment"
    override val viewModel: AppForceUpdateViewModel by viewModel()

    /**
     * Left empty so the back key cannot close the update popup.
     */
    override fun handleBackPress() {
        // do nothing
    }

    override fun initViews() {
    }

    override fun initViewModel() {
        binding.popupClose.setGone()
        binding.updateNowBtn.apply {
            // Debounced so rapid taps do not launch several store or browser activities.
            setDebouncedClickListener(
                listener = ::onUpdateClick
            )
        }
        sendPopupShowMixpanel(contentString = "App Update")
    }

    override fun initListeners() {

    }

    private fun onUpdateClick(view: View) {
        sendPopupClickMixpanel(
            contentString = "App Update",
            actionString = "Update Now",
        )
        if (ElvoroApp.isNonPlayStoreBuild()) {
            openUpdateUrl()
        } else {
            openStoreListing()
        }
    }

    private fun openStoreListing() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvonor.elvoro")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.ixvonor.elvoro")
                )
            )
        }
    }

    private fun openUpdateUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ElvoroConfigManager.getApkDownloadUrl())))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun dismissLoadingView() {
        Logger.verbose("$logTag loadingTimeout")
    }

}
