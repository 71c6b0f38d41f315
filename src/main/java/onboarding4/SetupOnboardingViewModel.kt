package onboarding4

import android.content.Context
import androidx.annotation.StringRes
import app.prefs.PreferenceHelper
import app.util.getEnglishString
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.setup.setup_onboarding.AbstractSetupOnboarding
import com.ixvonor.elvoro.ui.setup.setup_onboarding.CatSetupOnboarding
import com.ixvonor.elvoro.ui.setup.setup_onboarding.DogSetupOnboarding
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager
import logging.Logger

class SetupOnboardingViewModel(
    val preferences: PreferenceHelper,
    val deepLinkManager: DeepLinkManager,
    val deviceManager: DeviceManager,
    val onboardingManager: OnboardingManager
) : BaseViewModel() {

    override var tag = "SetupOnboardingViewModel"
    /**
     * initSetupOnboarding must run before trackBackClick reads this property; otherwise access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onboarding: AbstractSetupOnboarding
    /**
     * Set this before initSetupOnboarding, because CatSetupOnboarding keeps the index it is
     * constructed with.
     */
    var deviceIndex: Int = 0

    /**
     * The device is looked up again on every read and may be null. In that case the popup events
     * report a null product id.
     */
    private val device: Device?
        get() = deviceManager.deviceList.getOrNull(deviceIndex)

    val deviceName: String?
        get() = device?.deviceName

    fun initSetupOnboarding(type: OnboardingManager.OnboardingUiType) {
        Logger.debug("${tag}, initSetupOnboarding type=$type")
        when (type) {
            // Only the cat variant receives deviceIndex. Every type other than CAT_LIKE gets
            // DogSetupOnboarding.
            OnboardingManager.OnboardingUiType.CAT_LIKE -> onboarding =
                CatSetupOnboarding(onboardingManager, deviceIndex)
            OnboardingManager.OnboardingUiType.DOG_LIKE -> onboarding =
                DogSetupOnboarding(onboardingManager)
            else -> onboarding =
                DogSetupOnboarding(onboardingManager)
        }
    }

    fun trackBackClick(step: Int, context: Context) {
        // The step name is sent as content with the action "Back". Because fromBackKey is true, no
        // duration is added.
        trackTutorialClick(
            context,
            onboarding.getStepName(step), -1, "Back", -1,
            true, 0, deviceIndex, hashMapOf()
        )
    }

    /**
     * Tracks that the setup onboarding tutorial was completed.
     */
    fun trackTutorialCompleted() {
        EventLogManager.logDeviceEvent(
            "Elvoro Tutorial Completed",
            deviceManager,
            deviceIndex
        )
    }

    /**
     * Tracks that the setup onboarding tutorial was started.
     */
    fun trackTutorialStarted() {
        EventLogManager.logDeviceEvent(
            "Elvoro Tutorial Started",
            deviceManager,
            deviceIndex
        )
        // Start timing the tutorial completed event
        EventLogManager.markEventTimestamp("Elvoro Tutorial Completed")
    }

    /**
     * Used to track setup onboarding popup user response event.
     */
    fun trackPopupClicked(result: Boolean) {
        // "Content" matches trackPopupShown, so the shown and clicked events describe the same
        // popup.
        EventLogManager.logEvent(
            "Popup Clicked", mapOf(
                "Content" to "Treat Eat Check 0",
                "Event Action" to if (result) "Yes" else "Not yet",
                "Elvoro Product" to EventLogManager.getElvoroTypeName(device?.productId),
                "Elvoro Product ID" to device?.productId,
            )
        )
    }

    /**
     * Used to track setup onboarding popup shown event.
     */
    fun trackPopupShown() {
        EventLogManager.logEvent(
            "Popup Showed", mapOf(
                "Content" to "Treat Eat Check 0",
                "Elvoro Product" to EventLogManager.getElvoroTypeName(device?.productId),
                "Elvoro Product ID" to device?.productId,
            )
        )
        // Start timing the popup clicked event
        EventLogManager.markEventTimestamp("Popup Clicked")
    }

    /**
     * Used to track a click in the setup onboarding tutorial.
     *
     * @param context : Used to resolve string resources
     * @param contentString : Content value used when contentId is -1
     * @param contentId : String resource of the content, -1 to use contentString
     * @param actionString : Action value used when actionId is -1
     * @param actionId : String resource of the action, -1 to use actionString
     * @param fromBackKey : True if from back key
     * @param pageShowsUpTime : Time the page showed on screen, 0 if unknown
     * @param deviceIndex : Device index/handle
     * @param props : props to be reported with the event
     * */
    fun trackTutorialClick(
        context: Context,
        contentString: String = "",
        @StringRes contentId: Int = -1,
        actionString: String = "",
        @StringRes actionId: Int = -1,
        fromBackKey: Boolean = false,
        pageShowsUpTime: Long = 0L,
        deviceIndex: Int,
        props: HashMap<String, Any?> = hashMapOf()
    ) {
        // The map passed in is modified in place. The default argument is a new map on each call.
        props["Content"] = when (contentId) {
            -1 -> contentString
            else -> contentId.getEnglishString(context)
        }
        props["Event Action"] = when (actionId) {
            -1 -> actionString
            else -> actionId.getEnglishString(context)
        }
        // Add "$duration" unless from back key or the show time is unknown
        if (!fromBackKey && pageShowsUpTime != 0L) {
            // This gives the seconds elapsed as a Float; a page shown 4500 ms ago gives 4.5.
            props["\$duration"] =
                (System.currentTimeMillis() - pageShowsUpTime) / 1000F
        }
        // The device is resolved through onboardingManager.deviceManager, not the deviceManager
        // passed to the constructor.
        EventLogManager.logDeviceEventByManager(
            "Elvoro Tutorial Clicked",
            props,
            onboardingManager.deviceManager,
            deviceIndex
        )
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info("onCleared()")
    }

}
