/*
 * Shows one downloadable item's detail screen and drives its download and install. onCreate builds
 * the helpers and takes the item either from a JSON "item" extra or, by id, from a signed POST in
 * getItem; parse then fills the views, derives the file name and wires the buttons. A button press
 * passes through an interstitial and then through the onDownloadProgress, fileExists and
 * onDownloadClick flags; validator checks the item, permission and folder, confirms the size with
 * a HEAD request, and startDL hands a DlData to DownloadService. The DownloadBroadcast receiver
 * reports progress, completion, cancel and error for matching ids back into the same flags, and
 * onDestroy unregisters it.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.google.android.gms.ads.nativead.NativeAdView
import ixlara.core.Core
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.databases.FavoriteDB
import ixlara.plants_vs_zombies_mod_mcpe.databinding.ViewItemBinding
import ixlara.plants_vs_zombies_mod_mcpe.dialog.DialogOffline
import ixlara.plants_vs_zombies_mod_mcpe.dialog.DownloadProgress
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Post
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadBroadcast
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadService
import ixlara.plants_vs_zombies_mod_mcpe.utility.Ads
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppCore
import ixlara.plants_vs_zombies_mod_mcpe.utility.FileUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Loading
import ixlara.plants_vs_zombies_mod_mcpe.utility.McpeUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.TabRow
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import okhttp3.Response

class ViewItem : Header() {
    private lateinit var binding: ViewItemBinding
    /**
     * Item id from the "id" extra (0 if absent), replaced by a bundled item's own id; every
     * broadcast callback compares against it.
     */
    private var id = 0
    /**
     * Set only in parse(); startDL, install and the completion callback read it after that.
     */
    private lateinit var filename: String
    private lateinit var init: Init
    private lateinit var loading: Loading
    var item: Item? = null
    private var dlData: DlData? = null
    private lateinit var downloadBroadcast: DownloadBroadcast
    /**
     * Blocks a second validator run while one is pending: it is set on a press and cleared by
     * every validator failure and by the complete, cancel and error broadcasts.
     */
    var onDownloadClick = false
    /**
     * Cached result of FileUtils.exists; while true, a press installs instead of downloading. It
     * is refreshed in parse, onComplete and install.
     */
    var fileExists = false
    /**
     * Set only by the StorageUtils onFinish callback; while false, parse skips the file check and
     * validator asks for permission.
     */
    private var hasStoragePermission = false
    private lateinit var storageUtils: StorageUtils
    private lateinit var downloadDB: DownloadDB
    private lateinit var favoriteDB: FavoriteDB
    /**
     * Becomes true on the first progress broadcast for this id; while true, a press reopens the
     * progress dialog instead of starting a download.
     */
    var onDownloadProgress = false
    /**
     * Stays null until parse creates it, so the broadcast handlers use safe calls on it.
     */
    var downloadProgress: DownloadProgress? = null
    private lateinit var tabRow: TabRow
    private lateinit var inflater: LayoutInflater
    private var nativeAdView: NativeAdView? = null
    /**
     * True only for an item from the "item" extra: its thumbnail and html then load from assets,
     * installBtn replaces the button layout, and favorites are not wired.
     */
    private var customItem = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        init = Init(this, application as App)
        loading = Loading(binding.progressCircular)

        downloadDB = DownloadDB(this)
        favoriteDB = FavoriteDB(this)

        inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        tabRow = TabRow(init)

        // Read before the item extra, so a bundled item's id overrides this value.
        id = intent.getIntExtra("id", 0)
        // A bundled item passed as JSON is shown from the app's assets instead of being fetched
        if (intent.getStringExtra("item") != null) {
            val parsedItem = init.gson.fromJson<Item>(
                intent.getStringExtra("item"),
                Item::class.java
            )
            if (parsedItem != null) {
                item = parsedItem
                id = item!!.id
                customItem = true
            }
        }

        binding.toolbar.setOnClickListener { binding.nestedScrollView.scrollTo(0, 0) }

        // onFinishFromRequest reruns validator, so a press that stopped to ask for permission
        // continues once the request finishes.
        storageUtils = StorageUtils(init, object : StorageUtils.Listener {
            override fun onFinish() {
                hasStoragePermission = true
            }

            override fun onFinishFromRequest() {
                validator()
            }

            override fun onClose() {}
        })
        // Queried before parse(); parse checks for an existing file only if onFinish has already
        // set the flag by then.
        storageUtils.getPermission()

        // Registered before the item loads, so broadcasts for this id are handled even while
        // getItem is still waiting.
        broadcast()
        nativeAds()

        // A bundled item is shown right away; otherwise it is fetched by id.
        if (item != null) {
            parse()
        } else {
            getItem()
        }
    }

    /**
     * Both ad layouts are inflated without a parent and handed to app.nativeAds with the
     * container; only nativeAdView is kept, so onDestroy can destroy it.
     */
    private fun nativeAds() {
        nativeAdView = inflater.inflate(R.layout.native_ad_layout, null)
            .findViewById(R.id.native_ad_view)
        val nestedScrollViewFb = inflater.inflate(R.layout.native_ad_fb, null)
            .findViewById<NestedScrollView>(R.id.nestedScrollViewFb)

        init.app.nativeAds(
            this,
            binding.nativeRelativeLayout,
            nativeAdView!!,
            nestedScrollViewFb
        )
    }

    private fun broadcast() {
        // Every callback first compares downloadId with id, so events from other downloads leave
        // this screen untouched.
        downloadBroadcast = DownloadBroadcast(object : DownloadBroadcast.Listener {
            override fun onAdded(downloadId: Int) {
                if (id != downloadId) return
                downloadProgress?.show()
            }

            // Clears the flags, re-checks the file on disk, relabels the button, then asks to
            // confirm; onSelected calls install() without looking at result.
            override fun onComplete(downloadId: Int) {
                if (id != downloadId) return
                onDownloadProgress = false
                onDownloadClick = false
                downloadProgress?.dismiss()
                fileExists = FileUtils.exists(
                    item!!.id,
                    filename,
                    init,
                    downloadDB
                )
                setBtnInstall()
                McpeUtils.dialogConfirmInstall(init, object : McpeUtils.Listener {
                    override fun onSelected(result: Int) {
                        install()
                    }
                })
            }

            // Cancel and error reset the same state as completion but keep the button label and
            // offer no install.
            override fun onCancel(downloadId: Int) {
                if (id != downloadId) return
                onDownloadProgress = false
                onDownloadClick = false
                downloadProgress?.dismiss()
            }

            override fun onError(downloadId: Int) {
                if (id != downloadId) return
                onDownloadProgress = false
                onDownloadClick = false
                downloadProgress?.dismiss()
            }

            // The first matching tick sets onDownloadProgress, which is what makes later presses
            // reopen the dialog.
            override fun onProgress(downloadId: Int, downloaded: Long) {
                if (id == downloadId) {
                    onDownloadProgress = true
                    downloadProgress?.update(downloaded)
                }
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadService.PROGRESS_DOWNLOAD)
        // Registered for the single PROGRESS_DOWNLOAD action and unregistered in onDestroy.
        registerReceiver(downloadBroadcast, intentFilter)
    }

    /**
     * Returns at once when the offline dialog shows; otherwise it posts the request and, on
     * success, calls parse. A request error, or a decrypt result that cannot be parsed, shows a
     * toast and finishes the activity.
     */
    private fun getItem() {
        val dialogOffline = DialogOffline(init)
        if (dialogOffline.show()) {
            return
        }

        loading.show()

        // The request carries only the action code, the item id and the signature.
        val post = Post()
        post.action = 3
        post.id = id

        // The request is signed over its own JSON before the signature is attached
        post.signature = Core().signature(this, init.gson.toJson(post))

        val request =
            AndroidNetworking.post(Utils.apiUrl)
        request.setOkHttpClient(Utils.okHttpClient().build())
        // Headers name the package and its version code; the API URL, client and user agent come
        // from Utils.
        request.addHeaders("X-Client-Name", packageName)
        request.addHeaders("X-Client-Version", BuildConfig.VERSION_CODE.toString())
        request.setUserAgent(Utils.ua(this))
        request.setContentType("application/json")
        // The body is serialized again after signature is set, so it carries the signature, while
        // the signed text did not.
        request.addStringBody(init.gson.toJson(post))
        request.doNotCacheResponse()

        request.build().getAsOkHttpResponse(object : OkHttpResponseListener {
            override fun onResponse(response: Response?) {
                loading.hide()
                if (response != null) {
                    // AppCore turns the raw response into plain text and passes it to onResult.
                    AppCore().decryptor(
                        this@ViewItem,
                        response,
                        object : AppCore.Listener {
                            override fun onResult(data: String?) {
                                // Stays true unless an item is parsed: null data, an exception
                                // from isLock or Gson, or a null result all end in a toast and
                                // finish().
                                var failed = true
                                if (data != null) {
                                    try {
                                        // Runs on the raw text before parsing; anything it throws
                                        // is caught below and counts as a failure.
                                        Utils.isLock(this@ViewItem, init.gson, data)

                                        val parsedItem = init.gson.fromJson<Item>(
                                            data, Item::class.java
                                        )
                                        if (parsedItem != null) {
                                            failed = false
                                            item = parsedItem
                                            parse()
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                                if (failed) {
                                    Utils.toast(
                                        this@ViewItem,
                                        getString(R.string.get_item_failed)
                                    )
                                    finish()
                                }
                            }
                        })
                }
            }

            override fun onError(anError: ANError) {
                loading.hide()
                Utils.toast(this@ViewItem, getString(R.string.get_item_failed))
                finish()
            }
        })
    }

    /**
     * Builds the screen from item; each call appends new rows to tabLayout and sets new click
     * listeners.
     */
    fun parse() {
        if (item != null) {
            binding.nestedScrollView.visibility = View.VISIBLE

            val thumb = item!!.thumb
            if (thumb != null) {
                if (customItem) {
                    binding.thumbnail.setImageURI(Uri.parse("asset:///items/" + thumb), null)
                } else {
                    binding.thumbnail.setImageURI(thumb)
                }
            }
            binding.toolbar.setTitle(item!!.title)
            // Bundled items show only installBtn; others show the layout holding the download and
            // favorite buttons.
            if (customItem) {
                binding.installBtn.visibility = View.VISIBLE
            } else {
                binding.constraintLayoutButton.visibility = View.VISIBLE
            }
            binding.tabLayout.addView(tabRow.add(getString(R.string.title), item!!.title))
            // A size row appears only for a positive size; for example, 0 adds no row, and
            // validator later refuses the download.
            if (item!!.filesize > 0) {
                binding.tabLayout.addView(
                    tabRow.add(
                        getString(R.string.size),
                        Utils.size(item!!.filesize)
                    )
                )
            }

            if (item!!.category != null) {
                binding.tabLayout.addView(
                    tabRow.add(
                        getString(R.string.category),
                        item!!.category!!
                    )
                )
            }

            if (item!!.ext != null) {
                binding.tabLayout.addView(
                    tabRow.add(
                        getString(R.string.extension),
                        item!!.ext!!
                    )
                )
            }

            if (!item!!.html.isNullOrEmpty()) {
                // Forced dark applies only when the app's dark mode is on and the WebView supports
                // the feature.
                if (init.app.configure().darkMode() && WebViewFeature.isFeatureSupported(
                        WebViewFeature.FORCE_DARK
                    )
                ) {
                    WebSettingsCompat.setForceDark(
                        binding.descHtml.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }

                // html takes precedence over description: an asset path for bundled items, a
                // loaded URL otherwise.
                binding.descHtml.settings.javaScriptEnabled = true
                binding.descHtml.settings.domStorageEnabled = true
                binding.descHtml.visibility = View.VISIBLE
                if (customItem) {
                    binding.descHtml.loadUrl("file:///android_asset/items/" + item!!.html)
                } else {
                    binding.descHtml.loadUrl(item!!.html!!)
                }
            } else if (!item!!.description.isNullOrEmpty()) {
                binding.tvDesc.setText(item!!.description!!)
                binding.tvDesc.visibility = View.VISIBLE
            }

            // File name: title with characters unsafe for file systems replaced, capped at 80 chars
            filename = Regex("[\\\\/:*?\"<>|']").replace(item!!.title, "_")
            // Example: a 100-character title keeps its first 80 characters, then "." and ext are
            // appended, giving 81 plus ext's length.
            if (filename.length > 80) {
                filename = filename.substring(0, 80)
            }
            filename += "." + item!!.ext

            // The file is checked only with permission and no download running; bundled items get
            // fileExists set but no relabel.
            if (hasStoragePermission) {
                if (!onDownloadProgress) {
                    fileExists = FileUtils.exists(item!!.id, filename, init, downloadDB)
                    if (!customItem && fileExists) {
                        setBtnInstall()
                    }
                }
            }

            // Both listeners follow the same order after the ad closes: offline check, reopen the
            // running dialog, install an existing file, else start validator once.
            if (customItem) {
                binding.installBtn.setOnClickListener {
                    init.app.showInterstitial(this, object : Ads.Listener {
                        override fun onClose() {
                            if (DialogOffline(init).show()) {
                                return
                            }
                            if (onDownloadProgress) {
                                downloadProgress?.show()
                                return
                            }
                            if (fileExists) {
                                install()
                                return
                            }
                            if (!onDownloadClick) {
                                onDownloadClick = true
                                validator()
                            }
                        }
                    })
                }
            } else {
                binding.download.setOnClickListener {
                    init.app.showInterstitial(this, object : Ads.Listener {
                        override fun onClose() {
                            if (DialogOffline(init).show()) {
                                return
                            }
                            if (onDownloadProgress) {
                                downloadProgress?.show()
                                return
                            }
                            if (fileExists) {
                                install()
                                return
                            }
                            if (!onDownloadClick) {
                                onDownloadClick = true
                                validator()
                            }
                        }
                    })
                }
            }

            // Sized with filesize as known when parse runs; the HEAD check in validator updates
            // item.filesize only after this.
            downloadProgress = DownloadProgress(
                init, item!!.filesize,
                object : DownloadProgress.Listener {
                    // Cancel only asks the service to stop this id; state resets when the onCancel
                    // broadcast arrives.
                    override fun onCancel() {
                        val intent = Intent(this@ViewItem, DownloadService::class.java)
                        intent.setAction(DownloadService.STOP_DOWNLOAD)
                        intent.putExtra("id", id)
                        startService(intent)
                    }
                }
            )

            // A press on a favorite deletes it; otherwise it stores the item as JSON. The icon
            // changes only on success, and each outcome shows its own toast.
            if (!customItem) {
                if (favoriteDB.exists(id)) {
                    removeFavorite()
                }
                binding.addFavorite.setOnClickListener {
                    val exists = favoriteDB.exists(id)
                    if (exists) {
                        val delete =
                            favoriteDB.delete(id)
                        if (delete) {
                            saveFavorite()
                            Utils.toast(
                                this@ViewItem,
                                getString(R.string.remove_from_favorite_success)
                            )
                        } else {
                            Utils.toast(
                                this@ViewItem,
                                resources.getString(R.string.remove_from_favorite_failed)
                            )
                        }
                    } else {
                        val added =
                            favoriteDB.add(id, init.gson.toJson(item))
                        if (added) {
                            removeFavorite()
                            Utils.toast(
                                this@ViewItem,
                                getString(R.string.add_to_favorite_success)
                            )
                        } else {
                            Utils.toast(
                                this@ViewItem,
                                getString(R.string.add_to_favorite_failed)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each failed check clears onDownloadClick, so the next press can try again; only a valid HEAD
     * response reaches startDL.
     */
    fun validator() {
        if (item != null) {
            if (item!!.file.isNullOrEmpty()) {
                Utils.toast(this, getString(R.string.file_url_error))
                onDownloadClick = false
                return
            }

            if (item!!.filesize == 0L) {
                Utils.toast(this, getString(R.string.filesize_error))
                onDownloadClick = false
                return
            }

            // Requests permission and stops; StorageUtils' onFinishFromRequest calls validator
            // again afterwards.
            if (!hasStoragePermission) {
                storageUtils.permission()
                onDownloadClick = false
                return
            }

            if (!init.app.configure().hasMpceFolder()) {
                Utils.toast(
                    this,
                    getString(R.string.access_storage_error, "")
                )
                onDownloadClick = false
                return
            }

            // HEAD request to confirm the file is reachable and learn its real size
            val request = AndroidNetworking.head(item!!.file!!)
            request.setOkHttpClient(Utils.okHttpClient().build())
            request.setUserAgent(Utils.ua(this))
            request.doNotCacheResponse()
            request.build().getAsOkHttpResponse(object : OkHttpResponseListener {
                override fun onResponse(response: Response?) {
                    var invalid = true
                    // Needs a successful response and a positive Content-Length: "1048576" sets
                    // filesize to 1048576 and starts the download, while a missing header, "0" or
                    // non-numeric text shows file_url_error.
                    if (response != null && response.isSuccessful) {
                        val contentSize = response.header("Content-Length")
                        if (contentSize != null) {
                            val size = contentSize.toLongOrNull()
                            if (size != null && size > 0) {
                                invalid = false
                                item!!.filesize = size
                                startDL()
                            }
                        }
                    }
                    if (invalid) {
                        Utils.toast(this@ViewItem, getString(R.string.file_url_error))
                        onDownloadClick = false
                    }
                }

                override fun onError(anError: ANError) {
                    Utils.toast(this@ViewItem, getString(R.string.file_url_error))
                    onDownloadClick = false
                }
            })
        }
    }

    /**
     * Packs the item for DownloadService; a null category or thumb becomes an empty string, and
     * file was already checked non-empty by validator.
     */
    private fun startDL() {
        if (item != null) {
            dlData = DlData()
            // uid is the item id, the same value the broadcast callbacks compare with id.
            dlData!!.uid = item!!.id
            dlData!!.title = item!!.title
            if (item!!.category == null) {
                dlData!!.category = ""
            } else {
                dlData!!.category = item!!.category!!
            }
            dlData!!.url = item!!.file!!
            if (item!!.thumb == null) {
                dlData!!.thumb = ""
            } else {
                dlData!!.thumb = item!!.thumb!!
            }
            dlData!!.filesize = item!!.filesize
            dlData!!.filename = filename

            val intent = Intent(this, DownloadService::class.java)
            intent.setAction(DownloadService.START_DOWNLOAD)
            // The service receives the download as JSON in the "data" extra.
            intent.putExtra("data", init.gson.toJson(dlData))
            startService(intent)
        }
    }

    /**
     * Requires the com.mojang.minecraftpe package, else it shows a prompt; it re-checks the file
     * on disk, since the cached flag may be stale, before McpeUtils.install uses filename.
     */
    fun install() {
        if (item != null) {
            if (!Utils.hasInstalled(init.context, "com.mojang.minecraftpe")) {
                McpeUtils.dialogInstallMcpe(init)
                return
            }
            fileExists = FileUtils.exists(item!!.id, filename, init, downloadDB)
            if (!fileExists) {
                Utils.toast(this, getString(R.string.msg_file_error))
                return
            }
            McpeUtils.install(init, filename)
        }
    }

    /**
     * Relabels only the download button; installBtn keeps its look.
     */
    private fun setBtnInstall() {
        binding.download.setText(getString(R.string.apply))
        binding.download.icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_android_24)
    }

    private fun removeFavorite() {
        binding.addFavorite
            .setIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_favorite_border_24
                )
            )
    }

    private fun saveFavorite() {
        binding.addFavorite.setIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_baseline_favorite_24
            )
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the results to StorageUtils, which reports back through the listener set in
        // onCreate.
        storageUtils.validPermission(requestCode, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_download, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OptionsItemUtils.onSelected(this, item.itemId)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Finishes and plays the back transition without calling super.
     */
    override fun onBackPressed() {
        finish()
        Utils.transitBack(this)
    }

    /**
     * Unregisters the receiver from broadcast() and destroys the kept native ad view, if any.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadBroadcast)
        nativeAdView?.destroy()
    }
}
