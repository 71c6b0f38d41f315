/*
 * Holds the fields of one push notification message, with each property mapped by Gson's
 * SerializedName to a JSON key, so a payload such as {"type": ..., "device": ...} fills eventType
 * and deviceId. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor on the JVM, and a key that is absent from the JSON keeps its default. An explicit
 * JSON null can still reach a nullable property such as petType or category. The var properties,
 * among them eventType, title, message and featureSet, can be changed after parsing, while the val
 * properties stay as parsed. The body-level flags and notificationId are set separately by the
 * code that handles the message.
 */
package app.petcount

import com.google.gson.annotations.SerializedName

/**
 * Only primary constructor parameters take part in the generated copy() and componentN()
 * functions, so copy() returns an object whose flags and notificationId are back at 0. Callers
 * must copy those two values across by hand.
 */
data class NotificationData(
    @SerializedName("type") var eventType: String = "",
    @SerializedName("eventId") val eventId: String = "",
    @SerializedName("title_id") var titleId: String = "",
    @SerializedName("message_id") var messageId: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("message") var message: String = "",
    @SerializedName("mp_type") val mixpanelType: String = "",
    @SerializedName("mp_title") val mixpanelTitle: String = "",
    @SerializedName("mp_message") val mixpanelMessage: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("account_id") val accountId: String = "",
    @SerializedName("total_device_count") val totalDeviceCount: Int = 0,
    @SerializedName("device_name") val deviceName: String = "",
    @SerializedName("device") val deviceId: String = "",
    @SerializedName("device_product_name") val productName: String = "",
    @SerializedName("device_product_id") val productId: String = "",
    @SerializedName("device_type") val deviceType: String = "",
    @SerializedName("device_firmware_version") val deviceFwVers: String? = "",
    @SerializedName("device_library_version") val deviceFwLibVers: String? = "",
    @SerializedName("pet_name") val petName: String = "",
    @SerializedName("device_pet_type") val petType: String? = null,
    @SerializedName("devices_pet_type") val devicePetType: DevicePetTypeCount? = null,
    @SerializedName("license_status") val licenseStatus: String? = "",
    @SerializedName("service_plan_id") val licenseServicePlanId: String? = "",
    @SerializedName("license_type") val licenseType: String? = "",
    @SerializedName("expiration_date") val licenseExpiryDate: String? = "",
    @SerializedName("PastDueDays") val pastDueDays: Int = 9,
    @SerializedName("feature_set") var featureSet: List<String> = emptyList(),
    @SerializedName("Caption") var eventCaption: String = "",
    @SerializedName("timestamp") val timestamp: String = "",
    @SerializedName("timeStampTrace") val timeStampTrace: String = "",
    @SerializedName("page") val clickToPage: String = "",
    @SerializedName("open_link") val clickToLink: String = "",
    @SerializedName("ContinuousBarkingCount") val continuousSoundCount: String = "",
    @SerializedName("pushSystem") var pushSystem: String = "",
    @SerializedName("mobile_verify_code") var mobileVerifyCode: String = "",
    @SerializedName("mobile_login_time") var mobileLoginTime: Long = 0L,
    @SerializedName("mobile_login_device") var mobileLoginDevice: String = "",
    @SerializedName("mobile_login_location") var mobileLoginLocation: String = "",
    @SerializedName("category") val category: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("failure_count") val failureCount: Int = 0,
    @SerializedName("user_token") val userToken: String? = null,
) {
    // Not part of equals/hashCode/toString
    var flags: Int = 0

    /** The id of the notification that shows this message, given when it is posted. */
    var notificationId: Int = 0
}
