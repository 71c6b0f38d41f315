/*
 * Holds an auto-calm configuration whose fields map to the Gson names enable, startAudio,
 * treatToss and supportAudioList. transferToOutput copies the three settings into an
 * AutoCalmOutput and leaves the list out. The nested SoundType enum maps firmware audio indexes to
 * sound kinds, each with a priority and with display and log labels.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.ixvonor.elvoro.R

data class AutoCalm(
    @SerializedName("enable") private val isEnable: Int = 0,
    @SerializedName("startAudio") val startAudio: Int = 0,
    @SerializedName("treatToss") val rewardEnable: Int = 0,
    @SerializedName("supportAudioList") val supportAudioList: ArrayList<Int> = arrayListOf()
) {
    fun isEnable(): Int {
        return isEnable
    }

    /**
     * rewardEnable is written to AutoCalmOutput.treatToss, so both serialize under the same
     * treatToss name; supportAudioList is not carried over.
     */
    fun transferToOutput(): AutoCalmOutput {
        return AutoCalmOutput(isEnable, startAudio, rewardEnable)
    }

    /**
     * Each entry pairs the Int that from() matches (fwIndex) with a priority; the indexes are not
     * contiguous, running 3 to 7 and then jumping to 15.
     */
    enum class SoundType(val fwIndex: Int, val priority: Int) {
        PLASTIC_CRINKLE(3, 2),
        USER_RECORD(4, 99),
        WHITE_NOISE(5, 102),
        MUSIC_528HZ(6, 101),
        WHISTLE(7, 1),
        EMPTY_SOUND(15, 0);

        // for UI string
        fun getSoundTypeL10n(context: Context): String {
            return when (this) {
                MUSIC_528HZ -> context.getString(R.string.auto_calm_sound_item_528Hz)
                WHITE_NOISE -> context.getString(R.string.auto_calm_sound_item_white_noise)
                WHISTLE -> context.getString(R.string.auto_calm_sound_item_whistle)
                PLASTIC_CRINKLE -> context.getString(R.string.auto_calm_sound_item_crinkle)
                USER_RECORD -> context.getString(R.string.auto_calm_sound_item_my_record)
                EMPTY_SOUND -> ""
            }
        }

        // for log string
        fun getSoundTypeLogString(): String {
            return when (this) {
                MUSIC_528HZ -> "528Hz Music"
                WHITE_NOISE -> "White Noise"
                WHISTLE -> "Whistle"
                PLASTIC_CRINKLE -> "Plastic Bag Crinkle"
                USER_RECORD -> "My Record"
                EMPTY_SOUND -> ""
            }
        }

        fun isCustomSound(): Boolean {
            return this == USER_RECORD
        }

        /**
         * isLongSound and isShortSound each cover two types, so USER_RECORD and EMPTY_SOUND fall
         * in neither group.
         */
        fun isLongSound(): Boolean {
            return when (this) {
                MUSIC_528HZ, WHITE_NOISE -> true
                else -> false
            }
        }

        fun isShortSound(): Boolean {
            return when (this) {
                WHISTLE, PLASTIC_CRINKLE -> true
                else -> false
            }
        }

        companion object {
            /**
             * Does a linear search over entries, so an Int that matches no fwIndex, for example 8,
             * yields null, which callers must handle.
             */
            fun from(value: Int): SoundType? {
                return entries.firstOrNull { audioType ->
                    audioType.fwIndex == value
                }
            }
        }
    }

    companion object {
        const val AUDIO_SUPPORTED: Int = 1
    }
}
