package app.repository

import android.os.Build
import app.api.ApiServices
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.App
import com.ixvonor.elvoro.data.data_object.AppUpdateCheckRequest
import com.ixvonor.elvoro.data.data_object.L10nResourceResponse
import com.ixvonor.elvoro.data.data_object.Os
import com.ixvonor.elvoro.data.data_object.PetBreed
import com.ixvonor.elvoro.data.data_object.SelfServiceL10nResourceResponse
import com.ixvonor.elvoro.data.data_object.SnackCallUploadUrlResponse
import com.ixvonor.elvoro.data.data_object.UpdateAccountRequest
import com.ixvonor.elvoro.data.data_object.UpdateAccountResponse
import com.ixvonor.elvoro.data.data_object.User
import app.data.dao.PetBreedDao
import logging.Logger
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PreferenceHelper
import result.ApiResult
import app.media.CrashlyticsTree
import app.media.SingleLiveEvent
import app.media.Utility

internal class ElvoroRepositoryImpl(
    private val remoteDataSource: PetBreedDao,
    private val dispatcher: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
) : ElvoroApiService {
    override val loggedInFlow: SingleLiveEvent<Boolean> = SingleLiveEvent()

    override suspend fun getAndroidConfig(path: String) = ApiServices.getPushApi().fetchJson(path)

    override suspend fun getEnvConfig(path: String) =
        ApiServices.getPushApi().getEnvConfig(path)

    override suspend fun getL10nResource(path: String): Result<L10nResourceResponse> =
        ApiServices.getAlertApi().fetchL10nResource(path)

    override suspend fun getSelfServiceL10nResource(): ApiResult<SelfServiceL10nResourceResponse> {
        return ApiServices.getAccountApi().getSelfServiceL10n(
            Utility.getSupportedLanguageCode()
        )
    }

    override suspend fun savePetBreed(petBreed: PetBreed) {
        // The table keeps at most one breed: it is cleared first, then the new row goes in.
        // Swapping the two calls would delete the row just inserted.
        remoteDataSource.deleteAll()
        remoteDataSource.insert(petBreed)
    }

    override suspend fun getPetBreed() = remoteDataSource.getPetBreed()

    override suspend fun signUp(email: String?, phone: String?, password: String?, encryptionPassword: String?) = ApiServices.getAlertApi().loginAccount(
        username = email,
        countryCode = phone,
        plainPassword = password,
        encryptedPassword = encryptionPassword,
        deviceUuid = Utility.getDeviceUuid(),
        mfaAuthCode = dispatcher.getTwoStepVerifyCode()
    ).also {
        Logger.tag(CrashlyticsTree.tagOf("getUser")).d("$it")
        // The session is stored only on Success. The raw response is kept as account info, then
        // parsed into the current User.
        if (it is Result.Success) {
            if (ElvoroApp.isChinaRegion) {
                // Crashlytics is given the phone in China and the email elsewhere, with "" when
                // that value is null.
                Firebase.crashlytics.setUserId(phone ?: "")
            } else {
                Firebase.crashlytics.setUserId(email ?: "")
            }
            dispatcher.setAccountInfo(it.value.toString())
            val mUser = Gson().fromJson(it.value, User::class.java)
            accountManager.setUser(mUser)
            // The mfaAuthCode from the response replaces the stored code, which the next login
            // sends as mfaAuthCode.
            dispatcher.setTwoStepVerifyCode(mUser.mfaAuthCode)
        }
    }

    override suspend fun sendVerifyEmail() = ApiServices.getAlertApi().sendTwoStepCode(
        verifyCode = dispatcher.getTwoStepVerifyCode(),
        deviceName = Utility.getDeviceName()
    )


    /** Runs the api call and raises loggedInFlow when the error body carries code 12002 */
    private suspend fun retryApi(api: suspend () -> Result<*>): Result<*> {
        val result = api.invoke()
        when (result) {
            is Result.Success -> {
                return result
            }

            is Result.Error -> {
                try {
                    // A null message becomes "", which JSONObject rejects with a JSONException.
                    // That exception, or a missing or non-integer "Code", is only logged, and the
                    // error is returned unchanged.
                    val json = JSONObject(result.message2 ?: "")
                    val code = json.getInt("Code")
                    if (code == 12002) {
                        // postValue works from any thread. Observers receive true only for code
                        // 12002. Other codes leave the event alone.
                        loggedInFlow.postValue(true)
                    }
                } catch (e: JSONException) {
                    Logger.e(e)
                }
                return result
            }
        }
    }

    override suspend fun getPlayerInfoWithResponse(playerDeviceId: String) =
        ApiServices.getAlertApi().getDeviceInfo(
            accountId = accountManager.getCurrentUser()?.accountId,
            cognitoToken = accountManager.getCurrentUser()?.cognitoToken,
            deviceId = playerDeviceId
        )

    override suspend fun downloadBody(fileUrl: String) = ApiServices.getAlertApi().downloadFile(fileUrl)

    override suspend fun checkAppUpdate(appVersion: String) = ApiServices.getAlertApi().getLaunchAction(
        appUpdateCheckRequest = AppUpdateCheckRequest(
            app = App(api = appVersion, id = "704600"),
            os = Os(name = "android", version = Build.VERSION.SDK_INT.toString()),
            locale = accountManager.getCurrentUser()?.locale ?: ""
        )
    )

    override suspend fun fetchJson(path: String): Result<JsonObject> = ApiServices.getAlertApi().fetchJson(path)

    override suspend fun updateAccount(inAppSurveyReceived: List<String>): Result<UpdateAccountResponse> =
        callApiWithTokenRefresh {
            // User fields are read inside the block, when it runs, so any user set by refreshToken
            // before the block executes is picked up.
            ApiServices.getAlertApi().updateAccount(
                UpdateAccountRequest(
                    accountId = accountManager.getCurrentUser()?.accountId,
                    cognitoToken = accountManager.getCurrentUser()?.cognitoToken,
                    inAppSurveyReceived = inAppSurveyReceived
                )
            )
        } as Result<UpdateAccountResponse>

    override suspend fun fetchJsonFromUrl(url: String) =
        ApiServices.getAlertApi().fetchRaw(url)


    /** Configuration on China and Global is different */
    private suspend fun refreshToken(): Boolean {
        // Exactly one of these is non-null. In China the stored user name goes out as countryCode,
        // elsewhere as username.
        val userNameWithChina = if (ElvoroApp.isChinaRegion) ElvoroAccountManager.getUserName() else null
        val userNameWithGlobal = if (ElvoroApp.isChinaRegion) null else ElvoroAccountManager.getUserName()
        val passwordWithEncrypt = Utility.encryptWithRsa(accountManager.getPassword())
        // The plain password is sent only when RSA encryption returns null, so at most one
        // password form is ever non-null.
        val passwordWithEncryptFailedFallback = if (passwordWithEncrypt == null) accountManager.getPassword() else null
        val response = ApiServices.getAlertApi().loginAccount(
            username = userNameWithGlobal,
            countryCode = userNameWithChina,
            plainPassword = passwordWithEncryptFailedFallback,
            encryptedPassword = passwordWithEncrypt,
            deviceUuid = Utility.getDeviceUuid(),
            mfaAuthCode = dispatcher.getTwoStepVerifyCode()
        )
        Logger.tag(CrashlyticsTree.tagOf("getUser")).d("$response")
        if (response is Result.Success) {
            dispatcher.setAccountInfo(response.value.toString())
            // Every successful re-login resets the stored device info to an empty string.
            dispatcher.setDeviceInfo("")

            val mUser = Gson().fromJson(response.value, User::class.java)
            accountManager.setUser(mUser)

            return true
        } else {
            return false
        }
    }

    override suspend fun uploadSnackCall(
        playedDeviceId: String,
        filePath: String
    ): Result<SnackCallUploadUrlResponse> {
        // The file part is built once, outside the block, so every run of the block shares the
        // same part.
        val file = buildFilePart(filePath, "audio/wav")
        return callApiWithTokenRefresh {
            ApiServices.getAlertApi().uploadSnackCall(
                accountId = accountManager.getCurrentUser()?.accountId?.toRequestBody(),
                cognitoToken = accountManager.getCurrentUser()?.cognitoToken?.toRequestBody(),
                playedDeviceId = playedDeviceId.toRequestBody(),
                file = file
            )
        } as Result<SnackCallUploadUrlResponse>
    }
}
