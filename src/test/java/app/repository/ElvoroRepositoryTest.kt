package app.repository

import android.os.Looper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ExpiredTrialState
import com.ixvonor.elvoro.V5LicenseStateA
import com.ixvonor.elvoro.V5LicenseStateB
import com.ixvonor.elvoro.ui.AppFlowTest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repository's rules, through the repository and account manager that Koin builds and the app's Retrofit services, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ElvoroRepositoryTest : AppFlowTest() {
    private val repository get() = koin.get<ElvoroApiService>()
    private val accountManager get() = koin.get<ElvoroAccountManager>()

    @Before
    fun signUp() {
        register()
    }

    private fun code(result: Result<*>) = JSONObject((result as Result.Error).msg!!).getInt("Code")

    /** Whether the repository has told its observers that the session can't go on. */
    private fun sessionEnded(): Boolean? {
        shadowOf(Looper.getMainLooper()).idle()
        return repository.observeFlag().value
    }

    @Test
    fun anExpiredTokenIsRenewedBySigningInAgainAndTheCallRetried() = runBlocking {
        val stale = accountManager.user!!.CognitoToken
        backend.expireTokens()
        assertTrue(repository.getDeviceList() is Result.Success)
        assertNotEquals(stale, accountManager.user!!.CognitoToken)
        assertEquals(null, sessionEnded())
    }

    @Test
    fun whenSigningInAgainFailsTheSessionEndsAndTheCallerGetsTheFirstError() = runBlocking {
        // Deleted at the backend: the token no longer holds, and signing in again finds no account.
        assertTrue(repository.getAccountFreezeStatus() is Result.Success)
        assertEquals(12002, code(repository.getDeviceList()))
        assertEquals(true, sessionEnded())
    }

    @Test
    fun otherErrorsComeBackAsTheyAreWithoutSigningInAgain() = runBlocking {
        val token = accountManager.user!!.CognitoToken
        val unbound = repository.getP2pAuth("FB0030-not-mine") as Result.Error
        assertEquals(400 to 20002, unbound.code to code(unbound))
        assertEquals(token, accountManager.user!!.CognitoToken)
        backend.stop()
        val offline = repository.getDeviceList() as Result.Error
        assertEquals(0 to Result.NETWORK_ERROR_MESSAGE, offline.code to offline.msg)
        assertEquals(null, sessionEnded())
    }

    @Test
    fun theLicenceStateFollowsTheLicenceThatTheServerReports() = runBlocking {
        // The licence server refuses a trial: no licence, the state before a trial.
        assertEquals(12010, code(repository.activateTrial(null, null, null, null)))
        assertTrue(accountManager.currentState is V5LicenseStateA)
        val now = System.currentTimeMillis() / 1000
        val day = 86_400L
        suspend fun signInWithTrial(start: Long, end: Long) {
            // Given by the test alone: the stand-in never grants one.
            backend.grantLicence(email, JsonObject().apply {
                addProperty("LicenseType", "TRIAL")
                addProperty("CreatedTime", start)
                addProperty("ExpireDate", end)
            }, emptyList())
            assertTrue(repository.signIn(null, email, password, null) is Result.Success)
        }
        signInWithTrial(now - day, now + 3 * day)
        assertTrue(accountManager.currentState.let { it is V5LicenseStateB && it.isActive() })
        assertEquals(0.25f, accountManager.trialProgress!!, 0.01f)
        signInWithTrial(now - 14 * day, now - day)
        assertTrue(accountManager.currentState.let { it is ExpiredTrialState && !it.isActive() })
    }
}
