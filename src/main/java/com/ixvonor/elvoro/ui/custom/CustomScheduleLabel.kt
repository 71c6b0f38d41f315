/*
 * A ConstraintLayout view that shows a day name, a two-thumb range slider measured in fractional
 * hours, and the start and end clock times of that range. When a slider thumb moves, the change
 * listener turns both slider values into Calendars offset from today's midnight and writes the
 * formatted times. It then refreshes the day label's enabled state and forwards the raw values to
 * onTimeChangedListener. The startTime and endTime fields are separate from this path: only
 * setTimeRange and setTime write them, and the string and float getters read them.
 * setSliderEnable(false) moves the thumbs to 0..0 but keeps those fields, so enabling the slider
 * again brings the stored range back.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixvonor.elvoro.R
import app.media.Utility
import app.databinding.LabelScheduleBinding
import java.util.Calendar
import app.util.getColorCompat

class CustomScheduleLabel constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * The label is built from code with no attributes, so it starts with the slider disabled.
     */
    class CustomScheduleLabelHolder constructor(var context: Context) {
        val label = CustomScheduleLabel(context)
    }

    interface OnTimeChangedListener {
        fun onTimeChanged(startTime: Float, endTime: Float)
    }

    private var _binding: LabelScheduleBinding
    val binding get() = _binding
    /**
     * Today's date with hour, minute and second cleared in init. It is the origin for turning
     * slider hours into clock times.
     */
    private val baseCalendar = Calendar.getInstance()
    var onTimeChangedListener: OnTimeChangedListener? = null
    private var timesChanged: Boolean = true
    private var sliderEnabled: Boolean = true
    /**
     * Hours as fractions, so 7.5 means 07:30; the default range is 07:00 to 19:00.
     */
    private var startTime: Float = 7f
    private var endTime: Float = 19f
    /**
     * These stay null until the slider listener first runs, so updateDayState compares null with
     * null and leaves the day label off.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        _binding = DataBindingUtil.inflate(inflater, R.layout.view_label_schedule, this, true)
        baseCalendar[Calendar.HOUR_OF_DAY] = 0
        baseCalendar[Calendar.MINUTE] = 0
        baseCalendar[Calendar.SECOND] = 0
        // Without an attribute set, or without the enable attribute, the slider starts disabled.
        // The getBoolean default of true only applies when the attribute is present.
        var enableSlider = false
        attrs?.also {
            val styledAttributes = context.obtainStyledAttributes(it, R.styleable.CustomScheduleLabel)
            val n = styledAttributes.indexCount
            for (i in 0 until n) {
                val attr = styledAttributes.getIndex(i)
                // The raw styleable index is matched, so index 0 is the slider-enable flag and
                // index 1 is the day text. This depends on the attribute order in the styleable
                // declaration.
                when (attr) {
                    0 -> {
                        enableSlider = styledAttributes.getBoolean(attr, true)
                    }
                    1 -> {
                        val day: String = styledAttributes.getString(attr) ?: ""
                        setDay(day)
                    }
                }
            }
            styledAttributes.recycle()
        }
        // Reads both thumbs from the slider itself, not from the startTime and endTime fields, and
        // does not write those fields back. After a drag, the getters still return the last value
        // set by setTimeRange or setTime.
        binding.slider.addOnChangeListener { slider, value, fromUser ->
            setStartTime(binding.slider.values[0])
            setEndTime(binding.slider.values[1])
            updateDayState()
            if (onTimeChangedListener != null) {
                onTimeChangedListener!!.onTimeChanged(
                    slider.values[0],
                    slider.values[1]
                )
            }
        }
        binding.slider.setValues(startTime, endTime)
        // Starts disabled, showing 0 to 0 with the day label off, unless the layout enables it,
        // until setSliderEnable(true) restores the stored range.
        setSliderEnable(enableSlider)
    }

    private fun setDay(day: String) {
        binding.day.text = day
    }

    private fun setDayOn(enable: Boolean) {
        binding.day.isEnabled = enable
    }

    private fun setEndTime(endTime: Float) {
        endCalendar = Calendar.getInstance().also { calendar ->
            calendar.timeInMillis = baseCalendar.timeInMillis
            // Example: 19.25 hours becomes 1155 minutes, so 19:15. A value of 24 becomes 1440
            // minutes, which rolls over to the next day and is pulled back to 23:59.
            calendar.add(Calendar.MINUTE, (endTime * 60).toInt())
            // Keep the time on the same day, so 24:00 shows as 23:59
            if (calendar[Calendar.DAY_OF_MONTH] != baseCalendar[Calendar.DAY_OF_MONTH])
                calendar.add(Calendar.MINUTE, -1)
        }
        binding.endTime.text = Utility.formatCalendar(
            Utility.getTimeFormat(),
            endCalendar ?: baseCalendar
        )
    }

    private fun setStartTime(startTime: Float) {
        startCalendar = Calendar.getInstance().also {
            it.timeInMillis = baseCalendar.timeInMillis
            it.add(Calendar.MINUTE, (startTime * 60).toInt())
            // Keep the time on the same day, so 24:00 shows as 23:59
            if (it[Calendar.DAY_OF_MONTH] != baseCalendar[Calendar.DAY_OF_MONTH])
                it.add(Calendar.MINUTE, -1)
        }
        binding.startTime.text = Utility.formatCalendar(
            Utility.getTimeFormat(),
            startCalendar ?: baseCalendar
        )
    }

    /**
     * Rounds down to a multiple of 15, so 37 becomes 30 and 59 becomes 45.
     */
    fun roundToQuarter(minutes: Int): Int {
        return minutes - minutes % 15
    }

    fun updateDayState() {
        // Compares the two Calendars built from the slider. When the slider is disabled both
        // thumbs sit at 0, so the times match and the day label turns off.
        timesChanged = startCalendar?.timeInMillis != endCalendar?.timeInMillis
        setDayOn(timesChanged && sliderEnabled)
    }

    /**
     * Uses the stored fields, not the slider position.
     */
    fun hasTimeChanged(): Boolean {
        return startTime != endTime
    }

    fun setTimeRange(startTime: Float, endTime: Float) {
        this.startTime = startTime
        this.endTime = endTime
        // Stores the range and moves the thumbs. The time text is updated by the slider change
        // listener.
        binding.slider.setValues(startTime, this.endTime)
    }

    fun applyLightTextColor() {
        binding.endTime.setTextColor(getColorCompat(context, R.color.app_light_text))
        binding.startTime.setTextColor(getColorCompat(context, R.color.app_light_text))
    }

    fun getEndTime(): String {
        val hour = endTime.toInt()
        // Example: 19.25 gives hour 19 and minute 15, so the result is "1915". A value of 24 gives
        // "2400".
        val minute = (endTime % 1 * 60).toInt()
        return String.format("%02d%02d", hour, minute)
    }

    fun getFloatEndTime(): Float {
        return endTime
    }

    fun getFloatStartTime(): Float {
        return startTime
    }

    fun getStartTime(): String {
        val hour = startTime.toInt()
        val minute = (startTime % 1 * 60).toInt()
        return String.format("%02d%02d", hour, minute)
    }

    /**
     * The enabled state chooses both the track tint and which values the thumbs show.
     */
    fun setSliderEnable(boolean: Boolean) {
        this.sliderEnabled = boolean
        binding.slider.isEnabled = boolean
        if (boolean) {
            binding.slider.trackActiveTintList =
                ColorStateList.valueOf(getColorCompat(context, R.color.blue_elvoro))
            binding.slider.setValues(startTime, endTime)
        } else {
            binding.slider.trackActiveTintList =
                ColorStateList.valueOf(getColorCompat(context, R.color.gray_e5))
            binding.slider.setValues(0f, 0f)
        }
        updateDayState()
    }

    /**
     * Expects comma-separated fields: index 1 is the start hour, 2 the start minute, 3 the end
     * hour and 4 the end minute; index 0 is ignored. "23","59", or any hour of 24 or more, maps to
     * 24. Other minutes are rounded down to a quarter hour, so "x,8,40,17,5" gives 8.5 and 17.0. A
     * missing or non-numeric field resets both times to 0.
     */
    fun setTime(time: String) {
        val timeData = time.split(",")
        try {
            if (timeData[1] == "23" && timeData[2] == "59" || timeData[1].toInt() >= 24) {
                startTime = 24f
            } else {
                startTime = timeData[1].toInt() + (roundToQuarter(timeData[2].toInt()) / 60f)
            }
            if (timeData[3] == "23" && timeData[4] == "59" || timeData[3].toInt() >= 24) {
                endTime = 24f
            } else {
                endTime = timeData[3].toInt() + (roundToQuarter(timeData[4].toInt()) / 60f)
            }
        } catch (e: Exception) {
            startTime = 0f
            endTime = 0f
        }
        binding.slider.setValues(startTime, endTime)
    }

}
