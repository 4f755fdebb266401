/*
 * Walks the bundled item from the main page's enter button, through its description screen, to the
 * item screen, then presses install. Install asks for storage, and the test grants it and confirms
 * the apply dialog. When the game package is installed, the asset must be copied byte for byte
 * into the download folder, and a view intent must reach the game through the app's file provider.
 * When the game is missing, the dialog's positive button must open the store page instead.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewAssetDesc
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewAssetItem
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J4 bundled item description, J5 bundled item install. */
class BundledItemTest : AppTest() {
    /**
     * Each next() asserts the class of the started screen, so a change in navigation order fails
     * here, before any install step runs.
     */
    private fun assetItem(): ViewAssetItem {
        val main = mainPage()
        click(main, R.id.enterBtn)
        val desc = next(main, ViewAssetDesc::class.java)
        assertEquals("file:///android_asset/items/pvz.html", shadowOf(desc.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        click(desc, R.id.nextBtn)
        return next(desc, ViewAssetItem::class.java)
    }

    /** Install asks for storage; the host grants it and hands the result back. */
    private fun installAndGrant(item: ViewAssetItem) {
        click(item, R.id.installBtn)
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(item).lastRequestedPermission.requestedPermissions[1])
        grantStorage()
        // Robolectric does not call the activity back after grantStorage(), so the test delivers
        // the result itself, with both permissions marked granted (0).
        item.onRequestPermissionsResult(StorageUtils.REQUEST_STORAGE, shadowOf(item).lastRequestedPermission.requestedPermissions, intArrayOf(0, 0))
        idle()
        assertEquals(app.getString(R.string.msg_confirm_apply), message())
        button(AlertDialog.BUTTON_POSITIVE)
    }

    @Test
    fun installCopiesTheAddOnAndHandsItToTheGame() {
        installGame()
        val item = assetItem()
        installAndGrant(item)
        val copy = File(folder(), "pvz.mcaddon")
        assertArrayEquals(app.assets.open("items/pvz.mcaddon").readBytes(), copy.readBytes())
        val game = started(item)!!
        assertEquals(Intent.ACTION_VIEW, game.action)
        assertEquals("com.mojang.minecraftpe.MainActivity", game.component!!.className)
        assertEquals("$pkg.fileProvider", game.data!!.authority)
    }

    @Test
    fun withoutTheGameAsksToInstallIt() {
        val item = assetItem()
        installAndGrant(item)
        assertEquals(app.getString(R.string.msg_install_mcpe), message())
        button(AlertDialog.BUTTON_POSITIVE)
        assertEquals("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe", started(item)!!.dataString)
    }
}
