package app.repository

import app.api.ApiServices
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.ActivateSubscriptionResponse
import com.ixvonor.elvoro.data.data_object.EventTagResponse
import com.ixvonor.elvoro.data.data_object.RequestBeUserLicenseBody
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N
import com.ixvonor.elvoro.data.data_object.SnackCallDownloadUrlResponse
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.SelfServiceL10nDao
import app.data.dao.UnifiedClientL10nDao
import logging.Logger
import app.media.CrashlyticsTree
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper

/**
 * Implements ElvoroApiService by combining remote calls through ApiServices with local DAOs and
 * preferences.
 */
class ElvoroRepositoryImpl constructor(
    private val preferences: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val petBreedDao: PetBreedDao,
    private val selfServiceConfigDao: SelfServiceConfigDao,
    private val selfServiceL10nDao: SelfServiceL10nDao,
    private val unifiedClientL10nDao: UnifiedClientL10nDao,
    private val nannyCalendarInsightReportsDao: NannyCalendarInsightReportDao,
    private val nannyCalendarActivityReportsDao: NannyCalendarActivityReportDao,
    private val nannyReportSummaryDao: NannyReportSummaryDao,
) : ElvoroApiService {

    private val loggedInFlow = SingleLiveEvent<Boolean>()

    override suspend fun activateFaasLicense(): Result<ActivateSubscriptionResponse> = callApiWithTokenRefresh {
        ApiServices.getAlertApi().activateHardwareBundle(accountManager.getCurrentUser()?.getAccountId(),
            accountManager.getCurrentUser()?.getCognitoToken())
    } as Result<ActivateSubscriptionResponse>


    override suspend fun getSelfServiceL10n(): SelfServiceL10N {
        // The language code comes from a string resource, so the cached localisation row follows
        // the app's current locale resources.
        val langCode = ElvoroApp.appContext.getString(R.string.g_lang_code)
        return selfServiceL10nDao.getL10n(langCode)
    }



    /**
     * This call is not wrapped in callApiWithTokenRefresh, so the caller gets readUserLicense's
     * return value directly.
     */
    override suspend fun checkOfferCodeLicense(
        offerCodeCheckList: List<String>,
        saleTypes: List<Int>
    ) = ApiServices.getAlertApi().readUserLicense(
        RequestBeUserLicenseBody(
            accountId = accountManager.getCurrentUser()?.getAccountId(),
            userId = accountManager.getCurrentUser()?.getCognitoToken(),
            null,
            offerCodeCheckList = offerCodeCheckList,
            saleTypes = saleTypes
        )
    )

    override suspend fun updateEventTag(tagId: Long?, eventId: String?, tagValue: String): Result<EventTagResponse> = callApiWithTokenRefresh {
        ApiServices.getDeviceApi().addTag(
            accountId = accountManager.getCurrentUser()?.getAccountId(),
            cognitoId = accountManager.getCurrentUser()?.getCognitoToken(),
            eventId = eventId,
            tagId = tagId,
            operation = tagValue
        )
    } as Result<EventTagResponse>


    override suspend fun getDeviceList(): Result<JsonObject> {
        // The account id and token are read inside the lambda, so they are taken when the block
        // runs, not when this method is entered.
        val result = callApiWithTokenRefresh {
            ApiServices.getAlertApi().getDevices(
                accountId = accountManager.getCurrentUser()?.getAccountId(),
                cognitoId = accountManager.getCurrentUser()?.getCognitoToken()
            ).also { deviceList ->
                Logger.withTag(CrashlyticsTree.tag("getDeviceList")).info(deviceList.toString())
                Logger.debug("Repo Test getDeviceList() deviceList=${deviceList.valueOrNull()}")
            }
        } as Result<JsonObject>
        // Cache the returned device list in preferences
        if(result is Result.Success && result.valueOrNull()?.has("DeviceList") == true) {
            result.valueOrNull()?.get("DeviceList")?.let {
                // The list is stored as the JSON element's string form, not re-serialised per
                // device.
                preferences.setDeviceInfo(it.toString())
                Logger.info("Repo Test getDeviceList() new device List=$it")
            }
        }
        // The caller gets the same result whether or not it was cached.
        return result
    }

    override suspend fun downloadSnackCall(audioId: String, lastUpdateTime: Long): Result<SnackCallDownloadUrlResponse> = callApiWithTokenRefresh {
        ApiServices.getAlertApi().downloadSnackCall(
            accountId = accountManager.getCurrentUser()?.getAccountId(),
            cognitoId = accountManager.getCurrentUser()?.getCognitoToken(),
            audioId = audioId,
            lastUpdateTime = lastUpdateTime
        )
    } as Result<SnackCallDownloadUrlResponse>

}
