package com.ixvonor.elvoro.data.data_enum

/**
 * The smart-alert activation pages still to show, stored by number.
 */
enum class ActivateOnBoardingType(val number: Int) {
    NONE(0);

    companion object {
        /**
         * An unknown number reads as NONE.
         */
        fun fromNumber(number: Int): ActivateOnBoardingType =
            entries.firstOrNull { it.number == number } ?: NONE
    }
}
