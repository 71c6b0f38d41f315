/*
 * Loads referral data as soon as it is created and publishes it both through a StateFlow and on
 * the account manager, tracking the load in a Loading, Success or Failure uiState. Claiming
 * rewards drives the base class's loading and error flags and reloads the data on success. Dim
 * visibility and click logging are plain pass-throughs for the page.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.lifecycle.viewModelScope
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The referral pages: the referral code, link and reward history (referral/code), and claiming
 * the rewards earned (referral/claim), whose refusal shows the app's error dialog.
 */
class ReferralViewModel(
    private val repo: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
) : BaseViewModel() {

    override val tag = "ReferralViewModel"

    enum class ReferralClickEvent(val action: String) {
        COPY("Copy"),
        SHARE("Share"),
        CLAIM("Claim"),
        TOOLTIPS("Tooltips")
    }

    sealed class UiState {
        data object Loading : UiState()
        data object Success : UiState()
        data object Failure : UiState()
    }

    private val uiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = uiStateFlow

    private val referralDataFlow = MutableStateFlow<ReferralData?>(null)
    val referralData: StateFlow<ReferralData?> = referralDataFlow

    private val dimVisibleFlow = MutableStateFlow(false)
    val dimVisible: StateFlow<Boolean> = dimVisibleFlow

    /**
     * Runs the first load at construction, so the fragment finds uiState already Loading.
     */
    init {
        reload()
    }

    fun reload() {
        // Set before launching so collectors see Loading at once, including on a retry after
        // Failure. referralData keeps its last value during the reload.
        uiStateFlow.value = UiState.Loading
        viewModelScope.launch {
            uiStateFlow.value = when (val result = repo.getReferralData()) {
                is Result.Success -> {
                    referralDataFlow.value = result.data
                    // The same data object is also stored on the account manager.
                    accountManager.referralData = result.data
                    UiState.Success
                }
                is Result.Error -> {
                    Logger.error("$tag reload() error: ${result.message}")
                    UiState.Failure
                }
            }
        }
    }

    fun claimRewards() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            // reload only starts a new coroutine, so the loading indicator below is dismissed
            // before the refreshed data arrives; from then on the page follows uiState.
            when (val result = repo.getReferralReward()) {
                is Result.Success -> reload()
                is Result.Error -> {
                    Logger.error("$tag claimRewards() error: ${result.message}")
                    errorFlag.value = true
                }
            }
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }
    }

    fun logClickEvent(event: ReferralClickEvent) {
        // The action string is the enum's label; for example, CLAIM logs "Claim".
        EventLogManager.logEvent("Referral Page Clicked", "Event Action", event.action)
    }

    fun setLoadingVisible(show: Boolean) {
        loadingStatus.value = if (show) LoadingProgressStatus.SHOW else LoadingProgressStatus.DISMISS
    }

    fun updateDimVisibility(show: Boolean) {
        dimVisibleFlow.value = show
    }
}
