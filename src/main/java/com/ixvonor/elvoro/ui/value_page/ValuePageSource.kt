package com.ixvonor.elvoro.ui.value_page

/** The page that opened a value page, as its events report it. */
enum class ValuePageSource(val value: String) {
    PREPAID("Prepaid Popup"),
    FAAS("Activation Reminder"),
}
