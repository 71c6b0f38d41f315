package com.ixvonor.elvoro.deeplink

import android.content.Intent
import android.net.Uri
import app.media.ZendeskHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.settings.setting.DeviceSettingFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 17: elvoro:// links open the app at their page or do their action. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppFlowTest() {
    private fun link(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link), app, MainActivity::class.java)

    /** The link opens the app (signed in before), which signs in again and opens the home page. */
    private fun open(link: String) = launch(link(link))

    @Test
    fun linksOpenTheirPageOrDoTheirAction() {
        signInToHome("FB0030-cam1")
        // An action: the browser opens the link's address.
        open("elvoro://open?action=openExternalBrowser&autoLogin=false&url=https://example.com/help")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/help", browser.dataString)
        // An outside page whose address names the app's site opens as it is: auto-login is for the app's own sites.
        open("elvoro://open?action=openExternalBrowser&url=https://example.com/help?ref=elvoro.com")
        assertEquals("https://example.com/help?ref=elvoro.com", shadowOf(activity).nextStartedActivity.dataString)
        // The support chat opens.
        open("elvoro://open?action=openLiveChat")
        waitUntil("the support chat") { koin.get<ZendeskHelper>().session != null }

        // Pages: each opens over the home page.
        open("elvoro://open?page=menu")
        waitFor(R.id.menuFragment)
        open("elvoro://open?page=help")
        waitFor(R.id.helpFragment)
        // A plan bought on the web (a paid state, set by the test): the running app fetches the licence again and goes home.
        backend.grantLicence(email, JsonObject(), listOf("FdnSubscription"))
        koin.get<DeepLinkManager>().checkIntentUri2(Uri.parse("elvoro://open?action=updateLicenseToHome"))
        waitFor(R.id.homeFragment)
        waitUntil("the new licence") { koin.get<ElvoroAccountManager>().isFdnSubscriptionEnabled }
    }

    /**
     * Each link starts the app, which signs in again; the link is kept until the home page opens it, through the menu
     * and the camera's settings for a setting. The account's running trial (set by the test) queues the launch popup.
     */
    @Test
    fun eachLinkOpensItsPageFromTheStart() {
        registerWith("FB0030-cam1", "FB0035-cam2")
        val now = System.currentTimeMillis() / 1000
        backend.grantLicence(email, JsonObject().apply {
            addProperty("LicenseType", "TRIAL")
            addProperty("CreatedTime", now - 86_400)
            addProperty("ExpireDate", now + 20 * 86_400)
        }, listOf("FdnSubscription", "Referral", "MFA", "TreatRecommendation", "SmartAlerts:Barking", "ElvoroScheduleOnOff"))
        mapOf(
            // First, as the app's first start: the link comes in before the licence is known.
            "page=doggieDiary" to R.id.calendarFragment,
            "page=NannyReport" to R.id.calendarFragment,
            "page=TwoStepVerification" to R.id.accountTwoStepFragment,
            "page=elvoroSetting&index=1" to R.id.deviceSettingFragment,
            "page=ResetWiFi" to R.id.setupGetStartFragment,
            "page=soldeNorSetting" to R.id.soldeNorFragment,
            "page=ScheduleOnOff" to R.id.schedulingFragment,
            "page=ElvoroVolume" to R.id.volumeFragment,
            "page=BarkingAlert" to R.id.soundSensitivityFragment,
            "page=AutoCalming" to R.id.autoCalmFragment,
            "page=NightVision" to R.id.nightVisionFragment,
            "page=videoQuality" to R.id.videoQualityFragment,
            "page=treatTossSound" to R.id.snackcallFragment,
            "page=VoiceControl" to R.id.voiceControlFragment,
            "page=liveView&index=1" to R.id.liveFragment,
            "page=invite" to R.id.referralFragment,
            "page=newMobileLoginFaq" to R.id.faqFragment,
            "page=petProfile" to R.id.petProfileFragment,
            "page=elvoroDogNanny" to R.id.elvoroNannyFragment,
            "page=treatRecommendation" to R.id.webPageFragment,
            "action=playTrainingVideo" to R.id.liveTrainingFragment,
            "action=openElvoroStore&path=toys" to R.id.webPageFragment,
        ).forEach { (query, destination) ->
            launchSignedIn(link("elvoro://open?$query"))
            waitFor(destination)
            // The link names the second camera: its settings open.
            if (destination == R.id.deviceSettingFragment) assertEquals(1, page<DeviceSettingFragment>().navArgs.index)
        }
    }
}
