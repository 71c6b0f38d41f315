/*
 * A debug page that sends one P2P command at a time to a chosen device and shows the connection
 * status and the reply text. Every command button first calls applyInputs, which copies the three
 * integer fields and the text field into the view model's pending values, clears the reply area
 * and starts the view model's countdown timer. The button then reads those pending values back and
 * passes them to one call on viewModel.getCurrentCmd(). Status and response live data are observed
 * in initListeners, and their text goes to the p2pStatus and respText views.
 */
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

    override var bindingOrNull: P2pTestFragmentBinding? = null

    /** The base class hands the inflated binding here, as this page holds its own. */
    override fun setBinding(binding: P2pTestFragmentBinding?) {
        bindingOrNull = binding
    }

    override val viewModel: P2pUtilityViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_elvoro3_p2p_test

    val args: Elvoro3P2pTestFragmentArgs by navArgs()

    override fun initViews() {
        // Hands the view model to the layout's data-binding variable, so any expressions in the
        // layout that use it can resolve.
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        // Selects the device from the navigation argument before any button exists, so every later
        // getCurrentCmd() call targets that device.
        viewModel.switchDevice(args.argIndex)

        // Clears only the edit fields, not the view model's pending values. Those values are
        // refreshed when the next command button runs applyInputs, which then reads the empty
        // fields as 0 and "".
        binding.clearAllBtn.setDebouncedClickListener {
            binding.intEdittext1.text.clear()
            binding.intEdittext2.text.clear()
            binding.intEdittext3.text.clear()
            binding.stringEdittext1.text.clear()
        }

        binding.ipcamStart.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().startVideoSession(false)
        }

        binding.ipcamStop.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().stopVideoSession()
        }

        binding.ipcamAudiostart.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().startAudioSession()
        }

        binding.ipcamAudiostop.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().stopAudioSession()
        }

        binding.ipcamSpeakerstart.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().startTalkSession()
        }

        binding.ipcamSpeakerstop.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().stopTalkSession()
        }

        binding.getDeviceInfo.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getDeviceInfo()
        }

        binding.setDeviceToken.setDebouncedClickListener {
            applyInputs()
            // The device token is whatever was typed in the free text field, read back through the
            // status text that applyInputs just stored.
            viewModel.getCurrentCmd().setDeviceToken(viewModel.getStatusText())
        }

        binding.getTimezone.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getTimeZone()
        }

        binding.setTimezone.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().setTimeZone()
        }

        binding.getCameraOnoff.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getCameraOn()
        }

        binding.setCameraOnoff.setDebouncedClickListener {
            applyInputs()
            // The camera is switched on only when the first integer field holds exactly 1. Empty,
            // non-numeric or any other value sends false.
            viewModel.getCurrentCmd().setCameraOn(viewModel.getPendingVolume() == 1)
        }

        binding.getCameraSchedule.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getScheduleOnOff()
        }

        binding.setCameraSchedule.setDebouncedClickListener {
            applyInputs()
            val sch =
                    Schedule(true).apply {
                        // Only 0 maps to 0. Any other value, including negatives, becomes 1: input
                        // 0 gives sch 0, while input 5 or -2 gives sch 1.
                        this.sch = if (viewModel.getPendingVolume() == 0) viewModel.getPendingVolume() else 1
                    }

            // A non-empty text field switches this button to the JSON schedule path, and the
            // integer-based default schedule built above is then ignored.
            if (viewModel.getStatusText().isNotEmpty()) {
                // Use scheduleV2 format
                try {
                    val gson = Gson()
                    // The text is parsed as ScheduleV2 and converted to the older Schedule form,
                    // which is the only type setScheduleOnOff is given here.
                    val schV2 = gson.fromJson(viewModel.getStatusText(), ScheduleV2::class.java)
                    val schV1 = schV2.transferToScheduleV1()
                    viewModel.getCurrentCmd().setScheduleOnOff(schedule = schV1)
                } catch (e: Exception) {
                    // Any exception from parsing or conversion stops the command from being sent.
                    // The message handed to finishWithResponse carries both the raw input and the
                    // exception text.
                    viewModel.finishWithResponse(
                        viewModel.getCurrentDeviceIndex(),
                        "schedule format is invalid, \nInput:${viewModel.getStatusText()} \nexception:$e"
                    )
                }
            } else {
                // Use default schedule
                viewModel.getCurrentCmd().setScheduleOnOff(schedule = sch)
            }
        }

        binding.getUpgradeInfo.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getFwVersion(false)
        }

        binding.getNightVision.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getNightMode()
        }

        binding.setNightVision.setDebouncedClickListener {
            applyInputs()
            // The first integer field is mapped to a night mode through NightMode.from; the device
            // receives whatever that mapping returns.
            viewModel.getCurrentCmd().setNightMode(com.ixvonor.elvoro.device.p2p.cmd.data.NightMode.from(viewModel.getPendingVolume()))
        }

        binding.getAudioSensitivity.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getSoundAlertConfig()
        }

        binding.setAudioSensitivity.setDebouncedClickListener {
            applyInputs()
            // The first integer field selects the sound sensitivity through SoundSensitivity.from.
            viewModel.getCurrentCmd().setSoundAlertConfig(SoundSensitivity.from(viewModel.getPendingVolume()))
        }

        binding.getSpeakerVolume.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getVolume()
        }

        binding.setSpeakerVolume.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().setVolume(viewModel.getPendingVolume())
        }

        binding.getTreatSound.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getSnackCall()
        }

        binding.setTreatSound.setDebouncedClickListener {
            applyInputs()
            // The first integer field picks the snack call type and the text field supplies the
            // second argument.
            viewModel.getCurrentCmd().setSnackCall(
                    SnackCallType.from(viewModel.getPendingVolume()),
                    viewModel.getStatusText()
            )
        }

        binding.upgradeFirmware.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().updateFirmware()
        }

        binding.reboot.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().reboot()
        }

        binding.uploadLogs.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().notifyUploadLog()
        }

        binding.tossTreat.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().tossTreat()
        }

        binding.getTossProfile.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getTossTreatProfile()
        }

        binding.setTossProfile.setDebouncedClickListener {
            applyInputs()
            // The first integer field selects the treat size through TreatSizeType.from.
            viewModel.getCurrentCmd().setTossTreatProfile(TreatSizeType.from(viewModel.getPendingVolume()))
        }

        binding.getAutoTracking.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getAutoTracking()
        }

        binding.setAutoTracking.setDebouncedClickListener {
            applyInputs()
            // The three integer fields are passed in field order as volume, mode and flag. An
            // empty field arrives as 0.
            viewModel.getCurrentCmd().setAutoTracking(viewModel.getPendingVolume(), viewModel.getPendingMode(), viewModel.getPendingFlag())
        }

        binding.getAutoZoom.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getAutoZoom()
        }

        binding.setAutoZoom.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().setAutoZoom(viewModel.getPendingVolume(), viewModel.getPendingMode())
        }

        binding.getAutoCalm.setDebouncedClickListener {
            applyInputs()
            viewModel.getCurrentCmd().getAutoCalmOnOff()
        }

        binding.setAutoCalm.setDebouncedClickListener {
            applyInputs()
            // Built from the three integer fields in order. The empty string is passed as the
            // second argument of setAutoCalmOnOff.
            val autoCalm = AutoCalm(viewModel.getPendingVolume(), viewModel.getPendingMode(), viewModel.getPendingFlag())
            viewModel.getCurrentCmd().setAutoCalmOnOff(autoCalm, "")
        }

        binding.playAutoCalmAudio.setDebouncedClickListener {
            applyInputs()
            val type = viewModel.getPendingVolume()
            // The first integer field is passed directly as the audio type, with no mapping.
            viewModel.getCurrentCmd().playAutoCalmAudio(type)
        }

        binding.rotateDevice.setDebouncedClickListener {
            applyInputs()
            // The rotation takes the same three integer fields in order. Empty or non-numeric
            // fields arrive as 0.
            viewModel.getCurrentCmd().setRotate(viewModel.getPendingVolume(), viewModel.getPendingMode(), viewModel.getPendingFlag())
        }
    }

    override fun initListeners() {
        viewModel.getStatusLiveData().observe(viewLifecycleOwner) { event: P2PStatus? ->
            if (event == null) return@observe
            Logger.info("$logTag p2pConnectStatus: $event")
            binding.p2pStatus.text = "P2P Status: ${event.name}"
        }

        viewModel.getResponseLiveData().observe(viewLifecycleOwner) { event: String? ->
            if (event == null) return@observe
            Logger.info("$logTag P2P response: $event")
            showResponse(event)
        }
    }

    /**
     * Must run before a command reads pending values, since those getters return whatever was last
     * stored here.
     */
    fun applyInputs() {
        // Text that is not an integer, and empty text, become 0: "12" gives 12, "-3" gives -3,
        // "abc" and "" give 0.
        viewModel.setPendingVolume(binding.intEdittext1.text.toString().toIntOrNull() ?: 0)
        viewModel.setPendingMode(binding.intEdittext2.text.toString().toIntOrNull() ?: 0)
        viewModel.setPendingFlag(binding.intEdittext3.text.toString().toIntOrNull() ?: 0)
        viewModel.setStatusText(binding.stringEdittext1.text.toString())
        // Empties the reply area before the new command is sent, so text left from an earlier
        // command is not shown as its reply.
        showResponse("")
        // Started only after the new inputs are stored, once per button press.
        viewModel.startCountDownTimer()
    }

    fun showResponse(text: String) {
        binding.respText.text = text
    }

    override fun dismissLoadingView() {
        // The loading-timeout hook only writes a debug log line. No view on this page changes when
        // it fires.
        Logger.debug("$logTag loadingTimeout")
    }
}
