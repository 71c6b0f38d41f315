package app.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.api.ApiServices
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.data.data_object.BeUserLicense
import com.ixvonor.elvoro.data.data_object.DoggyDiaryResponse
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyRequest
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyResponse
import com.ixvonor.elvoro.data.data_object.RequestBeUserLicenseBody
import com.ixvonor.elvoro.data.data_object.RequestEventSummaryBody
import com.ixvonor.elvoro.data.data_object.SendVerifyEmailResponse
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyAutoFeedRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatResponse
import okhttp3.Response

// Repository calls for nanny chat, doggy diary, event summaries, snack calls, promo codes,
// licenses and config fetches.
@StabilityInferred(parameters = 0)
class ElvoroRepositoryImpl(
    private val preferenceHelper: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val langCodeDao: PetBreedDao,
    private val globalLocalizationDao: SelfServiceConfigDao,
    private val languageSetDao: UnifiedClientL10nDao,
    private val first12MonthsDao: NannyCalendarInsightReportDao,
    private val closeupSchemaDao: NannyCalendarActivityReportDao,
    private val weekdayOrderDao: NannyReportSummaryDao,
    private val loggedInToAppLiveData: SingleLiveEvent<Boolean>
) : ElvoroApiService {

    /**
     * The account id and token are read from the current user on every call. Both are null when no
     * user is signed in, and the request is still sent.
     */
    override suspend fun getNannyAutoFeed(
        interactionId: Long,
        eventId: String,
        isCameraReady: Boolean
    ): Result<NannyChatResponse> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getNannyChatApi().sendAutoFeed(
                NannyAutoFeedRequest(
                    accountId = accountManager.getCurrentUser()?.accountId,
                    accessToken = accountManager.getCurrentUser()?.cognitoToken,
                    // App version without any "-" suffix
                    lang = "7.46.0".split("-")[0],
                    deviceId = eventId,
                    eventId = interactionId,
                    isCameraReady = isCameraReady
                )
            )
        } as Result<NannyChatResponse>
    }

    override suspend fun getDoggyDiary(): Result<DoggyDiaryResponse> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getDeviceApi().requestDoggyDiaryReport(
                accountId = accountManager.getCurrentUser()?.accountId,
                accessToken = accountManager.getCurrentUser()?.cognitoToken,
                lang = Utility.getLanguage2()
            )
        } as Result<DoggyDiaryResponse>
    }

    /**
     * This call is not wrapped in callApiWithTokenRefresh, so the caller gets the raw okhttp
     * Response. It must check the status itself and close the body.
     */
    override suspend fun getRawResponse(): Response {
        return ApiServices.instance.getAlertApi().getLicensePermission(
            accountId = accountManager.getCurrentUser()?.accountId,
            accessToken = accountManager.getCurrentUser()?.cognitoToken
        )
    }

    /**
     * Only the closeupSchemaDao table is cleared here. The other DAOs, the preferences and the
     * account manager are left unchanged.
     */
    override suspend fun logout() {
        closeupSchemaDao.deleteAll()
    }

    /**
     * deviceIds is forwarded as given, so an empty list is sent unchanged. The locale comes from
     * accountManager.getLocale(), not from the current user.
     */
    override suspend fun getEventSummary(deviceIds: java.util.ArrayList<String>): Result<EventList> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getDeviceApi().fetchEventSummary(
                request = RequestEventSummaryBody(
                    accountId = accountManager.getCurrentUser()?.accountId,
                    token = accountManager.getCurrentUser()?.cognitoToken,
                    deviceList = deviceIds,
                    locale = accountManager.getLocale()
                )
            )
        } as Result<EventList>
    }

    /**
     * Only the first12MonthsDao table is cleared. Anything else that belongs to the session has to
     * be reset elsewhere.
     */
    override suspend fun clearSession() {
        first12MonthsDao.deleteAll()
    }

    override suspend fun deleteSnackCall(snackCallId: String): Result<String> {
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().deleteSnackCall(
                accountId = accountManager.getCurrentUser()?.accountId,
                accessToken = accountManager.getCurrentUser()?.cognitoToken,
                snackCallId = snackCallId
            )
        } as Result<String>
    }

    /**
     * No account id or token is sent. The request relies only on the stored two-step code and the
     * device name, and it is not wrapped in callApiWithTokenRefresh.
     */
    override suspend fun resendVerifyEmail(): Result<SendVerifyEmailResponse> {
        return ApiServices.instance.getAlertApi().sendSignupCode(
            preferenceHelper.getTwoStepVerifyCode(),
            Utility.getDeviceName()
        )
    }

    override suspend fun verifyPromoteCode(
        accountCode: String,
        isoCountryCodes: List<String>
    ): Result<PromoteCodeVerifyResponse> {
        // langCode comes from the current user's locale. It is null when no user is signed in.
        return callApiWithTokenRefresh {
            ApiServices.instance.getAlertApi().verifyPromoteCode(
                PromoteCodeVerifyRequest(
                    accountId = accountManager.getCurrentUser()?.accountId,
                    accessToken = accountManager.getCurrentUser()?.cognitoToken,
                    offerCode = accountCode,
                    eventList = isoCountryCodes,
                    langCode = accountManager.getCurrentUser()?.locale
                )
            )
        } as Result<PromoteCodeVerifyResponse>
    }

    /**
     * This call is not wrapped in callApiWithTokenRefresh, so its Result comes straight from the
     * API call.
     */
    override suspend fun getBeUserLicenseByOffer(offerCode: String): Result<BeUserLicense> {
        return ApiServices.instance.getAlertApi().readUserLicense(
            body = RequestBeUserLicenseBody(
                accountId = accountManager.getCurrentUser()?.accountId,
                accessToken = accountManager.getCurrentUser()?.cognitoToken,
                offerCode = offerCode,
                isoCountryCode = listOf(offerCode),
                null
            )
        )
    }

    /**
     * The URL comes from ElvoroConfigManager, and no account credentials are attached.
     */
    override suspend fun fetchGsonConfig(): Result<com.google.gson.g_2> {
        return ApiServices.instance.getAlertApi().fetchElement(
            ElvoroConfigManager.getSelfServiceCnConfigUrl()
        )
    }
}
