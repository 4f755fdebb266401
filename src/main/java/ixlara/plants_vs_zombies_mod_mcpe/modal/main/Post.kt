/*
 * Request payload with an action, optional page, recommendation, id and query, and a required
 * signature; each instance also captures the creation time in whole epoch seconds, the app version
 * code, device strings and SDK level.
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.main

import android.os.Build
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig

class Post {

    var action: Int = 0

    var page: Int? = null

    var recommendation: Int? = null

    var id: Int? = null

    var query: String? = null

    lateinit var signature: String
    private val time: String =
        (System.currentTimeMillis() / 1000).toString()
    private val client_version: Int = BuildConfig.VERSION_CODE
    private val device: String =
        Build.FINGERPRINT + " " + Build.DEVICE + " " + Build.MODEL + " " + Build.MANUFACTURER
    private val os_version: Int = Build.VERSION.SDK_INT

}
