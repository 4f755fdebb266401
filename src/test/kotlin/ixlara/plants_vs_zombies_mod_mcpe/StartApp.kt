package ixlara.plants_vs_zombies_mod_mcpe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import ixlara.plants_vs_zombies_mod_mcpe.activity.MainPage
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start (README): the API server from stubs/server, the game registered as installed,
 * then the app from its launcher intent until MainPage shows its bundled picture; each screen passed is saved as
 * a PNG in target/screens/.
 * Not a test: run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        println("API server: ${System.getProperty("api.url")}")
        installGame()
        val splash = launch()
        screen(splash, "1-splash")
        val main = next(splash, MainPage::class.java)
        // The bundled picture is decoded off the main thread: wait until Fresco holds it. Its fade-in
        // starts at the next draw, so draw once and let the fade run out before the screenshot.
        idle { Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse("asset:///items/pvz.jpg")) }
        main.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen(main, "2-main-page")
    }

    private fun screen(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }
}
