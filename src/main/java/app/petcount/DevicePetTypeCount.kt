/*
 * Holds per-device counts for dogs and cats, read from JSON keys "dog" and "cat".
 */
package app.petcount

import com.google.gson.annotations.SerializedName

data class DevicePetTypeCount(
    @SerializedName("dog")
    var dogDevice: Int,
    @SerializedName("cat")
    var catDevice: Int
)
