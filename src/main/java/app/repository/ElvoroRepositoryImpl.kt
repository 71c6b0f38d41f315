/*
 * Implements the backend contract on top of the ApiServices clients, a set of DAOs and
 * PreferenceHelper. accountManager.user is the shared session: most requests read AccountId and
 * CognitoToken from it at call time and send nulls if nobody is signed in. Most remote calls run
 * inside callApiWithTokenRefresh, which, on an error body with Code 12002, logs in again through
 * refreshToken and retries once. It posts true to loggedInFlow when that cannot recover.
 * registerAccount, signIn, signUpWithOffers and refreshToken each replace accountManager.user and
 * the stored account JSON on success, and refreshToken logs in with the user id and password that
 * registerAccount caches.
 */
package app.repository

import android.os.Build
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
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.data.data_object.AccountFreezeResponse
import com.ixvonor.elvoro.data.data_object.ActivateAccountLicenseResponse
import com.ixvonor.elvoro.data.data_object.ActivateSubscriptionResponse
import com.ixvonor.elvoro.data.data_object.ActivateTrailUtmRequest
import com.ixvonor.elvoro.data.data_object.ActivePushResponse
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotRequest
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotResponse
import com.ixvonor.elvoro.data.data_object.ApiUtmObject
import com.ixvonor.elvoro.data.data_object.App
import com.ixvonor.elvoro.data.data_object.AppUpdateCheckRequest
import com.ixvonor.elvoro.data.data_object.BeDeviceSettingBodyRequest
import com.ixvonor.elvoro.data.data_object.BeExperimentSetting
import com.ixvonor.elvoro.data.data_object.BeUserLicense
import com.ixvonor.elvoro.data.data_object.DeactivatePushResponse
import com.ixvonor.elvoro.data.data_object.DeleteEventDict
import com.ixvonor.elvoro.data.data_object.DeleteEventResponse
import com.ixvonor.elvoro.data.data_object.DeviceName
import com.ixvonor.elvoro.data.data_object.DeviceStateResponse
import com.ixvonor.elvoro.data.data_object.DisableTwoStepResponse
import com.ixvonor.elvoro.data.data_object.DoggyDiaryResponse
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
import com.ixvonor.elvoro.data.data_object.Os
import com.ixvonor.elvoro.data.data_object.P2pAuthResponse
import com.ixvonor.elvoro.data.data_object.PetBreed
import com.ixvonor.elvoro.data.data_object.PetCalendarSummaryResponse
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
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
import com.ixvonor.elvoro.data.data_object.ReferralRewardUtmObject
import com.ixvonor.elvoro.data.data_object.ReferralRewardUtmRequest
import com.ixvonor.elvoro.data.data_object.RequestActivityReportBody
import com.ixvonor.elvoro.data.data_object.RequestBeUserLicenseBody
import com.ixvonor.elvoro.data.data_object.RequestCalendarStateBody
import com.ixvonor.elvoro.data.data_object.RequestEventListBody
import com.ixvonor.elvoro.data.data_object.RequestEventSummaryBody
import com.ixvonor.elvoro.data.data_object.RequestInsightReportBody
import com.ixvonor.elvoro.data.data_object.RequestUserLoginV5Body
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N
import com.ixvonor.elvoro.data.data_object.SelfServiceL10nResourceResponse
import com.ixvonor.elvoro.data.data_object.SendVerifyEmailResponse
import com.ixvonor.elvoro.data.data_object.SetTimeZoneResponse
import com.ixvonor.elvoro.data.data_object.Settings
import com.ixvonor.elvoro.data.data_object.SnackCallDownloadUrlResponse
import com.ixvonor.elvoro.data.data_object.SnackCallUploadUrlResponse
import com.ixvonor.elvoro.data.data_object.SubCancelRequest
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N
import com.ixvonor.elvoro.data.data_object.UpdateAccountRequest
import com.ixvonor.elvoro.data.data_object.UpdateAccountResponse
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.VerifyTwoStepCodeResponse
import com.ixvonor.elvoro.data.data_object.WebConsoleLinkResponse
import com.ixvonor.elvoro.data.data_object.ZendeskTagsResponse
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem
import com.ixvonor.elvoro.data.data_object.calendar.PetActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyAutoFeedRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatConversationHistory
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatQuestion
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatResponse
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatSendFeedBack
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileRequestBody
import com.ixvonor.elvoro.data.data_object.nanny_chat.UploadChatFileResponse
import java.io.File
import java.util.Date
import java.util.TimeZone
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

/**
 * Requests P2P auth for [deviceId] with the signed-in user's credentials; null values are sent when no user is signed in.
 */
class P2pAuthFetcher(private val deviceId: String, private val repository: ElvoroRepositoryImpl) {
    /**
     * The user is read on each call, so a fetcher created before sign-in sends the credentials
     * that exist when fetch runs. The call goes straight to alertApi, so an expired token is not
     * refreshed here, unlike in the repository's getP2pAuth.
     */
    suspend fun fetch(): Result<P2pAuthResponse?> {
        val api = ApiServices.alertApi
        val accountId = repository.accountManager.user?.AccountId
        val cognito = repository.accountManager.user?.CognitoToken
        return api.getP2pAuth(accountId, cognito, deviceId)
    }
}

/**
 * Implements ElvoroApiService by combining remote calls through ApiServices with local DAOs and
 * preferences.
 */
