/*
 * Declares the single contract through which the app reaches its backend, its session state and
 * its DAO-backed local caches. ElvoroRepositoryImpl in this package implements it. Most network
 * methods there build a request from the signed-in user's account id and token, and many are
 * wrapped in a step that logs in again and retries once. The cache methods go straight to DAOs.
 * Callers get a Result for most network calls, a Retrofit Call or an OkHttp Response for a few,
 * and plain nullable values or lists for cached data, so the return type decides how each value is
 * unwrapped. A lost session is reported separately through the SingleLiveEvent from observeFlag,
 * not through the returned values.
 */
package app.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.data.data_object.AccountFreezeResponse
import com.ixvonor.elvoro.data.data_object.ActivateAccountLicenseResponse
import com.ixvonor.elvoro.data.data_object.ActivateSubscriptionResponse
import com.ixvonor.elvoro.data.data_object.ActivePushResponse
import com.ixvonor.elvoro.data.data_object.AndroidConfig
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotResponse
import com.ixvonor.elvoro.data.data_object.AppUpdateCheckResponse
import com.ixvonor.elvoro.data.data_object.BeExperimentSetting
import com.ixvonor.elvoro.data.data_object.BeUserLicense
import com.ixvonor.elvoro.data.data_object.DeactivatePushResponse
import com.ixvonor.elvoro.data.data_object.DeleteEventDict
import com.ixvonor.elvoro.data.data_object.DeleteEventResponse
import com.ixvonor.elvoro.data.data_object.DeviceName
import com.ixvonor.elvoro.data.data_object.DeviceStateResponse
import com.ixvonor.elvoro.data.data_object.DisableTwoStepResponse
import com.ixvonor.elvoro.data.data_object.DoggyDiaryResponse
import com.ixvonor.elvoro.data.data_object.EnvConfig
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.EventTagResponse
import com.ixvonor.elvoro.data.data_object.GetLogFileResponse
import com.ixvonor.elvoro.data.data_object.GetShortTokenResponse
import com.ixvonor.elvoro.data.data_object.HeartBeatResponse
import com.ixvonor.elvoro.data.data_object.InactiveLicenseResponse
import com.ixvonor.elvoro.data.data_object.L10nResourceResponse
import com.ixvonor.elvoro.data.data_object.LicenseResponse
import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.data.data_object.P2pAuthResponse
import com.ixvonor.elvoro.data.data_object.PetBreed
import com.ixvonor.elvoro.data.data_object.PetCalendarSummaryResponse
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.data.data_object.PrepaidActivateResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeRedeemResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeResume
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyResponse
import com.ixvonor.elvoro.data.data_object.RedDotResponse
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.data.data_object.ReferralRewardData
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N
import com.ixvonor.elvoro.data.data_object.SelfServiceL10nResourceResponse
import com.ixvonor.elvoro.data.data_object.SendVerifyEmailResponse
import com.ixvonor.elvoro.data.data_object.SetTimeZoneResponse
import com.ixvonor.elvoro.data.data_object.SnackCallDownloadUrlResponse
import com.ixvonor.elvoro.data.data_object.SnackCallUploadUrlResponse
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N
import com.ixvonor.elvoro.data.data_object.UpdateAccountResponse
import com.ixvonor.elvoro.data.data_object.VerifyTwoStepCodeResponse
import com.ixvonor.elvoro.data.data_object.WebConsoleLinkResponse
import com.ixvonor.elvoro.data.data_object.ZendeskTagsResponse
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatConversationHistory
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatQuestion
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatResponse
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileResponse

import app.media.SingleLiveEvent
import retrofit2.Call

import java.io.File
import java.util.ArrayList
import java.util.Date

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Contract for the app's backend, session and local cache calls. Most methods return Result, but a
 * few return Call or a bare value instead, so callers cannot handle every method the same
 * way.
 */
interface ElvoroApiService {
    /**
     * The implementation only empties the nanny report summary table; preferences and the current
     * user are not touched.
     */
    suspend fun resetLocalData()
    suspend fun clearSession()
    /**
     * Together with sendVerifyEmail and sendVerifyCode, this sends the stored two-step code and
     * the device name. The three differ only in the backend endpoint they call, and none of them
     * goes through token refresh.
     */
    suspend fun resendEmailVerification(): Result<SendVerifyEmailResponse>
    suspend fun getShortToken() : Result<GetShortTokenResponse>

