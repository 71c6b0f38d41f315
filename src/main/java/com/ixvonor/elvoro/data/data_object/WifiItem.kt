/*
 * Describes a Wi-Fi network read from JSON under long or one-letter keys, and passes it between
 * Android components as a Parcel along with a password that JSON does not set. Because password
 * sits outside the primary constructor, the generated copy and component functions drop it, while
 * the secondary constructor and Parcel path set it after construction.
 */
package com.ixvonor.elvoro.data.data_object

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class WifiItem(
    @SerializedName(value = "name", alternate = ["n"])
    var ssid: String = "",
    @SerializedName(value = "mode", alternate = ["m"])
    val mode: String = "",
    @SerializedName(value = "signal", alternate = ["s"])
    val signal: Int = 0
) : Parcelable {
    var password: String = ""

    constructor(ssid: String = "", mode: String = "", signal: Int = 0, password: String = "") : this(ssid, mode, signal) {
        this.password = password
    }

    /**
     * Reads ssid, mode, signal and password in the same order writeToParcel writes them; changing
     * one order without the other misaligns every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        password = parcel.readString() ?: ""
    }

    fun hasPassword(): Boolean {
        return password.isNotEmpty()
    }

    fun isSecured(): Boolean {
        // Any mode but the exact lowercase "open", even an empty one, counts as secured.
        return mode != "open"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        with(dest) {
            this.writeString(ssid)
            this.writeString(mode)
            this.writeInt(signal)
            this.writeString(password)
        }
    }

    // Equality ignores signal strength and password.
    override fun equals(other: Any?): Boolean {
        if (other is WifiItem) {
            if (this.ssid != other.ssid) return false
            if (this.mode != other.mode) return false
            return true
        }
        return false
    }

    /**
     * Hashes the same two fields equals compares, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<WifiItem> {
        override fun createFromParcel(parcel: Parcel): WifiItem {
            return WifiItem(parcel)
        }

        override fun newArray(size: Int): Array<WifiItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "WifiItem(ssid=$ssid, mode=$mode, signal=$signal)"
    }
}
