/*
 * Builds the app's home screen: a navigation drawer whose entries come from string and icon
 * arrays, a search field, a dark-mode switch and one of three content modes. onCreate sets up
 * Init, ads and the drawer. It then shows the single-item screen when isSingleItem holds, the
 * custom list when isCustomItem holds, or else a paged grid. The grid is fed by getList, which
 * posts a signed request, decrypts the reply and passes the parsed items to adapteritem. The
 * fields page, onLoading and loadMore are shared by getList, resetList and the scroll listener, so
 * that one request runs at a time and another page is fetched only when a reply named one.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ShareCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.switchmaterial.SwitchMaterial
import ixlara.core.Core
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterCustomItem
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterItem
import ixlara.plants_vs_zombies_mod_mcpe.databinding.MainPageBinding
import ixlara.plants_vs_zombies_mod_mcpe.dialog.DialogOffline
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Post
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.ItemList
import ixlara.plants_vs_zombies_mod_mcpe.utility.Ads
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppConfig
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppCore
import ixlara.plants_vs_zombies_mod_mcpe.utility.BindingUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Loading
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.RateUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import okhttp3.Response

class MainPage : Header() {

    /**
     * The page number sent by the next getList; resetList sets it to 1, and a reply whose next is
     * above 0 moves it to that value.
     */
    internal var page: Int = 1
    internal lateinit var init: Init
    /**
     * True from the start of getList until its response or error arrives; the scroll listener
     * checks it so requests do not overlap.
     */
    internal var onLoading = false
    /**
     * Set only when a reply reports a following page, and cleared on every response or error, so a
     * failed request stops paging until the next refresh.
     */
    internal var loadMore = false
    internal lateinit var adapteritem: AdapterItem

    private var switchDarkMode: SwitchMaterial? = null
    private var nativeAdView: NativeAdView? = null
    private lateinit var binding: MainPageBinding
    private lateinit var loading: Loading
    private lateinit var inflater: LayoutInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Init has to exist before the ads, rating and adapter calls below, since each of them
        // takes it.
        init = Init(this@MainPage, application as App)
        init.app.requestInterstitial()
        RateUtils.show(init)
        if (!isSingleItem()) {
            init.app.banner(this@MainPage, binding.adView)
        }
        loading = Loading(binding.progressCircular)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val menu_title = resources.getStringArray(R.array.menu_title)
        val menu_icon = resources.obtainTypedArray(R.array.menu_icon)

        // The switch lives in the drawer header and may be absent; switchDarkMode then does
        // nothing through its null-safe calls.
        binding.navigationView.getHeaderView(0)?.findViewById<SwitchMaterial>(R.id.switchDarkMode)?.let { switchDarkMode = it }

        val menu = binding.navigationView.menu
        // Each title's array index becomes the item id and order, so the ids 0 to 6 handled in the
        // selection listener depend on the order of entries in menu_title.
        menu_title.forEachIndexed { i, s -> menu.add(0, i, i, s).setIcon(menu_icon.getResourceId(i, -1)) }
        // The typed array is recycled only after every icon id has been read from it.
        menu_icon.recycle()

        // The toggle is built only to link the toolbar's drawer icon to the drawer and sync its
        // state; no reference to it is kept.
        object : ActionBarDrawerToggle(
            this@MainPage,
            binding.drawerLayout,
            binding.toolbar,
            R.string.open_drawer,
            R.string.close_drawer
        ) { }.apply { syncState() }
        // Entries that open a screen yield an Intent, which is started with a transition; share,
        // rate and exit do their work inline and yield null, so nothing is started. The drawer
        // closes in every case.
        binding.navigationView.setNavigationItemSelectedListener { item ->

            when (item.itemId) {0 -> Intent(this@MainPage, DownloadPage::class.java)
                1 -> Intent(this@MainPage, Favorite::class.java)
                2 -> Intent(this@MainPage, InstallGuide::class.java)
                3 -> {shareApp();null}
                4 -> {RateUtils.openAppinPs(init);null}
                5 -> Intent(this@MainPage, PrivacyPolicy::class.java)
                6 -> {dialogExit();null}
                else -> null}?.also {startActivity(it); Utils.transit(this@MainPage)}
            binding.drawerLayout.closeDrawers()
            return@setNavigationItemSelectedListener true
        }
        adapteritem = AdapterItem(init, object : AdapterItem.Listener {
            override fun onSelected(item: Item) {
                Intent(this@MainPage, ViewItem::class.java).apply {
                    putExtra("id", item.id)
                }.also { startActivity(it); Utils.transit(this@MainPage) }
            }
        })
        // A two-column grid, also read by the scroll listener to judge how near the end of the
        // list is.
        val manager = GridLayoutManager(this@MainPage, 2)
        // Tapping the toolbar scrolls whichever content is showing back to its top.
        binding.toolbar.setOnClickListener {
            if (isSingleItem()) {
                binding.nestedScrollViewSingleItem.scrollTo(0, 0)
            } else {
                binding.recyclerView.scrollToPosition(0)
            }
        }

        // check dark mode
        switchDarkMode()
        if (isSingleItem()) {
            getItem()
        } else if (isCustomItem()) {
            setCustomItem()
        } else {
            binding.constraintLayoutList.visibility = View.VISIBLE
            binding.recyclerView.apply { layoutManager = manager; adapter = adapteritem }
            resetList()
            binding.swipeRefreshLayout.setOnRefreshListener {
                // The swipe spinner is hidden at once; the progress circle shown by getList marks
                // the load instead.
                binding.swipeRefreshLayout.isRefreshing = false
                resetList()
            }
            // load the next page when the end of the list comes near
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    (manager.childCount + manager.findFirstVisibleItemPosition() + 2).also {
                        if (it >= manager.itemCount && loadMore && !onLoading) getList()
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }

        // Only the search action is consumed; other actions return false so their default handling
        // runs.
        binding.textInputEditText.setOnEditorActionListener { v, id, _ ->
            when (id) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    Utils.hideKeyboard(this@MainPage, v)
                    // A blank or whitespace-only query is ignored and the field keeps its text;
                    // otherwise the field is cleared and the trimmed text goes to SearchItem under
                    // "query".
                    binding.textInputEditText.text.toString().trim().also {
                        if (it.isNotEmpty()) {
                            binding.textInputEditText.text?.clear()
                            Intent(this@MainPage, SearchItem::class.java).apply {
                                putExtra("query", it); startActivity(this)
                                Utils.transit(this@MainPage)
                            }
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun setCustomItem() {
        binding.constraintLayoutCustomItem.visibility = View.VISIBLE
        binding.recyclerViewCust.visibility = View.VISIBLE
        val adapterCustomItem = AdapterCustomItem(init, object : AdapterCustomItem.Listener {
            override fun onSelected(item: Item) {
                // The detail screen opens only in onClose, after the interstitial. The whole item
                // is sent as JSON under "item", where the grid passes just its id.
                init.app.showInterstitial(this@MainPage, object : Ads.Listener{
                    override fun onClose() {
                        Intent(this@MainPage, ViewItem::class.java).apply {
                            putExtra("item", init.gson.toJson(item))
                        }.also { startActivity(it); Utils.transit(this@MainPage) }
                    }
                })
            }
        })
        binding.recyclerViewCust.layoutManager =
            LinearLayoutManager(this@MainPage, LinearLayoutManager.VERTICAL, false)
        binding.recyclerViewCust.adapter = adapterCustomItem
    }

    // check if has single item
    private fun isSingleItem(): Boolean {
        // All three names are non-empty, so this returns true, and onCreate takes the single-item
        // branch.
        return AppConfig.ADDON_FILE.isNotEmpty()
                && AppConfig.ADDON_HTML.isNotEmpty()
                && AppConfig.ADDON_IMG.isNotEmpty()
    }

    // custom item list is disabled
    private fun isCustomItem(): Boolean {
        return false
    }

    /**
     * Single-item mode shows the scroll view and bottom buttons and loads a native ad into
     * nativeRelativeLayout, passing it both inflated ad layouts.
     */
    private fun getItem() {
        binding.constraintLayoutCustomItem.visibility = View.VISIBLE
        binding.nestedScrollViewSingleItem.visibility = View.VISIBLE

        binding.bottonBottom.visibility = View.VISIBLE
        // The inflated view is kept in nativeAdView so onDestroy can release it.
        nativeAdView = inflater.inflate(R.layout.native_ad_layout, null).findViewById(R.id.native_ad_view)
        val nativeAdViewFB = inflater.inflate(R.layout.native_ad_fb,null).findViewById<NestedScrollView>(R.id.nestedScrollViewFb)
        init.app.nativeAds(
            this@MainPage, binding.nativeRelativeLayout,
            nativeAdView!!, nativeAdViewFB
        )

        // action buttons
        binding.rateBtn.setOnClickListener { Utils.hideKeyboard(this@MainPage, it); RateUtils.openAppinPs(init)}
        binding.enterBtn.setOnClickListener {
            Utils.hideKeyboard(this@MainPage, it)
            // ViewAssetDesc opens only from onClose, after the interstitial.
            init.app.showInterstitial(this@MainPage, object : Ads.Listener {
                override fun onClose() {
                    Intent(this@MainPage, ViewAssetDesc::class.java).apply{startActivity(this); Utils.transit(this@MainPage)}
                }
            })
        }
    }

    // get item list
    internal fun getList() {
        // When DialogOffline.show returns true, the request is skipped and onLoading is left
        // false.
        if (DialogOffline(init).show()) return
        loading.show()
        onLoading = true
        val post = Post()
        post.action = 2
        post.page = page
        // The signature is computed over the post JSON before it is set, so the body sent below
        // also carries the signature field.
        post.signature = Core().signature(this@MainPage, init.gson.toJson(post))
        AndroidNetworking.post(Utils.apiUrl)
            .setOkHttpClient(Utils.okHttpClient().build())
            .addHeaders("X-Client-Name", packageName)
            .addHeaders("X-Client-Version", BuildConfig.VERSION_CODE.toString())
            .setUserAgent(Utils.ua(this@MainPage))
            .setContentType("application/json")
            .addStringBody(init.gson.toJson(post))
            .doNotCacheResponse()
            .build()
            .getAsOkHttpResponse(object : OkHttpResponseListener {
                override fun onResponse(response: Response?) {
                    // Both flags are reset before the body is decoded; loadMore becomes true again
                    // only if the decoded list names a next page.
                    onLoading = false; loadMore = false
                    loading.hide()
                    response?.let {
                        AppCore().decryptor(this@MainPage, it, object : AppCore.Listener {
                            override fun onResult(result: String?) {
                                result?.let {
                                    try {
                                        // Utils.isLock runs on the decrypted text before parsing.
                                        // Any exception from it or from Gson is caught, and that
                                        // reply is dropped without changing page.
                                        Utils.isLock(this@MainPage, init.gson, result)
                                        init.gson.fromJson(it, ItemList::class.java)?.apply {
                                            // An empty item list is skipped, and a next of 0 or
                                            // less leaves loadMore false, which ends paging.
                                            if (items.size > 0) adapteritem.add(items)
                                            if (next > 0) {
                                                page = next
                                                loadMore = true
                                            }
                                        }
                                    } catch (e: Exception) {}
                                }
                            }
                        })
                    }
                }

                override fun onError(anError: ANError?) {
                    onLoading = false; loadMore = false
                    loading.hide()
                }
            })
    }

    // refresh list
    private fun resetList() {
        // Setting page back to 1 before clearing and fetching makes each refresh start from the
        // first page; this runs once at setup and on every pull-to-refresh.
        page = 1
        adapteritem.clear()
        getList()
    }

    // share app
    private fun shareApp() = ShareCompat.IntentBuilder(this).setChooserTitle(getString(R.string.title_share))
        .setText("https://play.google.com/store/apps/details?id=${packageName}").setType("text/plain").startChooser()


    // exit dialog
    private fun dialogExit() {
        // The message view comes from BindingUtils.dialogMsgWithAds. Rate opens the store page,
        // and Yes calls Utils.exit. The title bar is removed before the dialog is shown.
        val dialogBinding = BindingUtils.dialogMsgWithAds(init)
        dialogBinding.msg.text = getString(R.string.msg_exit)
        val builder = AlertDialog.Builder(this@MainPage)
        builder.setView(dialogBinding.root)
        builder.setPositiveButton(R.string.rate) { dialog, _ -> RateUtils.openAppinPs(init); dialog.dismiss() }
        builder.setNeutralButton(R.string.yes) { dialog, _ -> Utils.exit(this@MainPage); dialog.dismiss() }
        builder.create().apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }.show()
    }


    // dark mode
    private fun switchDarkMode() {
        // The switch first shows the stored setting; the listener is attached afterwards, so
        // setting isChecked here does not fire it.
        switchDarkMode?.isChecked = init.app.configure().darkMode()
        switchDarkMode?.setOnCheckedChangeListener { _, b ->
            init.app.configure().updateHasMode()
            // The choice is stored first and then applied app-wide through
            // AppCompatDelegate.setDefaultNightMode.
            init.app.configure().setDarkMode(b)
            if (b) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    // search icon
    override fun onCreateOptionsMenu(menu: Menu): Boolean { menuInflater.inflate(R.menu.search_icon, menu); return super.onCreateOptionsMenu(menu) }
    /**
     * The selected item's id is handed to OptionsItemUtils before the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean { OptionsItemUtils.onSelected(this@MainPage, item.itemId); return super.onOptionsItemSelected(item) }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the native ad view created in getItem; in the other modes it is null and
        // nothing happens.
        nativeAdView?.destroy()
    }

    // back toggles the navigation drawer
    override fun onBackPressed() {
        // Back never finishes this activity: it closes an open drawer or opens a closed one.
        // Leaving goes through the drawer's exit entry, id 6.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)){
            binding.drawerLayout.closeDrawers()
        }else{
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }
}
