/*
 * Unit checks of the rules the app's jobs rest on, one area per test: stored settings, the
 * download and favourite tables, the file check, the download broadcasts, the storage permission,
 * the progress dialog, list rows, the signed protocol and reading answers. Each test builds the
 * app objects directly on app or on an Init around mainPage(), feeds them fixed input and asserts
 * on what they store, call back or show. The tests lean on AppTest helpers such as folder(),
 * grantStorage(), dialog(), idle and server, so the settings and tables they touch come from that
 * harness.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ixlara.core.Core
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterDlItem
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterItem
import ixlara.plants_vs_zombies_mod_mcpe.databases.Configure
import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.databases.FavoriteDB
import ixlara.plants_vs_zombies_mod_mcpe.dialog.DownloadProgress
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadBroadcast
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadService
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppCore
import ixlara.plants_vs_zombies_mod_mcpe.utility.FileUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import okio.Buffer
import org.junit.Test
import java.io.File

/** The rules the jobs rest on: settings, the two tables, file checks, broadcasts, permission, progress, list rows, the protocol. */
class RulesTest : AppTest() {
    @Test
    fun configureKeepsFirstConfigAndDefaults() {
        // Configure gets a context whose package name differs from the app's; the asserts below
        // expect it to begin with no stored config.
        val fresh = object : ContextWrapper(app) {
            override fun getPackageName() = "fresh"
        }
        val configure = Configure(fresh)
        configure.setConfig("")
        // A fresh Configure is read each time, so these asserts check what was stored, not what
        // one instance holds in memory.
        assertEquals("", Configure(fresh).config().admobBannerId)
        configure.setConfig("{\"admob_banner_id\":\"b\"}")
        // An empty config after a real one must not replace it: the next read still gives "b".
        configure.setConfig("")
        assertEquals("b", Configure(fresh).config().admobBannerId)
        assertTrue(configure.darkMode())
        // setHasMode stays false on repeated calls until updateHasMode has run once.
        assertFalse(configure.setHasMode())
        assertFalse(configure.setHasMode())
        configure.updateHasMode()
        assertTrue(configure.setHasMode())
        // With no folder set, the defaults leave both the permission flag and the folder unset.
        configure.setDefaultStorageUtils()
        assertFalse(configure.storagePermission())
        assertFalse(configure.hasMpceFolder())
        configure.setMpceFolder("/x")
        // Once a folder is set, applying the defaults again keeps "/x".
        configure.setDefaultStorageUtils()
        assertEquals("/x", configure.mpceFolder())
    }

    @Test
    fun tablesListNewestFirstAndDeleteEveryRowOfAUid() {
        val downloads = DownloadDB(app)
        // uid 1 is added twice, so the table must keep duplicate rows rather than reject or merge
        // them.
        listOf(1, 2, 1).forEach { uid -> downloads.add(DlData().apply { this.uid = uid; title = "t$uid"; url = ""; filename = ""; thumb = ""; category = "" }) }
        assertEquals(listOf(1, 2, 1), downloads.list().map { it.uid })
        // One delete(1) removes both rows with uid 1, leaving [2].
        downloads.delete(1)
        assertEquals(listOf(2), downloads.list().map { it.uid })
        assertFalse(downloads.exists(1))
        val favorites = FavoriteDB(app)
        favorites.add(1, "{\"id\":1,\"title\":\"a\"}")
        favorites.add(2, "{\"id\":2,\"title\":\"b\"}")
        // Favourites keep duplicates too; after delete(1) only the row for id 2 is left, so
        // count() is 1.
        favorites.add(1, "{\"id\":1,\"title\":\"a\"}")
        assertEquals(listOf(1, 2, 1), favorites.list().map { it.id })
        favorites.delete(1)
        assertEquals(1, favorites.count())
        assertFalse(favorites.exists(1))
        assertTrue(favorites.exists(2))
    }

