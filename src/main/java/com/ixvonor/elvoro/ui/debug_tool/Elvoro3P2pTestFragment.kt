package com.ixvonor.elvoro.ui.debug_tool

import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.ScheduleV2
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.P2pTestFragmentBinding
import app.debugtool.Elvoro3P2pTestFragmentArgs
import app.debugtool.P2pUtilityViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.setDebouncedClickListener

class Elvoro3P2pTestFragment :
        BaseMVVMFragment<P2pTestFragmentBinding>() {

    companion object {
        const val NO_RESPONSE = "No Response"
    }

    override val logTag: String = "DebugToolFragment"

    override var _binding: P2pTestFragmentBinding? = null

    override val viewModel: P2pUtilityViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_elvoro3_p2p_test

    val args: Elvoro3P2pTestFragmentArgs by navArgs()

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        // The device index comes from the navigation arguments, and it is applied before any click
        // listener is set.
        viewModel.switchDevice(args.argIndex)

        // Only the text fields are cleared. The view model keeps the old pending values until the
        // next command runs applyInputs, which then reads them as 0 and "".
        binding.clearAllBtn.setDebouncedClickListener {
            binding.intEdittext1.text.clear()
            binding.intEdittext2.text.clear()
            binding.intEdittext3.text.clear()
            binding.stringEdittext1.text.clear()
        }

        binding.ipcamStart.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.startVideoSession(false)
        }

        binding.ipcamStop.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.stopVideoSession()
        }

        binding.ipcamAudiostart.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.startAudioSession()
        }

        binding.ipcamAudiostop.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.stopAudioSession()
        }

        binding.ipcamSpeakerstart.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.startTalkSession()
        }

        binding.ipcamSpeakerstop.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.stopTalkSession()
        }

        binding.getDeviceInfo.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getDeviceInfo()
        }

        binding.setDeviceToken.setDebouncedClickListener {
            applyInputs()
            // The token is taken from the free-text field, so an empty field sends an empty token.
            viewModel.currentCmd.setDeviceToken(viewModel.statusText)
        }

        binding.getTimezone.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getTimeZone()
        }

        binding.setTimezone.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setTimeZone()
        }

        binding.getCameraOnoff.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getCameraOn()
        }

        binding.setCameraOnoff.setDebouncedClickListener {
            applyInputs()
            // Only exactly 1 turns the camera on. For example, 0, 2 or a blank field all send
            // false.
            viewModel.currentCmd.setCameraOn(viewModel.pendingVolume == 1)
        }

        binding.getCameraSchedule.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getScheduleOnOff()
        }

        binding.setCameraSchedule.setDebouncedClickListener {
            applyInputs()
            val sch =
                    Schedule(true).apply {
                        // Any non-zero first field maps to 1. For example, 0 gives 0, while 1, 5
                        // and -3 all give 1.
                        this.sch = if (viewModel.pendingVolume == 0) viewModel.pendingVolume else 1
                    }

            // A non-empty string field must be ScheduleV2 JSON. It is converted to the V1 form and
            // sent, and the default schedule built from the first field is ignored.
            if (viewModel.statusText.isNotEmpty()) {
                // Use scheduleV2 format
                try {
                    val gson = Gson()
                    val schV2 = gson.fromJson(viewModel.statusText, ScheduleV2::class.java)
                    val schV1 = schV2.transferToScheduleV1()
                    viewModel.currentCmd.setScheduleOnOff(sch = schV1)
                } catch (e: Exception) {
                    viewModel.finishWithResponse(
                        viewModel.currentDeviceIndex,
                        "schedule format is invalid, \nInput:${viewModel.statusText} \nexception:$e"
                    )
                }
            } else {
                // Use default schedule
                viewModel.currentCmd.setScheduleOnOff(sch = sch)
            }
        }

        binding.getUpgradeInfo.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getFwVersion(false)
        }

        binding.getNightVision.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getNightMode()
        }

        binding.setNightVision.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setNightMode(com.ixvonor.elvoro.device.p2p.cmd.data.NightMode.from(viewModel.pendingVolume))
        }

        binding.getAudioSensitivity.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getSoundAlertConfig()
        }

        binding.setAudioSensitivity.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setSoundAlertConfig(SoundSensitivity.from(viewModel.pendingVolume))
        }

        binding.getSpeakerVolume.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getVolume()
        }

        binding.setSpeakerVolume.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setVolume(viewModel.pendingVolume)
        }

        binding.getTreatSound.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getSnackCall()
        }

        binding.setTreatSound.setDebouncedClickListener {
            applyInputs()
            // The first number field picks the snack call type, and the string field is sent
            // alongside it.
            viewModel.currentCmd.setSnackCall(
                    SnackCallType.from(viewModel.pendingVolume),
                    viewModel.statusText
            )
        }

        binding.upgradeFirmware.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.updateFirmware()
        }

        binding.reboot.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.reboot()
        }

        binding.uploadLogs.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.notifyUploadLog()
        }

        binding.tossTreat.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.tossTreat()
        }

        binding.getTossProfile.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getTossTreatProfile()
        }

        binding.setTossProfile.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setTossTreatProfile(TreatSizeType.from(viewModel.pendingVolume))
        }

        binding.getAutoTracking.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getAutoTracking()
        }

        binding.setAutoTracking.setDebouncedClickListener {
            applyInputs()
            // The three number fields are passed in order: first, second, third.
            viewModel.currentCmd.setAutoTracking(viewModel.pendingVolume, viewModel.pendingMode, viewModel.pendingFlag)
        }

        binding.getAutoZoom.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getAutoZoom()
        }

        binding.setAutoZoom.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setAutoZoom(viewModel.pendingVolume, viewModel.pendingMode)
        }

        binding.getAutoCalm.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.getAutoCalmOnOff()
        }

        binding.setAutoCalm.setDebouncedClickListener {
            applyInputs()
            // Built from the three number fields in the same order, and sent with an empty string
            // as the second argument.
            val autoCalm = AutoCalm(viewModel.pendingVolume, viewModel.pendingMode, viewModel.pendingFlag)
            viewModel.currentCmd.setAutoCalmOnOff(autoCalm, "")
        }

        binding.playAutoCalmAudio.setDebouncedClickListener {
            applyInputs()
            val type = viewModel.pendingVolume
            viewModel.currentCmd.playAutoCalmAudio(type)
        }

        binding.rotateDevice.setDebouncedClickListener {
            applyInputs()
            viewModel.currentCmd.setRotate(viewModel.pendingVolume, viewModel.pendingMode, viewModel.pendingFlag)
        }
    }

    override fun initListeners() {
        viewModel.statusLiveData.observe(viewLifecycleOwner) { event: P2PStatus? ->
            if (event == null) return@observe
            Logger.i("$logTag p2pConnectStatus: $event")
            binding.p2pStatus.text = "P2P Status: ${event.name}"
        }

        viewModel.responseLiveData.observe(viewLifecycleOwner) { event: String? ->
            if (event == null) return@observe
            Logger.i("$logTag P2P response: $event")
            showResponse(event)
        }
    }

    /**
     * Every button calls this first, so each command reads the fields as they are at click time. A
     * blank or non-numeric number field becomes 0 (for example "abc" or "" gives pendingVolume 0),
     * and the string field is passed through as typed, possibly empty.
     */
    fun applyInputs() {
        viewModel.setPendingVolume(binding.intEdittext1.text.toString().toIntOrNull() ?: 0)
        viewModel.setPendingMode(binding.intEdittext2.text.toString().toIntOrNull() ?: 0)
        viewModel.setPendingFlag(binding.intEdittext3.text.toString().toIntOrNull() ?: 0)
        viewModel.setStatusText(binding.stringEdittext1.text.toString())
        // Clears the previous response before the countdown starts, so an earlier reply is not
        // shown as the answer to this command.
        showResponse("")
        viewModel.startCountDownTimer()
    }

    fun showResponse(text: String) {
        binding.respText.text = text
    }

    /**
     * On timeout this only logs. No loading view is hidden here.
     */
    override fun dismissLoadingView() {
        Logger.d("$logTag loadingTimeout")
    }
}
