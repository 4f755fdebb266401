/*
 * Opens the install guide and the privacy policy from the drawer and checks the bundled page each
 * one loads. For the policy, the WebViewClient must claim a link by returning true and start a
 * view intent for it. Both accept and decline must finish the screen. The second visit is opened
 * from the drawer again because the first screen is already finishing.
 */
package ixlara.plants_vs_zombies_mod_mcpe

import android.content.Intent
import android.webkit.WebView
import ixlara.plants_vs_zombies_mod_mcpe.activity.InstallGuide
import ixlara.plants_vs_zombies_mod_mcpe.activity.PrivacyPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J12 install guide, J13 privacy policy. */
class PagesTest : AppTest() {
    @Test
    fun installGuideLoadsTheBundledPage() {
        val main = mainPage()
        drawer(main, 2)
        val guide = next(main, InstallGuide::class.java)
        assertEquals("file:///android_asset/guide/install_guide.html", shadowOf(guide.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun privacyPolicyOpensLinksOutsideAcceptsAndDeclines() {
        val main = mainPage()
        drawer(main, 5)
        val policy = next(main, PrivacyPolicy::class.java)
        val web = policy.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).lastLoadedUrl)
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://policies.google.com/privacy"))
        val link = started(policy)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://policies.google.com/privacy", link.dataString)
        click(policy, R.id.acceptBtn)
        assertTrue(policy.isFinishing)
        drawer(main, 5)
        val again = next(main, PrivacyPolicy::class.java)
        click(again, R.id.declineBtn)
        assertTrue(again.isFinishing)
    }
}
