/*
 * Gson model for one page of items: the value named "next", a search-mode flag, and the item list
 * read from "data".
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemList {
    @SerializedName("next")
    @Expose
    var next : Int = 0

    @SerializedName("search_mode")
    @Expose
    var searchMode : Boolean = false

    @SerializedName("data")
    @Expose
    var items : MutableList<Item> = ArrayList()
}
