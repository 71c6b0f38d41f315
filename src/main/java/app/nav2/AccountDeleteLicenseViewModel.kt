/*
 * Derives a display identifier and trial timing from the account manager's current user and
 * license. Each value is recomputed on every read rather than cached.
 */
package app.nav2

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ui.base.BaseViewModel

class AccountDeleteLicenseViewModel(val accountManager: ElvoroAccountManager) : BaseViewModel() {
    override var tag: String = "AccountDeleteLicenseViewModel"


    val accountIdentifier: String
        get() = if (ElvoroApp.isPhoneLogin())
            accountManager.user?.Phone ?: ""
        else
            accountManager.user?.Email ?: ""

    fun getRemainingTrialDays(): Int {
        val license = accountManager.v5License
        // Integer division floors the result: 172799 seconds gives 1 day, and a missing license
        // gives 0.
        return (license?.timeLeftSeconds ?: 0) / 86400
    }

    fun isTrialExpiringSoon(): Boolean {
        val license = accountManager.v5License
        return license != null && license.timeLeftSeconds < 86400
    }

}
