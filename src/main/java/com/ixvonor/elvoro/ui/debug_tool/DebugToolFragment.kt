/*
 * A debug settings screen with three actions: upload logs, turn the debug tool off, and clear the
 * nanny report database. It also offers a choice between hardware and software video decoding.
 * initViewModel wires the buttons and seeds decodeMode from preferences. initListeners turns
 * upload statuses into toasts and keeps the two decode radios in line with decodeMode. A radio
 * check writes the chosen mode to decodeMode, to preferences and to ElvoroApp.isHwDecodeEnabled.
 */
package com.ixvonor.elvoro.ui.debug_tool

import android.view.View
import android.widget.CompoundButton
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import ui.base.compose_component.ToolBarWithTitle
import app.databinding.DebugToolFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.showToast

class DebugToolFragment: BaseMVVMFragment<DebugToolFragmentBinding>() {
    private val tag = "DebugToolFragment"

    override val layoutId: Int = R.layout.debug_tool_fragment

    override val viewModel: DebugToolViewModel by viewModel()

    /**
     * Backs bindingOrNull and is replaced only through setBinding, so it is null whenever the base
     * class has cleared the binding.
     */
    private var currentBinding: DebugToolFragmentBinding? = null

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithTitle(getString(R.string.debug_tool_title))
        })
        binding.uploadLog.setOnBasicButtonClickListener {
            onUploadLogClick(it)
        }
        binding.hideTool.setOnBasicButtonClickListener {
            onCloseClick(it)
        }
        binding.clearNannyReportDbTool.setOnBasicButtonClickListener {
            onClearDbClick(it)
        }
        // Loads the stored mode so that the decodeMode observer checks the matching radio. A
        // stored value other than 1 or 2 leaves both radios as the layout set them.
        viewModel.decodeMode.value = viewModel.preferences.getHardwareDecodeSetting()
    }

    override fun initListeners() {
        // A null status is skipped. Each remaining status maps to at most one toast, and every
        // status is first written to the log.
        viewModel.uploadLogLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info("uploadStatus: $it")
            when(it) {
                DebugToolViewModel.UploadLogStatus.SUCCESS -> {
                    showToast(getString(R.string.debug_upload_log_success))
                }
                DebugToolViewModel.UploadLogStatus.UPLOAD_FAIL -> {
                    showToast(getString(R.string.debug_upload_log_failed))
                }
                DebugToolViewModel.UploadLogStatus.UNKNOWN_ERROR -> {
                    showToast(getString(R.string.g_smthing_wrong))
                }
                DebugToolViewModel.UploadLogStatus.NETWORK_ERROR -> {
                    showToast(getString(R.string.g_connection_fail_internet_msg))
                }
                DebugToolViewModel.UploadLogStatus.ACCOUNT_NOT_EXIST -> {
                    showToast(getString(R.string.g_account_not_exist))
                }
                // INVALID_INPUT, EMPTY_RESPONSE_URL and ZIP_LOG_FAIL show nothing to the user.
                // Only the log line above records them.
                DebugToolViewModel.UploadLogStatus.INVALID_INPUT -> {

                }
                DebugToolViewModel.UploadLogStatus.EMPTY_RESPONSE_URL -> {

                }
                DebugToolViewModel.UploadLogStatus.ZIP_LOG_FAIL -> {

                }
            }
        }
        // 1: hardware decoding, 2: software decoding
        viewModel.decodeMode.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Example: a value of 2 unchecks hwDecode and checks swDecode, so exactly one radio
            // ends up checked for either known mode.
            if (it == 1) {
                binding.hwDecode.setRadioCheck(true)
                binding.swDecode.setRadioCheck(false)
            } else if (it == 2) {
                binding.hwDecode.setRadioCheck(false)
                binding.swDecode.setRadioCheck(true)
            }
        }
        // Both handlers act only on isChecked == true, so unchecking the other radio writes
        // nothing. Their write to decodeMode re-runs the observer above, which re-applies the same
        // check states.
        binding.hwDecode.setOnRadioCheckedChangeListener { button, isChecked ->
            onFirstRadioChecked(button, isChecked)
        }
        binding.swDecode.setOnRadioCheckedChangeListener { button, isChecked ->
            onSecondRadioChecked(button, isChecked)
        }
    }

    /**
     * Only starts the upload. The outcome reaches the user later through the uploadLogLiveData
     * observer.
     */
    private fun onUploadLogClick(view: View) {
        viewModel.getUploadPath()
    }

    /**
     * Turns the tool off in the view model and in preferences before leaving. navigateUp is
     * skipped when no NavController is found.
     */
    private fun onCloseClick(view: View) {
        viewModel.hideDebugTool()
        viewModel.preferences.setDebugEnable(false)
        findNavControllerOrNull()?.navigateUp()
    }

    private fun onClearDbClick(view: View) {
        viewModel.clearNannyReportDb()
        // The toast is shown right after the call returns. Nothing here waits for or checks the
        // result of the clear.
        showToast("db cleared", true)
        findNavControllerOrNull()?.navigateUp()
    }

    /**
     * Mode 1 means hardware decoding. The value is kept in three places, and the process-wide flag
     * changes at once for the running app.
     */
    private fun onFirstRadioChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            viewModel.decodeMode.value = 1
            viewModel.preferences.setHardwareDecodeSetting(1)
            ElvoroApp.isHwDecodeEnabled = true
        }
    }

    /**
     * Mode 2 means software decoding, and it clears the process-wide hardware flag.
     */
    private fun onSecondRadioChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            viewModel.decodeMode.value = 2
            viewModel.preferences.setHardwareDecodeSetting(2)
            ElvoroApp.isHwDecodeEnabled = false
        }
    }

    override val logTag: String
        get() = tag

    override val bindingOrNull: DebugToolFragmentBinding?
        get() = currentBinding

    override fun setBinding(binding: DebugToolFragmentBinding?) {
        this.currentBinding = binding
    }

    /**
     * On a loading timeout this only writes a debug log line. No loading view is dismissed here.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
