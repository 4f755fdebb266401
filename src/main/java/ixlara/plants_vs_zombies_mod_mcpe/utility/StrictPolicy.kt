/*
 * Allows all StrictMode thread checks on the calling thread.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.os.StrictMode

object StrictPolicy {
    fun mode() {
        val policy = StrictMode.ThreadPolicy.Builder()
        policy.permitAll()
        StrictMode.setThreadPolicy(policy.build())
    }
}