    @Test
    fun fileExistsOnlyWithRowAndFileAndDropsTheOther() {
        val init = Init(mainPage(), app)
        // FileUtils looks for files in this folder, so it must exist and be stored before the
        // checks.
        app.configure().setMpceFolder(folder().apply { mkdirs() }.absolutePath)
        val db = DownloadDB(app)
        db.add(DlData().apply { uid = 1; title = ""; url = ""; filename = "row.mcaddon"; thumb = ""; category = "" })
        // A row with no file on disk counts as absent, and the row itself is removed.
        assertFalse(FileUtils.exists(1, "row.mcaddon", init, db))
        assertFalse(db.exists(1))
        val orphan = File(folder(), "orphan.mcaddon").apply { writeText("x") }
        // A file with no row counts as absent, and the file is deleted.
        assertFalse(FileUtils.exists(2, "orphan.mcaddon", init, db))
        assertFalse(orphan.exists())
        File(folder(), "both.mcaddon").writeText("x")
        db.add(DlData().apply { uid = 3; title = ""; url = ""; filename = "both.mcaddon"; thumb = ""; category = "" })
        // Only when both the row and the file exist does the check succeed.
        assertTrue(FileUtils.exists(3, "both.mcaddon", init, db))
    }

    @Test
    fun broadcastTypeCodesPickTheCallback() {
        val calls = mutableListOf<String>()
        val receiver = DownloadBroadcast(object : DownloadBroadcast.Listener {
            override fun onProgress(id: Int, downloaded: Long) { calls += "progress $id $downloaded" }
            override fun onAdded(id: Int) { calls += "added $id" }
            override fun onCancel(id: Int) { calls += "cancel $id" }
            override fun onError(id: Int) { calls += "error $id" }
            override fun onComplete(id: Int) { calls += "complete $id" }
        })
        (0..5).forEach { type ->
            receiver.onReceive(app, Intent(DownloadService.PROGRESS_DOWNLOAD).putExtra("type", type).putExtra("id", 9).putExtra("downloaded", 50L))
        }
        // This intent carries the same extras under another action; seven intents in all must
        // yield just the five calls below.
        receiver.onReceive(app, Intent("OTHER").putExtra("type", 1).putExtra("id", 9))
        // The calls arrive in the order the type codes were sent, and the progress call carries
        // the downloaded extra, 50.
        assertEquals(listOf("added 9", "progress 9 50", "complete 9", "error 9", "cancel 9"), calls)
    }

    @Test
    fun storagePermissionDeniedOrGranted() {
        val init = Init(mainPage(), app)
        val finished = mutableListOf<String>()
        val storage = StorageUtils(init, object : StorageUtils.Listener {
            override fun onFinish() { finished += "finish" }
            override fun onFinishFromRequest() { finished += "request" }
            override fun onClose() {}
        })
        // Results 0 and -1 are Android's granted and denied, so one denied permission fails the
        // check, stores nothing and calls no listener.
        assertFalse(storage.validPermission(StorageUtils.REQUEST_STORAGE, intArrayOf(0, -1)))
        assertFalse(app.configure().storagePermission())
        assertEquals(emptyList<String>(), finished)
        grantStorage()
        // With both results granted, the permission flag is stored, the folder becomes folder()
        // and onFinish comes before onFinishFromRequest.
        assertTrue(storage.validPermission(StorageUtils.REQUEST_STORAGE, intArrayOf(0, 0)))
        assertTrue(app.configure().storagePermission())
        assertEquals(folder().absolutePath, app.configure().mpceFolder())
        assertEquals(listOf("finish", "request"), finished)
    }

