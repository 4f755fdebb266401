/*
 * Shows the bundled privacy policy in a WebView and makes the user choose. Accept finishes with
 * the back transition, decline calls Utils.exit, and the system back button is ignored. Links
 * tapped inside the page go to Utils.openExternalUrl instead of loading in the WebView. Dark mode
 * is forced the same way as in InstallGuide, and unlike the other screens no Up button is enabled.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ixlara.plants_vs_zombies_mod_mcpe.databinding.PrivacyPolicyBinding
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class PrivacyPolicy : Header() {
    private lateinit var init: Init

    /**
     * Suppresses the lint warning raised by enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        init = Init(this, (application as App))

        if (init.app.configure().darkMode()) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(binding.webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Both overloads are overridden: the request-based one used on newer Android versions
            // and the String-based one used on older ones. Either way every navigation is sent out
            // of the WebView.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // A request without a url returns false, leaving the WebView to handle that
                    // load itself.
                    if (request.url == null) return false
                    Utils.openExternalUrl(init.context, request.url.toString())
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Utils.openExternalUrl(init.context, url)
                    return true
                }
            }
            // Loaded only after the client is attached, so links in the policy page already go
            // through the overrides above.
            loadUrl("file:///android_asset/privacy_policy.html")
        }

        binding.acceptBtn.setOnClickListener {
            finish()
            Utils.transitBack(this)
        }

        binding.declineBtn.setOnClickListener {
            Utils.exit(this)
        }

    }

    /**
     * The empty body keeps the screen open on back, so only the accept or decline buttons can
     * leave it.
     */
    override fun onBackPressed() {
        // do nothing
    }
}
