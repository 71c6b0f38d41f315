/*
 * Loads the alert switches of one camera from the backend and builds one switch item per alert for
 * the camera's pet type. The camera is picked by its index in the device manager's list. Each item
 * carries its own Compose state, which setSwitchState sets from the backend's answer after every
 * change. Call setNavArgs before loadSettings, because the index picks the device. A missing
 * device makes loading and switching return without doing anything.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.FeatureState
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.NotificationSetting
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The smart-alert page's view model: the camera's alert switches as the backend keeps them
 * (device/alert-setting), each changed there when the user flips it.
 */
class SoldeNorViewModel(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val repo: ElvoroApiService,
) : BaseViewModel() {

    enum class FullPageContent { NONE, TOOLTIP }

    /** One alert: its backend key, its label and whether it is on. */
    class SwitchItem(
        val key: String,
        val titleRes: Int,
        val subtitleRes: Int? = null,
        val iconRes: Int = R.drawable.ic_cr_person_enable,
        val enabled: Boolean = true,
        val checkedState: MutableState<Boolean> = mutableStateOf(false),
    )

    override val tag = "SoldeNorViewModel"

    /**
     * Index into deviceManager.deviceList; it stays 0 until setNavArgs sets it.
     */
    private var deviceIndex = 0
    /**
     * Only stored and read back: updateAcceptState sets it, clearPending resets it and
     * getAcceptValue returns it.
     */
    private var pendingAccept = false
    private val featureState = MutableStateFlow(FeatureState.AVAILABLE)
    private val fullPage = MutableStateFlow(FullPageContent.NONE)
    private val items = MutableStateFlow<List<SwitchItem>>(emptyList())
    /** Any value: the alerts couldn't be loaded, and the page closes. */
    val loadingLive = MutableLiveData<Boolean?>()

    /**
     * getOrNull yields null for an index past the end of the list, so every caller then sees no
     * device.
     */
    private val device: Device? get() = deviceManager.deviceList.getOrNull(deviceIndex)

    fun setNavArgs(index: Int) {
        deviceIndex = index
    }

    /**
     * Only the two cat models map to the cat alerts. Every other model, and a missing device, gets
     * the dog alerts.
     */
    fun getPetType() = when (device?.elvoroType) {
        Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> SingleNannyState.CAT_NANNY
        else -> SingleNannyState.DOG_NANNY
    }

    fun getFeatureState(): StateFlow<FeatureState> = featureState
    fun getFullPageContent(): StateFlow<FullPageContent> = fullPage
    fun setFullPage(content: FullPageContent) {
        fullPage.value = content
    }

    /** One section: the alerts of the camera's pet. */
    fun getSections(): StateFlow<List<SwitchItem>> = items
    /**
     * Returns a snapshot of the current list rather than a flow, so it is empty until loading
     * succeeds.
     */
    fun getEmergencyItems(): List<SwitchItem> = items.value

    /** A camera whose firmware has a newer version waits for the update before smart alerts. */
    fun isDeviceAvailable(info: DeviceInfo?) =
        info != null && (info.NEW_VER.toLongOrNull() ?: 0) > (info.VER.toLongOrNull() ?: 0)

    fun clearPending() {
        pendingAccept = false
    }

    fun getAcceptValue() = pendingAccept

    /** The person-detection warning was accepted: that alert goes off. */
    fun updateAcceptState(enabled: Boolean, accepted: Boolean) {
        pendingAccept = accepted
        // Does nothing when the list has no person-detection item, for example before loading.
        items.value.firstOrNull { it.key == PERSON_DETECTION }?.let { setSwitchState(enabled, it) }
    }

    fun loadSettings() {
        // Set before the device check, so it follows the cloud-recording flag even when no device
        // is found.
        featureState.value = if (accountManager.isCloudRecordingEnabled) FeatureState.ACTIVE else FeatureState.AVAILABLE
        // Without a device id it returns before showing the loading indicator, so nothing is left
        // spinning.
        val id = device?.deviceId ?: return
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            // A null payload falls back to a default NotificationSetting. An error posts false on
            // loadingLive, and the loading indicator is dismissed after either outcome.
            when (val result = repo.getNotificationSetting(id)) {
                is Result.Success -> items.value = itemsOf(result.value ?: NotificationSetting())
                is Result.Error -> loadingLive.value = false
            }
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }
    }

    /** Turns one alert on or off on the backend; the switch follows the backend's answer. */
    fun setSwitchState(enabled: Boolean, item: SwitchItem) {
        val id = device?.deviceId ?: return
        viewModelScope.launch {
            // Sends the string "1" or "0". On success the switch shows the value the backend
            // returns for this key, so a null reply leaves it off. On error the switch is set to
            // the opposite of the requested value.
            when (val result = repo.updateNotificationSetting(id, item.key, if (enabled) ON else OFF)) {
                is Result.Success -> item.checkedState.value = result.value?.getByEventKey(item.key) == ON
                is Result.Error -> item.checkedState.value = !enabled
            }
        }
    }

    private fun itemsOf(setting: NotificationSetting): List<SwitchItem> {
        val keys = when (getPetType()) {
            SingleNannyState.DOG_NANNY -> DOG_ALERTS
            SingleNannyState.CAT_NANNY -> CAT_ALERTS
        }
        // Items follow the pet's own alerts and then the common ones; a dog camera gets Barking,
        // Crying, Vomit, PersonDetection and HomeEmergency, in that order. Each switch starts
        // checked only when the stored value is exactly "1".
        return keys.map { (key, title) ->
            SwitchItem(key, title, checkedState = mutableStateOf(setting.getByEventKey(key) == ON))
        }
    }

    companion object {
        /**
         * Backend values are strings and are compared as strings, both here in itemsOf and in
         * setSwitchState.
         */
        const val ON = "1"
        const val OFF = "0"
        const val PERSON_DETECTION = "PersonDetection"
        private val COMMON_ALERTS = listOf(
            PERSON_DETECTION to R.string.smart_alert_item_person,
            "HomeEmergency" to R.string.smart_alert_item_home_emergency,
        )
        private val DOG_ALERTS = listOf(
            "Barking" to R.string.smart_alert_item_barking,
            "Crying" to R.string.smart_alert_item_crying,
            "Vomit" to R.string.smart_alert_item_vomit,
        ) + COMMON_ALERTS
        private val CAT_ALERTS = listOf(
            "Meowing" to R.string.smart_alert_item_meowing,
            "CatCrying" to R.string.smart_alert_item_crying,
            "CatVomit" to R.string.smart_alert_item_vomit,
        ) + COMMON_ALERTS
    }
}
