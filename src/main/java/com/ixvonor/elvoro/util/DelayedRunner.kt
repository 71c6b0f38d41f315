package com.ixvonor.elvoro.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs a block on the main thread after a delay; cancelling the returned job drops it.
 */
object DelayedRunner {
    fun runAfter(delayMs: Long, block: () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch {
        delay(delayMs)
        block()
    }
}
