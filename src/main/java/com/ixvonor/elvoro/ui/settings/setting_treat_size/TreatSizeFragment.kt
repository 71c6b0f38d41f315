/*
 * Lets the user pick a large or small treat size for a device. It keeps the chosen value in a
 * draft (treatSizeSettingLive), separate from the current value (treatSizeLive), in a
 * DeviceSettingViewModel shared across the activity. initViewModel copies the current size into
 * the draft, and the radio listeners write the user's picks to it. An observer on the draft
 * redraws the image and the radio buttons. On back press, an unchanged draft leaves the screen,
 * while a changed one calls setTreatSize. A non-null videoSetLive then logs an event and navigates
 * up, and onboardingLive or errorLive2 show a timeout dialog that also navigates up.
 */
package com.ixvonor.elvoro.ui.settings.setting_treat_size

import android.os.Bundle
import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.util.PetTypeHelper
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.TreatSizeFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.devicesetting.DeviceSettingViewModel

class TreatSizeFragment : BaseMVVMFragment<TreatSizeFragmentBinding>() {

  override val logTag: String = "TreatSizeFragment"

  private var viewBinding: TreatSizeFragmentBinding? = null

  /**
   * Scoped to the activity, so this fragment reads and writes the same LiveData as any other
   * screen of that activity using DeviceSettingViewModel.
   */
  override val viewModel: DeviceSettingViewModel by activityViewModel()

  override val layoutId: Int = R.layout.fragment_treat_size

  override fun setBinding(binding: TreatSizeFragmentBinding?) {
    this.viewBinding = binding
  }

  override val bindingOrNull get() = viewBinding

  override fun onStop() {
    super.onStop()
    // Runs on every stop, including when the app goes to the background, not only when the user
    // leaves this screen.
    viewModel.onStopSetting()
  }

  override fun initViews() {
    binding.setViewState(viewModel)
  }

  override fun dismissLoadingView() {
    Logger.warn("$logTag loadingTimeout")
  }

  override fun handleBackPress() {
    // The timeout and error observers in initListeners act only while this flag is true, so it is
    // set before any command may be sent.
    setShouldCheckPermission(true)
    // If the draft equals the current value (for example, both Small), there is nothing to send
    // and back proceeds. Otherwise setTreatSize is called and leaving waits for videoSetLive or a
    // timeout.
    if (viewModel.treatSizeSettingLive.value == viewModel.treatSizeLive.value) {
      super.handleBackPress()
    } else {
      viewModel.setTreatSize()
    }
  }

  override fun initViewModel() {
    // Seeds the draft from the current value, so a back press compares equal until the user picks
    // another size. Without this, a draft left from an earlier visit could cause a send.
    viewModel.treatSizeSettingLive.value = viewModel.treatSizeLive.value
    setToolBarState(ToolBarState.ShowTitle {
      ToolBarWithIcons(title = getString(R.string.device_setting_treat_size))
    })
    // Set texts based on the pet type
    when (viewModel.getNannyState()) {
      PetTypeHelper.SingleNannyState.DOG_NANNY -> {
        binding.treatSizeLarge.setTitle(
          getString(R.string.treat_size_large_title, getString(R.string.treat_size_large_value_dog)),
        )
        binding.treatSizeSmall.setTitle(
          getString(R.string.treat_size_small_title, getString(R.string.treat_size_small_value_dog)),
        )
        binding.treatSizeHintTv.text =
          getText(R.string.treat_size_hint_dog)
      }
      PetTypeHelper.SingleNannyState.CAT_NANNY -> {
        binding.treatSizeLarge.setTitle(
          getString(R.string.treat_size_large_title, getString(R.string.treat_size_large_value_cat)),
        )
        binding.treatSizeSmall.setTitle(
          getString(R.string.treat_size_small_title, getString(R.string.treat_size_small_value_cat)),
        )
        binding.treatSizeHintTv.text =
          getText(R.string.treat_size_hint_cat)
      }
    }
  }

  override fun initListeners() {
    viewModel.videoSetLive.observe(viewLifecycleOwner) { success ->
      success?.let {
        Logger.debug("$logTag onCmdSuccessCallback, $it")
        // Maps the current size to the event label. Null or any other value logs an empty string.
        fun getTreatSize() =
            when (viewModel.treatSizeLive.value) {
              TreatSizeType.Large -> "Large"
              TreatSizeType.Small -> "Small"
              else -> ""
            }

        val param = hashMapOf<String, Any?>("Treat Size" to getTreatSize(), "Setting Type" to "Menu")
        EventLogManager.logDeviceEventByManager(
          eventName = "Camera Treat Size Set",
          props = param,
          deviceManager = viewModel.getDeviceManager(),
          deviceIndex = viewModel.getDeviceIndex(),
        )
        navigateUp()
      }
    }

    viewModel.onboardingLive.observe(viewLifecycleOwner) { success ->
      success?.let {
        if (getShouldCheckPermission()) {
          Logger.debug("$logTag onTimeOutCallback, $it")

          // The loaded flag is set before the dialog is shown; navigation happens only when the
          // dialog's callback runs.
          viewModel.setDeviceInfoLoaded(true)
          showTimeOutDialog {
            navigateUp()
          }
        }
      }
    }

    viewModel.errorLive2.observe(viewLifecycleOwner) { success ->
      success?.let {
        if (getShouldCheckPermission()) {
          Logger.debug("$logTag onRequestFailCallback, $it")
          viewModel.setDeviceInfoLoaded(true)
          showTimeOutDialog {
            navigateUp()
          }
        }
      }
    }

    // Drives the image and both radios together, so exactly one radio is checked for either size.
    // A null draft leaves the view unchanged.
    viewModel.treatSizeSettingLive.observe(viewLifecycleOwner) {
      it?.let { treatSize ->
        when (treatSize) {
          TreatSizeType.Large -> {
            binding.treatImage.setImageResource(R.drawable.ic_treat_large)
            binding.treatSizeLarge.setRadioCheck(true)
            binding.treatSizeSmall.setRadioCheck(false)
          }
          TreatSizeType.Small -> {
            binding.treatImage.setImageResource(R.drawable.ic_treat_small)
            binding.treatSizeLarge.setRadioCheck(false)
            binding.treatSizeSmall.setRadioCheck(true)
          }
        }
      }
    }

    viewModel.restorePrevDeviceInfo2()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Handle the radio button click events
    binding.treatSizeLarge.setOnRadioCheckedChangeListener { _, b ->
      if (b) {
        viewModel.treatSizeSettingLive.value = TreatSizeType.Large
      }
    }

    binding.treatSizeSmall.setOnRadioCheckedChangeListener { _, b ->
      if (b) {
        viewModel.treatSizeSettingLive.value = TreatSizeType.Small
      }
    }
  }
}
