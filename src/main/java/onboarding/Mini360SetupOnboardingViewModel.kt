package onboarding

import androidx.compose.runtime.mutableIntStateOf
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager

/**
 * The Mini 360's setup onboarding: which of its two pages shows, for which camera, the tutorial
 * events, and the onboarding marked done at its end.
 */
class Mini360SetupOnboardingViewModel(
    private val deviceManager: DeviceManager,
    private val onboardingManager: OnboardingManager,
) : BaseViewModel() {
    override val tag = "Mini360SetupOnboardingViewModel"

    private var deviceIndex = -1
    private val pageIndex = mutableIntStateOf(0)

    fun setDeviceData(index: Int) {
        deviceIndex = index
    }

    fun getDeviceIndex() = deviceIndex

    /** The set-up camera's product, which its help pages are for. */
    fun getProductId() = deviceManager.deviceList.getOrNull(deviceIndex)?.productId ?: ""

    fun getPageIndex() = pageIndex.intValue

    fun setPageIndex(index: Int) {
        pageIndex.intValue = index
    }

    /** Starts on the first page and times the tutorial. */
    fun initialize() {
        pageIndex.intValue = 0
        EventLogManager.logDeviceEvent("Elvoro Tutorial Started", deviceManager, deviceIndex)
        EventLogManager.markEventTimestamp("Elvoro Tutorial Completed")
    }

    fun trackPageViewed() = track("Elvoro Tutorial Page Viewed", hashMapOf())

    fun trackButtonClicked(action: String) = track("Elvoro Tutorial Clicked", hashMapOf("Event Action" to action))

    fun trackBackPressed() = trackButtonClicked("Back")

    fun completeOnboarding() {
        onboardingManager.getSettings().setOnboardingCompletedTime(System.currentTimeMillis())
        onboardingManager.getSettings().setDogOnboardingCompleted(true)
        EventLogManager.logDeviceEvent("Elvoro Tutorial Completed", deviceManager, deviceIndex)
    }

    private fun track(event: String, props: HashMap<String, Any?>) {
        props["Content"] = "Mini 360 Setup Onboarding ${pageIndex.intValue + 1}"
        EventLogManager.logDeviceEventByManager(event, props, deviceManager, deviceIndex)
    }
}
