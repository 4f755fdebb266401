/*
 * Displays a bundled HTML install guide in a WebView under a toolbar with an Up button. onCreate
 * runs Header's setup, then inflates the layout, creates Init, hands the adView to the banner and
 * applies dark mode if configured. The guide is loaded last, after the WebView settings are in
 * place.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ixlara.plants_vs_zombies_mod_mcpe.databinding.InstallGuideBinding
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.OptionsItemUtils
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class InstallGuide : Header() {
    private lateinit var init: Init

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InstallGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        init = Init(this, (application as App))

        init.app.banner(this, binding.adView)

        // Forces dark rendering only when the app configuration asks for dark mode and the WebView
        // supports FORCE_DARK; otherwise the page renders as authored.
        if (init.app.configure().darkMode()) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(binding.webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl("file:///android_asset/guide/install_guide.html")
        }

    }

    /**
     * Same pattern as Favorite: OptionsItemUtils handles the item, and the superclass result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        OptionsItemUtils.onSelected(this, item.itemId).run {
            super.onOptionsItemSelected(item)
        }

    /**
     * Finishes and then plays the back transition.
     */
    override fun onBackPressed() {
        finish()
        Utils.transitBack(this)
    }

}
