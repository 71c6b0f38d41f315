/*
 * Declares the backend's endpoints as Retrofit interfaces, and ApiServices hands out one cached
 * proxy per interface. Every getter goes through service(), which rebuilds Retrofit and empties
 * the cache when AppConfig.apiBaseUrl no longer matches the URL they were built for, while keeping
 * the one OkHttpClient. Methods returning Result go through ResultCallAdapterFactory, which wraps
 * Retrofit's Call so that an HTTP error or a network failure comes back as Result.Error, and the
 * suspending call returns it instead of throwing. Methods returning a plain Call or Response are
 * declined by that factory and use Retrofit's own handling.
 */
package app.api

import app.repository.Result
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.data.data_object.AccountFreezeResponse
import com.ixvonor.elvoro.data.data_object.AddPolicyAgreementRequest
import com.ixvonor.elvoro.data.data_object.ActivateAccountLicenseResponse
import com.ixvonor.elvoro.data.data_object.ActivateSubscriptionResponse
import com.ixvonor.elvoro.data.data_object.ActivateTrailUtmRequest
import com.ixvonor.elvoro.data.data_object.ActivePushResponse
import com.ixvonor.elvoro.data.data_object.AndroidConfig
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotRequest
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotResponse
import com.ixvonor.elvoro.data.data_object.AppUpdateCheckRequest
import com.ixvonor.elvoro.data.data_object.AppUpdateCheckResponse
import com.ixvonor.elvoro.data.data_object.BeDeviceSettingBodyRequest
import com.ixvonor.elvoro.data.data_object.BeExperimentSetting
import com.ixvonor.elvoro.data.data_object.BeUserLicense
import com.ixvonor.elvoro.data.data_object.DeactivatePushResponse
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
import com.ixvonor.elvoro.data.data_object.MultipleDeleteRequest
import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.data.data_object.P2pAuthResponse
import com.ixvonor.elvoro.data.data_object.PetCalendarSummaryResponse
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.PrepaidActivateRequest
import com.ixvonor.elvoro.data.data_object.PrepaidActivateResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeRedeemResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeResume
import com.ixvonor.elvoro.data.data_object.PromoteCodeResumeBody
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyRequest
import com.ixvonor.elvoro.data.data_object.PromoteCodeVerifyResponse
import com.ixvonor.elvoro.data.data_object.RedDotResponse
import com.ixvonor.elvoro.data.data_object.RedeemPromoteCodeRequest
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.data.data_object.ReferralRewardData
import com.ixvonor.elvoro.data.data_object.ReferralRewardUtmRequest
import com.ixvonor.elvoro.data.data_object.RequestActivityReportBody
import com.ixvonor.elvoro.data.data_object.RequestBeUserLicenseBody
import com.ixvonor.elvoro.data.data_object.RequestCalendarStateBody
import com.ixvonor.elvoro.data.data_object.RequestEventListBody
import com.ixvonor.elvoro.data.data_object.RequestEventSummaryBody
import com.ixvonor.elvoro.data.data_object.RequestInsightReportBody
import com.ixvonor.elvoro.data.data_object.RequestUserLoginV5Body
import com.ixvonor.elvoro.data.data_object.SelfServiceL10nResourceResponse
import com.ixvonor.elvoro.data.data_object.SendVerifyEmailResponse
import com.ixvonor.elvoro.data.data_object.SetTimeZoneResponse
import com.ixvonor.elvoro.data.data_object.SnackCallDownloadUrlResponse
import com.ixvonor.elvoro.data.data_object.SnackCallUploadUrlResponse
import com.ixvonor.elvoro.data.data_object.SubCancelRequest
import com.ixvonor.elvoro.data.data_object.UpdateAccountRequest
import com.ixvonor.elvoro.data.data_object.UpdateAccountResponse
import com.ixvonor.elvoro.data.data_object.VerifyTwoStepCodeResponse
import com.ixvonor.elvoro.data.data_object.WebConsoleLinkResponse
import com.ixvonor.elvoro.data.data_object.ZendeskTagsResponse
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyAutoFeedRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatResponse
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatSendFeedBack
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileRequestBody
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The backend's REST services, built with Retrofit on one OkHttp client against
 * [AppConfig.apiBaseUrl]. They are rebuilt when that setting changes (a test points it at the
 * backend stand-in on another port).
 */
