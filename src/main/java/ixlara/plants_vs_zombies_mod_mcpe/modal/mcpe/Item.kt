/*
 * Holds one item read by Gson, with each property filled from the JSON key named in its
 * SerializedName. id and filesize default to 0, title to an empty string, and the rest to null.
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one item; keys missing from the JSON keep the defaults below.
 */
class Item {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("thumb")
    @Expose
    var thumb: String? = null

    @SerializedName("filesize")
    @Expose
    var filesize: Long = 0

    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("ext")
    @Expose
    var ext: String? = null

    @SerializedName("html")
    @Expose
    var html: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("file")
    @Expose
    var file: String? = null
}
