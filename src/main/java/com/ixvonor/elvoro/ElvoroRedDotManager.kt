package com.ixvonor.elvoro

import android.text.format.DateUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import app.state2.MainTab
import com.ixvonor.elvoro.data.data_object.AnnouncementRedDotResponse
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.cloud_record.EventFilter
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import eventlog.EventLogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import logging.Logger

class ElvoroRedDotManager(
    private val preferences: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
    private val repo: ElvoroApiService,
) : EventFilter {

    companion object {
        const val TAG = "ElvoroRedDotManager"
        const val NO_EVENT_ID = -1L
    }

    var announcementRedDot: MutableLiveData<Boolean> = MutableLiveData(false)

    private val tabRedDotState = MutableStateFlow<MutableMap<TabEventType, Boolean>>(mutableMapOf())

    val tabRedDotFlow: StateFlow<MutableMap<TabEventType, Boolean>> = tabRedDotState

    var dailyRedDot: MutableState<Boolean> = mutableStateOf(false)

    var weeklyRedDot: MutableState<Boolean> = mutableStateOf(false)

    var navMenuRedDot: MutableState<Boolean> = mutableStateOf(false)

    fun dismissWeeklyRedDot() {
        if (weeklyRedDot.value) {
            // Setting the check-in to now makes it later than the current report, so
            // isWeeklyRedDotDue stays false until a newer report arrives.
            preferences.latestUserDiaryCheckInTime = System.currentTimeMillis()
            weeklyRedDot.value = false
        }
    }

    fun dismissDailyRedDot() {
        if (dailyRedDot.value) {
            preferences.latestUserVideoHistoryCheckInTime = System.currentTimeMillis()
            dailyRedDot.value = false
        }
    }

    fun isFirmwareUpgradeDue(deviceIndex: Int): Boolean {
        var performUpdateInBackground = false
        var upgrading = false
        // An out-of-range index, including a negative one, returns false without touching the
        // device list.
        if (deviceIndex in 0..<deviceManager.deviceCount) {
            val device = deviceManager.getDevices()[deviceIndex]
            val fwUpgradeInfo = preferences.getFwUpgradeInfoList().firstOrNull { it.deviceId == device.deviceId }
            // A recorded update within the last two hours counts as in progress. For example, 90
            // minutes ago means no dot, and 3 hours ago means a dot if the controller still needs
            // an upgrade.
            upgrading =   fwUpgradeInfo != null && System.currentTimeMillis() - fwUpgradeInfo.lastUpdateTime < DateUtils.HOUR_IN_MILLIS * 2
            val needUpgrade = try {
                // The controller is asked only when stored upgrade info exists for this device.
                // Any exception counts as no upgrade needed.
                fwUpgradeInfo != null && deviceManager.getP2pSetting(deviceIndex).hasNewFirmware()
            } catch (e: Exception) {
                false
            }
            performUpdateInBackground = needUpgrade && !upgrading
        }
        return performUpdateInBackground
    }

    fun isDeviceRedDotShown(deviceIndex: Int): Boolean {
        // firmware update
        return isFirmwareUpgradeDue(deviceIndex)
    }

    fun checkAllRedDots() {
        Logger.debug("$TAG checkAllNavRedDots")
        // All three checks run before the test so that each one updates its own state, rather than
        // stopping at the first true.
        val daily = isDailyRedDotDue()
        val weekly = isWeeklyRedDotDue()
        val nav = checkNavMenuRedDot()
        if (daily || weekly || nav) {
            EventLogManager.setUserProperty("Red Dot Variant", accountManager.abTestGroup, false)
        }
    }

    /** Checks every red dot again; with a scope, the announcements' one too. */
    fun refresh(scope: CoroutineScope? = null) {
        checkAllRedDots()
        scope?.launch { checkAnnouncementRedDot() }
    }

    /** The account page's update-card row shows a dot while a failed payment is in its grace period. */
    fun isUpdateCardRedDot(): Boolean = isSubscriptionGracePeriod()

    suspend fun checkAnnouncementRedDot() {
        when (val result = repo.getAnnouncementRedDot()) {
            is Result.Success -> {
                val announcementRedDotResponse = result.data as AnnouncementRedDotResponse?
                val newAnnouncement = announcementRedDotResponse?.announcements
                val oldAnnouncement = preferences.announcementSeenLastList
                Logger.info(
                    "$TAG getAnnouncementRedDot success. new=$newAnnouncement " +
                            "\n old=$oldAnnouncement"
                )

                // An announcement lights the dot only if its redDot2 is non-empty and no seen
                // entry has the same id2 and redDot2. A null response or a null list gives false.
                val hasNewAnnouncement = newAnnouncement?.any { new ->
                    !new.redDot.isNullOrEmpty() &&
                            oldAnnouncement?.any { old -> new.id == old.id && new.redDot == old.redDot } != true
                } ?: false

                // postValue is used because this suspend function may run off the main thread.
                announcementRedDot.postValue(hasNewAnnouncement)
            }

            is Result.Error -> {
                Logger.info("$TAG getAnnouncementRedDot error: ${result.message}")
                announcementRedDot.postValue(false)
            }
        }
    }

    fun checkNavMenuRedDot(): Boolean {
        Logger.info("$TAG checkNavMenuRedDotShow() ")
        // subscription grace period
        if (isSubscriptionGracePeriod()) {
            navMenuRedDot.value = true
            return navMenuRedDot.value
        }

        // preference flag
        if (isPreferenceFlagSet()) {
            navMenuRedDot.value = true
            return navMenuRedDot.value
        }

        // device-related reasons
        for (i in 0..deviceManager.deviceCount) {
            if (isDeviceRedDotShown(i)) {
                navMenuRedDot.value = true
                return navMenuRedDot.value
            }
        }

        navMenuRedDot.value = false
        return navMenuRedDot.value
    }

    fun isWeeklyRedDotDue(): Boolean {
        // This is true only while the diary subscription is active, the last report is under a
        // week old, and the user has not checked in since it. For example, a report 3 days ago and
        // a check-in 5 days ago gives true.
        weeklyRedDot.value = (accountManager.isDoggieDiaryEnabled && accountManager.isActiveLicense()) &&
                System.currentTimeMillis() - preferences.lastDiaryReportTimestamp < DateUtils.WEEK_IN_MILLIS &&
                preferences.latestUserDiaryCheckInTime < preferences.lastDiaryReportTimestamp
        return weeklyRedDot.value
    }

    fun isDailyRedDotDue(): Boolean {
        // This uses the same rule as the weekly dot, but with a one-day window after the last
        // video history push.
        dailyRedDot.value = accountManager.isCloudRecordingActive() &&
                System.currentTimeMillis() - preferences.lastVhPushReceivedTimestamp < DateUtils.DAY_IN_MILLIS&&
                preferences.latestUserVideoHistoryCheckInTime < preferences.lastVhPushReceivedTimestamp
        return dailyRedDot.value
    }

    suspend fun checkTabRedDots(
        mainTabs: List<MainTabData>,
        rawEvents: List<SoldeNorEvent>,
        clickTabEventType: TabEventType? = null,
    ) {
        Logger.info("$TAG checkTabRedDots()")
        // An empty map makes isTabRedDotShown return false for every tab.
        if (!accountManager.isCloudRecordingActive() || rawEvents.isEmpty()) {
            tabRedDotState.emit(mutableMapOf())
            return
        }

        val latestIdEventTypeMap = getLatestIdEventTypeMap2(mainTabs, rawEvents)
        val seenEventTypeMap = getSeenEventIdByMainEventTypeMap(mainTabs)

        val newRedDotMap = mutableMapOf<TabEventType, Boolean>()

        mainTabs.forEach { tab ->
            val eventType = tab.mainTab as TabEventType
            val latestId = latestIdEventTypeMap[eventType] ?: NO_EVENT_ID
            val seenId = seenEventTypeMap[eventType] ?: NO_EVENT_ID

            // NO_EVENT_ID is -1, so any real id beats "never seen". MainAll and MainHealth map to
            // -1 on both sides and so never get a dot.
            newRedDotMap[eventType] = latestId > seenId
        }

        if (clickTabEventType == null) {
            tabRedDotState.emit(newRedDotMap)
            return
        }

        val mainTab = toMainTabEventType(clickTabEventType)
        // This is looked up by the clicked type's main tab. A main tab that is not among the
        // mainTabs keys yields NO_EVENT_ID, and markEventSeen then stores nothing.
        val clickedId = latestIdEventTypeMap[mainTab as TabEventType] ?: NO_EVENT_ID

        when (mainTab) {
            is TabEventType.MainAll -> {
                for ((key, value) in latestIdEventTypeMap) {
                    // The MainAll entry holds NO_EVENT_ID, so it is skipped by markEventSeen. Each
                    // other tab stores its latest id.
                    markEventSeen(preferences, key as MainTab, value)
                }
                newRedDotMap.replaceAll { _, _ -> false }
            }

            is TabEventType.MainHealth -> { }

            else -> {
                markEventSeen(preferences, mainTab, clickedId)
                newRedDotMap[mainTab as TabEventType] = false
            }
        }

        // StateFlow skips a value equal to the current one, so an unchanged map does not notify
        // collectors.
        tabRedDotState.emit(newRedDotMap)
    }

    /**
     * Only the announcement and tab dots are reset here. The daily, weekly and nav menu dots keep
     * their values.
     */
    suspend fun clearRedDotState() {
        announcementRedDot.postValue(false)
        tabRedDotState.emit(mutableMapOf())
    }

    /**
     * Each sub type folds into its main tab. A new instance is returned, so map lookups with the
     * result rely on TabEventType equality rather than identity.
     */
    fun toMainTabEventType(tabEventType: TabEventType): MainTab {
        return when (tabEventType) {
            is TabEventType.MainAll -> TabEventType.MainAll()
            is TabEventType.MainActivity,
            is TabEventType.SubEatDrink,
            is TabEventType.SubPeePoo,
            is TabEventType.SubActivity,
            is TabEventType.SubRunning,
                -> TabEventType.MainActivity()

            is TabEventType.MainBarking,
            is TabEventType.SubBarking,
            is TabEventType.SubCrying,
            is TabEventType.SubContinuousBarking,
            is TabEventType.SubHowling,
                -> TabEventType.MainBarking()

            is TabEventType.MainMeowing,
            is TabEventType.SubMeowing,
            is TabEventType.SubContinuousMeowing,
            is TabEventType.SubCatFighting,
            is TabEventType.SubCatCrying,
                -> TabEventType.MainMeowing()

            is TabEventType.MainHomeSecurity,
            is TabEventType.SubEarthquake,
            is TabEventType.SubSmoke,
            is TabEventType.SubGlassBreaking,
                -> TabEventType.MainHomeSecurity()

            is TabEventType.MainPetEmergency,
            is TabEventType.SubExcessivePotty,
            is TabEventType.SubExcessiveVomit,
            is TabEventType.SubContinuousHowling,
            is TabEventType.SubContinuousCrying,
                -> TabEventType.MainPetEmergency()

            is TabEventType.MainHealth,
            is TabEventType.SubVomit,
                -> TabEventType.MainHealth()

            is TabEventType.MainPerson -> TabEventType.MainPerson()
            is TabEventType.MainRecommend -> TabEventType.MainRecommend()
            is TabEventType.MainSelfie -> TabEventType.MainSelfie()
            is TabEventType.MainAutoCalming -> TabEventType.MainAutoCalming()
        }
    }

    fun isTabRedDotShown(tabEventType: TabEventType): Boolean {
        val redDotState = tabRedDotState.value
        val mainTabEventType = toMainTabEventType(tabEventType)
        val redDot = redDotState[mainTabEventType as TabEventType]

        return redDot ?: false
    }

    fun isSubscriptionGracePeriod(): Boolean {
        return accountManager.getUserLicenseStatus() ==
                ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD
    }

    fun isPreferenceFlagSet(): Boolean {
        return preferences.isZendeskUnread()
    }

    /**
     * Marks an event as seen in preferences based on the provided main tab type.
     *
     * @param mainTab The main tab type which determines which preference field to update.
     * @param eventId The ID of the latest seen event.
     */
    private suspend fun markEventSeen(
        preferences: PreferenceHelper,
        mainTab: MainTab,
        eventId: Long,
    ) {
        // The guard keeps a stored seen id from being overwritten with -1 when a tab had no
        // matching event.
        if (eventId == NO_EVENT_ID) {
            return
        }

        when (mainTab) {
            is TabEventType.MainActivity -> preferences.setLastActivitySeenId(eventId)
            is TabEventType.MainBarking -> preferences.setLastBarkingSeenId(eventId)
            is TabEventType.MainAutoCalming -> preferences.setLastCalmingSeenId(eventId)
            is TabEventType.MainHomeSecurity -> preferences.setLastEmergencySeenId(eventId)
            is TabEventType.MainPetEmergency -> preferences.setLastPetEmergencySeenId(eventId)
            is TabEventType.MainMeowing -> preferences.setLastMeowingSeenId(eventId)
            is TabEventType.MainPerson -> preferences.setLastPersonSeenId(eventId)
            is TabEventType.MainRecommend -> preferences.setLastRecommendSeenId(eventId)
            is TabEventType.MainSelfie -> preferences.setLastSelfieSeenId(eventId)

            is TabEventType.MainAll -> {
                // Do nothing
            }
            is TabEventType.MainHealth -> {
                // Do nothing
            }
        }
    }

    fun List<SoldeNorEvent>.findLatestEventId(
        eventType: TabEventType,
    ): Long {
        // The first match is taken, and its timestamp serves as the event id. It is the latest
        // only when the list is ordered newest first.
        val foundEvent = firstOrNull { matchesTabType(eventType, it) }

        return foundEvent?.timestamp ?: NO_EVENT_ID
    }

    /**
     * Retrieves the latest event ID for each event type.
     *
     * @return A map of TabEventType to its corresponding latest event ID.
     */
    fun getLatestIdEventTypeMap2(
        mainTabs: List<MainTabData>,
        rawEvents: List<SoldeNorEvent>,
    ): MutableMap<TabEventType, Long> {
        Logger.info("$TAG getLatestIdEventTypeMap()")
        // Keys come only from mainTabs, so a tab type that is not displayed gets no entry. Callers
        // then fall back to NO_EVENT_ID.
        val targetEventTypes = mainTabs.map { it.mainTab }

        return targetEventTypes.associateWith { eventType ->
            when (eventType) {
                is TabEventType.MainAll -> NO_EVENT_ID
                is TabEventType.MainActivity -> {
                    rawEvents.firstOrNull {
                        // Unlike the other tabs, MainActivity2 is matched with
                        // matchesTabTypeStrict.
                        matchesTabTypeStrict(TabEventType.MainActivity(), it)
                    }?.timestamp ?: NO_EVENT_ID
                }

                is TabEventType.MainMeowing -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainMeowing(),
                    )
                }

                is TabEventType.MainBarking -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainBarking(),
                    )
                }

                is TabEventType.MainAutoCalming -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainAutoCalming(),
                    )
                }

                is TabEventType.MainHomeSecurity -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainHomeSecurity(),
                    )
                }

                is TabEventType.MainHealth -> {
                    NO_EVENT_ID
                }

                is TabEventType.MainPetEmergency -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainPetEmergency(),
                    )
                }

                is TabEventType.MainPerson -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainPerson(),
                    )
                }

                is TabEventType.MainRecommend -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainRecommend(),
                    )
                }

                is TabEventType.MainSelfie -> {
                    rawEvents.findLatestEventId(
                        TabEventType.MainSelfie(),
                    )
                }
                else -> NO_EVENT_ID
            }
        }.mapKeys { it.key as TabEventType }.toMutableMap()
    }

    /**
     * Retrieves the last seen event ID for each event type.
     *
     * @return A map of TabEventType to its corresponding last seen event ID.
     */
    private suspend fun getSeenEventIdByMainEventTypeMap(
        mainTabs: List<MainTabData>,
    ): MutableMap<TabEventType, Long> {
        Logger.info("$TAG getSeenEventIdMap()")
        val targetEventTypes = mainTabs.map { it.mainTab }

        // MainAll and MainHealth have no stored seen id and use NO_EVENT_ID, which matches their
        // latest-id entries.
        return targetEventTypes.associateWith { eventType ->
            when (eventType) {
                is TabEventType.MainAll -> NO_EVENT_ID
                is TabEventType.MainActivity -> preferences.getLastActivitySeenId()
                is TabEventType.MainMeowing -> preferences.getLastMeowingSeenId()
                is TabEventType.MainBarking -> preferences.getLastBarkingSeenId()
                is TabEventType.MainAutoCalming -> preferences.getLastCalmingSeenId()
                is TabEventType.MainHomeSecurity -> preferences.getLastEmergencySeenId()
                is TabEventType.MainHealth -> NO_EVENT_ID
                is TabEventType.MainPetEmergency -> preferences.getLastPetEmergencySeenId()
                is TabEventType.MainPerson -> preferences.getLastPersonSeenId()
                is TabEventType.MainRecommend -> preferences.getLastRecommendSeenId()
                is TabEventType.MainSelfie -> preferences.getLastSelfieSeenId()
                else -> NO_EVENT_ID
            }
        }.mapKeys { it.key as TabEventType }.toMutableMap()
    }
}