object ApiServices {
    /**
     * The URL that retrofit and the cached services were built for; service() compares
     * AppConfig.apiBaseUrl against it on every call.
     */
    private var baseUrl = ""
    /**
     * Replaced only inside service(), under its lock, when the URL changes; proxies already made
     * keep the instance that created them.
     */
    private lateinit var retrofit: Retrofit
    /**
     * Proxies keyed by interface class, such as AlertApi::class.java to its proxy; the map only
     * ever holds proxies for the current baseUrl.
     */
    private val services = HashMap<Class<*>, Any>()

    /**
     * Built once and shared by every Retrofit rebuild, so a URL change keeps its connection pool
     * and timeouts. A connect that takes over 15 s, or a read that waits 30 s for data, fails with
     * an IOException, which ResultCall turns into the network error.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @Synchronized
    private fun <T> service(type: Class<T>): T {
        // Read afresh on each call, so a change applies from the next getter access; a proxy a
        // caller already holds keeps its old host.
        val url = AppConfig.apiBaseUrl
        if (url != baseUrl) {
            // baseUrl throws IllegalArgumentException unless the URL parses as HTTP(S), and a URL
            // with a path must end in "/". Relative paths are appended to that path: with a base
            // path ending in /api/, "account/register" becomes /api/account/register. Gson
            // serialises @Body objects and parses replies.
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(ResultCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // Clearing makes getOrPut create each interface again from the new retrofit, so no
            // proxy for the previous host is handed out.
            services.clear()
            baseUrl = url
        }
        // The proxy is created on the first request for type and reused after that; Class.cast
        // turns the stored Any back into T.
        return type.cast(services.getOrPut(type) { retrofit.create(type) as Any })
    }

    /**
     * Each getter is computed, not stored, so every access takes service()'s lock and rechecks the
     * URL.
     */
    val alertApi: AlertApi get() = service(AlertApi::class.java)
    val deviceApi: DeviceApi get() = service(DeviceApi::class.java)
    val calendarApi: CalendarApi get() = service(CalendarApi::class.java)
    val nannyChatApi: NannyChatApi get() = service(NannyChatApi::class.java)
    val pushApi: PushApi get() = service(PushApi::class.java)
    val accountApi: AccountApi get() = service(AccountApi::class.java)
}

/** Accounts, devices, settings, pets, licences and promotions. */
interface AlertApi {
    @FormUrlEncoded
    @POST("account/register")
    suspend fun registerAccount(
        @Field("Email") email: String?,
        @Field("Phone") phone: String?,
        @Field("Password") password: String?,
        @Field("EncPassword") encPassword: String?,
        @Field("Locale") locale: String,
    ): Result<JsonObject>

    /**
     * The parameter names differ from the fields: username fills Email and countryCode fills
     * Phone. Only the non-null fields are form-encoded.
     */
    @FormUrlEncoded
    @POST("account/login")
    suspend fun loginAccount(
        @Field("Email") username: String?,
        @Field("Phone") countryCode: String?,
        @Field("Password") plainPassword: String?,
        @Field("EncPassword") encryptedPassword: String?,
        @Field("MobileId") deviceUuid: String?,
        @Field("MfaAuthCode") mfaAuthCode: String?,
    ): Result<JsonObject>

    @POST("account/login-v5")
    suspend fun loginV5(@Body body: RequestUserLoginV5Body): Result<JsonObject>

