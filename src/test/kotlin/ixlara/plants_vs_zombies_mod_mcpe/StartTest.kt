/*
 * Start-up checks for the splash screen: each test points the app at an API server through the
 * api.url property, launches it and follows where it goes. A good answer opens MainPage. With no
 * network MainPage still opens, with the default config. An unreachable server or an unusable
 * answer brings up a retry dialog, and a locked answer opens the lock screen instead. Extra
 * servers are started on free ports and stopped in finally blocks.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import ixlara.plants_vs_zombies_mod_mcpe.activity.LockApp
import ixlara.plants_vs_zombies_mod_mcpe.activity.MainPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** J1 start and config, J2 lock. */
class StartTest : AppTest() {
    @Test
    fun splashGetsConfigAndOpensMainPage() {
        val splash = launch()
        // The version line joins the package name with the version name.
        assertEquals("$pkg v6.0.0", splash.findViewById<TextView>(R.id.appVersion).text.toString())
        next(splash, MainPage::class.java)
        assertTrue(splash.isFinishing)
        // The harness server's config has an empty banner id, and it must be the stored one.
        assertEquals("", app.configure().config().admobBannerId)
    }

    @Test
    fun offlineOpensMainPageWithDefaultConfig() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device count as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        next(launch(), MainPage::class.java)
    }

    @Test
    fun serverDownAsksToTryAgainThenGoesOn() {
        // Nothing is expected to listen on port 1, so the request fails.
        System.setProperty("api.url", "http://localhost:1/")
        val splash = launch()
        idle { dialog()?.isShowing == true }
        assertEquals(app.getString(R.string.msg_config_failed), dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The URL is switched before pressing retry, so the retry reaches the working server and
        // goes on.
        System.setProperty("api.url", "http://localhost:${server.address.port}/")
        button(AlertDialog.BUTTON_POSITIVE)
        next(splash, MainPage::class.java)
    }

    @Test
    fun damagedOrOddAnswerAsksToTryAgain() {
        // Port 0 lets the system pick a free port.
        val bad = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        bad.createContext("/") { exchange ->
            val body = "bm90IGNpcGhlcnRleHQ=".toByteArray()
            exchange.responseHeaders.set("X-Csrf-Token", "AAAAAAAAAAAAAAAAAAAAAA==")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        bad.start()
        try {
            System.setProperty("api.url", "http://localhost:${bad.address.port}/")
            val splash = launch()
            idle { dialog()?.isShowing == true }
            assertEquals(app.getString(R.string.msg_config_failed), dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // A config that decrypts but is null or no config asks again too.
            for (config in listOf("null", "\"text\"")) {
                val data = java.nio.file.Files.createTempDirectory("config")
                java.io.File(data.toFile(), "items.json").writeText("{\"package\":\"$pkg\",\"config\":$config}")
                System.setProperty("api.data", data.toString())
                // The second argument false gives an answer that is not locked, unlike the locked
                // test below. api.data is cleared right after, so it must be read while the server
                // starts.
                val odd = ApiServer.start(0, false)
                System.clearProperty("api.data")
                System.setProperty("api.url", "http://localhost:${odd.address.port}/")
                // Each retry must show a new dialog, so the old one is kept to wait until it is
                // replaced.
                val asked = dialog()
                button(AlertDialog.BUTTON_POSITIVE)
                idle { dialog() !== asked && dialog()?.isShowing == true }
                odd.stop(0)
            }
            // The neutral button gives up and closes the splash.
            button(AlertDialog.BUTTON_NEUTRAL)
            assertTrue(splash.isFinishing)
        } finally {
            bad.stop(0)
        }
    }

    @Test
    fun lockedAnswerOpensLockScreenInstead() {
        val locked = ApiServer.start(0, true)
        try {
            System.setProperty("api.url", "http://localhost:${locked.address.port}/")
            val splash = launch()
            val lock = next(splash, LockApp::class.java)
            assertTrue(splash.isFinishing)
            assertNull(shadowOf(splash).nextStartedActivity)
            assertEquals(
                "This version is no longer supported. Please install the new one.",
                lock.findViewById<TextView>(R.id.info).text.toString()
            )
            click(lock, R.id.btnOpen)
            // Open sends the user to the store page of this package through an ACTION_VIEW intent.
            val open = shadowOf(lock).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertEquals("https://play.google.com/store/apps/details?id=$pkg", open.dataString)
            lock.onBackPressed()
            assertTrue(lock.isFinishing)
        } finally {
            locked.stop(0)
        }
    }
}
