/*
 * ViewModel for the account's two-step sign-in setting: it asks the API to disable two-step
 * authentication and reports progress through the inherited loadingStatus. cancelTwoStep shows the
 * loader on the calling thread, runs the request on the IO dispatcher, and posts a dismiss status
 * back. Only a success whose body reports two-step as disabled yields DISMISS_WITH_CHECK and
 * clears the cached user flag; every other outcome posts a plain DISMISS.
 */
package app.twostep

import androidx.lifecycle.viewModelScope
import logging.Logger
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.DisableTwoStepResponse
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountTwoStepViewModel(
    private val repository: ElvoroApiService,
    private val preferences: PreferenceHelper,
    private val accountManager: ElvoroAccountManager
) : BaseViewModel() {

    override val tag: String = "AccountTwoStepViewModel"

    fun cancelTwoStep() {
        // Set directly before the coroutine starts; the later updates use postValue because they
        // run inside the IO coroutine.
        loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            Logger.debug("$tag cancelTwoStep, ")
            when (val response = repository.disableTwoStep()) {
                is Result.Success -> {
                    Logger.debug("$tag Success ${response.valueOrNull()}")
                    val result = response.valueOrNull() as DisableTwoStepResponse?
                    result?.apply {
                        // The server's reply decides the outcome: a success that still reports
                        // two-step enabled is treated as not disabled.
                        if (!twoStepAuthEnabled) {
                            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                            getAccountManager().user?.twoStepEnable = false
                        } else {
                            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                        }
                    } ?: loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                }

                is Result.Error -> {
                    Logger.debug("$tag Error ${response.message}")
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    fun getAccountManager() = accountManager

    fun getPreferences() = preferences

    fun getRepository() = repository

    /**
     * With no cached user this reports true, so two-step is treated as enabled until a user is
     * loaded.
     */
    fun isTwoStepEnabled() = accountManager.user?.twoStepEnable ?: true
}