    suspend fun deleteSnackCall(deviceId: String): Result<String>

    /**
     * The path is fetched through pushApi with no account credentials, so this works before anyone
     * signs in.
     */
    suspend fun getEnvConfig(url: String): Result<EnvConfig>

    suspend fun cancelSubscription(): Result<String>

    /**
     * Like getEnvConfig, this reads from pushApi by path without credentials.
     */
    suspend fun getAndroidConfig(url: String): Result<AndroidConfig>

    /**
     * On success the implementation also copies the reply's DeviceList member into preferences, so
     * the cached device list follows each successful fetch.
     */
    suspend fun getDeviceList(): Result<JsonObject>

    /**
     * Fetches the URL as raw JSON without account credentials and without token refresh.
     */
    suspend fun getJson(url: String): Result<JsonObject>

    /**
     * Backed by the alertApi redeemReferral request, sent with the current account id and token.
     */
    suspend fun getAccountJson(): Result<JsonObject>

    /**
     * The JSON comes from the service license request and is logged on success, including after a
     * retry.
     */
    suspend fun getFeatureSet(): Result<JsonObject>

    suspend fun fetchJson(url: String): Result<JsonObject>

    suspend fun sendVerifyEmail(): Result<SendVerifyEmailResponse>

    suspend fun sendVerifyCode(): Result<SendVerifyEmailResponse>

    suspend fun getDeviceStateById(deviceId: String): Result<DeviceStateResponse>

    suspend fun unregisterDevice(deviceId: String): Result<DeviceStateResponse>

    /**
     * limit, startAfter and endBefore default to null and are passed through unchanged. The event
     * names to include come from accountManager.validEvents, not from the caller.
     */
    suspend fun getEventList(deviceIds : List<String>,limit: Int? = null,startAfter: Long? = null,endBefore: Long? = null,): Result<EventList>

    /**
     * Uses the calendar API's notable events request for the given date string.
     */
    suspend fun getEventListByDate(date: String): Result<EventList>

    /**
     * Returns Call rather than Result, so its outcome is unwrapped differently from the
     * neighbouring calls.
     */
    suspend fun updateConfigStatus(id: String, configName: String, status: String): Call<JsonArray>

    suspend fun updateDeviceAction(deviceId: String, action: String): Result<JsonObject>

    suspend fun sendHeartBeat(deviceId: String): Result<HeartBeatResponse>

    suspend fun deleteEvents(deleteEvents: List<DeleteEventDict>): Result<DeleteEventResponse>

    /**
     * The implementation adds a fixed app version to the request, along with the current
     * credentials.
     */
    suspend fun sendNannyChatQuestion(question: NannyChatQuestion, sessionId: String,agentState: String, status: JsonObject, history: List<NannyChatConversationHistory>): Result<NannyChatResponse>

    suspend fun getP2pAuth(deviceId: String): Result<P2pAuthResponse>

    /**
     * Returns a Retrofit Call that is not yet executed; the caller must execute or enqueue it. It
     * sends the file body to the given URL without account credentials.
     */
    suspend fun uploadLogFile(url: String,file: File): Call<ResponseBody>

    suspend fun getLogFile(): Result<GetLogFileResponse>

    /**
     * Called directly in the implementation, so an expired session is not refreshed before the
     * error reaches the caller.
     */
    suspend fun updatePetType(deviceId: String, petType: Int): Result<JsonObject>

    suspend fun getEventListForDevices(deviceIds: ArrayList<String>): Result<EventList>

    suspend fun updateAccount(reviewedList: List<String>): Result<UpdateAccountResponse>
    /**
     * The accountId argument is sent as given; only the token is taken from the current user.
     */
    suspend fun updateAccountInfo(accountId: String?, userId: String?, subscriptionId: String?, houseId: String?): Result<UpdateAccountResponse>

    suspend fun renameDevice(deviceId: String, name: String): Result<DeviceName>

