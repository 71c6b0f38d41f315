package app.repository

import app.api.ApiServices
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.data.data_object.ActivateAccountLicenseResponse
import com.ixvonor.elvoro.data.data_object.ActivateTrailUtmRequest
import com.ixvonor.elvoro.data.data_object.ApiUtmObject
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.RequestCalendarStateBody
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatSendFeedBack

/**
 * Every remote call sends the current user's account id and token. When getUser() returns null,
 * both go out as null rather than stopping the call.
 */
class ElvoroRepositoryImpl(
    private val preferenceHelper: PreferenceHelper,
    private val petBreedDao: PetBreedDao,
    private val selfServiceConfigDao: SelfServiceConfigDao,
    private val unifiedClientL10nDao: UnifiedClientL10nDao,
    private val nannyReportSummaryDao: NannyReportSummaryDao,
    private val loggedInStatusFlow: SingleLiveEvent<Boolean>
) : ElvoroApiService {

    override suspend fun activateAccountLicense(
        servicePlanId: String?,
        utmSource: String?,
        utmCampaign: String?,
        utmMedium: String?
    ): Result<ActivateAccountLicenseResponse> {
        // The account id and token are read inside the block, so they come from the user as it is
        // each time the block runs, not when this method was called.
        return callApiWithTokenRefresh {
            val databaseApi = ApiServices.alertApi
            databaseApi.activateTrial(
                ActivateTrailUtmRequest(
                    accountId = acctManager.getUser()?.getAccountId(),
                    cognitoToken = acctManager.getUser()?.getCognitoToken(),
                    servicePlanId = servicePlanId,
                    utm = ApiUtmObject(
                        utmMedium,
                        utmCampaign,
                        utmSource
                    )
                )
            )
        } as Result<ActivateAccountLicenseResponse>
    }

    override suspend fun checkPetCalendarData(
        start: String,
        end: String
    ): Result<Map<String, Boolean>> {
        // The start and end strings are passed on unchanged, with no parsing or range check here.
        return callApiWithTokenRefresh {
            val api = ApiServices.calendarApi
            api.checkCalendarData(
                RequestCalendarStateBody(
                    accountId = acctManager.getUser()?.getAccountId(),
                    cognitoId = acctManager.getUser()?.getCognitoToken(),
                    features = acctManager.getFeatures(),
                    startDate = start,
                    endDate = end
                )
            )
        } as Result<Map<String, Boolean>>
    }

    override suspend fun deletePetProfile(id: Int): Result<PetProfile> {
        return callApiWithTokenRefresh {
            val databaseApi = ApiServices.alertApi
            databaseApi.deletePetProfile(
                acctManager.getUser()?.getAccountId(),
                acctManager.getUser()?.getCognitoToken(),
                id
            )
        } as Result<PetProfile>
    }

    override suspend fun sendNannyChatFeedBack(messageId: String, value: String, comment: String): Result<JsonObject> {
        return callApiWithTokenRefresh {
            val api = ApiServices.nannyChatApi
            api.sendFeedback(
                NannyChatSendFeedBack(
                    accountId = acctManager.getUser()?.getAccountId(),
                    cognitoToken = acctManager.getUser()?.getCognitoToken(),
                    messageId = messageId,
                    value = value,
                    comment = comment
                )
            )
        } as Result<JsonObject>
    }

    override suspend fun saveUnifiedClientL10n(unifiedClientL10N: UnifiedClientL10N) {
        // Delete runs before insert so that the new localization ends up as the only stored row;
        // swapping the two steps would wipe the value just saved.
        unifiedClientL10nDao.delete()
        unifiedClientL10nDao.insert(unifiedClientL10N)
    }

    override suspend fun controlDevice(deviceId: String, action: String): Result<JsonObject> {
        return callApiWithTokenRefresh {
            val api = ApiServices.alertApi
            api.controlDevice(
                acctManager.getUser()?.getAccountId(),
                acctManager.getUser()?.getCognitoToken(),
                deviceId,
                action
            )
        } as Result<JsonObject>
    }

}
