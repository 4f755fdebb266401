/*
 * Shows a two-column grid of search results for a text query and loads further pages as the user
 * scrolls. The query arrives as the "query" intent extra or from the toolbar search box, and
 * setList restarts paging for it. getList signs and posts a request, decrypts the response and
 * appends the items. The page number and the onLoading and loadMore flags are shared by the scroll
 * listener, the refresh gesture and the search box. Together they keep to one request at a time
 * and one next page per response.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import ixlara.core.Core
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterItem
import ixlara.plants_vs_zombies_mod_mcpe.databinding.SearchItemBinding
import ixlara.plants_vs_zombies_mod_mcpe.dialog.DialogOffline
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Post
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.ItemList
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppCore
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Loading
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

class SearchItem : Header() {

    private lateinit var binding: SearchItemBinding
    private lateinit var searchView: SearchView
    private lateinit var adapteritem: AdapterItem
    private lateinit var init: Init
    private lateinit var loading: Loading

    /**
     * Page number sent with the next request. It is reset to 1 by setList and advanced only to the
     * value of a response's next field.
     */
    private var page = 1

    /**
     * Active query. When it is null or empty, setList clears the grid without requesting anything.
     */
    private var searchQuery: String? = null

    /**
     * True while a request is in flight. It stops the scroll listener and search submissions from
     * starting another request.
     */
    private var onLoading = false
    /**
     * Set true only when a response reports a next page greater than 0. Both response paths clear
     * it, so scrolling alone cannot repeat a request that failed or was the last page.
     */
    private var loadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        init = Init(this, application as App)
        init.app.banner(this, binding.adView)
        loading = Loading(binding.progressCircular)

        // Tapping a result opens ViewItem with the item's id as the "id" extra, then runs the
        // shared transition.
        adapteritem = AdapterItem(init, object : AdapterItem.Listener {
            override fun onSelected(item: Item) {
                startActivity(Intent(this@SearchItem, ViewItem::class.java).apply {
                    putExtra("id", item.id)
                })

                Utils.transit(this@SearchItem)
            }
        })

        val manager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapteritem
        // Load the next page once the list is scrolled near its end
        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val visibleItemCount = manager.childCount
                val totalItem = manager.itemCount
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()

                // Fires when the last visible row comes within two positions of the end. For
                // example, 10 visible children starting at position 8 out of 20 items gives 10 + 8
                // + 2 = 20 >= 20, so the next page loads.
                if(visibleItemCount + firstVisibleItemPosition + 2 >= totalItem) {
                    if(loadMore && !onLoading) {
                        getList()
                    }
                }
            }
        })

        binding.toolbar.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared at once, so only the activity's own loading indicator
            // shows progress.
            binding.swipeRefreshLayout.isRefreshing = false
            setList()
        }

        // Stored here but not searched yet. The search runs once the menu exists, in
        // onCreateOptionsMenu.
        searchQuery = intent?.getStringExtra("query")

    }

    /**
     * Restarts the results from page 1 for the current query, dropping any items already shown.
     */
    private fun setList() {
        adapteritem.clear()
        page = 1

        if(!searchQuery.isNullOrEmpty()) {
            getList()
        }
    }

    /**
     * Requests the current page for searchQuery and appends the results to the adapter. It returns
     * at once if DialogOffline reports that it is showing. The flags are updated on both the
     * success and error paths.
     */
    internal fun getList() {
        if(DialogOffline(init).show()) { return }

        loading.show()

        onLoading = true

        val params = Post()
        params.action = 2
        params.page = page
        params.query = searchQuery

        // The signature is computed over the JSON of params before the signature field is set. The
        // body below is then serialised again with the signature included.
        params.signature = Core().signature(this, init.gson.toJson(params))

        val request = AndroidNetworking.post(Utils.apiUrl)
        request.setOkHttpClient(Utils.okHttpClient().build())
        request.addHeaders("X-Client-Name", packageName)
        request.addHeaders("X-Client-Version", BuildConfig.VERSION_CODE.toString())
        request.setUserAgent(Utils.ua(this))
        request.setContentType("application/json")
        request.addStringBody(init.gson.toJson(params))

        request.doNotCacheResponse()
        request.build().getAsOkHttpResponse(object : OkHttpResponseListener {
            override fun onResponse(response: Response?) {
                // Flags and loader are reset before decrypting, so a null response or a failed
                // parse still leaves the screen idle.
                onLoading = false
                loadMore = false

                loading.hide()

                response?.let {
                    AppCore().decryptor(this@SearchItem, it, object : AppCore.Listener {
                        override fun onResult(content: String?) {
                            content?.let {
                                try {
                                    // Runs before the body is parsed as an ItemList. Both steps
                                    // sit inside the try block, so any exception from either ends
                                    // handling silently.
                                    Utils.isLock(this@SearchItem, init.gson, it)

                                    val res = init.gson.fromJson(it, ItemList::class.java)
                                    res?.let {
                                        if (it.items.size > 0) {
                                            adapteritem.add(it.items)

                                            // A next value of 0 or below leaves loadMore false,
                                            // which ends paging for this query.
                                            if (it.next > 0) {
                                                page = it.next
                                                loadMore = true
                                            }

                                            // The server can flag the results as coming from a
                                            // search mode. The user is told with a toast that
                                            // names the query.
                                            if (it.searchMode) {
                                                Utils.toast(
                                                    this@SearchItem,
                                                    getString(
                                                        R.string.msg_search_mode,
                                                        searchQuery
                                                    )
                                                )
                                            }

                                        } else if (page == 1) {
                                            Utils.toast(
                                                this@SearchItem,
                                                getString(
                                                    R.string.msg_search_not_found,
                                                    searchQuery
                                                )
                                            )
                                        }
                                    }

                                } catch (e: Exception) {
                                }
                            }

                        }
                    })
                }

            }

            override fun onError(anError: ANError?) {
                onLoading = false
                loadMore = false

                loading.hide()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_view, menu)

        val searchItem: MenuItem = menu.findItem(R.id.search)
        searchView = searchItem.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        searchView.clearFocus()
        searchView.queryHint = getString(R.string.search_hint)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Spaces are removed only to test whether the text is blank. The original text,
                // spaces included, becomes the query.
                val querySearch = query?.replace(" ", "")
                // Submissions are ignored while a request is running, so the grid is never cleared
                // under a page that is still loading.
                if(!querySearch.isNullOrEmpty() && !onLoading) {
                    searchQuery = query
                    setList()

                    searchView.clearFocus()
                }

                // Returning true marks the submit as handled even when it was ignored.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        // Expand the search view and run the query passed in with the intent
        CoroutineScope(Dispatchers.Main).launch {
            // Dispatchers.Main queues this block on the main thread, so it runs after this method
            // returns and the menu is in place.
            searchView.onActionViewExpanded()
            searchQuery?.let {
                searchView.clearFocus()
                // Passing false fills the box without firing onQueryTextSubmit. setList then runs
                // the search once.
                searchView.setQuery(it, false)
                setList()
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OptionsItemUtils.onSelected(this, item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Finishes before the shared back transition runs.
        finish()
        Utils.transitBack(this)
    }
}
