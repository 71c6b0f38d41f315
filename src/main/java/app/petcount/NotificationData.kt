package app.petcount

import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter has a default, so an instance can be built with no arguments. Empty fields read
 * as "" except petType and devicePetType, which are null, and pastDueDays, which is 9. Several
 * constructor fields are var, so changing one also changes equals and hashCode. copy() does not
 * carry flags over, because flags is declared in the class body.
 */
data class NotificationData(
    @c("type") var eventType: String = "",
    @c("eventId") val eventId: String = "",
    @c("title_id") var titleId: String = "",
    @c("message_id") var messageId: String = "",
    @c("title") var title: String = "",
    @c("message") var message: String = "",
    @c("mp_type") val mixpanelType: String = "",
    @c("mp_title") val mixpanelTitle: String = "",
    @c("mp_message") val mixpanelMessage: String = "",
    @c("image") val image: String = "",
    @c("account_id") val accountId: String = "",
    @c("total_device_count") val totalDeviceCount: Int = 0,
    @c("device_name") val deviceName: String = "",
    @c("device") val deviceId: String = "",
    @c("device_product_name") val productName: String = "",
    @c("device_product_id") val productId: String = "",
    @c("device_type") val deviceType: String = "",
    @c("device_firmware_version") val deviceFwVers: String? = "",
    @c("device_library_version") val deviceFwLibVers: String? = "",
    @c("pet_name") val petName: String = "",
    @c("device_pet_type") val petType: String? = null,
    @c("devices_pet_type") val devicePetType: DevicePetTypeCount? = null,
    @c("license_status") val licenseStatus: String? = "",
    @c("service_plan_id") val licenseServicePlanId: String? = "",
    @c("license_type") val licenseType: String? = "",
    @c("expiration_date") val licenseExpiryDate: String? = "",
    @c("PastDueDays") val pastDueDays: Int = 9,
    @c("feature_set") var featureSet: List<String> = emptyList(),
    @c("Caption") var eventCaption: String = "",
    @c("timestamp") val timestamp: String = "",
    @c("timeStampTrace") val timeStampTrace: String = "",
    @c("page") val clickToPage: String = "",
    @c("open_link") val clickToLink: String = "",
    @c("ContinuousBarkingCount") val continuousSoundCount: String = "",
    @c("pushSystem") var pushSystem: String = "",
    @c("mobile_verify_code") var mobileVerifyCode: String = "",
    @c("mobile_login_time") var mobileLoginTime: Long = 0L,
    @c("mobile_login_device") var mobileLoginDevice: String = "",
    @c("mobile_login_location") var mobileLoginLocation: String = "",
    @c("category") val category: String? = null,
    @c("status") val status: String? = null,
    @c("failure_count") val failureCount: Int = 0,
    @c("user_token") val userToken: String? = null,
) {
    // Not part of equals/hashCode/toString
    var flags: Int = 0

    /** The id of the notification that shows this message, given when it is posted. */
    var notificationId: Int = 0
}
