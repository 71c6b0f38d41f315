package app.repository

import app.api.ApiServices
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.google.gson.g_2
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.DeviceName
import com.ixvonor.elvoro.data.data_object.DeviceStateResponse
import com.ixvonor.elvoro.data.data_object.InactiveLicenseResponse
import com.ixvonor.elvoro.data.data_object.SendVerifyEmailResponse
import com.ixvonor.elvoro.data.data_object.SetTimeZoneResponse
import com.ixvonor.elvoro.data.data_object.VerifyTwoStepCodeResponse
import com.ixvonor.elvoro.data.data_object.ZendeskTagsResponse
import fr.b_2
import java.util.TimeZone

class ElvoroRepositoryImpl(
    val dispatcher: PreferenceHelper,
    val remoteDataSource: PetBreedDao,
    val apiClientB: SelfServiceConfigDao,
    val accountStore: UnifiedClientL10nDao,
    val cache: NannyCalendarInsightReportDao,
    val nannyReportDao: NannyReportSummaryDao,
    val loggedInFlow: SingleLiveEvent<Boolean>
) : ElvoroApiService {





    override suspend fun renameDevice(deviceType: String, sn: String): Result<DeviceName> {
        // If getUser() returns null, accountId and cognitoToken are sent as null rather than the
        // call being skipped; the server response decides the outcome.
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().renameDevice(
                getAccountManager().getUser()?.accountId,
                getAccountManager().getUser()?.cognitoToken,
                deviceType,
                sn)
        } as Result<DeviceName>
    }

    override suspend fun getAccountJson(): Result<JsonObject> {
        return callApiWithTokenRefresh {
            // Backed by the redeemReferral endpoint, so the JSON shape is whatever that endpoint
            // returns.
            ApiServices.instance.getAlertApi().redeemReferral(
                getAccountManager().getUser()?.accountId, getAccountManager().getUser()?.cognitoToken)
        } as Result<JsonObject>
    }

    override suspend fun inactivateLicense(
        deviceId: String?,
        meskatId: String?
    ): Result<InactiveLicenseResponse> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().inactivateLicense(
                getAccountManager().getUser()?.accountId, getAccountManager().getUser()?.cognitoToken, deviceId, meskatId)
        } as Result<InactiveLicenseResponse>
    }

    override suspend fun getDeviceStateById(deviceId: String): Result<DeviceStateResponse> {
        return callApiWithTokenRefresh {
            // Backed by the addDevice endpoint with only the device ID as payload.
            ApiServices.instance.getAlertApi().addDevice(
                getAccountManager().getUser()?.accountId,
                getAccountManager().getUser()?.cognitoToken,
                deviceId)
        } as Result<DeviceStateResponse>
    }







    override suspend fun getZendeskTags(): Result<ZendeskTagsResponse> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().getLiveChatTags(
                getAccountManager().getUser()?.accountId, getAccountManager().getUser()?.cognitoToken)
        } as Result<ZendeskTagsResponse>
    }

    override suspend fun updateConfigStatus(id: String, configName: String, status: String): b_2<g_2> {
        // Map the build type to the server environment label
        val server = when (ElvoroApp.buildType) {
            "staging" -> "Stg"
            "release" -> "Prd"
            else -> "Dev"
        }
        // Sent directly, without callApiWithTokenRefresh or account credentials; identification
        // relies on id alone.
        return ApiServices.instance.getAccountApi().updateConfigStatus(id, configName, server, status)
    }


    override suspend fun setTimeZone(deviceId: String): Result<SetTimeZoneResponse> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().updateTimeZone(
                getAccountManager().getUser()?.accountId,
                getAccountManager().getUser()?.cognitoToken,
                deviceId,
                TimeZone.getDefault().id
            )
        } as Result<SetTimeZoneResponse>
    }

    override suspend fun verifyTwoStepCode(code: String): Result<VerifyTwoStepCodeResponse> {
        // Pairs the stored candidate code with the user-entered code, without account credentials.
        return ApiServices.instance.getAlertApi().verifyTwoStepCode(dispatcher.getTwoStepVerifyCandidateCode(), code)

    }

    override suspend fun resendEmailVerification(): Result<SendVerifyEmailResponse> {
        // Uses the stored two-step verify code, not the candidate code used in verifyTwoStepCode.
        return ApiServices.instance.getAlertApi().sendLoginCode(dispatcher.getTwoStepVerifyCode(), Utility.getDeviceName())
    }



}
