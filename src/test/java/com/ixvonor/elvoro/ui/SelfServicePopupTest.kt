package com.ixvonor.elvoro.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.popups.SelfServicePopupFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** Job 15: a self-service popup given as config is drawn by the renderer, and its button's close action leaves it. */
@RunWith(RobolectricTestRunner::class)
class SelfServicePopupTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() = backend.stop()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun aPopupGivenAsConfigIsDrawnAndItsButtonClosesIt() {
        // The config as remote config hands it over: a column with a text and a button that closes the page.
        val config = """{"viewType":"verticalLayout","children":[
            {"viewType":"text","text":"Meet the treat cam"},
            {"viewType":"button","onClickActions":[{"closePage":true}],"children":[{"viewType":"text","text":"Got it"}]}]}"""
        ElvoroRemoteConfigManager.unitViews["plans_test_popup"] = ElvoroRemoteConfigManager.parseConfigToSelfServiceUnitView(config)!!

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                host.navController.navigate(R.id.generalPopupFragment, bundleOf("popupPageName" to "plans_test_popup"))
                idle()
                val popup = host.childFragmentManager.primaryNavigationFragment as SelfServicePopupFragment
                val drawn = nodes(popup.requireView())
                assertEquals(listOf("Meet the treat cam", "Got it"), drawn.mapNotNull { it.text() }.distinct())

                drawn.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
                idle()
                assertNotEquals(R.id.generalPopupFragment, host.navController.currentDestination?.id)
            }
        }
    }
}
