package repository

import app.api.ApiServices
import app.repository.Result
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.AddPolicyAgreementRequest
import com.ixvonor.elvoro.data.data_object.Agreement
import java.io.IOException

/**
 * Sends the policies that the signed-in user agreed to, with the account's credentials. A backend
 * that can't be reached is thrown as the IOException that the consent worker retries.
 */
class AgreementRepository(private val accountManager: ElvoroAccountManager) {

    suspend fun addPolicyAgreements(agreements: List<Agreement>): Result<JsonObject> =
        ApiServices.accountApi.addPolicyAgreements(
            AddPolicyAgreementRequest(accountManager.user?.AccountId, accountManager.user?.CognitoToken, agreements)
        ).also { if (it is Result.Error && it.message == Result.NETWORK_ERROR_MESSAGE) throw IOException(it.message) }
}
