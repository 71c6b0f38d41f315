/*
 * Builds the one Koin module that the application starts with. It holds the long-lived shared
 * objects and a view model factory for each screen. Each get() is resolved from the declared
 * parameter type at that position of the constructor. So a constructor that gains a parameter
 * needs a matching get() here and a definition for that type, or Koin throws when the object is
 * first built. single { } entries are built once, on first request, and every consumer shares
 * them. viewModel { } entries are built anew for each ViewModelStoreOwner that asks, and cleared
 * along with that owner.
 */
package com.ixvonor.elvoro

import account.AccountStatus
import app.data.remote.cloud.download.DownloadRepository
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotViewModel
import com.ixvonor.elvoro.ui.fdn.FdnViewModel
import com.ixvonor.elvoro.ui.video_history.EventCountInfo
import com.ixvonor.elvoro.ui.video_history.VideoHistoryViewModel
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel
import com.ixvonor.elvoro.ui.redeem.RedeemViewModel
import com.ixvonor.elvoro.ui.referral.ReferralViewModel
import com.ixvonor.elvoro.ui.faas.FaasViewModel
import app.ui.navargs.SubscriptionPopupViewModel
import app.debugtool.AppSelfServiceTestViewModel
import app.debugtool.P2pUtilityViewModel
import app.selfservice2.SelfServiceEditViewModel
import com.ixvonor.elvoro.ui.debug_tool.DebugToolViewModel
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestViewModel
import app.dialog.tooManyAlert.SaTooManyAlertViewModel
import com.ixvonor.elvoro.ui.dialog.smart_alert_intro.SaOnboardingViewModel
import app.ui.screens.MultipleDeleteTooltipViewModel
import app.media.ZendeskHelper
import app.prefs.AppPreferencesRepository
import app.prefs.MemberPrefs
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.settings.setting_voice_control.VoiceControlViewModel
import com.ixvonor.elvoro.ui.settings.setting_atuo_calm.AutoCalmViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import media3player.Media3PlayerViewModel
import repository.AgreementRepository
import com.ixvonor.elvoro.bt.BtManager
import setup.WifiListViewModel
import app.viewmodel.WifiPasswordViewModel
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel
import com.ixvonor.elvoro.ui.setup.setup_set_device_type.SetupSetDeviceTypeViewModel
import com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel
import app.setup2.SetupOtherWifiViewModel
import setup2.SetupConnectDeviceViewModel
import setupadapter.SetupAdapterViewModel
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.home_pet_profile.PetImageRepository
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewModel
import com.ixvonor.elvoro.ui.home.HomeViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel
import com.ixvonor.elvoro.ui.home.NannyChatViewModel
import com.ixvonor.elvoro.ui.home.NewHomeViewModel
import androidx.room.Room
import app.media.FileManager
import app.media.LogoutHelper
import com.ixvonor.elvoro.ui.login.LoginViewModel
import account.AccountDeleteConfirmViewModel
import app.account.AccountViewModel
import app.shared.core.ui.accountmanage.AccountManageViewModel
import com.ixvonor.elvoro.ui.prepaid_activation.PrepaidPopupViewModel
import com.ixvonor.elvoro.ui.psp_activate_reminder.PspActivateReminderViewModel
import app.nav.HelpViewModel
import app.nav2.AccountDeleteLicenseViewModel
import app.navdirections.LogoutViewModel
import app.navigation.directions.AppForceUpdateViewModel
import app.navigation2.PseudoPageViewModel
import app.routes.compat.LaunchSettingViewModel
import app.twostep.AccountTwoStepViewModel
import app.ui.nav.CommonBrowserViewModel
import app.ui.nav.FaqViewModel
import app.ui.navigation.MaintenanceViewModel
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.menu.MenuViewModel
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import elvoro.account.AccountVerifyViewModel
import ui.accountdelete.AccountDeleteViewModel
import app.repository.ElvoroApiService
import app.repository.ElvoroRepositoryImpl
import com.ixvonor.elvoro.data.db.ElvoroDatabase
import app.devicesetting.DeviceSettingViewModel
import app.setup.SetupGetStartViewModel
import setup.SetupAlreadyBoundViewModel
import setup.choose.SetupChooseViewModel
import onboarding4.SetupOnboardingViewModel
import com.ixvonor.elvoro.ui.settings.home_mode.HomeModeViewModel
import com.ixvonor.elvoro.ui.settings.setting_treat_jam.TreatJamAssistViewModel
import com.ixvonor.elvoro.ui.settings.setting_wifi_signal.WifiSignalViewModel
import onboarding.Mini360SetupOnboardingViewModel
import pipsetting.PipSettingViewModel
import profilecrop.ProfileCropViewModel

