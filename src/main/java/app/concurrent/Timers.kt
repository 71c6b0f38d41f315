package app.concurrent

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * A null name keeps Timer's default thread name. A daemon timer thread does not keep the JVM
 * alive.
 */
@PublishedApi
internal fun newTimer(name: String?, daemon: Boolean): Timer =
    if (name == null) Timer(daemon) else Timer(name, daemon)

/**
 * Timer task based on Function1 block with [TimerTask] as parameter.
 * See [TimerTask]
 * */
fun Timer.scheduleDelayedPeriodic(
    delay: Long,
    period: Long,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { schedule(this, delay, period) }

/**
 * Function for extensions of [Timer], that uses Function1 block as and argument.
 * As Function1 factory is used [ActionTimerTask], which consumes parent [TimerTask] for caller reference.
 * */
fun Timer.scheduleDelayed(
    delay: Long,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { schedule(this, delay) }

/**
 * Timer task based on Function1 block with [TimerTask] as parameter.
 * See [TimerTask]
 * */
fun Timer.scheduleAtDatePeriodic(
    time: Date,
    period: Long,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { schedule(this, time, period) }

fun Timer.scheduleAtDate(
    time: Date,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { schedule(this, time) }

/**
 * The fixed-rate variants time each run from the start, so late runs catch up in bursts. The
 * schedule variants time each run from the previous actual run.
 */
fun Timer.scheduleFixedRateDelayed(
    delay: Long,
    period: Long,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { scheduleAtFixedRate(this, delay, period) }

fun Timer.scheduleFixedRateAtDate(
    time: Date,
    period: Long,
    action: (TimerTask) -> Unit
): TimerTask = ActionTimerTask(action).apply { scheduleAtFixedRate(this, time, period) }

/**
 * Returns the Timer, not the task. Stop it with timer.cancel() or by cancelling the task passed to
 * action. Timer rejects a negative delay or a period of zero or less.
 */
public fun timer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    action: (TimerTask) -> Unit
): Timer = newTimer(name, daemon).also { timer ->
    timer.scheduleDelayedPeriodic(initialDelay, period, action)
}

/**
 * A startAt in the past makes the first run happen immediately.
 */
public fun timerAtDate(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date,
    period: Long,
    action: (TimerTask) -> Unit
): Timer = newTimer(name, daemon).also { timer ->
    timer.scheduleAtDatePeriodic(startAt, period, action)
}

/**
 * Timer task based on Function1 block with [TimerTask] as parameter.
 * See [TimerTask]
 */
public fun timerTask(action: (TimerTask) -> Unit): TimerTask = ActionTimerTask(action)

public fun fixedRateTimer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    action: (TimerTask) -> Unit
): Timer = newTimer(name, daemon).also { timer ->
    timer.scheduleFixedRateDelayed(initialDelay, period, action)
}

public fun fixedRateTimerAt(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date,
    period: Long,
    action: (TimerTask) -> Unit
): Timer = newTimer(name, daemon).also { timer ->
    timer.scheduleFixedRateAtDate(startAt, period, action)
}
