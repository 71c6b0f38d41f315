package app.repository

import app.api.ApiServices
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.SelfServiceL10nDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.ActivePushResponse
import com.ixvonor.elvoro.data.data_object.ApiUtmObject
import com.ixvonor.elvoro.data.data_object.DeactivatePushResponse
import com.ixvonor.elvoro.data.data_object.DeleteEventResponse
import com.ixvonor.elvoro.data.data_object.HeartBeatResponse
import com.ixvonor.elvoro.data.data_object.PromoteCodeRedeemResponse
import com.ixvonor.elvoro.data.data_object.RedeemPromoteCodeRequest
import com.ixvonor.elvoro.data.data_object.RequestInsightReportBody
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N
import com.ixvonor.elvoro.data.data_object.SubCancelRequest
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem
import com.ixvonor.elvoro.data.data_object.calendar.PetInsightReport

class ElvoroRepositoryImpl(
	private val dispatcher: PreferenceHelper,
	private val accountManager: ElvoroAccountManager,
	private val remoteDataSource: PetBreedDao,
	private val apiClientB: SelfServiceConfigDao,
	private val localStore: SelfServiceL10nDao,
	private val accountStore: UnifiedClientL10nDao,
	private val activityReportDao: NannyCalendarActivityReportDao,
	private val nannyReportDao: NannyReportSummaryDao,
	private val loggedInFlow: SingleLiveEvent<Boolean>
) : ElvoroApiService {

	override suspend fun registerAccount(
		email: String?,
		phone: String?,
		password: String?,
		encPassword: String?,
		locale: String
	): Result<JsonObject> {
		// Phone-based accounts register with the phone number, all others with the e-mail
		val res = if (!ElvoroApp.isPhoneLogin()) {
			// Sends encPassword as the password when present, otherwise the plain password;
			// encPassword is also passed on its own.
			ApiServices.getAlertApi().registerAccount(
				email, null, encPassword ?: password, encPassword, locale
			)
		} else {
			ApiServices.getAlertApi().registerAccount(
				null, phone, encPassword ?: password, encPassword, locale
			)
		}

		// Account state is stored only after a successful registration; on failure the result is
		// returned untouched.
		if (res is Result.Success) {
			if (ElvoroApp.isPhoneLogin()) {
				Firebase.crashlytics.setUserId(phone ?: "")
			} else {
				Firebase.crashlytics.setUserId(email ?: "")
			}
			dispatcher.setAccountInfo(res.data.toString())
			// Clears any device info stored before this account was set.
			dispatcher.setDeviceInfo("")
			// The same response is stored raw above and parsed into a User here; the !! throws if
			// parsing yields null.
			val temp = Gson().fromJson(res.data, User::class.java)
			accountManager.setUser(temp!!)
			// Email wins over phone here, even in phone-account mode.
			ElvoroAccountManager.setLoginAccount(email ?: phone ?: "")
			// Stores the plain password, not encPassword.
			accountManager.setPassword(password)
			// Keeps the MFA auth code candidate from the new user for the two-step verification
			// step.
			dispatcher.setTwoStepVerifyCode(temp.getMfaAuthCodeCandidate())
		}
		return res
	}

	override suspend fun deleteEvent(eventId: String, timestamp: Long): Result<DeleteEventResponse> {
		// The wrapper's result is cast unchecked to the expected response type.
		return callApiWithTokenRefresh {
			ApiServices.getDeviceApi().deleteEvent(
				accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken(), eventId, timestamp
			)
		} as Result<DeleteEventResponse>
	}

	override suspend fun cancelSubscription(): Result<String> {
		return callApiWithTokenRefresh {
			ApiServices
				.getAlertApi()
				.cancelSubscription(
					SubCancelRequest(accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken())
				)
		} as Result<String>
	}

	override suspend fun updateSelfServiceL10n(l10n: SelfServiceL10N) {
		// Delete then insert, so the table holds only the latest l10n entry.
		localStore.delete()
		localStore.insert(l10n)
	}

	override suspend fun redeemPromoteCode(
		promoteCodes: String,
		utmCampaign: String?,
		utmMedium: String?,
		utmSource: String?
	): Result<PromoteCodeRedeemResponse> {
		return callApiWithTokenRefresh {
			ApiServices.getAlertApi().redeemPromoteCode(
				RedeemPromoteCodeRequest(
					accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken(), promoteCodes,
					ApiUtmObject(utmSource, utmMedium, utmCampaign)
				)
			)
		} as Result<PromoteCodeRedeemResponse>
	}

	/**
	 * Clears only nanny report summaries; calendar activity reports and other tables are kept.
	 */
	override suspend fun resetLocalData() {
		nannyReportDao.deleteAll()
	}

	override suspend fun saveNannyCalendarReport(report: NannyCalendarActivityReport) {
		activityReportDao.insert(report)
	}

	override suspend fun sendHeartBeat(deviceId: String): Result<HeartBeatResponse> {
		// Unlike the calls above, this is not wrapped in callApiWithTokenRefresh.
		return ApiServices.getAlertApi().checkHeartBeat(
			accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken(), deviceId
		)
	}

	override suspend fun deactivatePush(): Result<DeactivatePushResponse> {
		return ApiServices.getAlertApi().logoutMobile(
			accountManager.getUser()?.getAccountId(),
			accountManager.getUser()?.getCognitoToken(),
			Utility.getDeviceUuid()
		)
	}

	override suspend fun getSelfServiceConfigs(): List<SelfServiceConfig> {
		return apiClientB.getAll()
	}

	override suspend fun getPetCalendarInsightReport(dates: List<String>): Result<Map<String, List<PetInsightReport>>> {
		return callApiWithTokenRefresh {
			ApiServices
				.getCalendarApi().getInsightReport(
					RequestInsightReportBody(accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken(), dates)
				)
		} as Result<Map<String, List<PetInsightReport>>>
	}

	override suspend fun getNannyReportSummary(dateKey: String): NannyReportSummaryDbItem {
		// With no user, the lookup runs with an empty account id instead of failing.
		val accountId = accountManager.getUser()?.getAccountId() ?: ""
		return nannyReportDao.getSummary(accountId, dateKey)
	}

	override suspend fun activatePush(pushKey: String, pushToken: String): Result<ActivePushResponse> {
		// The same "Android <device name>" label fills two fields of the request.
		return ApiServices.getAlertApi().loginMobile(
			accountManager.getUser()?.getAccountId(), accountManager.getUser()?.getCognitoToken(),
			Utility.getDeviceUuid(), "Android " + Utility.getDeviceName(),
			pushKey, pushToken, "Android " + Utility.getDeviceName()
		)
	}
}
