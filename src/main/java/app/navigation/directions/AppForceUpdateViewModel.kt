/*
 * Asks the repository for the app update state on a background coroutine. It signals observers
 * through forceUpdateLiveData when the returned state code differs from the force-update code.
 */
package app.navigation.directions

import androidx.lifecycle.viewModelScope

import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result

import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import logging.Logger

class AppForceUpdateViewModel(
    private val repo: ElvoroApiService
) : BaseViewModel() {

    override var tag = "AppForceUpdateViewModel"
    val forceUpdateLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun checkAppUpdate(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The numeric type is sent to the repository as its decimal string.
            val result = repo.checkAppUpdate(type.toString())
            when (result) {
                is Result.Success -> {
                    // Any code other than FORCE_UPDATE posts true. A force-update code posts
                    // nothing, and an error is only logged, so observers hear nothing in either
                    // case.
                    if (result.valueOrNull()?.component1() != LoginViewModel.AppUpdateState.FORCE_UPDATE.stateCode) {
                        forceUpdateLiveData.postValue(true)
                    }
                    Logger.debug("$tag checkAppUpdate success: ${result.valueOrNull()?.component1()}")
                }

                is Result.Error -> {
                    Logger.debug("$tag checkAppUpdate error: ${result.message}")
                }
            }
            ElvoroApp.logDebug("checkAppUpdate finish", false)
        }
    }
}