/**
 * The Koin modules that ElvoroApp starts: every type that the code obtains through Koin
 * (by viewModel, by inject, get()), built from the constructor that it takes. View models are
 * registered with viewModel { }, the single instances with single { }.
 */
val appModule = module {
    // One account manager for the process: whatever is stored on it, such as the feature set read
    // after a trial starts, is seen by every class that injects it.
    single { ElvoroAccountManager() }
    // androidContext() is the Application context given to startKoin in ElvoroApp.onCreate, so
    // these preference stores never hold an activity.
    single { AppPreferencesRepository(androidContext()) }
    single { MemberPrefs(androidContext()) }
    // Both arguments are found by parameter type, not by the order of the get() calls: the
    // declared type at each constructor position picks the object.
    single { PreferenceHelper(get(), get()) }
    single { ZendeskHelper() }
    single { BtManager(androidContext()) }
    single { AgreementRepository(get()) }
    // A single database for the process, stored in the file elvoro.db; every DAO handed to the
    // repository below comes from this instance.
    single { Room.databaseBuilder(androidContext(), ElvoroDatabase::class.java, "elvoro.db").allowMainThreadQueries().build() }
    // Registered under the interface type only, so consumers must ask for ElvoroApiService; a
    // request for ElvoroRepositoryImpl finds no definition.
    single<ElvoroApiService> {
        // Read once inside the lambda so that all seven DAOs come from the same database instance.
        val db = get<ElvoroDatabase>()
        // Two collaborators resolved by type, then the DAOs passed by position, so this argument
        // order must follow the constructor's parameter list.
        ElvoroRepositoryImpl(get(), get(), db.petBreedDao(), db.selfServiceConfigDao(), db.selfServiceL10nDao(), db.unifiedClientL10nDao(),
            db.nannyCalendarInsightReportDao(), db.nannyCalendarActivityReportDao(), db.nannyReportSummaryDao())
    }
    // Like the other context-taking singles, it gets the Application context, so it can outlive
    // any screen.
    single { FileManager(androidContext()) }
    single { DeviceManager(get(), get(), get(), get()) }
    single { DeepLinkManager(get(), get(), get()) }
    single { ElvoroRedDotManager(get(), get(), get(), get()) }
    single { PetImageRepository(androidContext()) }
    single { OnboardingManager(get(), get()) }
    single { DownloadRepository(get()) }
    // All eight dependencies are resolved by type once, when the helper is first requested, and
    // kept for the life of the process.
    single { LogoutHelper(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { AccountApiHelper(get(), get(), get(), get()) }

    // From here on, each entry builds a fresh view model for the fragment or activity that
    // requests it; the singles above are shared across all of them.
    viewModel { ElvoroNannyViewModel(get(), get(), get()) }
    viewModel { MultipleDeleteViewModel(get(), get(), get()) }
    viewModel { DailyDiaryViewModel(get(), get()) }
    viewModel { HomeCloudRecordViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CloudRecordPlayerViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CloudRecordSnapshotViewModel(get(), get(), get(), get()) }
    viewModel { CalendarViewModel(get(), get(), get(), get(), get()) }
    viewModel { FdnViewModel(get(), get(), get(), get(), get()) }
    // EventCountInfo and the account-status flow are built inline rather than registered, so each
    // VideoHistoryViewModel gets its own EventCountInfo, whose three arguments are resolved by
    // type.
    viewModel { VideoHistoryViewModel(get(), get(), EventCountInfo(get(), get(), get()), AccountStatus.flowOf(get()), get()) }
    // No constructor arguments: nothing from the graph reaches this view model through Koin.
    viewModel { Media3PlayerViewModel() }
    viewModel { VoiceControlViewModel() }
    viewModel { AutoCalmViewModel(get(), get()) }
    viewModel { SoldeNorViewModel(get(), get(), get()) }
    viewModel { WifiListViewModel(get()) }
    viewModel { WifiPasswordViewModel(get()) }
    viewModel { SetupOtherWifiViewModel(get()) }
    viewModel { SetupConnectDeviceViewModel(get(), get(), get(), get()) }
    viewModel { SetupSetWifiViewModel(get(), get(), get(), get(), get()) }
    viewModel { SetupSetDeviceTypeViewModel(get(), get()) }
    viewModel { SetupAdapterViewModel() }
    viewModel { RedeemViewModel(get()) }
    viewModel { ReferralViewModel(get(), get()) }
    viewModel { FaasActivationConfirmationViewModel(get()) }
    viewModel { FaasViewModel(get(), get(), get(), get(), get()) }
    viewModel { SubscriptionPopupViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SaTooManyAlertViewModel(get(), get(), get(), get()) }
    viewModel { SaOnboardingViewModel(get(), get(), get()) }
    viewModel { MultipleDeleteTooltipViewModel(get()) }
    viewModel { LiveViewModel(get(), get(), get(), get()) }
    viewModel { PetProfileViewModel(get(), get(), get(), get(), get()) }
    // Nine dependencies by type; MainActivity does not use this entry, since it builds its view
    // model through ViewModelLazy with its own factory.
    viewModel { MainActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LoginViewModel(get(), get(), get(), get(), get()) }
    viewModel { MenuViewModel(get(), get(), get(), get(), get()) }
    viewModel { AccountViewModel(get(), get(), get(), get()) }
    viewModel { AccountManageViewModel(get(), get()) }
    viewModel { PrepaidPopupViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { PspActivateReminderViewModel(get(), get(), get()) }
    viewModel { LogoutViewModel(get()) }
    viewModel { AccountTwoStepViewModel(get(), get(), get()) }
    viewModel { AccountTwoStepVerifyViewModel(get(), get(), get()) }
    viewModel { AccountVerifyViewModel(get(), get()) }
    viewModel { AccountDeleteViewModel(get(), get(), get()) }
    viewModel { AccountDeleteLicenseViewModel(get()) }
    viewModel { AccountDeleteConfirmViewModel(get()) }
    viewModel { HelpViewModel() }
    viewModel { MaintenanceViewModel(get(), get()) }
    viewModel { AppForceUpdateViewModel(get()) }
    viewModel { PseudoPageViewModel() }
    viewModel { LaunchSettingViewModel() }
    viewModel { FaqViewModel(get()) }
    viewModel { CommonBrowserViewModel(get()) }
    viewModel { WebPageViewModel(get(), get(), get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ProfileImageViewModel(get(), get(), get()) }
    viewModel { NewHomeViewModel(get(), get(), get(), get()) }
    viewModel { NannyChatViewModel(get(), get()) }
    viewModel { DeviceSettingViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SetupChooseViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { SetupGetStartViewModel(get(), get()) }
    viewModel { SetupAlreadyBoundViewModel(get(), get(), get(), get()) }
    viewModel { SetupOnboardingViewModel(get(), get(), get(), get()) }
    viewModel { DebugToolViewModel(get(), get(), get(), get()) }
    viewModel { AppSelfServiceTestViewModel(get(), get(), get(), get(), get()) }
    // The first argument is the Application context passed directly, not an activity context; the
    // remaining five are resolved by type.
    viewModel { SelfServiceTestViewModel(androidContext(), get(), get(), get(), get(), get()) }
    viewModel { SelfServiceEditViewModel(get(), get(), get(), get(), get()) }
    viewModel { P2pUtilityViewModel(get(), get(), get(), get(), get()) }
    viewModel { PipSettingViewModel(get(), get(), get()) }
    viewModel { TreatJamAssistViewModel(get()) }
    viewModel { WifiSignalViewModel() }
    // androidApplication() supplies the Application object itself, for a constructor that takes an
    // Application rather than a Context.
    viewModel { HomeModeViewModel(androidApplication()) }
    viewModel { Mini360SetupOnboardingViewModel(get(), get()) }
    viewModel { ProfileCropViewModel(get()) }
}

/**
 * The list passed to modules() in ElvoroApp.onCreate; Koin knows only the definitions inside it,
 * so a new module must be added here.
 */
val appModules = listOf(appModule)
