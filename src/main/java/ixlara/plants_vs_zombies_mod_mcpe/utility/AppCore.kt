package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.content.Context
import ixlara.core.Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response

class AppCore {
    interface Listener {
        fun onResult(content: String?)
    }
    /**
     * Reads and decrypts off the main thread, then calls the listener exactly once on the main
     * thread. The result is null when there is no body, no X-Csrf-Token header, or any exception
     * while reading or decrypting.
     */
    fun decryptor(context: Context, response: Response, listener: Listener) {
        CoroutineScope(Dispatchers.Main).launch {
            val content: String? = withContext(Dispatchers.IO) { try {
                if (response.body != null) {
                    val header = response.header("X-Csrf-Token")
                    response.body!!.use { it.source().readUtf8() }.let { data ->
                        if (header != null) Core().decrypt(context, data, header) else null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            } }
            listener.onResult(content)
        }
    }
}
