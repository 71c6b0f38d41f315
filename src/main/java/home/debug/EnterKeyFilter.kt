package home.debug

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode

/**
 * Reports whether a key event is the Enter key.
 */
internal object EnterKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        isEnterKey(event)

    /**
     * Matches KEYCODE_ENTER on both key-down and key-up; numpad Enter has a different code.
     */
    private fun isEnterKey(event: KeyEvent): Boolean =
        event.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_ENTER
}