class ElvoroRepositoryImpl constructor(
    private val preferences: PreferenceHelper,
    val accountManager: ElvoroAccountManager,
    private val petBreedDao: PetBreedDao,
    private val selfServiceConfigDao: SelfServiceConfigDao,
    private val selfServiceL10nDao: SelfServiceL10nDao,
    private val unifiedClientL10nDao: UnifiedClientL10nDao,
    private val nannyCalendarInsightReportsDao: NannyCalendarInsightReportDao,
    private val nannyCalendarActivityReportsDao: NannyCalendarActivityReportDao,
    private val nannyReportSummaryDao: NannyReportSummaryDao,
    private val loggedInFlow: SingleLiveEvent<Boolean> = SingleLiveEvent(),
) : ElvoroApiService {

    /**
     * Sends only the account id and token. Because the call runs inside callApiWithTokenRefresh, a
     * Code 12002 error triggers one re-login and one retry.
     */
    override suspend fun activateFaasLicense(): Result<ActivateSubscriptionResponse> = callApiWithTokenRefresh {
        ApiServices.alertApi.activateHardwareBundle(accountManager.user?.AccountId,
            accountManager.user?.CognitoToken)
    } as Result<ActivateSubscriptionResponse>

    /**
     * No cast follows this call, unlike activateFaasLicense, so activatePrepaid must itself return
     * Result<PrepaidActivateResponse>.
     */
    override suspend fun activatePrepaidLicense(): Result<PrepaidActivateResponse> = callApiWithTokenRefresh {
        ApiServices.alertApi.activatePrepaid(PrepaidActivateRequest(accountManager.user?.AccountId, accountManager.user?.CognitoToken, false))
    }


    /**
     * The language code comes from the g_lang_code string resource, so the lookup follows
     * whichever resource set Android picks for the device locale. It returns null when no row
     * matches.
     */
    override suspend fun getSelfServiceL10n(): SelfServiceL10N? {
        val langCode = ElvoroApp.appContext.getString(R.string.g_lang_code)
        return selfServiceL10nDao.getL10n(langCode)
    }


    /**
     * The third body field, the offer code, is null here and the sale types are filled, the
     * reverse of getBeUserLicenseByOffer. The call is made directly, with no token refresh, and
     * its return type is inferred from readUserLicense.
     */
    override suspend fun checkOfferCodeLicense(
        offerCodeCheckList: List<String>,
        saleTypes: List<Int>
    ) = ApiServices.alertApi.readUserLicense(
        RequestBeUserLicenseBody(
            accountId = accountManager.user?.AccountId,
            cognitoToken = accountManager.user?.CognitoToken,
            null,
            offerCodeCheckList = offerCodeCheckList,
            saleTypes = saleTypes
        )
    )

    /**
     * The timestamp is sent as the eventId and the tag as the operation.
     */
    override suspend fun postEventTag(timestamp: Long?, deviceId: String?, tag: String): Result<EventTagResponse> = callApiWithTokenRefresh {
        ApiServices.deviceApi.addTag(
            accountId = accountManager.user?.AccountId,
            cognitoId = accountManager.user?.CognitoToken,
            deviceId = deviceId,
            eventId = timestamp,
            operation = tag
        )
    } as Result<EventTagResponse>


    override suspend fun getDeviceList(): Result<JsonObject> {
        val result = callApiWithTokenRefresh {
            ApiServices.alertApi.getDevices(
                accountId = accountManager.user?.AccountId,
                cognitoId = accountManager.user?.CognitoToken
            ).also { deviceList ->
                Logger.tag(CrashlyticsTree.prefixTag("getDeviceList")).info(deviceList.toString())
                // The full device list is logged twice: once to the Crashlytics-tagged logger and
                // once at debug level.
                Logger.debug("Repo Test getDeviceList() deviceList=${deviceList.valueOrNull()}")
            }
        } as Result<JsonObject>
        // Cache the returned device list in preferences
        if(result is Result.Success && result.valueOrNull()?.has("DeviceList") == true) {
            // Only a successful reply that has a DeviceList member overwrites the cache. An error,
            // or a reply without that member, leaves the previous device info in preferences.
            result.valueOrNull()?.get("DeviceList")?.let {
                preferences.setDeviceInfo(it.toString())
                Logger.info("Repo Test getDeviceList() new device List=$it")
            }
        }
        return result
    }

    /**
     * The first argument is the interface's deviceId and is sent as audioId; lastUpdateTime is
     * passed through unchanged.
     */
    override suspend fun getSnackCallDownloadUrl(audioId: String, lastUpdateTime: Long): Result<SnackCallDownloadUrlResponse> = callApiWithTokenRefresh {
        ApiServices.alertApi.downloadSnackCall(
            accountId = accountManager.user?.AccountId,
            cognitoId = accountManager.user?.CognitoToken,
            audioId = audioId,
            lastUpdateTime = lastUpdateTime
        )
    } as Result<SnackCallDownloadUrlResponse>

	override suspend fun registerAccount(
		email: String?,
		phone: String?,
		password: String?,
		encPassword: String?,
		locale: String
	): Result<JsonObject> {
		// Phone-based accounts register with the phone number, all others with the e-mail
		val res = if (!ElvoroApp.isPhoneLogin()) {
			// encPassword ?: password puts the encrypted form in the password field when there is
			// one and falls back to the plain form otherwise. For example, password "abc" with
			// encPassword null sends "abc" and then null.
			ApiServices.alertApi.registerAccount(
				email, null, encPassword ?: password, encPassword, locale
			)
		} else {
			ApiServices.alertApi.registerAccount(
				null, phone, encPassword ?: password, encPassword, locale
			)
		}

		if (res is Result.Success) {
			if (ElvoroApp.isPhoneLogin()) {
				// The Crashlytics user id follows the same phone-or-email choice as the request; a
				// missing value becomes an empty string.
				Firebase.crashlytics.setUserId(phone ?: "")
			} else {
				Firebase.crashlytics.setUserId(email ?: "")
			}
			// The raw account JSON is stored and the device info is set to an empty string; it
			// stays empty until getDeviceList saves a new list.
			preferences.setAccountInfo(res.data.toString())
			preferences.setDeviceInfo("")
			val temp = Gson().fromJson(res.data, User::class.java)
			// The !! throws a NullPointerException if Gson yields null, and nothing in this method
			// catches it.
			accountManager.user = temp!!
			// refreshToken later logs in with these two values. cachedUserId is the email, or else
			// the phone, or else an empty string, and subscriptionId holds the plain password
			// argument.
			ElvoroAccountManager.cachedUserId = email ?: phone ?: ""
			accountManager.subscriptionId = password
			// The reply's candidate MFA code becomes the stored two-step code, which signIn,
			// signUpWithOffers, refreshToken and the send-code calls read back.
			preferences.setTwoStepVerifyCode(temp.mfaAuthCodeCandidate)
		}
		return res
	}

	/**
	 * The String and the Long are forwarded in that order after the credentials.
	 */
	override suspend fun deleteEvent(eventId: String, timestamp: Long): Result<DeleteEventResponse> {
		return callApiWithTokenRefresh {
			ApiServices.deviceApi.deleteEvent(
				accountManager.user?.AccountId, accountManager.user?.CognitoToken, eventId, timestamp
			)
		} as Result<DeleteEventResponse>
	}

	override suspend fun cancelSubscription(): Result<String> {
		return callApiWithTokenRefresh {
			ApiServices.alertApi
				.cancelSubscription(
					SubCancelRequest(accountManager.user?.AccountId, accountManager.user?.CognitoToken)
				)
		} as Result<String>
	}

	/**
	 * The old content is removed first and the new object inserted after it. The two steps are not
	 * wrapped in a transaction here, so if the insert throws, the table is left without the old
	 * content.
	 */
	override suspend fun updateSelfServiceL10n(l10n: SelfServiceL10N) {
		selfServiceL10nDao.delete()
		selfServiceL10nDao.insert(l10n)
	}

	/**
	 * ApiUtmObject receives source, medium and campaign, in that positional order.
	 */
	override suspend fun redeemPromoCode(
		promoteCodes: String,
		utmCampaign: String?,
		utmMedium: String?,
		utmSource: String?
	): Result<PromoteCodeRedeemResponse> {
		return callApiWithTokenRefresh {
			ApiServices.alertApi.redeemPromoteCode(
				RedeemPromoteCodeRequest(
					accountManager.user?.AccountId, accountManager.user?.CognitoToken, promoteCodes,
					ApiUtmObject(utmSource, utmMedium, utmCampaign)
				)
			)
		} as Result<PromoteCodeRedeemResponse>
	}

	override suspend fun resetLocalData() {
		nannyReportSummaryDao.deleteAll()
	}

	override suspend fun saveNannyCalendarReport(report: NannyCalendarActivityReport) {
		nannyCalendarActivityReportsDao.insert(report)
	}

	/**
	 * Called directly rather than through callApiWithTokenRefresh, so a Code 12002 error reaches
	 * the caller without a re-login.
	 */
	override suspend fun sendHeartBeat(deviceId: String): Result<HeartBeatResponse> {
		return ApiServices.alertApi.checkHeartBeat(
			accountManager.user?.AccountId, accountManager.user?.CognitoToken, deviceId
		)
	}

	/**
	 * The device UUID from Utility identifies this phone to the logoutMobile request.
	 */
	override suspend fun deactivatePush(): Result<DeactivatePushResponse> {
		return ApiServices.alertApi.logoutMobile(
			accountManager.user?.AccountId,
			accountManager.user?.CognitoToken,
			Utility.getDeviceUuid()
		)
	}

	override suspend fun getSelfServiceConfigs(): List<SelfServiceConfig> {
		return selfServiceConfigDao.getAll()
	}

	/**
	 * All requested dates go out in one request body, and the reply is cast to a map of report
	 * lists.
	 */
	override suspend fun getInsightReports(dates: List<String>): Result<Map<String, List<PetInsightReport>>> {
		return callApiWithTokenRefresh {
			ApiServices.calendarApi.getInsightReport(
					RequestInsightReportBody(accountManager.user?.AccountId, accountManager.user?.CognitoToken, dates)
				)
		} as Result<Map<String, List<PetInsightReport>>>
	}

	/**
	 * With no signed-in user, the lookup still runs with an empty account id instead of being
	 * skipped.
	 */
	override suspend fun getNannyReportSummary(dateKey: String): NannyReportSummaryDbItem? {
		val accountId = accountManager.user?.AccountId ?: ""
		return nannyReportSummaryDao.getSummary(accountId, dateKey)
	}

	/**
	 * The first argument, called deviceId in the interface, is sent after the device UUID and the
	 * "Android " plus device-name label. That label is sent twice, in two different slots. No
	 * token refresh applies.
	 */
	override suspend fun activatePush(pushKey: String, pushToken: String): Result<ActivePushResponse> {
		return ApiServices.alertApi.loginMobile(
			accountManager.user?.AccountId, accountManager.user?.CognitoToken,
			Utility.getDeviceUuid(), "Android " + Utility.getDeviceName(),
			pushKey, pushToken, "Android " + Utility.getDeviceName()
		)
	}

    /**
     * promoCode may be null and is forwarded as it is inside the resume body.
     */
    override suspend fun resumeSubscription(promoCode: String?): Result<PromoteCodeResume> {
        return callApiWithTokenRefresh {
            val accountId = accountManager.user?.AccountId
            val cognitoToken = accountManager.user?.CognitoToken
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
     * Returns the same instance on each call, so all observers share the single-delivery events
     * posted by callApiWithTokenRefresh and retryApi.
     */
    override fun observeFlag(): SingleLiveEvent<Boolean> {
        return loggedInFlow
    }

    override suspend fun uploadChatFile(): Result<UploadChatFileResponse> {
        return callApiWithTokenRefresh {
            val nannyChatApi = ApiServices.nannyChatApi
            nannyChatApi.getUploadUrl(
                UploadChatFileRequestBody(
                    accountManager.user?.AccountId,
                    accountManager.user?.CognitoToken
                )
            )
        } as Result<UploadChatFileResponse>
    }

    override suspend fun saveNannyReportInsight(report: NannyReportInsightDbItem) {
        nannyCalendarInsightReportsDao.insert(report)
    }

    /**
     * Sends the same request as P2pAuthFetcher, but wrapped in token refresh and retry.
     */
    override suspend fun getP2pAuth(deviceId: String): Result<P2pAuthResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getP2pAuth(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceId
            )
        } as Result<P2pAuthResponse>
    }

    override suspend fun getPetCalendarSummary(date: String): Result<PetCalendarSummaryResponse> {
        return callApiWithTokenRefresh {
            val calendarApi = ApiServices.calendarApi
            calendarApi.getDailySummary(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                date
            )
        } as Result<PetCalendarSummaryResponse>
    }

    /**
     * Uses the accountId passed in, unlike getNannyReportSummary, which reads it from the current
     * user.
     */
    override suspend fun getNannyReportInsight(accountId: String, date: String): NannyReportInsightDbItem? {
        return nannyCalendarInsightReportsDao.getInsight(accountId, date)
    }

    override suspend fun getUnifiedClientL10n(): UnifiedClientL10N? {
        val lang = ElvoroApp.appContext.getString(R.string.g_lang_code)
        return unifiedClientL10nDao.getL10n(lang)
    }

    override suspend fun activateLicense(
        accountId: String?,
        licenseCode: String?
    ): Result<LicenseResponse> {
        return callApiWithTokenRefresh {
            // The first parameter, named accountId in this method, is sent as deviceId. The
            // account id itself always comes from the current user, and the OS type is the fixed
            // "Android".
            ApiServices.alertApi.activateLicense(
                accountId = accountManager.user?.AccountId,
                deviceId = accountId,
                cognitoToken = accountManager.user?.CognitoToken,
                osType = "Android",
                licenseCode = licenseCode
            )
        } as Result<LicenseResponse>
    }

    override suspend fun getAnnouncementRedDot(): Result<AnnouncementRedDotResponse> {

        // Called without token refresh. The locale comes from the current user and is null when
        // nobody is signed in.
        return ApiServices.alertApi.getAnnouncementRedDot(
            AnnouncementRedDotRequest(
                locale = accountManager.user?.Locale,
                // Only the part of the version name before any "-" suffix is sent
                appVersion = "7.46.0".split("-")[0],

                license = accountManager.user?.run {
                    // run is reached through ?., so license is null when no user is signed in.
                    // Otherwise it is built from that user's license fields.
                    BeUserLicense(accountServiceStatus, activeFeatureSets, availableFeatureSets, license, offerMetaData, availableOfferCode, permission)
                },
            )
        )
    }

    /**
     * Called directly, so an expired token is returned as an error and not refreshed.
     */
    override suspend fun getShortToken(): Result<GetShortTokenResponse> {
        return ApiServices.alertApi.getShortToken(
            accountId = accountManager.user?.AccountId,
            cognitoToken = accountManager.user?.CognitoToken,
        )
    }

    override suspend fun getNannyCalendarActivities(
        accountId: String,
        startTime: Date,
        endTime: Date
    ): List<NannyCalendarActivityReport> {
        // orEmpty turns a null DAO result into an empty list, which keeps the non-null return
        // type.
        return nannyCalendarActivityReportsDao.getReportsBetween(accountId,startTime,endTime).orEmpty()
    }

    override suspend fun getReferralData(): Result<ReferralData> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getReferralCode(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken
            )
        } as Result<ReferralData>
    }

    override suspend fun updateNotificationSetting(
        settingId: String,
        settingName: String,
        settingValue: String
    ): Result<NotificationSetting> {
        return callApiWithTokenRefresh {
            // The three strings are forwarded in the order received: setting id, name, then value.
            ApiServices.alertApi.updateAlertSetting(accountManager.user?.AccountId,
                accountManager.user?.CognitoToken, settingId, settingName, settingValue)
        } as Result<NotificationSetting>
    }

    override suspend fun getAccountFreezeStatus(): Result<AccountFreezeResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.freezeAccount(accountManager.user?.AccountId, accountManager.user?.CognitoToken)
        } as Result<AccountFreezeResponse>
    }

    override suspend fun getLogFile(): Result<GetLogFileResponse> {
        // No token refresh is applied, and the fixed string "log" is sent as the third argument.
        return ApiServices.alertApi.getLogFile(accountManager.user?.AccountId, accountManager.user?.CognitoToken, "log")
    }

    override suspend fun sendNannyChatQuestion(
        question: NannyChatQuestion,
        sessionId: String,
        agentState: String,
        status: JsonObject,
        conversationHistory: List<NannyChatConversationHistory>
    ): Result<NannyChatResponse> {
        return callApiWithTokenRefresh {
            ApiServices.nannyChatApi.sendChat(
            NannyChatRequest(
            accountManager.user?.AccountId,
            accountManager.user?.CognitoToken,
                appVersion = "7.46.0".split("-")[0],
                sessionId,
                agentState,
                status,
                question,
                conversationHistory
            ))
        } as Result<NannyChatResponse>
    }

    override suspend fun getRedDot(): Result<RedDotResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getRedDot(accountManager.user?.AccountId, accountManager.user?.CognitoToken)
        } as Result<RedDotResponse>
    }

    override suspend fun getEventList(
        deviceIds: List<String>,
        limit: Int?,
        startAfter: Long?,
        endBefore: Long?
    ): Result<EventList> {
        return callApiWithTokenRefresh {
            // The event names are taken from accountManager.validEvents at call time, not from the
            // caller.
            ApiServices.deviceApi.fetchEventList(RequestEventListBody(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceIds,
                accountManager.validEvents,
                startAfter = startAfter,
                endBefore = endBefore,
                limit = limit
            ))
        } as Result<EventList>
    }

    override suspend fun getExperimentSetting(): Result<BeExperimentSetting> {
        // Called directly, without token refresh.
        return ApiServices.alertApi.getAbTestCampaign(accountManager.user?.AccountId, accountManager.user?.CognitoToken)
    }

    override suspend fun saveSelfServiceConfig(config: SelfServiceConfig) {
        // Deleting the same object first makes the insert act as a replacement for that entry.
        selfServiceConfigDao.delete(config)
        selfServiceConfigDao.insert(config)
    }

    override suspend fun uploadLogFile(
        url: String,
        file: File
    ): Call<ResponseBody> {
        // asRequestBody is called without a media type, so the body has no content type. OkHttp
        // reads the file only when the body is written, which happens after the caller executes
        // the Call.
        return ApiServices.alertApi.uploadToUrl(url, file.asRequestBody())
    }

    override suspend fun getWebConsoleLink(): Result<WebConsoleLinkResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getWebConsoleLink(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken
            )
        } as Result<WebConsoleLinkResponse>
    }

    override suspend fun getPetActivityReports(dateList: List<String>): Result<Map<String, PetActivityReport>> {
        return callApiWithTokenRefresh {
            ApiServices.calendarApi.getActivityReport(
                RequestActivityReportBody(
                    accountId = accountManager.user?.AccountId,
                    token = accountManager.user?.CognitoToken,
                    dates = dateList
                )
            )
        } as Result<Map<String, PetActivityReport>>
    }

    override suspend fun signUpWithOffers(
        email: String?,
        phone: String?,
        encPassword: String?,
        offerCodeCheckList: List<String>,
        saleTypes: List<Int>
    ): Result<JsonObject> {
        val api = ApiServices.alertApi
        // Sends the device UUID and the stored two-step code together with the offer lists. No
        // token refresh wraps this call.
        val result = api.loginV5(RequestUserLoginV5Body(
            email = email,
            phone = phone,
            encPassword = encPassword,
            mobileId = Utility.getDeviceUuid(),
            mfaAuthCode = preferences.getTwoStepVerifyCode(),
            saleTypes = saleTypes,
            offerCodeCheckList = offerCodeCheckList,
        ))
        // Only the result type is logged, the body carries the user's tokens
        Logger.tag(CrashlyticsTree.prefixTag("getUser")).debug(result.javaClass.simpleName)

        // Store user data
        if (result is Result.Success) {
            // The Crashlytics id uses the phone when isMexico is true and the email otherwise.
            // This region test differs from registerAccount's isPhoneLogin and signIn's
            // isChinaRegion.
            if (ElvoroApp.isMexico()) Firebase.crashlytics.setUserId(phone ?: "") else Firebase.crashlytics.setUserId(email ?: "")
            // Save account to PreferenceHelper
            preferences.setAccountInfo(result.value.toString())
            // Clearing the device info means the next getDeviceList result becomes the only cached
            // list.
            preferences.setDeviceInfo("")
            // Save account to AccountManager
            val jsonResult = result.value
            val user: User = Gson().fromJson(jsonResult, User::class.java)
            // cachedUserId and subscriptionId are not updated here, unlike in registerAccount, so
            // a later refreshToken still uses whatever values they held before.
            accountManager.user = user
            // 2SV
            preferences.setTwoStepVerifyCode(user.mfaAuthCode)
        }
        return result
    }

    override suspend fun saveNannyReportSummary(summary: NannyReportSummaryDbItem) {
        nannyReportSummaryDao.insert(summary)
    }

    /**
     * Runs the request at most twice. A success is returned as it is. An error whose message is
     * JSON with Code 12002 triggers refreshToken, and if the refresh succeeds, retryApi runs the
     * same lambda once more. Any other error is returned unchanged.
     */
    private suspend fun <T> callApiWithTokenRefresh(api: suspend () -> Result<T>): Result<T> {
        // resultCode starts at 0 and changes only in the error branch, so an
        // IllegalArgumentException thrown by api() itself is reported with code 0.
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
                        // A null message, a non-JSON message or a JSON body without an integer
                        // Code field makes JSONObject or getInt throw a JSONException. The catch
                        // below then returns the original error.
                        val jsonObj = JSONObject(result.message ?: "")
                        // For example, a message {"Code":12002} takes the refresh path, while
                        // {"Code":400} comes back to the caller unchanged.
                        val code = jsonObj.getInt("Code")
                        // Code 12002: refresh the token, then retry the call
                        if (code != 12002) return result
                        val ok = refreshToken()
                        // Refresh failed: post to loggedInFlow and keep the error
                        if (!ok) {
                            // A failed re-login is reported through loggedInFlow, but the caller
                            // still receives the original error to handle.
                            loggedInFlow.postValue(true)
                            return result
                        }
                        // Only one retry happens, because retryApi never calls refreshToken again.
                        retryApi(api)
                    } catch (e: JSONException) {
                        Logger.error(e)
                        result
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            // This catch covers an IllegalArgumentException thrown anywhere in the block,
            // including inside refreshToken and the retry. Other exception types propagate to the
            // caller.
            Logger.error(e)
            Result.Error(resultCode, e.message, null)
        }
    }

    override suspend fun unregisterDevice(deviceId: String): Result<DeviceStateResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi
                .deleteDevice(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    deviceId = deviceId
                )
        } as Result<DeviceStateResponse>
    }

    fun buildFilePart(filePath: String?, fileType: String?): MultipartBody.Part? {
        // A null or empty path or media type yields no part. Existence of the file is only logged,
        // never checked.
        if (filePath.isNullOrEmpty() || fileType.isNullOrEmpty()) return null

        val file = File(filePath)

        Logger.info("is file exist: ${file.exists()}")
        Logger.info("file length: ${file.length()}")

        // Build body
        val requestBody = file.asRequestBody(fileType.toMediaType())

        // The form field name is always "File", and the file name is the last segment of the path.
        // For example, "/data/x/call.wav" with "audio/wav" gives a part named File with the file
        // name call.wav.
        return MultipartBody.Part.createFormData(
            "File",
            file.name,
            requestBody
        )
    }

    /**
     * Both config fetches go to pushApi by path, without credentials or token refresh.
     */
    override suspend fun getAndroidConfig(path: String) = ApiServices.pushApi.fetchJson(path)

    override suspend fun getEnvConfig(path: String) =
        ApiServices.pushApi.getEnvConfig(path)

    /**
     * The localization resource is fetched from alertApi by path, with no credentials.
     */
    override suspend fun getL10nResource(path: String): Result<L10nResourceResponse> =
        ApiServices.alertApi.fetchL10nResource(path)

    override suspend fun getSelfServiceL10nResource(): Call<SelfServiceL10nResourceResponse> {
        // Returns a Call that is not executed. The language code comes from
        // Utility.getSupportedLanguageCode.
        return ApiServices.accountApi.getSelfServiceL10n(
            Utility.getSupportedLanguageCode()
        )
    }

    override suspend fun savePetBreed(petBreed: PetBreed) {
        // deleteAll runs before insert, so the stored breed data is replaced rather than added to.
        petBreedDao.deleteAll()
        petBreedDao.insert(petBreed)
    }

    override suspend fun getPetBreed() = petBreedDao.getPetBreed()

    /**
     * email is sent as username and phone as countryCode, together with the device UUID and the
     * stored two-step code. The reply is logged only by its type name, and no token refresh
     * applies.
     */
    override suspend fun signIn(phone: String?, email: String?, password: String?, encryptionPassword: String?) = ApiServices.alertApi.loginAccount(
        username = email,
        countryCode = phone,
        plainPassword = password,
        encryptedPassword = encryptionPassword,
        deviceUuid = Utility.getDeviceUuid(),
        mfaAuthCode = preferences.getTwoStepVerifyCode()
    ).also {
        Logger.tag(CrashlyticsTree.prefixTag("getUser")).debug(it.javaClass.simpleName)
        if (it is Result.Success) {
            // Here the Crashlytics id is chosen by isChinaRegion, the same switch that
            // refreshToken uses to place the user id.
            if (ElvoroApp.isChinaRegion) {
                Firebase.crashlytics.setUserId(phone ?: "")
            } else {
                Firebase.crashlytics.setUserId(email ?: "")
            }
            // Unlike registerAccount and refreshToken, this does not clear the device info, nor
            // does it set cachedUserId or subscriptionId.
            preferences.setAccountInfo(it.value.toString())
            val mUser = Gson().fromJson(it.value, User::class.java)
            accountManager.user = mUser
            preferences.setTwoStepVerifyCode(mUser.mfaAuthCode)
        }
    }

    /**
     * Uses the two-step send endpoint; sendVerifyCode and resendEmailVerification send the same
     * two values to other endpoints.
     */
    override suspend fun sendVerifyEmail() = ApiServices.alertApi.sendTwoStepCode(
        verifyCode = preferences.getTwoStepVerifyCode(),
        deviceName = Utility.getDeviceName()
    )


    /** Runs the api call and raises loggedInFlow when the error body carries code 12002 */
    private suspend fun <T> retryApi(api: suspend () -> Result<T>): Result<T> {
        // retryApi is reached only after a successful refresh. A second Code 12002 here is treated
        // as a lost session and posted, and no further refresh happens.
        val result = api.invoke()
        when (result) {
            is Result.Success -> {
                return result
            }

            is Result.Error -> {
                try {
                    val json = JSONObject(result.msg ?: "")
                    val code = json.getInt("Code")
                    if (code == 12002) {
                        loggedInFlow.postValue(true)
                    }
                } catch (e: JSONException) {
                    Logger.error(e)
                }
                return result
            }
        }
    }

    /**
     * raw() hands back the OkHttp response of the Retrofit call, with no Result wrapping and no
     * token refresh.
     */
    override suspend fun fetchDeviceResponse(playerDeviceId: String): Response =
        ApiServices.alertApi.getDeviceInfo(
            accountId = accountManager.user?.AccountId,
            cognitoToken = accountManager.user?.CognitoToken,
            deviceId = playerDeviceId
        ).raw()

    /**
     * Downloads the URL without account credentials or token refresh.
     */
    override suspend fun downloadBody(fileUrl: String) = ApiServices.alertApi.downloadFile(fileUrl)

    /**
     * available carries the caller's version string, while version is the fixed "704600". The OS
     * version is the SDK level, for example "34" on API 34. region falls back to an empty string
     * when no user is signed in.
     */
    override suspend fun checkAppUpdate(appVersion: String) = ApiServices.alertApi.getLaunchAction(
        appUpdateCheckRequest = AppUpdateCheckRequest(
            app = App(available = appVersion, version = "704600"),
            os = Os(platform = "android", version = Build.VERSION.SDK_INT.toString()),
            region = accountManager.user?.Locale ?: ""
        )
    )

    override suspend fun fetchJson(path: String): Result<JsonObject> = ApiServices.alertApi.fetchJson(path)

    override suspend fun updateAccount(inAppSurveyReceived: List<String>): Result<UpdateAccountResponse> =
        callApiWithTokenRefresh {
            // The caller's list is sent as InAppSurveyReceived, and the account id and token come
            // from the current user.
            ApiServices.alertApi.updateAccount(
                UpdateAccountRequest(
                    AccountId = accountManager.user?.AccountId,
                    CognitoToken = accountManager.user?.CognitoToken,
                    InAppSurveyReceived = inAppSurveyReceived
                )
            )
        } as Result<UpdateAccountResponse>

    // The account's activation details, which FaaS sends once a number activated its plan.
    override suspend fun updateAccountInfo(accountId: String?, userId: String?, subscriptionId: String?, houseId: String?): Result<UpdateAccountResponse> =
        callApiWithTokenRefresh {
            // accountId and userId are used as given; only the Cognito token is taken from the
            // current user.
            ApiServices.alertApi.updateAccountInfo(accountId, userId, accountManager.user?.CognitoToken, subscriptionId, houseId)
        } as Result<UpdateAccountResponse>

    /**
     * Fetches the URL as raw JSON, with no credentials and no token refresh.
     */
    override suspend fun getJson(url: String) =
        ApiServices.alertApi.fetchRaw(url)


    /** Configuration on China and Global is different */
    private suspend fun refreshToken(): Boolean {
        val userNameWithChina = if (ElvoroApp.isChinaRegion) ElvoroAccountManager.cachedUserId else null
        val userNameWithGlobal = if (ElvoroApp.isChinaRegion) null else ElvoroAccountManager.cachedUserId
        // The password comes from accountManager.subscriptionId, which registerAccount sets. If
        // RSA encryption returns null, the plain value goes in plainPassword instead, so at most
        // one password field carries a value.
        val passwordWithEncrypt = Utility.encryptWithRsa(accountManager.subscriptionId)
        val passwordWithEncryptFailedFallback = if (passwordWithEncrypt == null) accountManager.subscriptionId else null
        val response = ApiServices.alertApi.loginAccount(
            username = userNameWithGlobal,
            countryCode = userNameWithChina,
            plainPassword = passwordWithEncryptFailedFallback,
            encryptedPassword = passwordWithEncrypt,
            deviceUuid = Utility.getDeviceUuid(),
            mfaAuthCode = preferences.getTwoStepVerifyCode()
        )
        Logger.tag(CrashlyticsTree.prefixTag("getUser")).debug(response.javaClass.simpleName)
        // A successful login stores the new account JSON, clears the device info and replaces the
        // user. The stored two-step code is not updated.
        if (response is Result.Success) {
            preferences.setAccountInfo(response.value.toString())
            preferences.setDeviceInfo("")

            val mUser = Gson().fromJson(response.value, User::class.java)
            accountManager.user = mUser

            return true
        } else {
            return false
        }
    }

    override suspend fun uploadSnackCall(
        playedDeviceId: String,
        filePath: String
    ): Result<SnackCallUploadUrlResponse> {
        // The part is built once, outside the lambda, so a retry after refresh sends the same
        // part. A null part, caused by an empty path, sends the request without a file.
        val file = buildFilePart(filePath, "audio/wav")
        return callApiWithTokenRefresh {
            // The account id and token are wrapped as text parts; a null value stays null instead
            // of becoming a part.
            ApiServices.alertApi.uploadSnackCall(
                accountId = accountManager.user?.AccountId?.toRequestBody(),
                cognitoToken = accountManager.user?.CognitoToken?.toRequestBody(),
                playedDeviceId = playedDeviceId.toRequestBody(),
                file = file
            )
        } as Result<SnackCallUploadUrlResponse>
    }

    override suspend fun activateSubscriptionByToken(token: String?): Result<ActivateSubscriptionResponse> {
        // The lambda is typed with a nullable response so it matches activateSubscription. The
        // later cast to the non-null type is not checked at runtime because of generic type
        // erasure.
        val apiAction: suspend () -> Result<ActivateSubscriptionResponse?> = {
            ApiServices.alertApi.activateSubscription(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                token = token
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<ActivateSubscriptionResponse>
    }

    /**
     * The interface's lastUpdateTime reaches this method as petUid and is sent as the third
     * argument.
     */
    override suspend fun getPetProfile(petUid: Long): Result<PetProfile> {
        val apiAction: suspend () -> Result<PetProfile?> = {
            ApiServices.alertApi.getPetProfile(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                petUid
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<PetProfile>
    }

    override suspend fun getFeatureSet(): Result<JsonObject> {
        // The logging happens inside the lambda, so a retried call is logged again when it
        // succeeds.
        val apiAction: suspend () -> Result<JsonObject?> = {
            ApiServices.alertApi.getServiceLicense(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken
            ).also {
                // Log the received feature set on success
                if (it is Result.Success) {
                    Logger.tag(
                        CrashlyticsTree.prefixTag("getFeatureSet")
                    ).debug(it.data.toString())
                }
            }
        }
        return callApiWithTokenRefresh(apiAction) as Result<JsonObject>
    }

    override suspend fun getEventListByDate(date: String): Result<EventList> {
        val apiAction: suspend () -> Result<EventList?> = {
            ApiServices.calendarApi.getNotableEvents(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                date = date
            )
        }
        return callApiWithTokenRefresh(apiAction) as Result<EventList>
    }

    override suspend fun getReferralReward(): Result<ReferralRewardData> {
        // The UTM values are fixed: source APP, medium REFERRAL_PAGE and campaign ACTIVATE_TRIAL
        // from WebQueryUtmHelper, whatever screen calls this method.
        val apiAction: suspend () -> Result<ReferralRewardData?> = {
            ApiServices.alertApi.claimReferralReward(
                ReferralRewardUtmRequest(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    utm = ReferralRewardUtmObject(
                        utmSource = WebQueryUtmHelper.UtmSource.APP.value,
                        utmMedium = WebQueryUtmHelper.UtmMedium.REFERRAL_PAGE.value,
                        utmCampaign = WebQueryUtmHelper.UtmCampaign.ACTIVATE_TRIAL.value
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
        // Called directly, without token refresh. petType is the only setting sent, wrapped in
        // Settings.
        return ApiServices.alertApi.updateDeviceSettings(
            BeDeviceSettingBodyRequest(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken,
                deviceId = deviceUid,
                settings = Settings(petType)
            )
        )
    }

    override suspend fun activateTrial(
        servicePlanId: String?,
        utmSource: String?,
        utmCampaign: String?,
        utmMedium: String?
    ): Result<ActivateAccountLicenseResponse> {
        return callApiWithTokenRefresh {
            val databaseApi = ApiServices.alertApi
            // ApiUtmObject receives utmMedium, utmCampaign and utmSource, in that positional
            // order.
            databaseApi.activateTrial(
                ActivateTrailUtmRequest(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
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

    override suspend fun getDailyStatus(
        start: String,
        end: String
    ): Result<Map<String, Boolean>> {
        // features is the account feature set as strings when featureSet is a JSON array, and null
        // otherwise. For example, ["a","b"] becomes listOf("a", "b").
        return callApiWithTokenRefresh {
            val api = ApiServices.calendarApi
            api.checkCalendarData(
                RequestCalendarStateBody(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    features = accountManager.featureSet?.featureSet?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString },
                    startDate = start,
                    endDate = end
                )
            )
        } as Result<Map<String, Boolean>>
    }

    override suspend fun deletePetProfile(id: Int): Result<PetProfile> {
        return callApiWithTokenRefresh {
            val databaseApi = ApiServices.alertApi
            // The Int id is forwarded after the credentials, and the reply is cast to PetProfile.
            databaseApi.deletePetProfile(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                id
            )
        } as Result<PetProfile>
    }

    override suspend fun submitMessageFeedback(messageId: String, value: String, comment: String): Result<JsonObject> {
        return callApiWithTokenRefresh {
            val api = ApiServices.nannyChatApi
            // The message id, rating value and comment are sent as they are, in one feedback body.
            api.sendFeedback(
                NannyChatSendFeedBack(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    messageId = messageId,
                    value = value,
                    comment = comment
                )
            )
        } as Result<JsonObject>
    }

    override suspend fun saveUnifiedClientL10n(unifiedClientL10N: UnifiedClientL10N) {
        // As with the other L10n saves, the old content is removed before the new object is
        // inserted.
        unifiedClientL10nDao.delete()
        unifiedClientL10nDao.insert(unifiedClientL10N)
    }

    override suspend fun updateDeviceAction(deviceId: String, action: String): Result<JsonObject> {
        return callApiWithTokenRefresh {
            val api = ApiServices.alertApi
            // The action string is forwarded unchanged to controlDevice.
            api.controlDevice(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceId,
                action
            )
        } as Result<JsonObject>
    }

    // alert
    override suspend fun getNotificationSetting(deviceId: String): Result<NotificationSetting> {
        // No cast is needed here because getAlertSetting's result already matches the declared
        // Result type.
        return callApiWithTokenRefresh {
            ApiServices.alertApi.getAlertSetting(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken,
                deviceId = deviceId
            )
        }
    }

    // device
    override suspend fun deleteEvents(list: List<DeleteEventDict>): Result<DeleteEventResponse> {
        // The list is sent as it is, so an empty list still produces a request.
        return callApiWithTokenRefresh {
            ApiServices.deviceApi.deleteMultipleEvents(
                MultipleDeleteRequest(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    events = list
                )
            )
        }
    }

    // pet profile
    override suspend fun addPetProfile(item: PetProfilesItem, imagePath: String?): Result<PetProfile> {
        // Each field becomes a text part through toRequestBody; gender, weight and weightUnit are
        // converted with toString first. A null breed or a missing image leaves that part out. The
        // image part is built once, so a retry after refresh sends the same part.
        val imagePart = buildFilePart(imagePath, "image/*")
        return callApiWithTokenRefresh {
            ApiServices.alertApi.addPetProfile(
                accountId = accountManager.user?.AccountId?.toRequestBody(),
                cognitoToken = accountManager.user?.CognitoToken?.toRequestBody(),
                name = item.name.toRequestBody(),
                gender = item.gender.toString().toRequestBody(),
                birthday = item.birthday.toRequestBody(),
                species = item.species.toRequestBody(),
                breed = item.breed?.toRequestBody(),
                weight = item.weight.toString().toRequestBody(),
                weightUnit = item.weightUnit.toString().toRequestBody(),
                image = imagePart
            )
        }
    }

    override suspend fun disableTwoStep(): Result<DisableTwoStepResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.disableTwoStep(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken,
            )
        }
    }

    override suspend fun updatePetProfile(item: PetProfilesItem, imagePath: String?): Result<PetProfile> {
        // Builds the same parts as addPetProfile, plus petId converted to text.
        val imagePart = buildFilePart(imagePath, "image/*")
        return callApiWithTokenRefresh {
            ApiServices.alertApi.updatePetProfile(
                accountId = accountManager.user?.AccountId?.toRequestBody(),
                cognitoToken = accountManager.user?.CognitoToken?.toRequestBody(),
                petId = item.petId.toString().toRequestBody(),
                name = item.name.toRequestBody(),
                gender = item.gender.toString().toRequestBody(),
                birthday = item.birthday.toRequestBody(),
                species = item.species.toRequestBody(),
                breed = item.breed?.toRequestBody(),
                weight = item.weight.toString().toRequestBody(),
                weightUnit = item.weightUnit.toString().toRequestBody(),
                image = imagePart
            )
        }
    }

    override suspend fun getNannyChatResponse(
        interactionId: Long,
        eventId: String,
        isCameraReady: Boolean
    ): Result<NannyChatResponse> {
        return callApiWithTokenRefresh {
            // interactionId is sent as startTime, eventId as sessionId and isCameraReady as
            // getReport.
            ApiServices.nannyChatApi.sendAutoFeed(
                NannyAutoFeedRequest(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    // App version without any "-" suffix
                    appVersion = "7.46.0".split("-")[0],
                    sessionId = eventId,
                    startTime = interactionId,
                    getReport = isCameraReady
                )
            )
        } as Result<NannyChatResponse>
    }

    override suspend fun getDoggyDiary(): Result<DoggyDiaryResponse> {
        return callApiWithTokenRefresh {
            // The language comes from Utility.getSupportedLanguageCode, not from the user's
            // locale.
            ApiServices.deviceApi.requestDoggyDiaryReport(
                accountId = accountManager.user?.AccountId,
                accessToken = accountManager.user?.CognitoToken,
                lang = Utility.getSupportedLanguageCode()
            )
        } as Result<DoggyDiaryResponse>
    }

    override suspend fun fetchResponse(): Response {
        // Like fetchDeviceResponse, this returns the raw OkHttp response, with no Result wrapping
        // and no token refresh.
        return ApiServices.alertApi.getLicensePermission(
            accountId = accountManager.user?.AccountId,
            accessToken = accountManager.user?.CognitoToken
        ).raw()
    }

    /**
     * Only the nannyCalendarActivityReportsDao table is cleared here. The other DAOs, the preferences and the
     * account manager are left unchanged.
     */
    override suspend fun logout() {
        nannyCalendarActivityReportsDao.deleteAll()
    }

    /**
     * deviceIds is forwarded as given, so an empty list is sent unchanged. The locale comes from
     * accountManager.locale, not from the current user.
     */
    override suspend fun getEventListForDevices(deviceIds: java.util.ArrayList<String>): Result<EventList> {
        return callApiWithTokenRefresh {
            ApiServices.deviceApi.fetchEventSummary(
                request = RequestEventSummaryBody(
                    accountId = accountManager.user?.AccountId,
                    cognitoToken = accountManager.user?.CognitoToken,
                    deviceIds = deviceIds,
                    eventNames = accountManager.validEvents
                )
            )
        } as Result<EventList>
    }

    /**
     * Only the nannyCalendarInsightReportsDao table is cleared. Anything else that belongs to the session has to
     * be reset elsewhere.
     */
    override suspend fun clearSession() {
        nannyCalendarInsightReportsDao.deleteAll()
    }

    override suspend fun deleteSnackCall(snackCallId: String): Result<String> {
        return callApiWithTokenRefresh {
            // The id, named deviceId in the interface, is sent as snackCallId.
            ApiServices.alertApi.deleteSnackCall(
                accountId = accountManager.user?.AccountId,
                accessToken = accountManager.user?.CognitoToken,
                snackCallId = snackCallId
            )
        } as Result<String>
    }

    override suspend fun sendVerifyCode(): Result<SendVerifyEmailResponse> {
        // Uses the signup code endpoint with the stored two-step code and the device name, without
        // token refresh.
        return ApiServices.alertApi.sendSignupCode(
            preferences.getTwoStepVerifyCode(),
            Utility.getDeviceName()
        )
    }

    override suspend fun verifyPromoteCodes(
        accountCode: String,
        isoCountryCodes: List<String>
    ): Result<PromoteCodeVerifyResponse> {
        return callApiWithTokenRefresh {
            // The list, named isoCountryCodes in this method, is sent as promoteCodes. The country
            // is the current user's Locale.
            ApiServices.alertApi.verifyPromoteCode(
                PromoteCodeVerifyRequest(
                    accountId = accountManager.user?.AccountId,
                    token = accountManager.user?.CognitoToken,
                    offerCode = accountCode,
                    promoteCodes = isoCountryCodes,
                    country = accountManager.user?.Locale
                )
            )
        } as Result<PromoteCodeVerifyResponse>
    }

    override suspend fun getBeUserLicenseByOffer(offerCode: String): Result<BeUserLicense> {
        // The offer code is sent both as offerCode and as the only item of the check list, and the
        // sale types are null. No token refresh applies.
        return ApiServices.alertApi.readUserLicense(
            body = RequestBeUserLicenseBody(
                accountId = accountManager.user?.AccountId,
                cognitoToken = accountManager.user?.CognitoToken,
                offerCode = offerCode,
                offerCodeCheckList = listOf(offerCode),
                null
            )
        )
    }

    /**
     * The URL comes from ElvoroConfigManager, and no account credentials are attached.
     */
    override suspend fun fetchGsonConfig(): Result<JsonArray> {
        return ApiServices.alertApi.fetchElement(
            ElvoroConfigManager.getSelfServiceCnConfigUrl()
        )
    }

    /**
     * The two strings are forwarded in the order received, after the credentials.
     */
    override suspend fun renameDevice(deviceType: String, sn: String): Result<DeviceName> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi.renameDevice(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceType,
                sn)
        } as Result<DeviceName>
    }

    override suspend fun getAccountJson(): Result<JsonObject> {
        return callApiWithTokenRefresh {
            // Backed by the redeemReferral request, sent with the current account id and token.
            ApiServices.alertApi.redeemReferral(
                accountManager.user?.AccountId, accountManager.user?.CognitoToken)
        } as Result<JsonObject>
    }

    override suspend fun inactivateLicense(
        deviceId: String?,
        meskatId: String?
    ): Result<InactiveLicenseResponse> {
        return callApiWithTokenRefresh {
            // The device id and the second id are forwarded unchanged after the credentials.
            ApiServices.alertApi.inactivateLicense(
                accountManager.user?.AccountId, accountManager.user?.CognitoToken, deviceId, meskatId)
        } as Result<InactiveLicenseResponse>
    }

    override suspend fun getDeviceStateById(deviceId: String): Result<DeviceStateResponse> {
        return callApiWithTokenRefresh {
            // Backed by the alertApi addDevice request for the given device id.
            ApiServices.alertApi.addDevice(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceId)
        } as Result<DeviceStateResponse>
    }


    override suspend fun getZendeskTags(): Result<ZendeskTagsResponse> {
        return callApiWithTokenRefresh {
            // Backed by the alertApi getLiveChatTags request.
            ApiServices.alertApi.getLiveChatTags(
                accountManager.user?.AccountId, accountManager.user?.CognitoToken)
        } as Result<ZendeskTagsResponse>
    }

    override suspend fun updateConfigStatus(id: String, configName: String, status: String): Call<JsonArray> {
        // Map the build type to the server environment label
        val server = when (ElvoroApp.buildType) {
            "staging" -> "Stg"
            "release" -> "Prd"
            else -> "Dev"
        }
        // Returns an unexecuted Call. No account credentials are sent, and the server label goes
        // between configName and status. For example, buildType "staging" sends "Stg", and any
        // type other than staging or release sends "Dev".
        return ApiServices.accountApi.updateConfigStatus(id, configName, server, status)
    }


    override suspend fun setTimeZone(deviceId: String): Result<SetTimeZoneResponse> {
        return callApiWithTokenRefresh {
            // The zone id comes from the phone's current default time zone, for example
            // "Europe/Berlin", and is read each time the method is called.
            ApiServices.alertApi.updateTimeZone(
                accountManager.user?.AccountId,
                accountManager.user?.CognitoToken,
                deviceId,
                TimeZone.getDefault().id
            )
        } as Result<SetTimeZoneResponse>
    }

    override suspend fun verifyTwoStepCode(code: String): Result<VerifyTwoStepCodeResponse> {
        // Sends the stored candidate code together with the code the user entered, without token
        // refresh.
        return ApiServices.alertApi.verifyTwoStepCode(preferences.getTwoStepVerifyCandidateCode(), code)

    }

    override suspend fun resendEmailVerification(): Result<SendVerifyEmailResponse> {
        // Sends the login code with the stored two-step code and the device name.
        return ApiServices.alertApi.sendLoginCode(preferences.getTwoStepVerifyCode(), Utility.getDeviceName())
    }
}
