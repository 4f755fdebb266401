package ixlara.plants_vs_zombies_mod_mcpe.utility

import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item

object AppConfig {
    /**
     * if single item set (Item A) otherwise (Item A, B)
     */
    const val SINGLE_ITEM =  true

    /**
     * set for custom item otherwise check the server item list
     */
    const val CUSTOM_ITEM_LIST = false
    /**
     * Returns a new, empty list on every call; entries added here make up the custom item list.
     */
    fun customItemData() : List<Item> {
        /** customItemData is use for custom list of item add item here */
        return  arrayListOf(

        )
    }
    /** AppLovin ad unit ids */
    const val appLovinBannerId ="YOUR_APPLOVIN_BANNER_ID"
    const val appLovinInterstitialId ="YOUR_APPLOVIN_INTERSTITIAL_ID"
    const val DEV_URL ="https://play.google.com/store/apps/developer?id=example-developer"
    const val ADDON_HTML = "pvz.html"
    const val ADDON_IMG = "pvz.jpg"
    const val ADDON_FILE = "pvz.mcaddon"
}
