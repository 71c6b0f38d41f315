/*
 * Moves the shared press state one step per call: from Pressed it waits for the pointer to lift or
 * the gesture to be cancelled and sets Idle, and otherwise it waits for a down and sets Pressed.
 * pressClickEffect keys pointerInput on the state, so each change restarts this block.
 */
package ui.effect

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.ixvonor.elvoro.extension.compose_draw.ButtonState

suspend fun PointerInputScope.pressClickInvoke(
    pressState: MutableState<ButtonState>,
) {
    awaitPointerEventScope {
        // switches to pressed on pointer down and back to idle on release
        pressState.value = if (pressState.value == ButtonState.Pressed) {
            waitForUpOrCancellation()
            ButtonState.Idle
        } else {
            awaitFirstDown()
            ButtonState.Pressed
        }
    }
}
