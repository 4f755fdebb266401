/*
 * Lists the downloaded items stored in DownloadDB in a two-column grid and lets the user apply one
 * to Minecraft or open its detail page. In onCreate the adapter is built first and StorageUtils
 * second, because the StorageUtils grant callbacks set hasStoragePermission and fill the grid
 * through setList. A DownloadBroadcast registered for PROGRESS_DOWNLOAD calls setList from its
 * onComplete callback and is unregistered in onDestroy. Tapping an item opens dialogMenu, whose
 * buttons report 0 or 1 back to the adapter listener.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.adapter.AdapterDlItem
import ixlara.plants_vs_zombies_mod_mcpe.databases.DownloadDB
import ixlara.plants_vs_zombies_mod_mcpe.databinding.DownloadPageBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.DlData
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadBroadcast
import ixlara.plants_vs_zombies_mod_mcpe.services.DownloadService
import ixlara.plants_vs_zombies_mod_mcpe.utility.BindingUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.FileUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.McpeUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.StorageUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class DownloadPage : Header() {

	private lateinit var binding: DownloadPageBinding
	private lateinit var init: Init
	private lateinit var downloadDB: DownloadDB

	/**
	 * Set only by the StorageUtils callbacks. If getPermission() reports a grant before it
	 * returns, the check after it skips the permission request.
	 */
	private var hasStoragePermission = false
	private lateinit var storageUtils: StorageUtils
	private lateinit var adapterDlItem: AdapterDlItem
	private lateinit var downloadBroadcast: DownloadBroadcast

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DownloadPageBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
		}
		
		init = Init(this, (application as App)).apply {
			app.banner(this@DownloadPage, binding.adView)
		}
		downloadDB = DownloadDB(this)
		
		val adapterListener = object : AdapterDlItem.Listener {
			override fun onSelected(dlData: DlData) {
				dialogMenu(object : Listener {
					// These positions match dialogMenu's buttons: 0 comes from "Apply Item" and 1
					// from "View Item".
					override fun onSelected(position: Int) { when (position) {
						0 -> install(dlData)
						1 -> {
							openView(dlData.uid)
						}
					}}
				})
			}
		}
		
		// The adapter must exist before storageUtils is created, because the storage callbacks
		// call setList(), which uses it.
		adapterDlItem = AdapterDlItem(init, adapterListener)
		binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
		binding.recyclerView.adapter = adapterDlItem
		
		binding.toolbar.setOnClickListener {
			binding.recyclerView.scrollToPosition(0)
		}
		binding.swipeRefreshLayout.setOnRefreshListener {
			// The spinner is cleared at once rather than after setList() returns.
			binding.swipeRefreshLayout.isRefreshing = false
			setList()
		}
		
		val storageListener = object : StorageUtils.Listener {
			override fun onFinish() { hasStoragePermission = true; setList() }
			override fun onClose() { }
			override fun onFinishFromRequest() { hasStoragePermission = true; setList() }
		}
		storageUtils = StorageUtils(init, storageListener).apply { getPermission() }
		if (!hasStoragePermission) storageUtils.permission()
		broadcast()
	}
	
	/**
	 * Rebuilds the grid from scratch. It clears the adapter, then passes each stored row through
	 * FileUtils.exists together with the database. It then counts and lists the database a second
	 * time rather than reusing the first list, so the rows added reflect whatever that pass left
	 * behind.
	 */
	private fun setList() {
		adapterDlItem.clear()
		if (downloadDB.count() > 0) { for (data in downloadDB.list()) {
			FileUtils.exists(init, data, downloadDB)
		}}
		if (downloadDB.count() > 0) adapterDlItem.add(downloadDB.list())
	}
	
	private fun broadcast() {
		downloadBroadcast = DownloadBroadcast(object : DownloadBroadcast.Listener {
			override fun onAdded(id: Int) { }
			override fun onProgress(id: Int, downloaded: Long) { }
			override fun onComplete(id: Int) { setList() }
			override fun onError(id: Int) { }
			override fun onCancel(id: Int) { }
		})
		val filter = IntentFilter().apply {
			addAction(DownloadService.PROGRESS_DOWNLOAD)
		}
		// downloadBroadcast is lateinit, and onDestroy unregisters it without a check, so this
		// registration must have run in onCreate.
		registerReceiver(downloadBroadcast, filter)
	}
	
	fun openView(id: Int) {
		val intent = Intent(this, ViewItem::class.java).apply {
			// ViewItem receives the item's uid under the "id" extra.
			putExtra("id", id)
		}
		startActivity(intent)
		Utils.transit(this)
	}
	
	fun install(dlData: DlData) {
		// Three outcomes are possible. If the Minecraft package is not installed, the install
		// dialog is shown. If the file check on uid and filename fails, an error toast is shown.
		// Otherwise the filename is handed to McpeUtils.install.
		if (!Utils.hasInstalled(init.context, "com.mojang.minecraftpe")) {
			McpeUtils.dialogInstallMcpe(init)
			return
		}
		
		if (!FileUtils.exists(dlData.uid, dlData.filename, init, downloadDB)) {
			Utils.toast(this, getString(R.string.msg_file_error))
			return
		}
		McpeUtils.install(init, dlData.filename)
	}
	
	private fun dialogMenu(listener: Listener) {
		val binding = BindingUtils.dialogMsgWithAds(init)
		// The message view is hidden, so the dialog shows the rest of the inflated layout plus its
		// two buttons.
		binding.msg.visibility = View.GONE
		
		val builder = AlertDialog.Builder(this)
		builder.setView(binding.root)
		builder.setPositiveButton("Apply Item") { di, _ -> 
			listener.onSelected(0)
			di.dismiss()
		}
		builder.setNegativeButton("View Item") { di, _ ->
			listener.onSelected(1)
			di.dismiss()
		}
		val dialog = builder.create()
		dialog.apply {
			// Window features must be requested before the dialog's content is added, so this call
			// comes before show().
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			show()
		}
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes the request code and grant results to StorageUtils, which owns the permission
		// flow started in onCreate.
		storageUtils.validPermission(requestCode, grantResults)
	}
	
	interface Listener {
		fun onSelected(position: Int)
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_home_search, menu)
		return super.onCreateOptionsMenu(menu)
	}
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		OptionsItemUtils.onSelected(this, item.itemId)
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Finishes directly instead of calling super, then calls Utils.transitBack, the counterpart of
	 * the Utils.transit call in openView.
	 */
	override fun onBackPressed() {
		finish()
		Utils.transitBack(this)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Pairs with the registerReceiver call in broadcast().
		unregisterReceiver(downloadBroadcast)
	}
}
