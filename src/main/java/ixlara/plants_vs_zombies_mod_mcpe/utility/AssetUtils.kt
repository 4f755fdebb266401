/*
 * Reads text from the app's bundled assets and supplies a WebViewClient subclass. getString reads
 * the whole asset as text, and use closes the stream even if reading fails. A missing path makes
 * open throw.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient

object AssetUtils {
    /**
     * getString
     * Read and return asset text
     * @param path path of the asset file
     */
    fun getString(context: android.content.Context, path: String): String {
        return context.assets.open(path).bufferedReader().use {
            it.readText()
        }
    }

    class WebClient : WebViewClient() {
        /**
         * Both overloads pass the request straight to WebViewClient, so pages load as with the
         * default client.
         */
        override fun shouldInterceptRequest(
            view: android.webkit.WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(
            view: android.webkit.WebView,
            url: String
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, url)
        }
    }
}
