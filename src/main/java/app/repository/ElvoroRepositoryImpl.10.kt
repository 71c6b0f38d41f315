package app.repository

import app.api.ApiServices
import app.data.dao.AccountDetailDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.UnifiedClientL10nDao
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.data.data_object.DeleteEventDict
import com.ixvonor.elvoro.data.data_object.DeleteEventResponse
import com.ixvonor.elvoro.data.data_object.DisableTwoStepResponse
import com.ixvonor.elvoro.data.data_object.MultipleDeleteRequest
import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.data.data_object.PetProfile
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import javax.inject.Inject
import okhttp3.RequestBody.Companion.toRequestBody

class ElvoroRepositoryImpl

@Inject constructor(
    private val remoteDataSource: PetBreedDao,
    private val localDataSource: UnifiedClientL10nDao,
    private val apiClientB: SelfServiceConfigDao,
    private val accountStore: AccountDetailDao,
    private val nannyReportDao: NannyReportSummaryDao,
    private val dispatcher: PreferenceHelper,
    private val loggedInFlow: SingleLiveEvent<Boolean>
): ElvoroApiService {

    // alert
    override suspend fun getSoldeNorSetting(deviceId: String): Result<NotificationSetting> {
        // Account id and token are read inside the block, not before it, so each run of the block
        // sends whatever user is current at that moment. With no user, both go out as null.
        return callApiWithTokenRefresh {
            ApiServices.getAlertApi().getAlertSetting(
                accountId = getAccountManager().getUser()?.accountId,
                cognitoToken = getAccountManager().getUser()?.cognitoToken,
                deviceId = deviceId
            )
        }
    }

    // device
    override suspend fun deleteMultipleEvents(list: List<DeleteEventDict>): Result<DeleteEventResponse> {
        return callApiWithTokenRefresh {
            // The whole list goes in one request, together with the credentials of the current
            // user.
            ApiServices.getDeviceApi().deleteMultipleEvents(
                MultipleDeleteRequest(
                    accountId = getAccountManager().getUser()?.accountId,
                    cognitoToken = getAccountManager().getUser()?.cognitoToken,
                    data = list
                )
            )
        }
    }

    // pet profile
    override suspend fun addPetProfile(item: PetProfilesItem, imagePath: String?): Result<PetProfile> {
        // The image part is built once, outside the block, so any repeat run of the block reuses
        // the same part. A null imagePath is passed to buildFilePart as is.
        val imagePart = buildFilePart(imagePath, "image/*")
        return callApiWithTokenRefresh {
            // Every multipart field becomes a RequestBody with no media type, which OkHttp encodes
            // as UTF-8 text. Numbers and gender are sent as their toString() text. A null breed or
            // missing user leaves that part null.
            ApiServices.getAlertApi().addPetProfile(
                accountId = getAccountManager().getUser()?.accountId?.toRequestBody(),
                cognitoToken = getAccountManager().getUser()?.cognitoToken?.toRequestBody(),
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
            ApiServices.getAlertApi().disableTwoStep(
                accountId = getAccountManager().getUser()?.accountId,
                cognitoToken = getAccountManager().getUser()?.cognitoToken,
            )
        }
    }

    override suspend fun updatePetProfile(item: PetProfilesItem, imagePath: String?): Result<PetProfile> {
        // This builds the same form as addPetProfile plus petId. Keep the two field lists in step.
        val imagePart = buildFilePart(imagePath, "image/*")
        return callApiWithTokenRefresh {
            ApiServices.getAlertApi().updatePetProfile(
                accountId = getAccountManager().getUser()?.accountId?.toRequestBody(),
                cognitoToken = getAccountManager().getUser()?.cognitoToken?.toRequestBody(),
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


}
