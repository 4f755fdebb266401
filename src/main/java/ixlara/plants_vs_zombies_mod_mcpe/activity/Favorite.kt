/*
 * Shows the user's saved favorites in a two-column grid and lets them open or remove each one.
 * onCreate sets up the toolbar, the banner, a FavoriteDB and an AdapterItem. Tapping an item opens
 * a two-button dialog, which reports 0 for view or 1 for delete back through the Favorite.Listener
 * interface. setList empties the adapter and refills it from the database. It runs at start, after
 * each delete and on swipe-to-refresh, so adapteritem and favoriteDB must already be assigned,
 * which the order in onCreate ensures.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterItem
import ixlara.plants_vs_zombies_mod_mcpe.databases.FavoriteDB
import ixlara.plants_vs_zombies_mod_mcpe.databinding.FavoriteBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.mcpe.Item
import ixlara.plants_vs_zombies_mod_mcpe.utility.BindingUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class Favorite : Header() {
    private lateinit var binding: FavoriteBinding
    private lateinit var adapteritem: AdapterItem
    private lateinit var init: Init
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var favoriteDB: FavoriteDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The cast requires the running Application to be App, otherwise this throws
        // ClassCastException.
        init = Init(this, (application as App))

        init.app.banner(this, binding.adView)

        favoriteDB = FavoriteDB(this)

        // Positions from dialogMenu map as 0 to view and 1 to delete; any other value falls
        // through the when and does nothing.
        val callback = object: AdapterItem.Listener {
            override fun onSelected(item: Item) = dialogMenu(object: Listener {
                override fun onSelected(position: Int) {
                    when(position) {
                        0 -> viewItem(item.id)
                        1 -> {
                            favoriteDB.delete(item.id)
                            // Reloads right after the delete so the removed entry leaves the grid
                            // instead of lingering until the next refresh.
                            setList()
                        }
                    }
                }
            })
        }

        adapteritem = AdapterItem(init, callback)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@Favorite, 2)
            this.adapter = adapteritem
        }

        // Tapping the toolbar jumps the grid back to its first item.
        binding.toolbar.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }

        setList()

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared first and the list reloaded after, so the refresh gesture
            // never waits on setList.
            binding.swipeRefreshLayout.isRefreshing = false
            setList()
        }

    }

    internal fun setList() {
        adapteritem.clear()
        // With an empty table the list query is skipped and the adapter stays cleared, showing an
        // empty grid.
        if (favoriteDB.count() > 0) adapteritem.add(favoriteDB.list())
    }

    /**
     * Sends the favorite's id under the "id" extra to ViewItem, then runs Utils.transit once
     * startActivity has returned.
     */
    internal fun viewItem(id: Int) = startActivity(Intent(this, ViewItem::class.java).apply {
        putExtra("id", id)
    }).also {
        Utils.transit(this)
    }

    private fun dialogMenu(listener: Listener) {
        BindingUtils.dialogMsgWithAds(init).apply {
            // Hides the message view so the dialog shows only the rest of that layout plus the two
            // buttons.
            msg.visibility = View.GONE
        }.also {
            AlertDialog.Builder(this).apply {
                setView(it.root)
                setPositiveButton("View Item") { di, _ ->
                    listener.onSelected(0)
                    di.dismiss()
                }
                setNegativeButton("Delete Item") { di, _ ->
                    listener.onSelected(1)
                    di.dismiss()
                }
            }.create().also { di ->
                di.requestWindowFeature(Window.FEATURE_NO_TITLE)
                di.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home_search, menu)
        return super.onCreateOptionsMenu(menu)
    }
    /**
     * run returns its block's value, so the result comes from the superclass while
     * OptionsItemUtils.onSelected is only called for its effect.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        OptionsItemUtils.onSelected(this, item.itemId).run {
            super.onOptionsItemSelected(item)
        }

    /**
     * Callback for dialogMenu, where position 0 is the View button and 1 is the Delete button.
     */
    interface Listener {
        fun onSelected(position: Int)
    }

    override fun onBackPressed() {
        // Finishes before calling Utils.transitBack so the back transition applies to this closing
        // screen.
        finish()
        Utils.transitBack(this)
    }

}
