/*
 * invoke hands the fixed value string to the onClick callback.
 */
package com.ixvonor.elvoro.ui.home.components

class JoyFaaSD4ClickRunner(val onClick: (String) -> Unit, val value: String) {

    fun invoke() {
        onClick(value)
    }
}
