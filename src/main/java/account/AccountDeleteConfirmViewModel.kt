/*
 * Runs the account-deletion step from a confirmation screen. freezeAccount shows a loading state
 * and calls the repository on the IO dispatcher. When the call returns, it posts a dismiss state,
 * logs an analytics event and emits a Boolean result. The screen writes the reason code and
 * optional free-text reason into the exposed MutableLiveData, and these must be set before the
 * call returns, because trackResult reads both at that point.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result

class AccountDeleteConfirmViewModel(
    private val repo: ElvoroApiService
) : BaseViewModel() {

private val logTag = "AccountDeleteConfirmViewModel"

override val tag get() = logTag

    /**
     * loadingStatus is set directly, so this must be called on the main thread. Results are
     * posted back from the IO dispatcher.
     */
    fun freezeAccount() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repo.getAccountFreezeStatus()) {
                is Result.Success -> {
                    Logger.debug("$logTag freezeAccount success")
                    // DISMISS_WITH_CHECK marks success; the error branch below posts plain DISMISS
                    // instead.
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                    // Tracking happens before the result is posted, so the event records the
                    // reason values as they stand when the call finishes.
                    trackResult(true)
                    resultEvent.postValue(true)
                }

                is Result.Error -> {
                    Logger.debug("$logTag freezeAccount error, code:${result.code}, msg:${result.message}")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    trackResult(false)
                    resultEvent.postValue(false)
                }
            }
        }
    }

    /**
     * -1 means no reason chosen yet; trackResult logs any value outside 1..6 as the raw number.
     */
    val reasonLiveData = MutableLiveData(-1)
    val reason: MutableLiveData<Int> get() = reasonLiveData

    /**
     * Kept private and exposed only as read-only LiveData, so freezeAccount is the only place that
     * emits results.
     */
    private val resultEvent = SingleLiveEvent<Boolean>()
    val result: LiveData<Boolean> get() = resultEvent

    private val deletingLiveData = MutableLiveData(false)
    val isDeleting: MutableLiveData<Boolean> get() = deletingLiveData

    private val customReasonLiveData = MutableLiveData<String>()
    val customReason: MutableLiveData<String> get() = customReasonLiveData

    /**
     * Maps the reason code to a label: 3 gives "Lost Furbaby", while the default -1 is passed
     * through as the number -1. The custom text is trimmed and stays null if it was never set.
     */
    private fun trackResult(isSuccess: Boolean) = EventLogManager.logEventWithThreeProperties(
        "Account Deleted",
        "Result",
        if (isSuccess) "Success" else "Fail",
        "Delete Reason",
        when (reasonLiveData.value) {
            1 -> "Give Elvoro Away"
            2 -> "Elvoro Not Working"
            3 -> "Lost Furbaby"
            4 -> "Accident Account"
            5 -> "New Account"
            6 -> "Other"
            else -> {
                reasonLiveData.value
            }
        },
        "Delete Reason Custom",
        customReasonLiveData.value?.trim()
    )

}
