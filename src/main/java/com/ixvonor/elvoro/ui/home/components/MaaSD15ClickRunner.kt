/*
 * Holds a no-argument callback; each invoke call runs it once.
 */
package com.ixvonor.elvoro.ui.home.components

class MaaSD15ClickRunner(val onClick: () -> Unit) {

    fun invoke() {
        onClick()
    }
}
