/*
 * Shows the addon's bundled HTML description in a WebView under a toolbar and banner ad, with a
 * button that opens ViewAssetItem. Dark mode from the stored config forces the WebView dark when
 * the feature is supported. Menu clicks go to OptionsItemUtils, and back closes the screen with a
 * reverse transition.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.databinding.ViewAssetDescBinding
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppConfig
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class ViewAssetDesc: Header() {
	
		private lateinit var binding: ViewAssetDescBinding
		private lateinit var init: Init
		
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			binding = ViewAssetDescBinding.inflate(layoutInflater)
			setContentView(binding.root)
			
			setSupportActionBar(binding.toolbar)
			
			// Support ActionBar
			supportActionBar?.apply {
				setDisplayHomeAsUpEnabled(true)
				setDisplayShowHomeEnabled(true)
			}
			
			// init
			init = Init(this, application as App)
			
			// init ads
			init.app.banner(this, binding.adView)
			
			// Forced dark is applied only when the stored setting is on and this WebView supports
			// it; otherwise the page renders normally.
			if(init.app.configure().darkMode()) {
				if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
					WebSettingsCompat.setForceDark(binding.webView.settings, WebSettingsCompat.FORCE_DARK_ON)
				}
			}
			
			// load webview data
			binding.webView.apply {
				settings.apply {
					// The local page runs with JavaScript and DOM storage available.
					javaScriptEnabled = true
					domStorageEnabled = true
				}
				// Loads the page from the app's assets under items, with the file name taken from
				// AppConfig.ADDON_HTML.
				loadUrl("file:///android_asset/items/" + AppConfig.ADDON_HTML)
			}
			
			// button next
			binding.nextBtn.setOnClickListener {
				// This screen is not finished, so back from ViewAssetItem returns here.
				startActivity(Intent(this, ViewAssetItem::class.java))
				Utils.transit(this)
			}
		}
		
		override fun onCreateOptionsMenu(menu: Menu): Boolean {
			menuInflater.inflate(R.menu.menu_home_search, menu)
			return super.onCreateOptionsMenu(menu)
		}
		
		// ActionBar on item clicked
		override fun onOptionsItemSelected(item: MenuItem): Boolean {
			// The selection is handled first, and the superclass result is then returned.
			OptionsItemUtils.onSelected(this, item.itemId)
			return super.onOptionsItemSelected(item)
		}
		
		// override on back pressed
		override fun onBackPressed() {
			// Finishes first, then applies the backward transition to this closing screen.
			finish()
			Utils.transitBack(this)
		}
}
