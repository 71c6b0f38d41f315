/*
 * Lets the user edit a seven-day schedule for a device. initViews puts a working copy into
 * tempScheduleData, the day sliders write into that copy through DayTimeListener, and the
 * tempScheduleData observer pushes every change back into the sliders and the switch. The view
 * model's scheduleData is left alone as the baseline. On back press the two are compared as JSON
 * to decide whether to offer saving, and set or get schedule events close the screen.
 */
package com.ixvonor.elvoro.ui.setting_scheduling

import app.databinding.SchedulingFragmentBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.devicesetting.DeviceSettingViewModel
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.ui.custom.CustomScheduleLabel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import logging.Logger

class SchedulingFragment : BaseBindingFragment<SchedulingFragmentBinding>() {
    override val layoutId = R.layout.scheduling_fragment
    override val logTag = "SchedulingFragment"
    override val viewModel by sharedViewModel<DeviceSettingViewModel>()


    /**
     * Index 0 to 6 maps Monday to Sunday; any other index changes no field but still republishes
     * the value.
     */
    inner class DayTimeListener(val index: Int) : CustomScheduleLabel.OnTimeChangedListener {
        override fun onTimeChanged(startTime: Float, endTime: Float) {
            Logger.info("$logTag onChanged(), index: $index, startTime: $startTime, endTime: $endTime")
            viewModel.tempScheduleData.value?.let {
                // Slider changes are dropped while scheduling is off (sch other than 1), matching
                // the disabled sliders.
                if (it.sch == 1) {
                    val startHour = startTime.toInt()
                    // Minutes are truncated: start 7.5 and end 19.25 give 7 and 30, then 19 and
                    // 15, so the result is "1,7,30,19,15".
                    val endHour = endTime.toInt()
                    // flag, start hour, start minute, end hour, end minute
                    var time = startHour.toString() + "," +
                            ((startTime - startHour) * 60).toInt() + "," +
                            endHour + "," + ((endTime - endHour) * 60).toInt()

                    // Equal start and end, such as the 0 to 0 weekend default, means no active
                    // period and gets flag 0.
                    val isEqual = startTime == endTime
                    if (isEqual) time = "0,$time"
                    else time = "1,$time"
                    // the end of the day is stored as 23:59
                    if (time.contains("24,0")) {
                        time = time.replace("24,0", "23,59")
                    }
                    when (index) {
                        0 -> it.mon = time
                        1 -> it.tue = time
                        2 -> it.wed = time
                        3 -> it.thu = time
                        4 -> it.fri = time
                        5 -> it.sat = time
                        6 -> it.sun = time
                    }
                    // The Schedule was changed in place, so reassigning it is what notifies the
                    // observers.
                    viewModel.tempScheduleData.value = it
                    return
                }
            }
        }
    }

    /**
     * Returns true if an upgrade for this device was recorded under two hours ago, or if the
     * upgrade prompt does not apply. Returns false only after showing that prompt.
     */
    private fun checkFirmwareUpgrade(): Boolean {
        // an upgrade for this device was started within the last two hours
        for (info in viewModel.preferences.getFwUpgradeInfoList()) {
            if (info.deviceId == viewModel.deviceId && System.currentTimeMillis() - info.lastUpdateTime < 7200000L) {
                return true
            }
        }
        // a ELVORO_2 with an older LIB version is asked to upgrade first
        val libVersion = viewModel.deviceInfo.value?.LIB?.toFloatOrNull()
        if (libVersion != null && libVersion < 234.069F) {
            if (viewModel.device?.elvoroType == Device.ElvoroType.ELVORO_2) {
                showFirmwareUpgradeDialog(::upgradeFirmware)
                return false
            }
        }
        return true
    }