    /**
     * The three send-code calls post the same two nullable fields and differ only in their path.
     */
    @FormUrlEncoded
    @POST("account/two-step/send-code")
    suspend fun sendTwoStepCode(@Field("VerifyCode") verifyCode: String?, @Field("DeviceName") deviceName: String?): Result<SendVerifyEmailResponse>

    @FormUrlEncoded
    @POST("account/login/send-code")
    suspend fun sendLoginCode(@Field("VerifyCode") verifyCode: String?, @Field("DeviceName") deviceName: String?): Result<SendVerifyEmailResponse>

    @FormUrlEncoded
    @POST("account/signup/send-code")
    suspend fun sendSignupCode(@Field("VerifyCode") verifyCode: String?, @Field("DeviceName") deviceName: String?): Result<SendVerifyEmailResponse>

    @FormUrlEncoded
    @POST("account/two-step/verify")
    suspend fun verifyTwoStepCode(@Field("MfaAuthCodeCandidate") candidate: String?, @Field("Code") code: String): Result<VerifyTwoStepCodeResponse>

    @FormUrlEncoded
    @POST("account/two-step/disable")
    suspend fun disableTwoStep(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<DisableTwoStepResponse>

    @FormUrlEncoded
    @POST("account/freeze")
    suspend fun freezeAccount(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<AccountFreezeResponse>

    /**
     * Shares its path with updateAccountInfo. This one posts UpdateAccountRequest as JSON; that
     * one posts five form fields, leaving out any that are null.
     */
    @POST("account/update")
    suspend fun updateAccount(@Body body: UpdateAccountRequest): Result<UpdateAccountResponse>

    @FormUrlEncoded
    @POST("account/update")
    suspend fun updateAccountInfo(@Field("AccountId") accountId: String?, @Field("UserId") userId: String?, @Field("CognitoToken") cognitoToken: String?,
                                  @Field("SubscriptionId") subscriptionId: String?, @Field("HouseId") houseId: String?): Result<UpdateAccountResponse>

    @FormUrlEncoded
    @POST("account/short-token")
    suspend fun getShortToken(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<GetShortTokenResponse>

    @FormUrlEncoded
    @POST("account/web-console-link")
    suspend fun getWebConsoleLink(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<WebConsoleLinkResponse>

    @FormUrlEncoded
    @POST("account/red-dot")
    suspend fun getRedDot(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<RedDotResponse>

    @POST("announcements")
    suspend fun getAnnouncementRedDot(@Body body: AnnouncementRedDotRequest): Result<AnnouncementRedDotResponse>

    @FormUrlEncoded
    @POST("account/experiments")
    suspend fun getAbTestCampaign(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<BeExperimentSetting>

    @FormUrlEncoded
    @POST("account/live-chat-tags")
    suspend fun getLiveChatTags(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<ZendeskTagsResponse>

    @FormUrlEncoded
    @POST("account/log-file")
    suspend fun getLogFile(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("Type") type: String): Result<GetLogFileResponse>

    /** Uploads to a URL that the backend handed out (the log file's Url). */
    @PUT
    fun uploadToUrl(@Url url: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * All seven fields are nullable, so the form carries only the ones given; logoutMobile
     * identifies the phone by the same MobileId field.
     */
    @FormUrlEncoded
    @POST("account/mobile/login")
    suspend fun loginMobile(
        @Field("AccountId") accountId: String?,
        @Field("CognitoToken") cognitoToken: String?,
        @Field("MobileId") mobileId: String?,
        @Field("MobileName") mobileName: String?,
        @Field("PushKey") pushKey: String?,
        @Field("PushToken") pushToken: String?,
        @Field("MobileModel") mobileModel: String?,
    ): Result<ActivePushResponse>

    @FormUrlEncoded
    @POST("account/mobile/logout")
    suspend fun logoutMobile(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("MobileId") mobileId: String?): Result<DeactivatePushResponse>

    @POST("app/launch-action")
    suspend fun getLaunchAction(@Body appUpdateCheckRequest: AppUpdateCheckRequest): Result<AppUpdateCheckResponse>

    @GET
    suspend fun fetchL10nResource(@Url url: String): Result<L10nResourceResponse>

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Result<ResponseBody>

    /**
     * The reply must have a JSON object at its top level. A top-level array fails Gson's
     * conversion, which reaches ResultCall as a non-IO failure: Result.Error with code 0 and the
     * exception's text.
     */
    @GET
    suspend fun fetchJson(@Url url: String): Result<JsonObject>

    @GET
    suspend fun fetchRaw(@Url url: String): Result<JsonObject>

    @GET
    suspend fun fetchElement(@Url url: String): Result<JsonArray>

    @FormUrlEncoded
    @POST("device/list")
    suspend fun getDevices(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoId: String?): Result<JsonObject>

    @FormUrlEncoded
    @POST("device/add")
    suspend fun addDevice(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Result<DeviceStateResponse>

    @FormUrlEncoded
    @POST("device/delete")
    suspend fun deleteDevice(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Result<DeviceStateResponse>

    @FormUrlEncoded
    @POST("device/rename")
    suspend fun renameDevice(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String, @Field("DeviceName") name: String): Result<DeviceName>

    @FormUrlEncoded
    @POST("device/control")
    suspend fun controlDevice(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String, @Field("Action") action: String): Result<JsonObject>

    @POST("device/settings")
    suspend fun updateDeviceSettings(@Body body: BeDeviceSettingBodyRequest): Result<JsonObject>

    /**
     * Returns Retrofit's Response, not Result, so ResultCallAdapterFactory declines it. The caller
     * checks isSuccessful and handles the raw body itself, and a network failure is thrown rather
     * than returned.
     */
    @FormUrlEncoded
    @POST("device/info")
    suspend fun getDeviceInfo(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("device/heartbeat")
    suspend fun checkHeartBeat(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Result<HeartBeatResponse>

    @FormUrlEncoded
    @POST("device/timezone")
    suspend fun updateTimeZone(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String, @Field("TimeZone") timeZone: String): Result<SetTimeZoneResponse>

    @FormUrlEncoded
    @POST("device/p2p-auth")
    suspend fun getP2pAuth(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Result<P2pAuthResponse>

    @FormUrlEncoded
    @POST("device/alert-setting")
    suspend fun getAlertSetting(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String): Result<NotificationSetting>

    @FormUrlEncoded
    @POST("device/alert-setting/update")
    suspend fun updateAlertSetting(
        @Field("AccountId") accountId: String?,
        @Field("CognitoToken") cognitoToken: String?,
        @Field("DeviceId") deviceId: String,
        @Field("Name") name: String,
        @Field("Value") value: String,
    ): Result<NotificationSetting>

    @Multipart
    @POST("snack-call/upload")
    suspend fun uploadSnackCall(
        @Part("AccountId") accountId: RequestBody?,
        @Part("CognitoToken") cognitoToken: RequestBody?,
        @Part("DeviceId") playedDeviceId: RequestBody,
        @Part file: MultipartBody.Part?,
    ): Result<SnackCallUploadUrlResponse>

    @FormUrlEncoded
    @POST("snack-call/download")
    suspend fun downloadSnackCall(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoId: String?, @Field("DeviceId") audioId: String, @Field("LastUpdateTime") lastUpdateTime: Long): Result<SnackCallDownloadUrlResponse>

    @FormUrlEncoded
    @POST("snack-call/delete")
    suspend fun deleteSnackCall(@Field("AccountId") accountId: String?, @Field("CognitoToken") accessToken: String?, @Field("DeviceId") snackCallId: String): Result<String>

    @FormUrlEncoded
    @POST("pet/profile")
    suspend fun getPetProfile(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("LastUpdatedTime") lastUpdateTime: Long): Result<PetProfile>

    /**
     * Breed and image may be null and are then left out; the other non-null parts are always sent.
     */
    @Multipart
    @POST("pet/add")
    suspend fun addPetProfile(
        @Part("AccountId") accountId: RequestBody?,
        @Part("CognitoToken") cognitoToken: RequestBody?,
        @Part("Name") name: RequestBody,
        @Part("Gender") gender: RequestBody,
        @Part("Birthday") birthday: RequestBody,
        @Part("Species") species: RequestBody,
        @Part("Breed") breed: RequestBody?,
        @Part("Weight") weight: RequestBody,
        @Part("WeightUnit") weightUnit: RequestBody,
        @Part image: MultipartBody.Part?,
    ): Result<PetProfile>

    @Multipart
    @POST("pet/update")
    suspend fun updatePetProfile(
        @Part("AccountId") accountId: RequestBody?,
        @Part("CognitoToken") cognitoToken: RequestBody?,
        @Part("PetId") petId: RequestBody,
        @Part("Name") name: RequestBody,
        @Part("Gender") gender: RequestBody,
        @Part("Birthday") birthday: RequestBody,
        @Part("Species") species: RequestBody,
        @Part("Breed") breed: RequestBody?,
        @Part("Weight") weight: RequestBody,
        @Part("WeightUnit") weightUnit: RequestBody,
        @Part image: MultipartBody.Part?,
    ): Result<PetProfile>

    @FormUrlEncoded
    @POST("pet/delete")
    suspend fun deletePetProfile(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("PetId") petId: Int): Result<PetProfile>

    @FormUrlEncoded
    @POST("referral/code")
    suspend fun getReferralCode(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<ReferralData>

    @POST("referral/claim")
    suspend fun claimReferralReward(@Body body: ReferralRewardUtmRequest): Result<ReferralRewardData>

    @FormUrlEncoded
    @POST("referral/redeem")
    suspend fun redeemReferral(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<JsonObject>

    @FormUrlEncoded
    @POST("license/hardware-bundle")
    suspend fun activateHardwareBundle(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<ActivateSubscriptionResponse>

    @POST("license/prepaid")
    suspend fun activatePrepaid(@Body body: PrepaidActivateRequest): Result<PrepaidActivateResponse>

    @FormUrlEncoded
    @POST("license/subscription/activate")
    suspend fun activateSubscription(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("Token") token: String?): Result<ActivateSubscriptionResponse>

    @POST("license/trial")
    suspend fun activateTrial(@Body body: ActivateTrailUtmRequest): Result<ActivateAccountLicenseResponse>

    /**
     * OsType is the only non-null field; ServicePlanId is filled from licenseCode and, like the
     * other nullable fields, is dropped when null.
     */
    @FormUrlEncoded
    @POST("license/activate")
    suspend fun activateLicense(
        @Field("AccountId") accountId: String?,
        @Field("DeviceId") deviceId: String?,
        @Field("CognitoToken") cognitoToken: String?,
        @Field("OsType") osType: String,
        @Field("ServicePlanId") licenseCode: String?,
    ): Result<LicenseResponse>

    @FormUrlEncoded
    @POST("license/inactivate")
    suspend fun inactivateLicense(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String?, @Field("ServicePlanId") servicePlanId: String?): Result<InactiveLicenseResponse>

    @POST("license/subscription/cancel")
    suspend fun cancelSubscription(@Body body: SubCancelRequest): Result<String>

    @POST("promo/redeem")
    suspend fun redeemPromoteCode(@Body body: RedeemPromoteCodeRequest): Result<PromoteCodeRedeemResponse>

    @POST("promo/resume")
    suspend fun resumeSubscription(@Body body: PromoteCodeResumeBody): Result<PromoteCodeResume>

    @POST("promo/verify")
    suspend fun verifyPromoteCode(@Body body: PromoteCodeVerifyRequest): Result<PromoteCodeVerifyResponse>

    @POST("license/user")
    suspend fun readUserLicense(@Body body: RequestBeUserLicenseBody): Result<BeUserLicense>

    @FormUrlEncoded
    @POST("license/service")
    suspend fun getServiceLicense(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?): Result<JsonObject>

    /**
     * Like getDeviceInfo, it returns the raw Response and bypasses the Result adapter;
     * CognitoToken is filled from accessToken.
     */
    @FormUrlEncoded
    @POST("license/permission")
    suspend fun getLicensePermission(@Field("AccountId") accountId: String?, @Field("CognitoToken") accessToken: String?): Response<ResponseBody>
}

/** Cloud recordings: events, their tags and the diary. */
interface DeviceApi {
    /**
     * EventId is a nullable Long: null leaves the field out, otherwise its decimal text is sent.
     * Operation is always posted.
     */
    @FormUrlEncoded
    @POST("event/tag")
    suspend fun addTag(
        @Field("AccountId") accountId: String?,
        @Field("CognitoToken") cognitoId: String?,
        @Field("DeviceId") deviceId: String?,
        @Field("EventId") eventId: Long?,
        @Field("Operation") operation: String,
    ): Result<EventTagResponse>

    @FormUrlEncoded
    @POST("event/delete")
    suspend fun deleteEvent(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("DeviceId") deviceId: String, @Field("EventId") eventId: Long): Result<DeleteEventResponse>

    @POST("event/list")
    suspend fun fetchEventList(@Body body: RequestEventListBody): Result<EventList>

    @POST("event/delete-multiple")
    suspend fun deleteMultipleEvents(@Body body: MultipleDeleteRequest): Result<DeleteEventResponse>

    @FormUrlEncoded
    @POST("event/diary")
    suspend fun requestDoggyDiaryReport(@Field("AccountId") accountId: String?, @Field("CognitoToken") accessToken: String?, @Field("Lang") lang: String?): Result<DoggyDiaryResponse>

    @POST("event/summary")
    suspend fun fetchEventSummary(@Body request: RequestEventSummaryBody): Result<EventList>
}

/** The pet calendar's reports, computed from the events. */
interface CalendarApi {
    /**
     * Gson reads the reply's top-level JSON object into a map from each member name to its list of
     * reports.
     */
    @POST("calendar/insight")
    suspend fun getInsightReport(@Body body: RequestInsightReportBody): Result<Map<String, List<PetInsightReport>>>

    @FormUrlEncoded
    @POST("calendar/summary")
    suspend fun getDailySummary(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("Date") date: String): Result<PetCalendarSummaryResponse>

    @POST("calendar/activity")
    suspend fun getActivityReport(@Body body: RequestActivityReportBody): Result<Map<String, PetActivityReport>>

    @FormUrlEncoded
    @POST("calendar/notable")
    suspend fun getNotableEvents(@Field("AccountId") accountId: String?, @Field("CognitoToken") cognitoToken: String?, @Field("Date") date: String): Result<EventList>

    @POST("calendar/state")
    suspend fun checkCalendarData(@Body body: RequestCalendarStateBody): Result<Map<String, Boolean>>
}

/** The nanny chat. */
interface NannyChatApi {
    @POST("nanny-chat/upload-url")
    suspend fun getUploadUrl(@Body body: UploadChatFileRequestBody): Result<UploadChatFileResponse>

    @POST("nanny-chat/send")
    suspend fun sendChat(@Body body: NannyChatRequest): Result<NannyChatResponse>

    @POST("nanny-chat/feedback")
    suspend fun sendFeedback(@Body body: NannyChatSendFeedBack): Result<JsonObject>

    @POST("nanny-chat/auto-feed")
    suspend fun sendAutoFeed(@Body body: NannyAutoFeedRequest): Result<NannyChatResponse>
}

/** The app's configuration files, fetched by URL. */
interface PushApi {
    @GET
    suspend fun fetchJson(@Url url: String): Result<AndroidConfig>

    @GET
    suspend fun getEnvConfig(@Url url: String): Result<EnvConfig>
}

/** The self-service configuration's terms and status. */
interface AccountApi {
    @POST("account/policy-agreements")
    suspend fun addPolicyAgreements(@Body body: AddPolicyAgreementRequest): Result<JsonObject>

    @GET("self-service/l10n")
    fun getSelfServiceL10n(@Query("lang") languageCode: String): Call<SelfServiceL10nResourceResponse>

    /**
     * Also a plain Call, with the reply parsed as a JsonArray; all four fields are non-null and
     * always posted.
     */
    @FormUrlEncoded
    @POST("self-service/config-status")
    fun updateConfigStatus(
        @Field("ProjectId") id: String,
        @Field("ConfigName") configName: String,
        @Field("Server") server: String,
        @Field("Status") status: String,
    ): Call<JsonArray>
}

/**
 * Hands a suspending call's outcome back as a [Result]: the body on success; on an HTTP error the
 * status with the error body's text (the backend's JSON with its "Code"); and
 * [Result.NETWORK_ERROR_MESSAGE] when the backend can't be reached.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    /**
     * Retrofit asks each factory about every method's return type. For a suspending method
     * returning Result<X>, it asks with Call<Result<X>>. Returning null passes the method on to
     * the next factory, ending with Retrofit's built-in ones.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // uploadToUrl's Call<ResponseBody> passes this check but fails the next one.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // Only Result<X> with a type argument is taken; ResponseBody, as in getDeviceInfo's
        // Response<ResponseBody>, goes to Retrofit's own adapters.
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        // X is what Gson has to produce: JsonObject for loginV5, or Map<String,
        // List<PetInsightReport>> for getInsightReport.
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            // Reporting X rather than Result<X> makes Retrofit choose Gson's converter for X;
            // Result itself is never parsed from JSON.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
        }
    }

    /**
     * Forwards to Retrofit's own Call<T> and turns its outcome into a Result; execution state,
     * cancelling and the request stay with delegate.
     */
    private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<Result<T>> {
        /**
         * Any 2xx gives Success, with a null body when the reply has none, such as a 204.
         * Otherwise the error body is read into a String here, which consumes it: a 401 carrying
         * the backend's JSON gives Error(401, that JSON text, null).
         */
        private fun toResult(response: Response<T>): Result<T> =
            if (response.isSuccessful) Result.Success(response.body())
            else Result.Error(response.code(), response.errorBody()?.string(), null)

        /**
         * Code 0 marks that there is no HTTP reply. An IOException (timeout, refused connection,
         * no network) gives NETWORK_ERROR_MESSAGE; anything else, such as a Gson conversion
         * failure, gives the exception's toString().
         */
        private fun toResult(t: Throwable): Result<T> =
            Result.Error(0, if (t is IOException) Result.NETWORK_ERROR_MESSAGE else t.toString(), null)

        /**
         * Retrofit's suspend support enqueues the call and throws when onFailure is called or the
         * response is unsuccessful. Both branches here answer through onResponse with
         * Response.success, so the suspending function returns the Result and HTTP and network
         * errors arrive as values. this@ResultCall lets the callback see the wrapper rather than
         * delegate.
         */
        override fun enqueue(callback: Callback<Result<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(t)))
                }
            })
        }

        /**
         * The blocking path builds the Result the same way, and an IOException from
         * delegate.execute() becomes the network Result.Error instead of being thrown.
         */
        override fun execute(): Response<Result<T>> = Response.success(
            try {
                toResult(delegate.execute())
            } catch (e: IOException) {
                toResult(e)
            }
        )

        /**
         * A Call can run only once, so retries use clone(); cloning delegate and wrapping it again
         * keeps the copy returning Result.
         */
        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())
        /**
         * These members report and control delegate directly: cancelling the wrapper cancels the
         * HTTP request, and isExecuted follows the underlying call.
         */
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
