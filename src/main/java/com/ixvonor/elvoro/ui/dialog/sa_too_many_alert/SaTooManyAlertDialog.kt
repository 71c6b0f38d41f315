/*
 * Shows a full-screen, non-cancelable walkthrough that steps through a fixed set of pages, driven
 * by a view model shared with the hosting activity. Button taps call the view model's nextStep,
 * and the view model publishes the new step on stepLiveData. The observer then renders the
 * matching page, but only while stepHandler is a GenericTooManyAlertIntro. Each render hides every
 * page, fills texts from stepHandler and, on steps two to four, moves a target view to the Y
 * position passed in the navigation arguments. The final confirm button advances once more and
 * dismisses the dialog.
 */
package com.ixvonor.elvoro.ui.dialog.sa_too_many_alert

import app.adapters.BaseDialogFragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import app.databinding.DialogSaTooManyAlertBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dialog.tooManyAlert.GenericTooManyAlertIntro
import app.dialog.tooManyAlert.SaTooManyAlertDialogArgs
import app.dialog.tooManyAlert.SaTooManyAlertViewModel
import ui.LocaleSpinnerBinder
import com.ixvonor.elvoro.data.data_object.Device
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible

class SaTooManyAlertDialog :
    BaseDialogFragment<DialogSaTooManyAlertBinding>(),
    LocaleSpinnerBinder {

    override val layoutId: Int
        get() = R.layout.dialog_sa_too_many_alert
    private val navArgs by navArgs<SaTooManyAlertDialogArgs>()
    /**
     * Koin's sharedViewModel scopes this to the activity, so the step state outlives this dialog's
     * view.
     */
    override val viewModel: SaTooManyAlertViewModel by sharedViewModel()
    private val dialogTag = "SaTooManyAlertDialog"
    override val screenName get() = dialogTag

    companion object {
        const val LAYOUT_REQUEST_A = 10002
        const val LAYOUT_REQUEST_B = 10004
        const val MAX_ITEMS = 10 * 2
    }

    override fun setupViews() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        Logger.debug("${screenName} initUI() init=${navArgs.isInit} ")
        // Back presses and outside taps do not close the dialog; in this class the final confirm
        // button is what dismisses it.
        isCancelable = false
        // The locale picker is bound only in non-release builds with pseudo-locale enabled, and a
        // locale change calls refreshStep on the view model.
        if (ElvoroApp.buildType != "release" &&
            viewModel.preference.isEnablePseudoLocale()
        ) {
            bind(
                binding.saOnboardingLayout,
                viewModel.preference,
                LocaleSpinnerBinder.LocaleCallback {
                    viewModel.refreshStep()
                }
            )
        }
        // Onboarding data is loaded only when isInit is set; otherwise the view model is used as
        // it stands and its current step is not reset here.
        if (navArgs.isInit) {
            viewModel.initOnboardingData(navArgs.onboardingUiType)
        }
        binding.step1MenuBtn.setDebouncedClickListener {
            viewModel.nextStep()
        }
        binding.step2DeviceCameraBtn.setDebouncedClickListener {
            viewModel.nextStep()
        }
        binding.step3SaSettingBtn.setDebouncedClickListener {
            viewModel.nextStep()
        }
        binding.stepFinalFirstItemLabel.blockSwitchTouch()
        // One tap advances the view model past the final step and then closes the dialog.
        binding.stepFinalConfirmBtn.setDebouncedClickListener {
            viewModel.nextStep()
            dismiss()
        }
    }

    override fun initObservers() {
        viewModel.stepLiveData.observe(viewLifecycleOwner) {
            // Null steps are ignored, so nothing renders until the view model has posted a step.
            it ?: return@observe
            Logger.info("${screenName} introduceStep() $it")
            dispatchStep(it)
        }
    }

    override fun dismissDialog() {
    }

    /**
     * Clears every page so that each showStep call leaves only its own step's views visible.
     */
    private fun hideAllPages() {
        binding.step1HomePage.setGone()
        binding.step1HintLayout.setGone()

        binding.step2MenuPage.setGone()

        binding.step3SettingPage.setGone()

        binding.stepFinalSoldeNorPage.setGone()
    }

    private fun showStep1() {
        hideAllPages()
        binding.step1HomePage.setVisible()
        binding.step1HintLayout.setVisible()

        // context is null once the fragment is detached, and then the texts are skipped; a null
        // stepHandler sets the texts to null.
        context?.let { ctx ->
            binding.step1HintTitle.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.TITLE)
            binding.step1HintMsg.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.CONTENT)
        }
    }

    private fun showStep2() {
        hideAllPages()
        binding.step2MenuPage.setVisible()
        context?.let { ctx ->
            binding.step2MenuHintMsg.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.CONTENT)
            binding.step2MenuPage.setViewPosition(
                binding.step2DeviceCameraBtn.id,
                navArgs.heightValue
            )
        }
        // With no selected device, the menu item keeps whatever title and icon it already had.
        viewModel.getSelectedDevice()?.let {
            binding.step2MenuDevice.setTitle(it.getDisplayName())
            // Devices that are not mini get the full device icon, and mini devices get the mini
            // icon.
            val icon = if (it.isNotMini()) {
                R.drawable.ic_menu_device_elvoro
            } else {
                R.drawable.ic_menu_device_mini
            }
            binding.step2MenuDevice.setIcon(icon)
        }
    }

    private fun showStep3() {
        hideAllPages()
        binding.step3SettingPage.setVisible()
        context?.let { ctx ->
            binding.step3SettingHintMsg.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.CONTENT)
            // Hides the premium label inside the settings button while it is shown on this step.
            binding.step3SaSettingBtn.binding.customLabelPremium.setGone()
            binding.step3SettingPage.setViewPosition(
                binding.step3SaSettingBtn.id,
                navArgs.heightValue
            )
        }
    }

    private fun showStep4() {
        hideAllPages()
        viewModel.getSelectedDevice()?.let {
            // isDog, defined below, picks the dog texts and icon for every device type except the
            // two cat models.
            binding.stepFinalFirstItemLabel.setTitle(if (it.isDog()) {
                getString(R.string.smart_alert_continuous_sound_alert_title_dog)
            } else {
                getString(R.string.smart_alert_continuous_sound_alert_title_cat)
            })
            binding.stepFinalFirstItemLabel.setContent(if (it.isDog()) {
                getString(R.string.smart_alert_continuous_sound_alert_content_dog)
            } else {
                getString(R.string.smart_alert_continuous_sound_alert_content_cat)
            })
            val icon = if (it.isDog()) {
                R.drawable.ic_cr_continuous_sound_dog_enable
            } else {
                R.drawable.ic_cr_continuous_sound_cat_enable
            }
            binding.stepFinalFirstItemLabel.setIcon(icon)
        }
        // The page is made visible only after its item is filled, and the item is positioned
        // instead of the confirm button.
        binding.stepFinalSoldeNorPage.setVisible()
        context?.let { ctx ->
            binding.stepFinalHintMsg.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.CONTENT)
            binding.stepFinalConfirmBtn.text = viewModel.stepHandler?.buildMessage(ctx, TooManyAlertStringType.BUTTON)
            binding.stepFinalSoldeNorPage.setViewPosition(
                binding.stepFinalFirstItemLabel.id,
                navArgs.heightValue
            )
        }
    }

    /**
     * STEP_0_INIT renders nothing, and DISMISS shows no page and only calls onShown on the
     * handler.
     */
    private fun renderStep(step: TooManyAlertStep) {
        Logger.debug("${screenName} setTooManyAlertUi() $step")
        when (step) {
            TooManyAlertStep.STEP_0_INIT -> {
            }
            TooManyAlertStep.STEP_1_HOME -> showStep1()
            TooManyAlertStep.STEP_2_MENU -> showStep2()
            TooManyAlertStep.STEP_3_DEVICE_SET -> showStep3()
            TooManyAlertStep.STEP_4_SA_SET -> showStep4()
            TooManyAlertStep.DISMISS -> {
                viewModel.stepHandler?.onShown()
            }
        }
    }

    private fun dispatchStep(step: TooManyAlertStep) {
        // Steps under any other handler type are ignored, leaving the current page as it is.
        if (viewModel.stepHandler is GenericTooManyAlertIntro) {
            renderStep(step)
        }
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen with a transparent background, so only the step
        // pages' own views are drawn.
        with(dialog) {
            this?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override val nullableBinding: DialogSaTooManyAlertBinding?
        get() = _binding
    /**
     * Holds the binding handed over by the base class through setBinding; nullableBinding reads it
     * back.
     */
    private var _binding: DialogSaTooManyAlertBinding? = null
    override fun setBinding(b: DialogSaTooManyAlertBinding?) {
        _binding = b
    }

    // Moves the target view so that its top lines up with the given screen Y position.
    private fun ConstraintLayout.setViewPosition(targetViewId: Int, positionY: Int) {
        // Zero means no position was supplied, so the layout keeps its own margin.
        if (positionY == 0) return
        // The work is queued on the main thread rather than run inline, so the root's screen
        // location is read when the coroutine runs.
        lifecycleScope.launch(Dispatchers.Main) {
            val cst = ConstraintSet()
            // Cloning keeps all existing constraints, so only the target's top margin changes.
            cst.clone(this@setViewPosition)
            // The margin is the target Y minus the root layout's top on screen; for example,
            // positionY 600 with the root at screen Y 80 gives a top margin of 520.
            var marginTop = positionY - IntArray(2).also { binding.saOnboardingLayout.getLocationOnScreen(it) }[1]
            cst.setMargin(targetViewId, ConstraintSet.TOP, marginTop)
            cst.applyTo(this@setViewPosition)
        }
    }
}

// Dog cameras are all but the cat models.
private fun Device.isDog() = elvoroType != Device.ElvoroType.ELVORO_3_CAT && elvoroType != Device.ElvoroType.ELVORO_35_CAT
