/*
 * Shows one bundled add-on with its thumbnail and a native ad, and copies that add-on into the
 * Minecraft folder on request. Tapping install first shows an interstitial ad. When it closes, the
 * screen either asks for storage permission or opens a confirm dialog, depending on
 * hasStoragePermission. Confirming runs copyAsset, which checks for Minecraft, writes the asset to
 * the path from configure().mpceFolder() and passes the file name to McpeUtils.install. Permission
 * results reach StorageUtils through onRequestPermissionsResult, and its listener either sets the
 * flag or opens the dialog directly.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.widget.NestedScrollView
import com.google.android.gms.ads.nativead.NativeAdView
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.databinding.ViewAssetItemBinding
import ixlara.plants_vs_zombies_mod_mcpe.utility.Ads
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppConfig
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Loading
import ixlara.plants_vs_zombies_mod_mcpe.utility.McpeUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import java.io.File
import java.io.FileOutputStream

class ViewAssetItem: Header() {

    private lateinit var binding: ViewAssetItemBinding
    private lateinit var init: Init
    private lateinit var loading: Loading
    /**
     * Kept nullable so onDestroy can destroy the ad view only if it was set.
     */
    private var nativeAdView: NativeAdView? = null
    internal lateinit var storageUtils: StorageUtils
    /**
     * Starts false; within this class only the listener's onFinish sets it, and the install click
     * reads it to choose between the permission request and the dialog.
     */
    internal var hasStoragePermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewAssetItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val app = application as App
        init = Init(this, app)
        loading = Loading(binding.progressCircular)

        //load images asset
        binding.thumbnail.setImageURI(Uri.parse("asset:///items/" + AppConfig.ADDON_IMG), null)

        //set native ads
        val nativeAdLayout = layoutInflater.inflate(R.layout.native_ad_layout, null)
        nativeAdView = nativeAdLayout.findViewById(R.id.native_ad_view)

        val nativeAdFbLayout = layoutInflater.inflate(R.layout.native_ad_fb, null)
        val nativeAdFb = nativeAdFbLayout.findViewById<NestedScrollView>(R.id.nestedScrollViewFb)

        // The ad view is asserted non-null here, so native_ad_layout must contain native_ad_view.
        init.app.nativeAds(
            this,
            binding.nativeRelativeLayout,
            nativeAdView!!,
            nativeAdFb)

        //init Storage permission utils
        storageUtils = StorageUtils(init, object : StorageUtils.Listener {
            override fun onFinish() {
                hasStoragePermission = true
            }

            override fun onClose() {
                //Nothing to do.
            }

            // After a request is granted, this opens the dialog straight away without setting
            // hasStoragePermission.
            override fun onFinishFromRequest() {
                dialogInstall()
            }
        })
        // Runs the permission check at creation, before any install tap.
        storageUtils.getPermission()

        //button Install
        binding.installBtn.setOnClickListener {
            //show Ads
            init.app.showInterstitial(this, object : Ads.Listener {
                override fun onClose() {
                    if (!hasStoragePermission) {
                        // Returns here, so the dialog opens only later, through
                        // onFinishFromRequest.
                        storageUtils.permission()
                        return
                    }
                    //show confirm install dialog
                    dialogInstall()
                }
            })
        }
    }

    ////////////////////////////////Confirm install dialog////////////////////////////////
    internal fun dialogInstall() {
        McpeUtils.dialogConfirmInstall(init, object : McpeUtils.Listener {
            override fun onSelected(which: Int) {
                // The value of which is ignored, so any selection starts the copy.
                copyAsset()
            }
        })
    }

    ////////////////////////////////Copy Minecraft Addon to MCPE Folder////////////////////////////////
    private fun copyAsset() {
        //check mcpe installed
        val hasInstalledMcpe = Utils.hasInstalled(init.context, "com.mojang.minecraftpe")
        // Without the Minecraft package, this shows an install prompt and nothing is copied.
        if (!hasInstalledMcpe) {
            //mcpe not installed
            McpeUtils.dialogInstallMcpe(init)
            return
        }

        loading.show()

        // For example, a folder of /x/games and a file named a.mcaddon give /x/games/a.mcaddon.
        val mcpeDestination = init.app.configure().mpceFolder() + "/" + AppConfig.ADDON_FILE

        var isSuccess = true

        val outFile = File(mcpeDestination)
        try {
            // Removes an earlier copy so the asset is written to a fresh file.
            if (outFile.exists()) {
                outFile.delete()
            }

            // use closes both streams even when the copy throws.
            assets.open("items/" + AppConfig.ADDON_FILE).use { inputStream ->
                FileOutputStream(outFile.absolutePath).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a missing asset or an unwritable folder, marks the copy as
            // failed.
            isSuccess = false
        }

        loading.hide()

        // Both checks are needed: a partly written file can exist after a failure, and that case
        // shows the toast.
        if (isSuccess && outFile.exists()) {
            //register mcaddon to mcpe
            McpeUtils.install(init, AppConfig.ADDON_FILE)
        } else {
            //Copy fail to Minecraft folder
            Utils.toast(this, getString(R.string.copy_failed))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to StorageUtils, which then calls the listener.
        storageUtils.validPermission(requestCode, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the item, then the default handling also runs.
        OptionsItemUtils.onSelected(this, item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native ad when the screen closes.
        nativeAdView?.destroy()
    }

    override fun onBackPressed() {
        // Finishes the screen first, then runs the back transition.
        finish()
        Utils.transitBack(this)
    }
}
