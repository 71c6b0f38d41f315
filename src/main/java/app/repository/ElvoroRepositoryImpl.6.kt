package app.repository

import app.api.ApiServices
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.SelfServiceL10nDao
import app.data.dao.UnifiedClientL10nDao
import app.media.CrashlyticsTree
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.DeviceStateResponse
import com.ixvonor.elvoro.data.data_object.RequestActivityReportBody
import com.ixvonor.elvoro.data.data_object.RequestUserLoginV5Body
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.WebConsoleLinkResponse
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import or.b_2
import org.json.JSONException
import org.json.JSONObject

class ElvoroRepositoryImpl(
    // SharedPreferences
    private val dispatcher: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val petBreedDao: PetBreedDao,
    private val selfServiceConfigDao: SelfServiceConfigDao,
    private val selfServiceL10nDao: SelfServiceL10nDao,
    private val unifiedClientL10nDao: UnifiedClientL10nDao,
    private val nannyCalendarDao: NannyCalendarInsightReportDao,
    private val activityReportDao: NannyCalendarActivityReportDao,

    // Nanny report
    private val nannyReportDao: NannyReportSummaryDao,
    override val loggedInFlow: SingleLiveEvent<Boolean>
) : ElvoroApiService {

    override suspend fun getWebConsoleAutoLoginLink(): Result<WebConsoleLinkResponse> {
        // The user is read inside the lambda, so each invocation uses whatever user accountManager
        // holds at that moment. With no user, both values are null.
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getWebConsoleLink(
                accountId = accountManager.getUser()?.accountId,
                cognitoToken = accountManager.getUser()?.cognitoToken
            )
        } as Result<WebConsoleLinkResponse>
    }

    override suspend fun getPetCalendarActivityReport(dateList: List<String>): Result<Map<String, PetActivityReport>> {
        return callApiWithTokenRefresh {
            ApiServices.calendarApi.getActivityReport(
                RequestActivityReportBody(
                    accountId = accountManager.getUser()?.accountId,
                    cognitoType = accountManager.getUser()?.cognitoToken,
                    dateList = dateList
                )
            )
        } as Result<Map<String, PetActivityReport>>
    }

    override suspend fun userLoginV5(
        email: String?,
        phone: String?,
        encPassword: String?,
        offerCodeCheckList: List<String>,
        saleTypes: List<Int>
    ): Result<JsonObject> {
        val api = ApiServices.alertApi
        // This call does not go through callApiWithTokenRefresh, so a 12002 error here is returned
        // as is.
        val result = api.loginV5(RequestUserLoginV5Body(
            email = email,
            phone = phone,
            userPwd = encPassword,
            deviceUuid = Utility.getDeviceUuid(),
            timeZone = dispatcher.getTimeZone(),
            saleTypeList = saleTypes,
            barcodes = offerCodeCheckList,
        ))
        // Only the result type is logged, the body carries the user's tokens
        b_2.H(CrashlyticsTree.buildTag("getUser")).a(result.javaClass.simpleName)

        // Store user data
        if (result is Result.Success) {
            // Mexico builds key Crashlytics on the phone number, others on the email. A null value
            // becomes an empty string.
            if (ElvoroApp.isMexico()) Firebase.crashlytics.setUserId(phone ?: "") else Firebase.crashlytics.setUserId(email ?: "")
            // Save account to PreferenceHelper
            dispatcher.setAccountInfo(result.value.toString())
            // Stored device info is cleared on every successful login.
            dispatcher.setDeviceInfo("")
            // Save account to AccountManager
            val jsonResult = result.value
            // The same JSON that was stored as account info is parsed into User.
            val user: User = Gson().fromJson(jsonResult, User::class.java)
            accountManager.setUser(user)
            // 2SV
            dispatcher.setTwoStepVerifyCode(user.mfaAuthCode)
        }
        return result
    }

    override suspend fun saveNannyReportSummary(summary: NannyReportSummaryDbItem) {
        nannyReportDao.insert(summary)
    }

    /**
     * Wraps an authenticated call. If the error message is JSON whose "Code" is 12002, the token
     * is refreshed and the call is run again through retryApi. Every other error comes back
     * unchanged.
     */
    private suspend fun callApiWithTokenRefresh(api: suspend () -> Result<Any>): Result<Any> {
        // Stays 0 if api() throws before returning, so the synthesized error then carries code 0.
        var resultCode: Int? = 0
        return try {
            val result = api()

            when (result) {
                is Result.Success -> {
                    result
                }
                is Result.Error -> {
                    resultCode = result.code
                    try {
                        // An empty or non-JSON message, or a missing "Code" key, throws
                        // JSONException. That path hands back the original error.
                        val jsonObj = JSONObject(result.message ?: "")
                        val code = jsonObj.getInt("Code")
                        // Code 12002: refresh the token, then retry the call
                        if (code != 12002) return result
                        val ok = refreshToken()
                        // Refresh failed: post to loggedInFlow and keep the error
                        if (!ok) {
                            // A failed refresh posts true to loggedInFlow for observers, and the
                            // caller still gets the original error.
                            loggedInFlow.postValue(true)
                            return result
                        }
                        retryApi(api)
                    } catch (e: JSONException) {
                        b_2.e(e)
                        result
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            b_2.e(e)
            Result.Error(resultCode, e.message, null)
        }
    }

    override suspend fun unregisterDevice(deviceId: String): Result<DeviceStateResponse> {
        return callApiWithTokenRefresh {
            ApiServices
                .alertApi
                .deleteDevice(
                    accountId = accountManager.getUser()?.accountId,
                    cognitoToken = accountManager.getUser()?.cognitoToken,
                    deviceId = deviceId
                )
        } as Result<DeviceStateResponse>
    }

    fun buildFilePart(filePath: String?, fileType: String?): MultipartBody.Part? {
        // A null or empty path or type gives no part at all.
        if (filePath.isNullOrEmpty() || fileType.isNullOrEmpty()) return null

        // The file is not required to exist. Its existence and length are only logged.
        val file = File(filePath)

        b_2.k("is file exist: ${file.exists()}")
        b_2.k("file length: ${file.length()}")

        // Build body
        val requestBody = file.asRequestBody(fileType.toMediaType())

        return MultipartBody.Part.createFormData(
            "File",
            file.name,
            requestBody
        )
    }

}