    private fun upgradeFirmware() {
        viewModel.upgradeFirmware(true)
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun handleBackPress() {
        setShouldCheckPermission(true)
        val newScheduleData = viewModel.tempScheduleData.value
        val newScheduleDataJsonString = Gson().toJson(newScheduleData)
        val oldScheduleData = viewModel.scheduleData.value
        val oldScheduleDataJsonString = Gson().toJson(oldScheduleData)

        Logger.info("$logTag onBackPress() \nnewScheduleData $newScheduleDataJsonString, \noldScheduleData $oldScheduleDataJsonString")
        // Since && binds before ||, the dialog opens when a loaded schedule differs from the
        // edits, or always in a debug build.
        if (oldScheduleData != null && newScheduleDataJsonString != oldScheduleDataJsonString || ElvoroApp.isDebugBuild) viewModel.showSaveAlertDialog()
        else super.handleBackPress()
    }

    override fun onStop() {
        super.onStop()
        // Stops the view model's timer so it does not keep running after the screen is no longer
        // visible.
        viewModel.cancelGetSchedulePlanFirmwareUpgradeTimer()
    }

    override fun bindViewModel() {
        requireBinding().setViewModel(viewModel)
    }

    override fun initViews() {
        val data = viewModel.scheduleData.value
        var newData: Schedule
        // With no schedule yet, or one whose Monday entry is empty, editing starts from a new
        // Schedule with scheduling off.
        if (null == data) {
            showLoading()
            newData = Schedule(true)
            newData.sch = 0
        } else {
            if (data.mon.isEmpty()) {
                newData = Schedule(true)
                newData.sch = 0
            } else {
                // Edits go to a copy so that scheduleData stays unchanged for the comparison in
                // handleBackPress.
                newData = data.copy()
            }
        }
        viewModel.tempScheduleData.value = newData
        Logger.debug("$logTag initUI() \n${viewModel.scheduleData.value} \n${viewModel.tempScheduleData.value}")

        requireBinding().run {
            schedulingSwitch.setCheck(false)
            // These ranges are placeholders until the tempScheduleData observer calls setTime for
            // each day.
            monday.setTimeRange(7F, 19F)
            tuesday.setTimeRange(7F, 19F)
            wednesday.setTimeRange(7F, 19F)
            thursday.setTimeRange(7F, 19F)
            friday.setTimeRange(7F, 19F)
            saturday.setTimeRange(0F, 0F)
            sunday.setTimeRange(0F, 0F)
            schedulingSwitch.setOnCheckedChangeListener { _, isChecked ->
                val schedule = viewModel.tempScheduleData.value
                schedule?.sch = if (isChecked) 1 else 0
                // Reassigning the value lets the observer re-enable or disable the sliders.
                viewModel.tempScheduleData.value = schedule
            }
            monday.onTimeChangedListener = DayTimeListener(0)
            tuesday.onTimeChangedListener = DayTimeListener(1)
            wednesday.onTimeChangedListener = DayTimeListener(2)
            thursday.onTimeChangedListener = DayTimeListener(3)
            friday.onTimeChangedListener = DayTimeListener(4)
            saturday.onTimeChangedListener = DayTimeListener(5)
            sunday.onTimeChangedListener = DayTimeListener(6)
        }

        if (checkFirmwareUpgrade()) return
    }

    override fun observeViewModel() {
        viewModel.showBackDialogEvent.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            // Calls the base class directly, because this class's own handleBackPress would
            // compare again and could reopen the dialog.
            super.handleBackPress()
        }

        viewModel.setSchedulePlanSuccessEvent.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            // isAdded guards against navigating after the fragment has been detached.
            if (isAdded) {
                viewModel.setPopBackStackParams(true)
                navigateUp()
            }
        }

        viewModel.getSchedulePlanEvent.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            if (isAdded) {
                viewModel.setPopBackStackParams(true)
                navigateUp()
            }
        }

        viewModel.scheduleData.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            Logger.error("$logTag scheduleData() \n$it")
        }

        // Keeps the views in step with the working copy: every change redraws all seven days and
        // enables the sliders only when sch is 1.
        viewModel.tempScheduleData.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            Logger.error("$logTag tempScheduleData() \n$it")
            requireBinding().run {
                monday.setTime(it.mon)
                tuesday.setTime(it.tue)
                wednesday.setTime(it.wed)
                thursday.setTime(it.thu)
                friday.setTime(it.fri)
                saturday.setTime(it.sat)
                sunday.setTime(it.sun)
                schedulingSwitch.setCheck(it.sch == 1)
                monday.setSliderEnable(it.sch == 1)
                tuesday.setSliderEnable(it.sch == 1)
                wednesday.setSliderEnable(it.sch == 1)
                thursday.setSliderEnable(it.sch == 1)
                friday.setSliderEnable(it.sch == 1)
                saturday.setSliderEnable(it.sch == 1)
                sunday.setSliderEnable(it.sch == 1)
            }
        }
    }
}
