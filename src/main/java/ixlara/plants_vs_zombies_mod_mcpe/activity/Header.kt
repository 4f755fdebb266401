/*
 * Shared base for Favorite, InstallGuide and PrivacyPolicy. The companion init enables vector
 * drawables from resources when the class loads, and each onCreate calls StrictPolicy.mode after
 * the superclass setup.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import ixlara.plants_vs_zombies_mod_mcpe.utility.StrictPolicy

open class Header : AppCompatActivity() {

    companion object {
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // StrictMode
        StrictPolicy.mode()
    }
}
