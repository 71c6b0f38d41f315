/*
 * TimerTask whose run passes the task itself to the wrapped lambda, so the lambda can cancel it.
 */
package app.concurrent

import java.util.TimerTask

class ActionTimerTask(
    val action: (TimerTask) -> Unit
) : TimerTask() {
    override fun run() {
        action(this)
    }
}
