package com.ixvonor.elvoro

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaCodecList
import android.os.Bundle
import androidx.work.Configuration
import app.media.CrashlyticsTree
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.util.workmanager.ElvoroWorkerFactory
import logging.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * The application: starts Koin with the app's modules and holds the app-wide values that the code
 * reads through the companion. The build values are those of a release build of the global app.
 * WorkManager starts on first use, its workers built by the app's worker factory.
 */
open class ElvoroApp : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(ElvoroWorkerFactory()).build()

    /** Activities between onStart and onStop; above zero, the app is in the foreground. */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(CrashlyticsTree(this, isDebugBuild))
        isHwDecodeEnabled = isHwDecodeSupported()
        registerActivityLifecycleCallbacks(ForegroundCounter())
        // Robolectric builds a new application for each test in one process, so a Koin left by
        // the one before is stopped first.
        stopKoin()
        startKoin {
            androidContext(this@ElvoroApp)
            modules(appModules)
        }
        logDebug("ElvoroApp onCreate(), buildType=$buildType")
    }

    private inner class ForegroundCounter : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        lateinit var instance: ElvoroApp
            private set

        val appContext: Context
            get() = instance.applicationContext

        /** "debug", "staging" or "release", as the callers compare it. */
        val buildType: String = "release"

        val isDebugBuild: Boolean
            get() = buildType == "debug"

        /** The develop flavour's fake cloud recordings; the global app is not that flavour. */
        const val USE_DEVELOP_FLAVOR = false

        fun isBeta(): Boolean = false

        /** The app is published on the Play Store, so updates open its listing. */
        fun isNonPlayStoreBuild(): Boolean = false

        /** Set when the user picks the China server at launch. */
        var isChinaRegion = false

        /** The global app serves no Mexico region. */
        fun isMexico(): Boolean = false

        /** China and Mexico accounts sign in with a phone number, all others with an e-mail. */
        fun isPhoneLogin(): Boolean = isChinaRegion || isMexico()

        fun isEmailLogin(): Boolean = !isPhoneLogin()

        fun isManualWebHistoryEnabled(): Boolean = false

        fun isMultiNannyEnabled(): Boolean = true

        fun isSnapshotOnlySupported(): Boolean = true

        /** Dates and times are shown in the device's time zone. */
        fun useUtcTimeZone(): Boolean = false

        /** Whether Google Play services can be used on this device. */
        val isDeviceSupportGMS: Boolean by lazy {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS
        }

        /** Firebase is off when no Firebase app was initialised. */
        val isFirebaseDisabled: Boolean
            get() = FirebaseApp.getApps(appContext).isEmpty()

        fun isAppInForeground(): Boolean = instance.startedActivities > 0

        /** The live players decode in hardware when this is set (the debug tool switches it). */
        var isHwDecodeEnabled = false

        /** Whether the device has a hardware H.264 decoder. */
        fun isHwDecodeSupported(): Boolean =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                !info.isEncoder && !info.name.startsWith("OMX.google.") &&
                    !info.name.startsWith("c2.android.") &&
                    info.supportedTypes.any { it.equals("video/avc", ignoreCase = true) }
            }

        /** The "First Launch" value of the home page's first showing. */
        var isFirstLaunch = true

        // Values that tests set; in the app they keep these defaults.
        var isRunningTest = false
        var isUseFakeCloudRecordData = false
        var testFwVersionNewest: Boolean? = null
        var testSetupDeviceId = ""
        var diaryList: List<DiariesItem>? = null
        var debugValue: Boolean? = null
        val forceCheckFlags = HashMap<Int, Boolean>()
        val p2PDisconnect = HashMap<Int, Boolean>()

        /** The number of cameras that the home page last laid out, kept while tests run. */
        var deviceCount = 0
            private set

        fun shouldUpdateDeviceCount(): Boolean = isRunningTest

        fun updateDeviceCount(count: Int) {
            deviceCount = count
        }

        fun onInAppMessageRequested() {
            Logger.info("ElvoroApp onInAppMessageRequested()")
        }

        fun prepareExternalNavigation() {
            Logger.info("ElvoroApp prepareExternalNavigation()")
        }

        fun logDebug(message: String, isError: Boolean = false) {
            if (isError) Logger.error(message) else Logger.debug(message)
        }
    }
}
