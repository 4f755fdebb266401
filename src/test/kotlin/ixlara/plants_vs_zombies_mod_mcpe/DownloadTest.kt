/*
 * Covers downloading an item through DownloadService, the downloads page, and how the service
 * reports a cancel apart from an error. The app only starts a service intent. The test plays the
 * host, taking that intent from the shadow application and running it in a service controller, so
 * nothing downloads until deliverService() or startCommand() is called. Results are read from the
 * download folder, from DownloadDB, and from broadcasts that DownloadBroadcast turns into listener
 * calls.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import ixlara.plants_vs_zombies_mod_mcpe.activity.DownloadPage
import ixlara.plants_vs_zombies_mod_mcpe.activity.ViewItem
import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadBroadcast
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadService
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/** J10 download, J11 downloads page, and DownloadService's notification Cancel against error. */
class DownloadTest : AppTest() {
    /**
     * With main=false, the launch path is skipped, so a second item page can open next to the
     * first.
     */
    private fun item(id: Int, main: Boolean = true): ViewItem {
        if (main) mainPage()
        val item = open(ViewItem::class.java, Intent(app, ViewItem::class.java).putExtra("id", id))
        idle { item.item != null }
        return item
    }

    /** The host's part: runs the service intent the app started. */
    private fun deliverService(): Intent {
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        return intent
    }

    @Test
    fun downloadStoresTheFileAndAppliesItOnItsOwnPageOnly() {
        installGame()
        val item = item(2)
        // A second item page stays open so the test can check that finishing item 2's download
        // changes only item 2's button.
        val other = item(3, main = false)
        click(item, R.id.download)
        grantStorage()
        item.onRequestPermissionsResult(StorageUtils.REQUEST_STORAGE, shadowOf(item).lastRequestedPermission.requestedPermissions, intArrayOf(0, 0))
        // peekNextStartedService leaves the intent queued; deliverService() below takes it.
        idle { shadowOf(app).peekNextStartedService() != null }
        assertEquals(DownloadService.START_DOWNLOAD, deliverService().action)
        val file = File(folder(), "Sunflower Zombie Garden.mcaddon")
        idle { DownloadDB(app).exists(2) }
        // The extra idle lets the page react to the finished download before the button and dialog
        // checks below.
        idle()
        assertEquals(File("stubs/server/files/sunflower_zombie_garden.mcaddon").readBytes().toList(), file.readBytes().toList())
        assertEquals(app.getString(R.string.apply), item.findViewById<MaterialButton>(R.id.download).text.toString())
        assertEquals(app.getString(R.string.download), other.findViewById<MaterialButton>(R.id.download).text.toString())
        // Only one dialog may be showing across both pages: the apply dialog of the downloaded
        // item.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertEquals(app.getString(R.string.msg_confirm_apply), message())
        button(AlertDialog.BUTTON_POSITIVE)
        val game = started(item)!!
        assertEquals("com.mojang.minecraftpe.MainActivity", game.component!!.className)
        assertEquals("$pkg.fileProvider", game.data!!.authority)
    }

    @Test
    fun progressDialogCancelStopsThatDownload() {
        val item = item(2)
        // Pressing the progress dialog's positive button must start a STOP_DOWNLOAD intent that
        // carries this item's id.
        item.downloadProgress!!.show()
        button(AlertDialog.BUTTON_POSITIVE)
        val stop = shadowOf(app).nextStartedService
        assertEquals(DownloadService.STOP_DOWNLOAD, stop.action)
        assertEquals(2, stop.getIntExtra("id", 0))
    }

    @Test
    fun emptyUrlZeroSizeLostFolderAndBadHeadToast() {
        // Items 14 and 15 are rejected before any permission request or service start: one toasts
        // the URL error, the other the file size error.
        click(item(14), R.id.download)
        assertEquals(app.getString(R.string.file_url_error), toast())
        click(item(15), R.id.download)
        assertEquals(app.getString(R.string.filesize_error), toast())
        grantStorage()
        val lost = item(2, main = false)
        click(lost, R.id.download)
        app.configure().setMpceFolder("")
        // Clearing the stored folder before this click makes it toast access_storage_error with an
        // empty path.
        click(lost, R.id.download)
        assertEquals(app.getString(R.string.access_storage_error, ""), toast())
        val missing = item(13)
        click(missing, R.id.download)
        click(missing, R.id.download)
        // For item 13, the URL error toast may arrive only after a wait. None of this test's
        // clicks may leave a service intent queued.
        idle { toast() == app.getString(R.string.file_url_error) }
        assertFalse(shadowOf(app).peekNextStartedService() != null)
    }

