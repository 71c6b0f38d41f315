/*
 * Converts the licence state into milliseconds left, both once and as a StateFlow that starts from
 * the current state and then follows each change.
 */
package account

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The account's plan as the recording pages read it: the milliseconds left on its licence, 0
 * without one.
 */
data class AccountStatus(val remainingTime: Long) {
    companion object {
        /**
         * endTime counts seconds, hence the * 1000: an end 90 s ahead gives about 90,000, and an
         * end already past would go negative and is held at 0.
         */
        fun of(state: BaseLicenseState): AccountStatus =
            AccountStatus((state.endTime * 1000 - System.currentTimeMillis()).coerceAtLeast(0L))

        fun flowOf(accountManager: ElvoroAccountManager): StateFlow<AccountStatus> =
            accountManager.licenseStateFlow().map(::of)
                .stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, of(accountManager.currentState))
    }
}