    suspend fun setTimeZone(deviceId: String): Result<SetTimeZoneResponse>

    suspend fun getRedDot(): Result<RedDotResponse>

    suspend fun getNotificationSetting(deviceId: String): Result<NotificationSetting>

    suspend fun updateNotificationSetting(deviceId: String,name: String, value: String): Result<NotificationSetting>

    suspend fun submitMessageFeedback(messageId: String, value: String, comment: String): Result<JsonObject>

    suspend fun getAnnouncementRedDot(): Result<AnnouncementRedDotResponse>

    suspend fun getDoggyDiary(): Result<DoggyDiaryResponse>

    suspend fun getReferralData(): Result<ReferralData>

    suspend fun getReferralReward(): Result<ReferralRewardData>

    suspend fun getZendeskTags(): Result<ZendeskTagsResponse>

    /**
     * The file at filePath is sent as an audio/wav multipart part. A null or empty path sends the
     * request with no file part.
     */
    suspend fun uploadSnackCall(deviceId: String, filePath: String): Result<SnackCallUploadUrlResponse>

    suspend fun getSnackCallDownloadUrl(deviceId: String,lastUpdateTime: Long): Result<SnackCallDownloadUrlResponse>

    suspend fun downloadBody(url: String): Result<ResponseBody>

    /**
     * Also returns a Call, which the caller must run. The language code comes from
     * Utility.getSupportedLanguageCode.
     */
    suspend fun getSelfServiceL10nResource(): Call<SelfServiceL10nResourceResponse>

    suspend fun getL10nResource(url: String): Result<L10nResourceResponse>

    suspend fun getPetProfile(lastUpdateTime: Long): Result<PetProfile>

    suspend fun deletePetProfile(petId: Int): Result<PetProfile>

    suspend fun updatePetProfile(petItem: PetProfilesItem, filePath: String?): Result<PetProfile>

    suspend fun addPetProfile(petItem: PetProfilesItem, filePath: String?): Result<PetProfile>

    /**
     * This method and the save, get and update methods below it work on local DAOs only. The
     * getters return null when nothing is stored for the app's language code, and each save
     * removes existing rows before it inserts.
     */
    suspend fun getUnifiedClientL10n(): UnifiedClientL10N?

    suspend fun saveUnifiedClientL10n(l10n: UnifiedClientL10N)

    suspend fun getSelfServiceL10n(): SelfServiceL10N?

    suspend fun updateSelfServiceL10n(l10n: SelfServiceL10N)

    suspend fun getPetBreed(): PetBreed?

    suspend fun savePetBreed(petBreed: PetBreed)

    suspend fun getWebConsoleLink(): Result<WebConsoleLinkResponse>

    suspend fun activateFaasLicense(): Result<ActivateSubscriptionResponse>

    /** Activates the plan paid ahead with the account's camera (license/prepaid). */
    suspend fun activatePrepaidLicense(): Result<PrepaidActivateResponse>

    suspend fun activateSubscriptionByToken(activateToken: String?): Result<ActivateSubscriptionResponse>

    suspend fun logout()

    suspend fun getAccountFreezeStatus(): Result<AccountFreezeResponse>

    suspend fun uploadChatFile(): Result<UploadChatFileResponse>

    /**
     * Reads every stored config from the local DAO; no network request is made.
     */
    suspend fun getSelfServiceConfigs(): List<SelfServiceConfig>

    suspend fun getPetCalendarSummary(date: String): Result<PetCalendarSummaryResponse>

    /**
     * Each key of the map is paired with a Boolean from the calendar API. The features sent come
     * from the account's feature set.
     */
    suspend fun getDailyStatus(startDate: String,endDate: String): Result<Map<String, Boolean>>

    suspend fun getNannyChatResponse(startTime: Long, sessionId: String,getNannyReport: Boolean): Result<NannyChatResponse>

    /**
     * Returns an empty list when the DAO yields null, so callers never receive null.
     */
    suspend fun getNannyCalendarActivities(accountId: String,startTime: Date,endTime: Date): List<NannyCalendarActivityReport>

    /**
     * Returns null when no summary is stored. With no signed-in user, the lookup uses an empty
     * account id.
     */
    suspend fun getNannyReportSummary(dateKey: String): NannyReportSummaryDbItem?

