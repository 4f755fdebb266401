/*
 * Hides the status and navigation bars in one of two ways, chosen by API level. On API 30 and
 * above, view(activity) hides them through the window's insets controller. Below that, view() only
 * returns the legacy flag mask, which the caller must apply to a view.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/**
 * Full-screen system UI for the splash: the window insets controller from API 30, the older
 * visibility flags below it.
 */
object FlagUI {
    @RequiresApi(Build.VERSION_CODES.R)
    fun view(activity: Activity) {
        activity.window.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Swiping from an edge shows the bars briefly, and they hide again on their own.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    @Suppress("DEPRECATION")
    fun view(): Int {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
