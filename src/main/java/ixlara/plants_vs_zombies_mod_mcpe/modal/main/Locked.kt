/*
 * Gson model of a lock response: lock defaults to false, and msg and url stay null when absent.
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.main

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Locked {
    @SerializedName("lock")
    @Expose
    var lock: Boolean = false

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null
}