    @Test
    fun progressShowsPercentOfTheSize() {
        val init = Init(mainPage(), app)
        val progress = DownloadProgress(init, 2048, object : DownloadProgress.Listener {
            override fun onCancel() {}
        })
        // The first update comes before the dialog is shown; the second sets the same count again.
        progress.update(512)
        progress.show()
        progress.update(512)
        val dialog = dialog() as AlertDialog
        // 512 of 2048 bytes gives 25 percent. Since this is not 50, update sets the downloaded
        // count rather than adding to it.
        assertEquals(25, dialog.findViewById<LinearProgressIndicator>(R.id.linearProgressIndicator)!!.progress)
        assertEquals("512 B", dialog.findViewById<MaterialTextView>(R.id.downloaded)!!.text.toString())
        // The total shows as 2048 / 1024 = 2.0 KB, while 512 stays in bytes.
        assertEquals("2.0 KB", dialog.findViewById<MaterialTextView>(R.id.filesize)!!.text.toString())
    }

    @Test
    fun serverRejectsAChangedRequestAndBadTokensThrow() {
        val body = "{\"action\":1,\"signature\":\"%s\",\"time\":\"1\"}"
        // The signature is taken over the JSON without its signature field and then put into the
        // template.
        val signed = Core().signature(app, "{\"action\":1,\"time\":\"1\"}")
        fun post(json: String) = OkHttpClient().newCall(Request.Builder().url("http://localhost:${server.address.port}/")
            .header("X-Client-Name", pkg).post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { it.code }
        assertEquals(200, post(body.format(signed)))
        // Changing action after signing makes the server answer 403, so the signature must cover
        // the body's fields.
        assertEquals(403, post(body.format(signed).replace("\"action\":1", "\"action\":2")))
        // A token that is not base64 and a base64 token that fails to decrypt must both throw
        // rather than return text.
        assertThrows(Exception::class.java) { Core().decrypt(app, "AAAAAAAAAAAAAAAAAAAAAA==", "not a token") }
        assertThrows(Exception::class.java) { Core().decrypt(app, "AAAAAAAAAAAAAAAAAAAAAA==", "AAAAAAAAAAAAAAAAAAAAAA==") }
    }

    @Test
    fun reusedRowsShowTheCategoryAgain() {
        val init = Init(mainPage(), app)
        val parent = FrameLayout(init.activity)
        val items = AdapterItem(init, object : AdapterItem.Listener { override fun onSelected(item: Item) {} })
        items.add(listOf(Item(), Item().apply { category = "Map" }))
        val row = items.onCreateViewHolder(parent, 0)
        items.onBindViewHolder(row, 0)
        // One holder is bound to a row with no category and then to "Map", the way a recycled row
        // is; the overlay must be shown again.
        items.onBindViewHolder(row, 1)
        assertEquals(View.VISIBLE, row.txtOverlay.visibility)
        fun dl(category: String) = DlData().apply { title = ""; url = ""; filename = ""; thumb = ""; this.category = category }
        val downloads = AdapterDlItem(init, object : AdapterDlItem.Listener { override fun onSelected(dlData: DlData) {} })
        downloads.add(listOf(dl(""), dl("Map")))
        val dlRow = downloads.onCreateViewHolder(parent, 0)
        // Same recycling for download rows: an empty category first, then "Map".
        downloads.onBindViewHolder(dlRow, 0)
        downloads.onBindViewHolder(dlRow, 1)
        assertEquals(View.VISIBLE, dlRow.txtOverlay.visibility)
    }

    @Test
    fun answersAreReadOffTheMainThread() {
        var readOnMain: Boolean? = null
        val body = object : ResponseBody() {
            override fun contentType() = null
            override fun contentLength() = -1L
            // source() records whether the body is read on the main looper; it stays null if the
            // body is never read, and then the assert fails.
            override fun source() = Buffer().writeUtf8("x").also { readOnMain = Looper.myLooper() == Looper.getMainLooper() }
        }
        val response = Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("").header("X-Csrf-Token", "t").body(body).build()
        var result = "none"
        AppCore().decryptor(app, response, object : AppCore.Listener {
            // A null content becomes the string "null", so the wait below also ends on a null
            // result.
            override fun onResult(content: String?) { result = "$content" }
        })
        idle { result != "none" }
        assertEquals(false, readOnMain)
    }
}
