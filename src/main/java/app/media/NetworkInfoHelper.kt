/*
 * Reports connectivity through the system ConnectivityManager. isNetworkConnected checks whether
 * the active network has internet capability, and getNetworkTypeName uses that check to choose
 * between "NONE" and the legacy NetworkInfo type name.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixvonor.elvoro.ElvoroApp
import logging.Logger
import java.util.Locale

object NetworkInfoHelper {
    /**
     * Get network type name
     */
    fun getNetworkTypeName(): String {
        val connectivityManager = ElvoroApp.appContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        val info = connectivityManager.activeNetworkInfo

        // A non-null activeNetworkInfo still gives "NONE" when the active network lacks internet
        // capability.
        val type = if (info == null || !isNetworkConnected()) "NONE" else info.typeName

        // Locale.US keeps the upper-cased name the same on every device locale.
        return type.uppercase(Locale.US)
    }

    fun isNetworkConnected(): Boolean {
        val connectivityManager = ElvoroApp.appContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        var isConnected = false
        try {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // With no active network the capabilities are null and the result stays false; any
            // exception in the lookup is logged and also leaves it false.
            if (networkCapabilities != null) {
                isConnected = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        return isConnected
    }
}