    suspend fun saveNannyCalendarReport(report: NannyCalendarActivityReport)

    suspend fun saveNannyReportInsight(report: NannyReportInsightDbItem)

    suspend fun saveNannyReportSummary(summary: NannyReportSummaryDbItem)

    suspend fun getNannyReportInsight(accountId: String,date: String): NannyReportInsightDbItem?

    suspend fun getInsightReports(dateList: List<String>): Result<Map<String, List<PetInsightReport>>>

    suspend fun getPetActivityReports(dateList: List<String>): Result<Map<String, PetActivityReport>>

    /**
     * The three UTM values default to null and are sent together inside one UTM object.
     */
    suspend fun redeemPromoCode(promoteCode: String,utmCampaign: String? = null,utmMedium: String? = null,utmSource: String? = null): Result<PromoteCodeRedeemResponse>
    suspend fun resumeSubscription(promoteCode: String?): Result<PromoteCodeResume>
    /**
     * Chooses email or phone according to ElvoroApp.isPhoneLogin. On success it caches the user id
     * and the password that refreshToken later uses to log in again.
     */
    suspend fun registerAccount(email: String?,phone: String?,password: String?,encPassword: String?,locale: String): Result<JsonObject>

    /**
     * Accepts only encPassword, unlike registerAccount and signIn, which take both password forms.
     */
    suspend fun signUpWithOffers(email: String?,phone: String?,encPassword: String?,offerCodeCheckList: List<String>,saleTypes: List<Int>): Result<JsonObject>

    /**
     * phone comes before email here, the reverse of registerAccount, so positional calls must
     * follow each signature separately.
     */
    suspend fun signIn(phone: String?,email: String?,password: String?,encPassword: String?): Result<JsonObject>

    suspend fun verifyPromoteCodes(offerCode: String, promoteCodes: List<String>): Result<PromoteCodeVerifyResponse>
    suspend fun getBeUserLicenseByOffer(offerCode: String): Result<BeUserLicense>
    suspend fun activateTrial(servicePlanId: String?,utmCampaign: String?,utmMedium: String?,utmSource: String?): Result<ActivateAccountLicenseResponse>
    /**
     * deviceId defaults to null and is forwarded as the device to activate.
     */
    suspend fun activateLicense(deviceId: String? = null,servicePlanId: String?): Result<LicenseResponse>
    suspend fun inactivateLicense(deviceId: String?,servicePlanID: String?): Result<InactiveLicenseResponse>
    suspend fun checkOfferCodeLicense(offerCodeCheckList: List<String>,saleTypes: List<Int>): Result<BeUserLicense>
    suspend fun saveSelfServiceConfig(config: SelfServiceConfig)
    /**
     * The response type is nullable, unlike the neighbouring activatePush.
     */
    suspend fun deactivatePush(): Result<DeactivatePushResponse?>
    suspend fun activatePush(deviceId: String,pushToken: String): Result<ActivePushResponse>
    suspend fun verifyTwoStepCode(code: String): Result<VerifyTwoStepCodeResponse>
    suspend fun deleteEvent(deviceId: String,eventId: Long): Result<DeleteEventResponse?>
    suspend fun postEventTag(timestamp: Long?,deviceId: String?,tag: String): Result<EventTagResponse>
    suspend fun disableTwoStep(): Result<DisableTwoStepResponse>
    /**
     * Not suspending. The returned event receives true when a re-login fails, or when the retried
     * call still fails with Code 12002.
     */
    fun observeFlag(): SingleLiveEvent<Boolean>
    suspend fun getExperimentSetting(): Result<BeExperimentSetting>
    suspend fun checkAppUpdate(availableVersion: String): Result<AppUpdateCheckResponse>
    /**
     * Returns the raw OkHttp Response, with no Result wrapping and no token refresh, so the caller
     * reads the status and body itself.
     */
    suspend fun fetchDeviceResponse(deviceId: String): Response
    /**
     * Same raw-response handling as fetchDeviceResponse, for the license permission request.
     */
    suspend fun fetchResponse(): Response
    suspend fun fetchGsonConfig(): Result<JsonArray>
}
