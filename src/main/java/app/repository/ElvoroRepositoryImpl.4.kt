package app.repository

import app.api.ApiServices
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotRequest
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotResponse
import com.ixvonor.elvoro.data.data_object.GetShortTokenResponse
import com.ixvonor.elvoro.data.data_object.LicenseResponse
import com.ixvonor.elvoro.data.data_object.P2pAuthResponse
import com.ixvonor.elvoro.data.data_object.PetCalendarSummaryResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeResume
import com.ixvonor.elvoro.data.data_object.PromoteCodeResumeBody
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileRequestBody
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileResponse
import java.util.Date

/**
 * Remote calls use the ApiServices singletons and send the current user's accountId and
 * cognitoToken; local reads and writes go through the injected DAOs.
 */
class ElvoroRepositoryImpl(
    private val dispatcher: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val remoteDataSource: PetBreedDao,
    private val apiClientB: SelfServiceConfigDao,
    private val accountStore: UnifiedClientL10nDao,
    private val cache: NannyCalendarInsightReportDao,
    private val activityReportDao: NannyCalendarActivityReportDao,
    private val nannyReportDao: NannyReportSummaryDao,
    private val loggedInFlow: SingleLiveEvent<Boolean>
) : ElvoroApiService {

    override suspend fun resumePromoteCode(promoCode: String?): Result<PromoteCodeResume> {
        return callApiWithTokenRefresh {
            // Read inside the block, so each run of it picks up the user's id and token at that
            // moment. With no current user, both are sent as null.
            val accountId = accountManager.currentUser?.accountId
            val cognitoToken = accountManager.currentUser?.cognitoToken
            ApiServices.alertApi.resumeSubscription(
                PromoteCodeResumeBody(
                    accountId = accountId,
                    token = cognitoToken,
                    promoCode = promoCode
                )
            )
        } as Result<PromoteCodeResume>
    }

    /**
     * Every caller gets the same instance passed to the constructor, so they all observe the same
     * events.
     */
    override fun observeFlag(): SingleLiveEvent<Boolean> {
        return loggedInFlow
    }

    override suspend fun uploadChatFile(): Result<UploadChatFileResponse> {
        return callApiWithTokenRefresh {
            val nannyChatApi = ApiServices.nannyChatApi
            nannyChatApi.getUploadUrl(
                UploadChatFileRequestBody(
                    accountManager.currentUser?.accountId,
                    accountManager.currentUser?.cognitoToken
                )
            )
        } as Result<UploadChatFileResponse>
    }

    override suspend fun saveNannyReportInsight(report: NannyReportInsightDbItem) {
        cache.insert(report)
    }

    override suspend fun getP2pAuth(deviceId: String): Result<P2pAuthResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getP2pAuth(
                accountManager.currentUser?.accountId,
                accountManager.currentUser?.cognitoToken,
                deviceId
            )
        } as Result<P2pAuthResponse>
    }

    override suspend fun getPetCalendarSummary(date: String): Result<PetCalendarSummaryResponse> {
        return callApiWithTokenRefresh {
            val calendarApi = ApiServices.calendarApi
            calendarApi.getDailySummary(
                accountManager.currentUser?.accountId,
                accountManager.currentUser?.cognitoToken,
                date
            )
        } as Result<PetCalendarSummaryResponse>
    }

    /**
     * Null when nothing is cached for that account and date.
     */
    override suspend fun getNannyReportInsight(accountId: String, date: String): NannyReportInsightDbItem? {
        return cache.getInsight(accountId, date)
    }

    override suspend fun getUnifiedClientL10n(): UnifiedClientL10N {
        // The code comes from the app's string resources, so it follows the locale the resources
        // resolve to. The L10n row is looked up by that code.
        val lang = ElvoroApp.appContext.getString(R.string.g_lang_code)
        return accountStore.getL10n(lang)
    }

    override suspend fun activateLicense(
        accountId: String?,
        licenseCode: String?
    ): Result<LicenseResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.activateLicense(
                accountId = accountManager.currentUser?.accountId,
                deviceId = accountId,
                cognitoToken = accountManager.currentUser?.cognitoToken,
                osType = "Android",
                licenseCode = licenseCode
            )
        } as Result<LicenseResponse>
    }

    /**
     * Unlike most calls here, this one is not wrapped in callApiWithTokenRefresh, so its Result
     * comes straight from alertApi.
     */
    override suspend fun getAnnouncementRedDot(): Result<AnnouncementRedDotResponse> {

        // A name such as "7.46.0-rc1" would be sent as "7.46.0".
        return ApiServices.alertApi.getAnnouncementRedDot(
            AnnouncementRedDotRequest(
                languageCode = accountManager.currentUser?.locale,
                // Only the part of the version name before any "-" suffix is sent
                buildVersion = "7.46.0".split("-")[0],

                personalUseCount = accountManager.personalUseCount,
            )
        )
    }

    /**
     * Not wrapped in callApiWithTokenRefresh either; the token is sent as it stands on
     * currentUser.
     */
    override suspend fun getShortToken(): Result<GetShortTokenResponse> {
        return ApiServices.alertApi.getShortToken(
            accountId = accountManager.currentUser?.accountId,
            cognitoToken = accountManager.currentUser?.cognitoToken,
        )
    }

    override suspend fun getNannyCalendarActivities(
        accountId: String,
        startTime: Date,
        endTime: Date
    ): List<NannyCalendarActivityReport> {
        return activityReportDao.getReportsBetween(accountId,startTime,endTime)
    }

    override suspend fun getReferralData(): Result<ReferralData> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getReferralCode(
                accountId = accountManager.currentUser?.accountId,
                cognitoToken = accountManager.currentUser?.cognitoToken
            )
        } as Result<ReferralData>
    }
}
