package app.repository

import app.api.ApiServices
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.AccountFreezeResponse
import com.ixvonor.elvoro.data.data_object.BeExperimentSetting
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.GetLogFileResponse
import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.data.data_object.RedDotResponse
import com.ixvonor.elvoro.data.data_object.RequestEventListBody
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatConversationHistory
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatQuestion
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatRequest
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatResponse
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Serves ElvoroApiService through ApiServices, passing the current user's accountId and
 * cognitoToken. Among the methods here, only saveSelfServiceConfig uses local storage, through
 * apiClientB.
 */
class ElvoroRepositoryImpl(
    private val dispatcher: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val remoteDataSource: PetBreedDao,
    private val apiClientB: SelfServiceConfigDao,
    private val accountStore: UnifiedClientL10nDao,
    private val nannyReportDao: NannyReportSummaryDao,
    private val loggedInFlow: SingleLiveEvent<Boolean>,
) : ElvoroApiService {

    override suspend fun setSoldeNorSetting(
        settingId: String,
        settingName: String,
        settingValue: String
    ): Result<NotificationSetting> {
        return callApiWithTokenRefresh {
            // getUser() is read separately for the id and the token. With no signed-in user, both
            // are sent as null.
            ApiServices.alertApi().updateAlertSetting(accountManager.getUser()?.accountId,
                accountManager.getUser()?.cognitoToken, settingId, settingName, settingValue)
        } as Result<NotificationSetting>
    }

    override suspend fun freezeAccount(): Result<AccountFreezeResponse> {
        return callApiWithTokenRefresh {
            ApiServices.alertApi().freezeAccount(accountManager.getUser()?.accountId, accountManager.getUser()?.cognitoToken)
        } as Result<AccountFreezeResponse>
    }

    override suspend fun getLogFile(): Result<GetLogFileResponse> {
        return ApiServices.alertApi().getLogFile(accountManager.getUser()?.accountId, accountManager.getUser()?.cognitoToken, "log")
    }

    override suspend fun sendChatNannyRequest(
        question: NannyChatQuestion,
        sessionId: String,
        agentState: String,
        status: JsonObject,
        conversationHistory: List<NannyChatConversationHistory>
    ): Result<NannyChatResponse> {
        return callApiWithTokenRefresh {
            // appVersion keeps the part before the first hyphen, so "7.46.0-beta" would become
            // "7.46.0". The literal here has no hyphen and passes unchanged, and split always
            // yields at least one element, so [0] cannot fail.
            ApiServices.nannyChatApi().sendChat(
            NannyChatRequest(
            accountManager.getUser()?.accountId,
            accountManager.getUser()?.cognitoToken,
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
            ApiServices.alertApi().getRedDot(accountManager.getUser()?.accountId, accountManager.getUser()?.cognitoToken)
        } as Result<RedDotResponse>
    }

    override suspend fun getEventList(
        deviceIds: List<String>,
        limit: Int?,
        startAfter: Long?,
        endBefore: Long?
    ): Result<EventList> {
        return callApiWithTokenRefresh {
            // The event filter comes from accountManager, not the caller. Null limit, startAfter
            // or endBefore are passed through as null.
            ApiServices.deviceApi().fetchEventList(RequestEventListBody(
                accountManager.getUser()?.accountId,
                accountManager.getUser()?.cognitoToken,
                deviceIds,
                accountManager.getEventListFilter(),
                startAfter = startAfter,
                endBefore = endBefore,
                limit = limit
            ))
        } as Result<EventList>
    }

    override suspend fun getBeExperimentSetting(): Result<BeExperimentSetting> {
        return ApiServices.alertApi().getAbTestCampaign(accountManager.getUser()?.accountId, accountManager.getUser()?.cognitoToken)
    }

    override suspend fun saveSelfServiceConfig(config: SelfServiceConfig) {
        // Delete runs before insert so the stored copy of config is replaced rather than added
        // next to an earlier one.
        apiClientB.delete(config)
        apiClientB.insert(config)
    }

    override suspend fun downloadFile(
        url: String,
        file: File
    ): Call<ResponseBody> {
        // The file becomes the request body sent to url. The returned Call is not executed here,
        // so the caller must execute or enqueue it.
        return ApiServices.alertApi().uploadToUrl(url, file.asRequestBody())
    }
}
