package app.repository

import app.api.ApiServices
import com.ixvonor.elvoro.data.data_object.P2pAuthResponse

/**
 * Requests P2P auth for [deviceId] with the signed-in user's credentials; null values are sent when no user is signed in.
 */
class P2pAuthFetcher(private val deviceId: String, private val repository: ElvoroRepositoryImpl) {
    /**
     * A null payload on success is allowed by the return type, so callers must null-check it.
     */
    suspend fun fetch(): Result<P2pAuthResponse?> {
        val api = ApiServices.instance.getAlertApi()
        val accountId = repository.accountManager.getUser()?.accountId
        val cognito = repository.accountManager.getUser()?.cognitoToken
        return api.getP2pConnection(deviceId, accountId, cognito)
    }
}
