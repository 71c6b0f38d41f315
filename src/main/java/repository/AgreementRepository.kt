package repository

import app.api.ApiServices
import app.repository.Result
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.AddPolicyAgreementRequest
import com.ixvonor.elvoro.data.data_object.Agreement

/** Sends the policies that the signed-in user agreed to, with the account's credentials. */
class AgreementRepository(private val accountManager: ElvoroAccountManager) {

    suspend fun addPolicyAgreements(agreements: List<Agreement>): Result<JsonObject> =
        ApiServices.accountApi.addPolicyAgreements(
            AddPolicyAgreementRequest(accountManager.user?.AccountId, accountManager.user?.CognitoToken, agreements)
        )
}
