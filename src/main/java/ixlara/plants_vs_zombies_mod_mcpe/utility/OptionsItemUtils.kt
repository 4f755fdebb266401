/*
 * Routes toolbar menu selections for any activity. The up button finishes the current activity
 * with a back transition. The download, home and search items each start their page with a forward
 * transition. Any other id does nothing.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.activity.DownloadPage
import ixlara.plants_vs_zombies_mod_mcpe.activity.MainPage
import ixlara.plants_vs_zombies_mod_mcpe.activity.SearchItem

object OptionsItemUtils {
    fun onSelected(activity: AppCompatActivity, itemId: Int) {
        when (itemId) {
            // android.R.id.home is the system up button, not the app's own R.id.home item handled
            // below.
            android.R.id.home -> {
                activity.finish()
                Utils.transitBack(activity)
            }
            R.id.downloadMenu -> {
                activity.startActivity(Intent(activity, DownloadPage::class.java))
                Utils.transit(activity)
            }
            R.id.home -> {
                activity.startActivity(Intent(activity, MainPage::class.java))
                Utils.transit(activity)
            }
            R.id.searchIcon -> {
                activity.startActivity(Intent(activity, SearchItem::class.java))
                Utils.transit(activity)
            }
        }
    }
}
