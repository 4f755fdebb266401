/*
 * Blocking screen that shows a message delivered as JSON in the "locked" intent extra. If that
 * message carries a url, a button opens it. Back leaves the whole app through Utils.exit. It
 * extends AppCompatActivity directly, so it repeats Header's vector setup and StrictPolicy call
 * itself.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import ixlara.plants_vs_zombies_mod_mcpe.databinding.LockAppBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Locked
import ixlara.plants_vs_zombies_mod_mcpe.utility.StrictPolicy
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils

class LockApp : AppCompatActivity() {
    private lateinit var binding: LockAppBinding
    private val gson = Gson()

    companion object {
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LockAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // StrictMode
        StrictPolicy.mode()

        // The extra is parsed by Gson into a Locked, whose msg fills the info text.
        intent.getStringExtra("locked").let {
            gson.fromJson(it, Locked::class.java)
        }.also {
            binding.info.text = it.msg
            // The open button keeps its layout visibility unless a non-empty url is present; when
            // it is, the button launches an ACTION_VIEW intent for that address.
            if (!it.url.isNullOrEmpty()) {
                binding.btnOpen.visibility = View.VISIBLE
                binding.btnOpen.setOnClickListener { _ ->
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(it.url)))
                }
            }
        }
    }

    /**
     * Back exits through Utils.exit rather than returning to an earlier screen.
     */
    override fun onBackPressed() = Utils.exit(this)
}
