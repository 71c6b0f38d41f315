/*
 * Turns a countdown of remaining milliseconds into four zero-padded strings for days, hours,
 * minutes and seconds, exposed as LiveData that start at "00". startCountDownTimer hands
 * viewModelScope to TimerFlow.startTickCountDown and keeps the returned Job. Each tick callback
 * treats its value as milliseconds, splits it into units and posts each string.
 */
package com.ixvonor.elvoro.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.TimerFlow
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.util.DeepLinkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import logging.Logger

abstract class BaseCountDownViewModel(
    open val preferences: PreferenceHelper,
    open val deepLinkManager: DeepLinkManager,
    open val deviceManager: DeviceManager,
    open val accountManager: ElvoroAccountManager
) : BaseViewModel() {

    /**
     * Holds the Job from the latest startCountDownTimer call so callers can cancel it; it stays
     * untouched when the duration is zero.
     */
    var countDownJob: Job? = null
    /**
     * Each unit keeps a private mutable holder behind a public view, and all four are written only
     * by the tick callback.
     */
    private val mutableDays = MutableLiveData("00")
    val days: LiveData<String> = mutableDays
    private val mutableHours = MutableLiveData("00")
    val hours: LiveData<String> = mutableHours
    private val mutableMinutes = MutableLiveData("00")
    val minutes: MutableLiveData<String> = mutableMinutes
    private val mutableSeconds = MutableLiveData("00")
    val seconds: MutableLiveData<String> = mutableSeconds

    fun startCountDownTimer(millisInFuture: Long, interval: Long = 1000) {
        Logger.info("$tag startCountDownTimer(), millisInFuture: $millisInFuture, interval: $interval")
        // A zero duration starts no timer, so the fields keep their previous values ("00" before
        // any run).
        if (millisInFuture == 0L) return
        countDownJob = TimerFlow.startTickCountDown(
            viewModelScope,
            millisInFuture,
            interval
        ) {
            // Example: 90_061_000 ms gives days "01", hours "01", minutes "01", seconds "01".
            // "%02d" is a minimum width, so 100+ days show three digits.
            val littleDay = String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toDays(it)
            )
            // postValue lets the callback run off the main thread; posts made before the main
            // thread handles them collapse to the newest one.
            mutableDays.postValue(littleDay)
            // Hours within the current day, wrapped at 24
            val littleHour = String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toHours(it) % 24
            )
            mutableHours.postValue(littleHour)
            // Minutes and seconds wrap at 60 the same way, and each conversion truncates, so 1_999
            // ms shows seconds "01".
            val littleMinute = String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toMinutes(it) % 60
            )
            mutableMinutes.postValue(littleMinute)
            val littleSecond = String.format(
                "%02d",
                TimeUnit.MILLISECONDS.toSeconds(it) % 60
            )
            mutableSeconds.postValue(littleSecond)
        }
    }
}
