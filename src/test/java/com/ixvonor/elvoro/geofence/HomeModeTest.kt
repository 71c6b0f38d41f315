/*
 * Exercises the home-mode geofence through its two broadcast receivers. transition builds the
 * intent a geofence crossing delivers by marshalling a Geofence, whose request id comes from
 * GeofenceRegistrar.fenceId, into the transition and geofence-list extras. That lets the test call
 * GeoFenceBroadcastReceiver directly with an enter and then an exit. The boot test writes a stored
 * home into the registrar's shared preferences under its per-device keys and sends BOOT_COMPLETED
 * to BootCompletedReceiver. It then polls Robolectric's log for the geofencing client's answer.
 */
package com.ixvonor.elvoro.geofence

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.util.BootCompletedReceiver
import com.ixvonor.elvoro.util.GeoFenceBroadcastReceiver
import com.ixvonor.elvoro.util.GeofenceRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Job 18: the home-mode geofence's transitions, and its registration again after a boot. */
@RunWith(RobolectricTestRunner::class)
class HomeModeTest {
    private val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()
    /**
     * Both transitions carry this id, and the receiver resolves it back to cam-1 for isAtHome.
     */
    private val fenceId = GeofenceRegistrar.fenceId("cam-1", "Dog", "Kitchen")

    /** The intent that Play services hands the receiver when the phone crosses the fence. */
    private fun transition(type: Int): Intent {
        // The builder needs a complete circular region and expiration, and both enter and exit are
        // set as transition types.
        val fence = Geofence.Builder().setRequestId(fenceId).setCircularRegion(25.03, 121.56, GeofenceRegistrar.RADIUS_METERS)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        // The fence goes through a Parcel into raw bytes, the form the geofence-list extra holds.
        // The parcel is recycled once the bytes are taken.
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall().also { parcel.recycle() }
        return Intent().putExtra("com.google.android.location.intent.extra.transition", type)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
    }

    @Test
    fun crossingTheFenceSetsHomeModeAndTellsTheOwner() {
        // The shadow is taken before the first broadcast, so allNotifications counts every
        // notification posted in this test.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        GeoFenceBroadcastReceiver().onReceive(app, transition(Geofence.GEOFENCE_TRANSITION_ENTER))
        assertTrue(GeoFenceBroadcastReceiver.isAtHome(app, "cam-1"))
        // The title ends with the device name that was given to fenceId.
        assertTrue(notifications.allNotifications.last().extras.getString(Notification.EXTRA_TITLE)!!.endsWith(" - Kitchen"))

        GeoFenceBroadcastReceiver().onReceive(app, transition(Geofence.GEOFENCE_TRANSITION_EXIT))
        assertEquals(false, GeoFenceBroadcastReceiver.isAtHome(app, "cam-1"))
        // Each transition posts one notification, so enter then exit gives two.
        assertEquals(2, notifications.allNotifications.size)
    }

    @Test
    fun aBootRegistersTheStoredHomeAgain() {
        // Fine location is granted before the boot broadcast that leads to the registration.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The home is stored under cam-1's keys. commit writes synchronously, so the receiver
        // reads these values.
        app.getSharedPreferences(GeofenceRegistrar.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(GeofenceRegistrar.hasHomeGeofenceKey("cam-1"), true)
            .putFloat(GeofenceRegistrar.latitudeKey("cam-1"), 25.03f)
            .putFloat(GeofenceRegistrar.longitudeKey("cam-1"), 121.56f)
            .putString(GeofenceRegistrar.deviceNameKey("cam-1"), "Kitchen").commit()
        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The stored home's fence goes to Play services' geofencing client, whose answer comes back
        // to the receiver (this host has no Play services, so the answer is its refusal).
        val end = System.currentTimeMillis() + 10_000
        // A log line naming both the device and LocationServices.API counts as the answer.
        fun answered() = ShadowLog.getLogs().any { it.msg.contains("deviceId=cam-1") && it.msg.contains("LocationServices.API") }
        // Each pass advances the main looper by 50 ms, for up to 10 seconds.
        while (!answered() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(answered())
    }
}
