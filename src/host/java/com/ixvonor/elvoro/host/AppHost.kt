package com.ixvonor.elvoro.host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start command's host, not a test: it runs the app in Robolectric as its manifest declares it (the launcher
 * activity, or the activity that takes an elvoro:// link), prints the app's log, and saves a PNG of the window.
 * The backend stand-in from stubs/ runs on localhost and the app's base URL points at it.
 *
 *   mvn -o -q test-compile exec:exec@start [-Delvoro.link=elvoro://...]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppHost {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The machine is online, as a phone with Wi-Fi is: the active network has internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val link = System.getProperty("elvoro.link").orEmpty()
        val intent = if (link.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName).let {
                it.setClassName(app, app.packageManager.resolveActivity(it, 0)!!.activityInfo.name)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        val seconds = System.getProperty("elvoro.seconds", "5").toLong()
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val decor = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("elvoro.screenshot", "target/app-window.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window saved to ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = BackendStandIn(0).start()
            System.setProperty("elvoro.api.url", backend.baseUrl)
            println("backend stand-in on ${backend.baseUrl}")
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            backend.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
