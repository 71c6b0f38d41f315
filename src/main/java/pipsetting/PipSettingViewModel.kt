package pipsetting

import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import app.prefs.PreferenceHelper
import banner.BannerState
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.util.PetTypeHelper
import components.AppToolbars
import eventlog.EventLogManager

/**
 * The picture-in-picture setting: on or off (kept in the preferences), offered with the plan only;
 * without it the page shows the grey-out banner, whose tap opens the plan page.
 */
class PipSettingViewModel(
    private val accountManager: ElvoroAccountManager,
    private val preferences: PreferenceHelper,
    private val deepLinkManager: DeepLinkManager,
) : BaseViewModel() {
    override val tag = "PipSettingViewModel"

    /** Whether the phone offers picture-in-picture and whether the account's plan includes it. */
    class PipInfo(private val supported: Boolean, private val premium: Boolean) {
        fun isPipSupported() = supported
        fun hasPremium() = premium
    }

    private val pipEnabled = mutableStateOf(preferences.isPipEnabled)
    private val navigator = Navigator()

    fun getPipInfo() = PipInfo(
        ElvoroApp.appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE),
        accountManager.isSubscribed(),
    )

    fun licenseStateFlow() = accountManager.licenseStateFlow()

    fun isPipEnabled() = pipEnabled.value

    fun setPipEnabled(enabled: Boolean) {
        preferences.isPipEnabled = enabled
        pipEnabled.value = enabled
        EventLogManager.logEvent("PiP Setting Switched", "Enabled", enabled)
    }

    fun onScreenShown() {
        pipEnabled.value = preferences.isPipEnabled
        EventLogManager.logEvent("PiP Setting Page Showed")
    }

    fun onBannerShown() = EventLogManager.logEvent("Grey Out Banner Showed", "Page", "PiP Setting")

    fun onBannerActionHandled() = EventLogManager.logEvent("Grey Out Banner Clicked", "Page", "PiP Setting")

    /** A plan that lacks the feature is offered an upgrade; no plan, a subscription; both on the plan page. */
    fun getBannerState(state: BaseLicenseState, medium: WebQueryUtmHelper.UtmMedium): BannerState {
        val link = Uri.parse(ElvoroConfigManager.planUrl).buildUpon()
            .appendQueryParameter("utm_source", WebQueryUtmHelper.UtmSource.APP.value)
            .appendQueryParameter("utm_medium", medium.value)
            .build().toString()
        return if (state.isActive()) BannerState.Upgrade(link) else BannerState.Subscribe(link)
    }

    fun getNavigator() = navigator

    /** Where the page's banner leads: web pages through the link manager, the nanny page by pet. */
    inner class Navigator {
        fun openLink(url: String) {
            deepLinkManager.navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(url)
        }

        fun openPromotion(url: String) = openLink(url)

        fun showBannerDialog(state: BannerState) = openLink(state.link)

        fun multiNannyRoute(petType: PetTypeHelper.MultiNannyState) = deepLinkManager.mapMultiNannyState(petType)
    }
}

object PipSettingComposables {
    /** The page's tool bar, titled with the setting's name. */
    fun topBar(): @Composable (Int) -> Unit = { height -> AppToolbars.topBar(stringResource(R.string.pip_setting_switch_title))(height) }
}
