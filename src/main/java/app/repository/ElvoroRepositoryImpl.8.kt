package app.repository

import app.api.ApiServices
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.data.data_object.ActivateSubscriptionResponse
import com.ixvonor.elvoro.data.data_object.BeDeviceSettingBodyRequest
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.ReferralRewardData
import com.ixvonor.elvoro.data.data_object.ReferralRewardUtmObject
import com.ixvonor.elvoro.data.data_object.ReferralRewardUtmRequest
import com.ixvonor.elvoro.data.data_object.Settings
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.CrashlyticsTree
import app.media.SingleLiveEvent
import or.b_2
import app.prefs.PreferenceHelper

class ElvoroRepositoryImpl(
    private val dispatcher: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val remoteDataSource: PetBreedDao,
    private val apiClientB: SelfServiceConfigDao,
    private val accountStore: UnifiedClientL10nDao,
    private val nannyReportDao: NannyReportSummaryDao,
    private val loggedInFlow: SingleLiveEvent<Boolean>
) : IElvoroRepository {

    override suspend fun activateSubscription(token: String?): Result<ActivateSubscriptionResponse> {
        // Built as a lambda so the account id and token are read from the current user each time
        // it runs, not once when the method is called. A null user sends null for both.
        val apiAction: suspend () -> Result<ActivateSubscriptionResponse?> = {
            ApiServices.instance.getAlertApi().activateSubscription(
                accountManager.getUser()?.getAccountId(),
                accountManager.getUser()?.getCognitoToken(),
                token = token
            )
        }
        // This cast is unchecked at runtime because generic types are erased, so it does not
        // verify that a success payload is non-null.
        return callApiWithTokenRefresh(apiAction) as Result<ActivateSubscriptionResponse>
    }

    override suspend fun getPetProfile(petUid: Long): Result<PetProfile> {
        val apiAction: suspend () -> Result<PetProfile?> = {
            ApiServices.instance.getAlertApi().getPetProfile(
                accountManager.getUser()?.getAccountId(),
                accountManager.getUser()?.getCognitoToken(),
                petUid
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<PetProfile>
    }

    override suspend fun getFeatureSet(): Result<JsonObject> {
        val apiAction: suspend () -> Result<JsonObject?> = {
            ApiServices.instance.getAlertApi().getServiceLicense(
                accountManager.getUser()?.getAccountId(),
                accountManager.getUser()?.getCognitoToken()
            ).also {
                // Log the received feature set on success
                if (it is Result.Success) {
                    // Logs only a Result.Success, and does so inside the lambda, so every run that
                    // succeeds is logged.
                    b_2.a.H(
                        CrashlyticsTree.createTag("getFeatureSet")
                    ).a(it.data.toString())
                }
            }
        }
        return callApiWithTokenRefresh(apiAction) as Result<JsonObject>
    }

    override suspend fun getPetCalendarHighlightEvent(date: String): Result<EventList> {
        val apiAction: suspend () -> Result<EventList?> = {
            ApiServices.instance.getCalendarApi().getNotableEvents(
                accountManager.getUser()?.getAccountId(),
                accountManager.getUser()?.getCognitoToken(),
                date = date
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<EventList>
    }

    override suspend fun getReferralReward(): Result<ReferralRewardData> {
        // The UTM source, medium and campaign are fixed constants, identical on every claim.
        val apiAction: suspend () -> Result<ReferralRewardData?> = {
            ApiServices.instance.getAlertApi().claimReferralReward(
                ReferralRewardUtmRequest(
                    accountId = accountManager.getUser()?.getAccountId(),
                    cognitoToken = accountManager.getUser()?.getCognitoToken(),
                    utmObject = ReferralRewardUtmObject(
                        source = WebQueryUtmHelper.UtmSource.APP.value,
                        medium = WebQueryUtmHelper.UtmMedium.REFERRAL_PAGE.value,
                        campaign = WebQueryUtmHelper.UtmCampaign.ACTIVATE_TRIAL.value
                    )
                )
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<ReferralRewardData>
    }

    override suspend fun updatePetType(
        deviceUid: String,
        petType: Int
    ): Result<JsonObject> {
        // Called directly, once, without callApiWithTokenRefresh. Unlike the other methods, its
        // result is returned without a cast.
        return ApiServices.instance.getAlertApi().updateDeviceSettings(
            BeDeviceSettingBodyRequest(
                accountId = accountManager.getUser()?.getAccountId(),
                cognitoToken = accountManager.getUser()?.getCognitoToken(),
                deviceUid = deviceUid,
                settings = Settings(petType)
            )
        )
    }
}
