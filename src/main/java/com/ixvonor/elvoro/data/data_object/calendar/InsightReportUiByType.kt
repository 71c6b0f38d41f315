/*
 * Turns per-day counts and the daily and summary report objects for one report type into what an
 * insight card shows: bar fractions, an average ratio, trend and description text, and icon,
 * colour, title and tag resources. type is matched against the companion constants, and unknown
 * values fall back to activity resources. Text methods load template strings from the Context and
 * substitute {{...}} placeholders. Every value is derived from the constructor arguments, so
 * building an instance with new data is the only way to refresh the output.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import android.content.Context
import com.ixvonor.elvoro.R
import kotlin.math.abs

data class InsightReportUiByType(
    val countsPerDay: List<Int> = emptyList(),  // 每日的數量統計
    val actReport: PetActivityReport? = null,
    val type: String = "",
    val daily: PetInsightDaily? = null,
    val summary: PetInsightSummary? = null,
    val withAutoCalmEntry: Boolean = false
) {
    /**
     * Computed once at construction and shared as the denominator for both chart methods; it is
     * null when countsPerDay is empty.
     */
    private val maxCountPerDay: Int? = countsPerDay.maxOrNull()

    /**
     * 獲取每日活動或叫聲的百分比進度
     */
    fun getPercentages(): List<Float> {
        // Scales each day against the busiest day, so counts [2, 4, 0] with a maximum of 4 give
        // [0.5, 1.0, 0.0]; an empty list gives an empty result.
        return countsPerDay.map { count ->
            if (count == 0 || maxCountPerDay == 0 || maxCountPerDay == null) {
                0f
            } else {
                (count.toFloat() / maxCountPerDay.toFloat()).coerceAtMost(1f)
            }
        }
    }

    /**
     * 獲取圖表的比例（summary 平均比例）
     */
    fun getSummaryRatio(): Float {
        // Places the summary average on the same scale as the daily bars: an average of 3 with a
        // maximum of 4 gives 0.75, and an average above the maximum is capped at 1.
        val averageCount = summary?.average ?: 0f
        return when {
            averageCount == 0f -> 0f
            maxCountPerDay == null || maxCountPerDay == 0 -> 0f
            else -> (averageCount / maxCountPerDay.toFloat()).coerceAtMost(1f)
        }
    }

    /**
     * 格式化 summary 平均值顯示
     */
    fun formatSummaryValue(): String {
        // Drops a trailing ".0" so that 5.0 shows as "5" while 2.5 stays "2.5"; a missing summary
        // or average gives "0".
        return summary?.average?.toString()?.removeSuffix(".0") ?: "0"
    }

    /**
     * The Boolean gives the direction, true for a rise and false for a fall, and null means no
     * arrow; a pair of nulls hides the row. It is only checked after both daily and summary are
     * present.
     */
    fun getTrendLabel(context: Context): Pair<Boolean?, String?> {
        return if (daily == null || summary == null) {
            Pair(null, null)
        } else {
            when {
                !summary.valid -> {
                    Pair(null, null)  //Hide the percentage row in the insight summary ui
                }
                summary.percentageChanges == 0 -> {
                    val changeText = context.getString(R.string.nanny_report_voice_report_description_percentage_same)
                    Pair(null, changeText)
                }
                summary.percentageChanges > 0 -> {
                    val changeText = context.getString(R.string.nanny_report_voice_report_description_percentage_change)
                        .replace("{{percentage_changes}}", "${abs(summary.percentageChanges)}%")
                    Pair(true, changeText)
                }
                summary.percentageChanges < 0 -> {
                    val changeText = context.getString(R.string.nanny_report_voice_report_description_percentage_change)
                        .replace("{{percentage_changes}}", "${abs(summary.percentageChanges)}%")
                    Pair(false, changeText)
                }
                else -> {
                    Pair(null, null) // No valid data
                }
            }
        }
    }

    fun getNumberOfDaysText(context: Context): String {
        // Fills {{number_of_days}} directly from summary.numberOfDays.
        return context.getString(R.string.nanny_report_voice_report_description_number_of_days)
            .replace("{{number_of_days}}", "${summary?.numberOfDays}")
    }

    /**
     * 獲取 UI 圖標資源
     */
    fun getIconRes(): Int {
        // Any type other than the three constants gets the generic activity icon, and the colour
        // and title methods below follow the same fallback.
        return when (type) {
            MEOWING_TYPE -> R.drawable.ic_cr_meowing_cat_enable
            BARKING_TYPE -> R.drawable.ic_cr_barking_dog_enable
            ACTIVITY_TYPE -> R.drawable.ic_cr_activity_generic_enable
            else -> R.drawable.ic_cr_activity_generic_enable
        }
    }

    /**
     * 獲取 UI 色彩資源
     */
    fun getColorRes(): Int {
        return when (type) {
            MEOWING_TYPE, BARKING_TYPE -> R.color.customer_love_coral
            ACTIVITY_TYPE -> R.color.explore_blue
            else -> R.color.explore_blue
        }
    }

    /**
     * 獲取圖表的 30% 基礎顏色資源
     */
    fun getColorRes30(): Int {
        return when (type) {
            MEOWING_TYPE, BARKING_TYPE -> R.color.customer_love_coral_30
            ACTIVITY_TYPE -> R.color.explore_blue_30
            else -> R.color.explore_blue_30
        }
    }

    /**
     * Unlike the resource getters, an unknown type falls back to the meowing tag here.
     */
    fun getInsightTag(): String {
        return when (type) {
            MEOWING_TYPE -> "Insight Meowing"
            BARKING_TYPE -> "Insight Barking"
            ACTIVITY_TYPE -> "Insight Activity"
            else -> "Insight Meowing"
        }
    }

    fun getTitleRes(): Int {
        return when (type) {
            MEOWING_TYPE -> R.string.nanny_report_title_meowing
            BARKING_TYPE -> R.string.nanny_report_title_barking
            ACTIVITY_TYPE -> R.string.nanny_report_title_activity_report
            else -> R.string.nanny_report_title_activity_report
        }
    }

    /**
     * Returns an empty string unless both daily and summary exist. The template is picked from
     * daily, then either daily.message or the filled template is returned.
     */
    fun getReportDescription(context: Context, backupPetName : String): String {

        var descriptionFormat = ""
        var isPastTense = false

        if (daily == null || summary == null) return ""

        if (type == ACTIVITY_TYPE) {
            // Branch order matters: a zero count is checked before the percentage, so a valid day
            // with zero events always gets the not-active-today text, whatever its percentage
            // change.
            descriptionFormat = when {
                !daily.valid && daily.count == 0 -> {
                    context.getString(R.string.nanny_report_activity_report_description_not_active_week)
                }
                daily.valid && daily.count == 0 -> {
                    context.getString(R.string.nanny_report_activity_report_description_not_active_today)
                }
                daily.valid && daily.percentageChanges > 0 -> {
                    context.getString(R.string.nanny_report_activity_report_description_above_average)
                }
                daily.valid && daily.percentageChanges < 0 -> {
                    context.getString(R.string.nanny_report_activity_report_description_below_average)
                }
                daily.valid && daily.percentageChanges == 0 -> {
                    context.getString(R.string.nanny_report_activity_report_description_average)
                }
                else -> {
                    context.getString(R.string.nanny_report_activity_report_description_average)
                }
            }

        } else {
            // This branch handles every type other than ACTIVITY_TYPE. Each non-zero-count case
            // sets isPastTense, so only the two zero-count templates take the present-tense verb.
            descriptionFormat = when {
                !daily.valid && daily.count == 0 -> {
                    context.getString(R.string.nanny_report_voice_report_description_negative_week)
                }
                daily.valid && daily.count == 0 -> {
                    context.getString(R.string.nanny_report_voice_report_description_negative_today)
                }
                daily.valid && daily.percentageChanges > 0 -> {
                    isPastTense = true
                    context.getString(R.string.nanny_report_voice_report_description_above_average)
                }
                daily.valid && daily.percentageChanges < 0 -> {
                    isPastTense = true
                    context.getString(R.string.nanny_report_voice_report_description_below_average)
                }
                daily.valid && daily.percentageChanges == 0 -> {
                    isPastTense = true
                    context.getString(R.string.nanny_report_voice_report_description_zero_average)
                }
                else -> {
                    isPastTense = true
                    context.getString(R.string.nanny_report_voice_report_description_zero_average)
                }
            }
        }

        var result = ""
        // A non-empty message from the data is returned as it is, and no placeholder substitution
        // is done on it.
        if (daily.message.isNotEmpty()) {

            result = daily.message
        } else {
            // Falls back to the caller's name when the report carries an empty pet name, so
            // {{pet_name}} is still filled.
            var repPetName = daily.petName  //petName may be empty
            if(repPetName.isEmpty())
                repPetName = backupPetName
            result = descriptionFormat.replace(
                "{{pet_name}}",
                repPetName
            )
                .replace("{{event_count}}", "${daily.count}")
                .replace("{{percentage_changes}}", "${abs(daily.percentageChanges)}%")

            // {{type_verb}} is substituted only for barking and meowing; for any other type the
            // template text is kept unchanged.
            if (type == BARKING_TYPE) {
                val verb = if (isPastTense)
                    context.getString(R.string.nanny_report_voice_report_description_barked)
                else
                    context.getString(R.string.nanny_report_voice_report_description_bark)
                result = result.replace("{{type_verb}}", verb)
            } else if (type == MEOWING_TYPE) {
                val verb = if (isPastTense)
                    context.getString(R.string.nanny_report_voice_report_description_meowed)
                else
                    context.getString(R.string.nanny_report_voice_report_description_meow)
                result = result.replace("{{type_verb}}", verb)
            }
        }

        return result
    }

    /**
     * These are the values that type is compared against in every branch above.
     */
    companion object {
        const val MEOWING_TYPE = "Meowing"
        const val BARKING_TYPE = "Barking"
        const val ACTIVITY_TYPE = "Activity"
    }
}