    @Test
    fun downloadsPageListsFinishedFilesAppliesAndViews() {
        installGame()
        grantStorage()
        folder().mkdirs()
        File(folder(), "kept.mcaddon").writeText("addon")
        val db = DownloadDB(app)
        // Two rows are seeded, but only kept.mcaddon exists on disk. The page is expected to drop
        // the other row from both the list and DownloadDB.
        listOf(1 to "gone.mcaddon", 2 to "kept.mcaddon").forEach { (uid, name) ->
            db.add(DlData().apply { this.uid = uid; title = name; url = ""; filename = name; thumb = ""; category = "" })
        }
        val main = mainPage()
        drawer(main, 0)
        val page = next(main, DownloadPage::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(db.exists(1))
        // Positive applies the file, so the started intent's path ends in its name; negative opens
        // the item page by uid.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        button(AlertDialog.BUTTON_POSITIVE)
        assertTrue(started(page)!!.data!!.path!!.endsWith("kept.mcaddon"))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        button(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(2, started(page)!!.getIntExtra("id", 0))
    }

    @Test
    fun serviceTellsCancelFromError() {
        mainPage()
        app.configure().setMpceFolder(folder().apply { mkdirs() }.absolutePath)
        val release = CountDownLatch(1)
        // This server announces 1000 bytes, sends 100, then blocks until release. That keeps
        // download 7 in progress while it is cancelled.
        val slow = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        slow.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 1000)
            exchange.responseBody.write(ByteArray(100))
            exchange.responseBody.flush()
            release.await()
            exchange.close()
        }
        slow.executor = java.util.concurrent.Executors.newCachedThreadPool()
        slow.start()
        val events = mutableListOf<String>()
        app.registerReceiver(DownloadBroadcast(object : DownloadBroadcast.Listener {
            override fun onProgress(id: Int, downloaded: Long) {}
            override fun onAdded(id: Int) { events += "added $id" }
            override fun onCancel(id: Int) { events += "cancel $id" }
            override fun onError(id: Int) { events += "error $id" }
            override fun onComplete(id: Int) { events += "complete $id" }
        }), IntentFilter(DownloadService.PROGRESS_DOWNLOAD))
        try {
            val service = Robolectric.buildService(DownloadService::class.java).create()
            fun start(uid: Int, url: String) = service.withIntent(Intent(app, DownloadService::class.java)
                .setAction(DownloadService.START_DOWNLOAD)
                .putExtra("data", Gson().toJson(DlData().apply { this.uid = uid; title = "t"; this.url = url; filename = "f$uid"; thumb = ""; category = ""; filesize = 1000 })))
                .startCommand(0, uid)
            // A missing file on the API server gives download 8 its error first, so the event
            // order can tell an error from a cancel.
            start(8, "http://localhost:${server.address.port}/files/none.mcaddon")
            idle { "error 8" in events }
            start(7, "http://localhost:${slow.address.port}/f")
            // The 100 bytes on disk prove that download 7 is running before Cancel is tapped.
            idle { File(folder(), "f7").length() == 100L }
            // The Cancel of download 7's notification, tapped; the host delivers its service intent.
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(697)
                .contentView.apply(app, null).findViewById<View>(R.id.downloadCancel).performClick()
            // The tap only queues a service intent. Delivering it to the same service instance
            // lets that instance stop its running download.
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
            idle { "cancel 7" in events }
            assertFalse(File(folder(), "f7").exists())
            // Each download is reported as added before its outcome. Neither leaves a DownloadDB
            // row, and 7 leaves no partial file.
            assertEquals(listOf("added 8", "error 8", "added 7", "cancel 7"), events)
            assertFalse(DownloadDB(app).exists(7) || DownloadDB(app).exists(8))
        } finally {
            // Releasing the latch frees the blocked handler thread, so stop(0) is not left waiting
            // on it.
            release.countDown()
            slow.stop(0)
        }
    }
}
