package com.ixvonor.elvoro.ui

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.braze.enums.CardKey
import com.braze.models.cards.ImageOnlyCard
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.braze_views.BrazeContentCards
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.braze_views.DefaultContentCardUi
import com.ixvonor.elvoro.ui.braze_views.defaultStyling
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.popups.SelfServicePopupFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 15 from the app's start: a self-service popup that the backend serves, fetched for the server region chosen at the launch, opened by the home page, is drawn by the renderer, and its button's close action goes back. */
@RunWith(RobolectricTestRunner::class)
class SelfServicePopupTest : AppFlowTest() {
    private val locale = Locale.getDefault()

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @After
    fun outOfChina() {
        ElvoroApp.isChinaRegion = false
        Locale.setDefault(locale)
    }

    @Test
    fun aPopupFromTheBackendsConfigIsDrawnAndItsButtonClosesIt() {
        // The China server's list names the config, a column with a text and a button that closes the page.
        backend.putConfig("config/self-service/cn.json", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("config_name", "android_plans_test_popup")
                addProperty("version", 1)
                addProperty("config_path", "config/self-service/plans_test_popup.json")
            })
        })
        backend.putConfig("config/self-service/plans_test_popup.json", JsonParser.parseString("""{"viewType":"verticalLayout","children":[
            {"viewType":"text","text":"Meet the treat cam"},
            {"viewType":"button","onClickActions":[{"closePage":true}],"children":[{"viewType":"text","text":"Got it"}]}]}"""))

        // A phone set to mainland China, signed in before with a camera: the launch page asks for the server region
        // once the start has fetched the configs; the China server is chosen and its terms agreed.
        registerWith("FB0030-popup")
        Locale.setDefault(Locale.CHINA)
        launchSignedIn()
        waitUntil("the region question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val region = ShadowDialog.getLatestDialog()
        region.findViewById<View>(R.id.positive_textview)!!.performClick()
        waitUntil("the terms") { ShadowDialog.getLatestDialog().let { it != region && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(R.id.homeFragment)

        // The home page shows a self-service popup by its config name, as after a licence change.
        waitUntil("the config fetched") { ElvoroRemoteConfigManager.unitViews["plans_test_popup"] != null }
        page<HomeFragment>().viewModel.loadRemoteConfig("plans_test_popup")
        waitFor(R.id.generalPopupFragment)
        idle()
        val drawn = nodes(page<SelfServicePopupFragment>().requireView())
        assertEquals(listOf("Meet the treat cam", "Got it"), drawn.mapNotNull { it.text() }.distinct())

        drawn.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(R.id.homeFragment)
    }

    /** A config that names an image this app has no drawable for (one added in a later version): the popup still draws. */
    @Test
    fun aPopupNamingAnImageTheAppLacksIsStillDrawn() {
        signInToHome("FB0030-popup")
        ElvoroRemoteConfigManager.unitViews["plans_test_popup"] = ElvoroRemoteConfigManager.parseConfigToSelfServiceUnitView("""{"viewType":"verticalLayout",
            "children":[{"viewType":"image","assetName":"img_from_a_later_version"},{"viewType":"text","text":"Meet the treat cam"}]}""")!!
        page<HomeFragment>().viewModel.loadRemoteConfig("plans_test_popup")
        waitFor(R.id.generalPopupFragment)
        idle()
        assertTrue(nodes(page<SelfServicePopupFragment>().requireView()).any { it.text() == "Meet the treat cam" })
    }

    /** A highlight on the text's last words, and one whose words the text lacks: the popup still draws. */
    @Test
    fun aPopupHighlightingItsLastWordsIsDrawn() {
        signInToHome("FB0030-popup")
        ElvoroRemoteConfigManager.unitViews["plans_test_popup"] = ElvoroRemoteConfigManager.parseConfigToSelfServiceUnitView("""{"viewType":"verticalLayout",
            "children":[{"viewType":"text","text":"Meet the treat cam","selectedTextList":[{"content":"treat cam","color":"#FFE000"},{"content":"a later treat","color":"#FFE000"}]}]}""")!!
        page<HomeFragment>().viewModel.loadRemoteConfig("plans_test_popup")
        waitFor(R.id.generalPopupFragment)
        idle()
        assertTrue(nodes(page<SelfServicePopupFragment>().requireView()).any { it.text() == "Meet the treat cam" })
    }

    /** The home page's content cards: a tap on the banner card reaches the caller's card-click handler. */
    @Test
    fun aTapOnAContentCardIsReportedAsItsClick() {
        signInToHome("FB0030-popup")
        val banner = ContentCardRes.BrazeRes(null, ContentCardRes.BrazeRes.CardRes.DEFAULT_UI, DefaultContentCardUi.Type.PAYMENT_FAILED_BANNER)
        val clicked = mutableListOf<ContentCardRes>()
        val cards = ComposeView(activity).apply {
            setContent { BrazeContentCards(Modifier.size(320.dp, 80.dp), listOf(banner), false, defaultStyling, { clicked += it }, {}) }
        }
        activity.addContentView(cards, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        idle()
        nodes(cards).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(banner), clicked)
    }

    /** A dismissed content card: the card that takes its place is reported shown. */
    @Test
    fun theCardThatTakesADismissedCardsPlaceIsReportedShown() {
        signInToHome("FB0030-popup")
        fun card(id: String) = ContentCardRes.BrazeRes(ImageOnlyCard(JSONObject().put("id", id).put("ca", 0L).put("i", "").put("db", true), CardKey.Provider(true)),
            ContentCardRes.BrazeRes.CardRes.DEFAULT_UI, DefaultContentCardUi.Type.PAYMENT_FAILED_BANNER)
        val twoCards = listOf(card("first"), card("second"))
        val shown = mutableListOf<String?>()
        val cards = ComposeView(activity).apply {
            setContent { BrazeContentCards(Modifier.size(320.dp, 80.dp), twoCards, true, defaultStyling, {}, { shown += (it as ContentCardRes.BrazeRes).card?.id }) }
        }
        activity.addContentView(cards, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        idle()
        assertEquals(listOf("first"), shown)
        nodes(cards).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("close") }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(listOf("first", "second"), shown)
    }
}
