/*
 * Checks the main page's controls: the single-item panel, the drawer's entries and back handling,
 * share, rate and exit, and the dark mode switch. It also covers toolbar menus across screens, the
 * timed rate prompt and the ad callbacks. Each test starts from mainPage(), which launches from
 * the manifest intent. Results are read from started intents, the latest dialog, and the config
 * stored through app.configure().
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import ixlara.plants_vs_zombies_mod_mcpe.activity.DownloadPage
import ixlara.plants_vs_zombies_mod_mcpe.activity.Favorite
import ixlara.plants_vs_zombies_mod_mcpe.activity.InstallGuide
import ixlara.plants_vs_zombies_mod_mcpe.activity.MainPage
import ixlara.plants_vs_zombies_mod_mcpe.activity.PrivacyPolicy
import ixlara.plants_vs_zombies_mod_mcpe.activity.SearchItem
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewAssetDesc
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewItem
import ixlara.plants_vs_zombies_mod_mcpe.utility.Ads
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J3 bundled item panel, J6 drawer, J14 share/rate/exit, J15 toolbar, J16 rate prompt, J17 ads. */
class MainPageTest : AppTest() {
    /**
     * The store page for this package. Rate, share and the rate prompt are all expected to point
     * at it.
     */
    private val store = "https://play.google.com/store/apps/details?id=ixlara.plants_vs_zombies_mod_mcpe"

    @Test
    fun singleItemPanelRatesAndEnters() {
        val main = mainPage()
        // With the bundled item, the single-item panel is shown and the list layout is gone.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nestedScrollViewSingleItem).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.constraintLayoutList).visibility)
        click(main, R.id.rateBtn)
        assertEquals(store, started(main)!!.dataString)
        click(main, R.id.enterBtn)
        next(main, ViewAssetDesc::class.java)
    }

    @Test
    fun drawerListsEntriesInOrderAndOpensThem() {
        val main = mainPage()
        val menu = main.findViewById<NavigationView>(R.id.navigationView).menu
        assertEquals(
            listOf("Downloads", "Favorites", "Install guide", "Share", "Rate", "Privacy policy", "Exit"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
        // Drawer indices follow the menu order asserted above. Share, rate and exit (3, 4 and 6)
        // are covered in shareRateAndExit.
        listOf(0 to DownloadPage::class.java, 1 to Favorite::class.java, 2 to InstallGuide::class.java, 5 to PrivacyPolicy::class.java)
            .forEach { (index, screen) ->
                drawer(main, index)
                assertEquals(screen.name, started(main)!!.component!!.className)
            }
        val states = mutableListOf<Int>()
        main.findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                states += newState
            }
        })
        // Back may only move the drawer, giving exactly one SETTLING state, and must not finish
        // the page.
        main.onBackPressed()
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), states)
        assertFalse(main.isFinishing)
    }

    @Test
    fun shareRateAndExit() {
        val main = mainPage()
        drawer(main, 3)
        val chooser = started(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT))
        drawer(main, 4)
        assertEquals(store, started(main)!!.dataString)
        drawer(main, 6)
        assertEquals(app.getString(R.string.msg_exit), message())
        // The exit dialog confirms with its neutral button.
        button(AlertDialog.BUTTON_NEUTRAL)
        assertTrue(main.isFinishing)
    }

    @Test
    fun darkModeSwitchStoresAndSwitchesNightMode() {
        val main = mainPage()
        val switch = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            .findViewById<SwitchMaterial>(R.id.switchDarkMode)
        // Each switch click must both store the setting and change AppCompat's default night mode.
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(app.configure().darkMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        switch.performClick()
        assertFalse(app.configure().darkMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun toolbarMenusGoWhereOptionsItemUtilsSays() {
        val main = mainPage()
        shadowOf(main).clickMenuItem(R.id.searchIcon)
        assertEquals(SearchItem::class.java.name, started(main)!!.component!!.className)
        drawer(main, 1)
        val favorite = next(main, Favorite::class.java)
        // R.id.home is the app's own menu item. It differs from android.R.id.home, the up arrow,
        // which finishes the screen below.
        shadowOf(favorite).clickMenuItem(R.id.home)
        assertEquals(MainPage::class.java.name, started(favorite)!!.component!!.className)
        shadowOf(favorite).clickMenuItem(R.id.searchIcon)
        assertEquals(SearchItem::class.java.name, started(favorite)!!.component!!.className)
        shadowOf(favorite).clickMenuItem(android.R.id.home)
        assertTrue(favorite.isFinishing)
        val item = open(ViewItem::class.java, Intent(app, ViewItem::class.java).putExtra("id", 2))
        shadowOf(item).clickMenuItem(R.id.downloadMenu)
        assertEquals(DownloadPage::class.java.name, started(item)!!.component!!.className)
    }

    @Test
    fun ratePromptShowsAnHourAfterFirstStartUntilRated() {
        mainPage()
        // The first start records a rate time, and no prompt shows within the hour.
        val first = app.configure().getRateTime()
        assertTrue(first > 0)
        assertNull(dialog())
        val db = app.configure().writableDatabase
        // Setting rate_time 3601 seconds back, one second past the hour, makes the next MainPage
        // show the prompt.
        db.execSQL("UPDATE config SET data = ? WHERE name = ?", arrayOf<Any>(Utils.timestamp() - 3601, "rate_time"))
        val later = open(MainPage::class.java)
        assertEquals(app.getString(R.string.msg_rate_us), message())
        button(AlertDialog.BUTTON_POSITIVE)
        assertEquals(1, app.configure().getRate())
        assertEquals(store, started(later)!!.dataString)
        // Once rated (rate 1), MainPage must show no new dialog even two hours later, so the
        // latest dialog stays the same object.
        db.execSQL("UPDATE config SET data = ? WHERE name = ?", arrayOf<Any>(Utils.timestamp() - 7200, "rate_time"))
        val shown = dialog()
        open(MainPage::class.java)
        assertTrue(dialog() === shown)
    }

    @Test
    fun interstitialThatCannotShowClosesOnceAndBannersStayEmpty() {
        val main = mainPage()
        var closes = 0
        // The interstitial cannot show here, yet the listener must still get exactly one onClose.
        // The banner layout must stay empty.
        app.showInterstitial(main, object : Ads.Listener {
            override fun onClose() {
                closes++
            }
        })
        idle()
        assertEquals(1, closes)
        assertEquals(0, main.findViewById<android.widget.RelativeLayout>(R.id.nativeRelativeLayout).childCount)
    }
}
