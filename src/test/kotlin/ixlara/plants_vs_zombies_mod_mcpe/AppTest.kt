package ixlara.plants_vs_zombies_mod_mcpe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.robolectric.RuntimeEnvironment
import com.google.android.material.navigation.NavigationView
import ixlara.plants_vs_zombies_mod_mcpe.activity.App
import ixlara.plants_vs_zombies_mod_mcpe.activity.MainPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * What every test does as the host: the API server on a free port, lifecycle-process's provider,
 * external storage above the app's Android/data folder, and helpers that follow the app's screens.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val pkg = "ixlara.plants_vs_zombies_mod_mcpe"

    @Before
    fun host() {
        System.setProperty("api.url", "http://localhost:${server.address.port}/")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "$pkg.lifecycle-process")
        val files = app.getExternalFilesDir(null)!!.absolutePath
        ShadowEnvironment.setExternalStorageDirectory(File(files.substringBefore("Android/data/")).toPath())
        // FileProvider keeps its roots for the process; each test has a storage folder of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val screens = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** Ends every screen the test opened, as leaving the app does; AppCompat keeps live ones in a static list. */
    @After
    fun close() {
        idle()
        screens.values.reversed().forEach { it.pause().stop().destroy() }
    }

    /** Opens a screen with the intent the app built for it. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens[controller.get()] = controller
        return controller.get()
    }

    /** Runs the main looper until [done] holds, letting network threads answer in between. */
    fun idle(seconds: Int = 10, done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Starts the app from the manifest's launcher intent, as a launcher does. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(pkg)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return open(cls, intent)
    }

    /** Waits for the screen [from] starts next and opens it. */
    fun <T : Activity> next(from: Activity, cls: Class<T>, seconds: Int = 10): T {
        var intent: Intent? = null
        idle(seconds) { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertTrue("expected ${cls.simpleName}, got ${intent!!.component}", intent!!.component?.className == cls.name)
        if (from.isFinishing) screens.remove(from)?.pause()?.stop()?.destroy()
        return open(cls, intent!!)
    }

    fun mainPage(): MainPage = next(launch(), MainPage::class.java)

    /** Picks a drawer entry of MainPage, as a tap on it does. */
    fun drawer(main: MainPage, index: Int) {
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(index, 0)
    }

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun button(which: Int) {
        dialog()!!.getButton(which).performClick()
        idle()
    }

    fun message(): String = dialog()!!.findViewById<TextView>(R.id.msg)!!.text.toString()

    /** The folder StorageUtils picks: Download/<package> under external storage. */
    fun folder() = File(Environment.getExternalStorageDirectory(), "Download/$pkg")

    fun started(from: Activity): Intent? {
        idle()
        return shadowOf(from).nextStartedActivity
    }

    fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /** The game, as the package manager would list it once installed. */
    fun installGame() {
        val game = "com.mojang.minecraftpe"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = game })
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = game
            name = "$game.MainActivity"
        })
    }

    companion object {
        val server by lazy { ApiServer.start(0, false) }
    }
}
