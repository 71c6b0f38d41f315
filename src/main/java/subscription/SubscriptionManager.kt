package subscription

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The account's plan as the value pages show it: its licence state, and the free-trial days it may still take. */
object SubscriptionManager : KoinComponent {
    private val accountManager: ElvoroAccountManager by inject()

    val planType: StateFlow<BaseLicenseState> get() = accountManager.licenseStateFlow()

    val trialDays: StateFlow<Int> by lazy {
        planType.map { freeTrialDays() }.stateIn(MainScope(), SharingStarted.Eagerly, freeTrialDays())
    }

    private fun freeTrialDays() = accountManager.currentLicense?.availableFreeTrial ?: 0
}
