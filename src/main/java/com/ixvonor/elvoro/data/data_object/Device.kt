package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson may skip the constructor. Defaults like "" are then
 * not guaranteed when a key is absent.
 */
data class Device(
    @SerializedName("LastRegisteredTime")
    var lastRegisteredTime: String = "",
    @SerializedName("P2PVendor")
    val p2pVendor: String?,
    @SerializedName("ProductId")
    val productId: String?,
    @SerializedName("BindingCreatedTime")
    var bindingCreatedTime: String = "",
    @SerializedName("DeviceToken")
    val deviceToken: String?,
    @SerializedName("BindingStatus")
    val bindingStatus: String?,
    @SerializedName("DeviceType")
    val deviceType: String?,
    @SerializedName("DeviceStatus")
    val deviceStatus: String?,
    @SerializedName("Id")
    val deviceId: String = "",
    @SerializedName("P2PUuid")
    val p2pUuid: String?,
    @SerializedName("P2PAccessToken")
    val p2pAccessToken: String = "",
    @SerializedName("P2PAccessTokenTTL")
    val p2pAccessTokenTtl: Int = 0,
    @SerializedName("AuthKey")
    var authKey: String?,
    @SerializedName("P2PAccountId")
    var p2pAccountId: String?,
    @SerializedName("P2PAccountKey")
    var p2pAccountKey: String?,
    @SerializedName("DeviceName")
    var deviceName: String?,
    @SerializedName("FirmwareVersion")
    val firmwareVersion: String?,
    @SerializedName("LibraryVersion")
    val libraryVersion: String?,
) {
    fun updateDeviceName(value: String) {
        this.deviceName = value
    }

    fun getDisplayName(): String {
        // Falls back only on null. An empty deviceName stays empty.
        return deviceName ?: "Elvoro"
    }

    /** A null or unknown productId maps to ELVORO_2, not to an error. */
    val elvoroType: ElvoroType
        get() = ElvoroType.entries.firstOrNull { it.productId == productId } ?: ElvoroType.ELVORO_2

    /**
     * When the first connect attempt of a run began; 0 while none is pending. Kept on the device
     * so that retries report the time since the first attempt.
     */
    @Transient
    var connectStartTime: Long = 0L

    /** The models with the newer command set (0x1xxxx settings and 0x2xxxx actions, with pan). */
    fun isTutkV3Ready(): Boolean = elvoroType in listOf(
        ElvoroType.ELVORO_3, ElvoroType.ELVORO_3_CAT, ElvoroType.ELVORO_35, ElvoroType.ELVORO_35_CAT,
        ElvoroType.ELVORO_MINI, ElvoroType.ELVORO_MINI_2
    )

    /** A device on the secure (DTLS) P2P service speaks the newer command set too. */
    fun isTutkV3Secure(): Boolean = p2pVendor == "TUTKV2"

    fun isElvoro35(): Boolean = elvoroType == ElvoroType.ELVORO_35 || elvoroType == ElvoroType.ELVORO_35_CAT

    fun isNotMini(): Boolean {
        // Only "MC0010" and "MC0020" count as mini, so a null productId returns true.
        return when (productId) {
            "MC0010", "MC0020" -> false
            else -> true
        }
    }

    fun isElvoro3(): Boolean {
        return productId == "FB0030"
    }

    /** A camera sold with its plan paid ahead (its sell type a bundle) has a prepaid plan to activate. */
    val isPrepaidSupported: Boolean
        get() = deviceType?.contains("BUNDLE", ignoreCase = true) == true

    /** The backend reports the camera as reachable. */
    fun isOnline(): Boolean = deviceStatus.equals("Online", ignoreCase = true)

    /** Only a camera that the backend reports offline counts as inactive; an unknown status does not. */
    fun isActive(): Boolean = !deviceStatus.equals("Offline", ignoreCase = true)

    fun isElvoro1(): Boolean {
        return productId == "FB001"
    }

    enum class ElvoroType(val productId: String) {
        ELVORO_1("FB001"),
        ELVORO_2("FB002"),
        ELVORO_25("FB0025"),
        ELVORO_3("FB0030"),
        ELVORO_MINI("MC0010"),
        ELVORO_3_CAT("FB0031"),
        ELVORO_35("FB0035"),
        ELVORO_35_CAT("FB0036"),
        ELVORO_MINI_2("MC0020");

        companion object {
            /** The type's name for a product id, empty for an unknown one. */
            fun getNameByProductId(productId: String?): String =
                entries.firstOrNull { it.productId == productId }?.name.orEmpty()
        }
    }

    /**
     * Labels differ from the JSON keys: authKey prints as P2PAuthKey, p2pAccountKey as
     * P2PPassword.
     */
    override fun toString(): String {
        return "Device(LastRegisteredTime=$lastRegisteredTime, P2PVendor=$p2pVendor, " +
                "ProductId=$productId, BindingCreatedTime=$bindingCreatedTime, DeviceToken=$deviceToken, " +
                "BindingStatus=$bindingStatus, DeviceType=$deviceType, DeviceStatus=$deviceStatus, " +
                "Id=$deviceId, P2PUuid=$p2pUuid, P2PAccessToken=$p2pAccessToken, " +
                "P2PAccessTokenTTL=$p2pAccessTokenTtl, P2PAuthKey=$authKey, P2PAccountId=$p2pAccountId, " +
                "P2PPassword=$p2pAccountKey, DeviceName=$deviceName, fwVersion=$firmwareVersion, libVersion=$libraryVersion)"
    }
}
