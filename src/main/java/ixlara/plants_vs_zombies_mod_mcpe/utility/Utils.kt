/*
 * Collects stateless helpers that screens call directly: networking setup, a lock check on server
 * answers, screen transitions and exit, and small wrappers around system services, intents and
 * size formatting. Nothing is cached between calls; each call reads the system property, builds a
 * new client builder or asks the system service again.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.gson.Gson
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig
import ixlara.plants_vs_zombies_mod_mcpe.activity.LockApp
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Locked
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utils {
    /**
     * The API server; the system property api.url points the app at another one.
     */
    val apiUrl: String
        get() = System.getProperty("api.url", "http://localhost:8642/")

    /**
     * Returns the builder rather than a client, so callers can add settings before build(); each
     * call starts from a fresh builder.
     */
    fun okHttpClient(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)

    fun ua(context: Context): String =
        "${context.packageName}/${BuildConfig.VERSION_NAME} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    @Suppress("DEPRECATION")
    fun online(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, activeNetworkInfo is null, and the == true comparison
        // turns that into false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * An answer with lock true opens LockApp with the answer as the "locked" extra and closes the
     * calling screen. Returns whether it did.
     */
    fun isLock(activity: Activity, gson: Gson, content: String): Boolean {
        // Any parse failure, such as a body that is not JSON, counts as not locked instead of
        // propagating.
        val locked = try {
            gson.fromJson(content, Locked::class.java)
        } catch (e: Exception) {
            null
        }
        if (locked?.lock != true) return false
        // The raw answer text, not the parsed object, travels as the extra.
        activity.startActivity(Intent(activity, LockApp::class.java).putExtra("locked", content))
        // finish() takes the caller off the back stack but does not stop the caller's code, so a
        // true result is the caller's cue to return.
        activity.finish()
        return true
    }

    /**
     * overridePendingTransition only takes effect when it is called right after startActivity or
     * finish.
     */
    fun transit(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)

    fun transitBack(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right)

    /**
     * Ends every screen of the task; the process itself is left to the system.
     */
    fun exit(activity: Activity) = activity.finishAffinity()

    fun toast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    fun hideKeyboard(activity: Activity, view: View) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun openExternalUrl(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the viewer; if
            // no app handles the URL, nothing happens.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    fun hasInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or more, e.g. 1536 gives "1.5 KB".
     */
    fun size(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        val units = arrayOf("KB", "MB", "GB", "TB")
        value /= 1024
        // For example, 5,242,880 bytes becomes 5120 after the first division and then 5.0 with
        // unit MB. The unit cap keeps huge sizes in TB, so 1024^5 bytes prints as 1024.0 TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US fixes the dot as the decimal separator, whatever the device locale.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /**
     * Seconds since the epoch; integer division drops the milliseconds.
     */
    fun timestamp(): Long = System.currentTimeMillis() / 1000
}
