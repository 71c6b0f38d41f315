/*
 * Checks typed credentials against the user id and password stored in the preferences, with the
 * form fields held as LiveData for the screen to bind to. The login field compared depends on the
 * app region.
 */
package elvoro.account

import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

public class AccountVerifyViewModel(
  public val preferences: PreferenceHelper,
  public val deepLinkManager: DeepLinkManager,
) : BaseViewModel() {
  public override var tag: String = "AccountVerifyViewModel"

  /**
   * Both flags start as false and are never changed in this class.
   */
  @get:JvmName("getIsLoading") public val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

  @get:JvmName("getIsVerified") public val isVerified: MutableLiveData<Boolean> = MutableLiveData(false)

  public val email: MutableLiveData<String> = MutableLiveData()

  public val phone: MutableLiveData<String> = MutableLiveData()

  public val password: MutableLiveData<String> = MutableLiveData()

  public fun checkCredentials(): Boolean {
    Logger.debug("${tag} checkAccountPwd() ${email.value} ${phone.value} ")
    var verified = false
    var pwdVerified = false
    // In the China region the stored id must equal the phone number with "+86" in front, so phone
    // 13800000000 must match "+8613800000000". Everywhere else the stored id must equal the email
    // exactly.
    verified = if (ElvoroApp.isChinaRegion) {
      preferences.getUserId() == "+86${phone.value}"
    } else {
      preferences.getUserId() == email.value
    }
    pwdVerified = preferences.getUserPassword() == password.value
    // Both the login and the password must match, so a correct password with the wrong login still
    // returns false.
    return verified && pwdVerified
  }
}
