package com.ixvonor.elvoro

import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the launcher intent starts MainActivity at the launch screen, which routes a signed-out user to the welcome page. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppFlowTest() {
    @Test
    fun launcherStartsAtLaunchScreenThenWelcome() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        launch(intent)
        // The graph starts at the launch screen, which may already have routed on a fast machine.
        assertEquals(R.id.launchFragment, nav().graph.startDestinationId)
        waitUntil("the launch screen's routing") { nav().currentDestination?.id != R.id.launchFragment }
        assertEquals(R.id.loginBeforeFragment, nav().currentDestination?.id)
    }
}
