/*
 * Splash activity that loads a remote configuration and then opens MainPage. onCreate sets the
 * system UI flags and builds the Init helper. When offline it applies an empty Config at once;
 * otherwise it posts a signed request whose response is decrypted, passed to Utils.isLock and
 * parsed into Config. Success runs parseConfig, which stores the config, sets up ads, storage
 * defaults and rating, then moves to MainPage. Any failure shows a non-cancelable dialog offering
 * exit or retry.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import ixlara.core.Core
import ixlara.plants_vs_zombies_mod_mcpe.BuildConfig
import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.databinding.SplashScreenBinding
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Config
import ixlara.plants_vs_zombies_mod_mcpe.modal.main.Post
import ixlara.plants_vs_zombies_mod_mcpe.utility.AppCore
import ixlara.plants_vs_zombies_mod_mcpe.utility.FlagUI
import ixlara.plants_vs_zombies_mod_mcpe.utility.Init
import ixlara.plants_vs_zombies_mod_mcpe.utility.StrictPolicy
import ixlara.plants_vs_zombies_mod_mcpe.utility.Utils
import okhttp3.Response

class SplashScreen: AppCompatActivity() {
	
		companion object {
			/**
			 * Runs once when the companion is loaded, before any instance exists, so compat views
			 * can use vector drawables from resources.
			 */
			init {
				AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
			}
			/**
			 * Dialog types for dialogInfo. Only CONFIG_GET_DATA adds a retry button, and it also
			 * serves as the request's action code.
			 */
			private const val DEFAULT_ERROR = 0
			private const val CONFIG_GET_DATA = 1
		}
		
		private lateinit var binding: SplashScreenBinding
		/**
		 * Set in onCreate. The network callbacks and dialog handlers read it, so it must be
		 * assigned before getAppConfig or dialogInfo run.
		 */
		lateinit var init: Init
		
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			binding = SplashScreenBinding.inflate(layoutInflater)
			setContentView(binding.root)
			
			StrictPolicy.mode()

			// system ui flags, api 30 (android 11) and above go through the activity
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				FlagUI.view(this)
			}else{
				@Suppress("DEPRECATION")
				window.decorView.systemUiVisibility = FlagUI.view()
			}
			init = Init(this, application as App)
			binding.appVersion.text = String.format("%s v%s", packageName, BuildConfig.VERSION_NAME)
			
			// Offline, the network is skipped and a default Config is applied, so the user still
			// reaches MainPage.
			if(!Utils.online(this)) {
				parseConfig(Config())
				return
			}
			getAppConfig()
		}
		
		private fun getAppConfig() {
			val post = Post()
			post.action = CONFIG_GET_DATA
			// The signature covers the post serialized before signature is assigned, while the
			// body sent below is serialized afterwards and so includes it.
			post.signature = Core().signature(this, init.gson.toJson(post))
			
			// network
			AndroidNetworking.post(Utils.apiUrl)
			.setOkHttpClient(Utils.okHttpClient().build())
			.addHeaders("X-Client-Name", packageName)
			.addHeaders("X-Client-Version", BuildConfig.VERSION_CODE.toString())
			.setUserAgent(Utils.ua(this))
			.setContentType("application/json")
			.addStringBody(init.gson.toJson(post))
			.doNotCacheResponse()
			.build().getAsOkHttpResponse(object: OkHttpResponseListener {
				override fun onResponse(response: Response) {
					AppCore().decryptor(init.context, response, object: AppCore.Listener {
						override fun onResult(content: String?) {
							if(content == null) {
								// A null result from the decryptor counts as a failed fetch and
								// offers a retry.
								dialogInfo(R.string.msg_config_failed, CONFIG_GET_DATA)
								return
							}
							// When isLock returns true, processing stops here without saving a
							// config or navigating.
							if(Utils.isLock(init.activity, init.gson, content)) return
							// Gson may throw on malformed JSON or return null for empty content,
							// and both cases show the retry dialog.
							try {
								val config = init.gson.fromJson(content, Config::class.java)
								if(config != null)
									parseConfig(config)
								else
									dialogInfo(R.string.msg_config_failed, CONFIG_GET_DATA)
							}catch(_: Exception) {
								dialogInfo(R.string.msg_config_failed, CONFIG_GET_DATA)
							}
						}
					})
				}
				override fun onError(e: ANError?) {
					dialogInfo(R.string.msg_config_failed, CONFIG_GET_DATA)
				}
			})
		}
		
		/**
		 * The config is stored as JSON before ads, storage defaults and rating are set up; a null
		 * config is stored as the text "null".
		 */
		fun parseConfig(config: Config?) {
			init.app.configure().setConfig(init.gson.toJson(config))
			init.app.ads()
			init.app.configure().setDefaultStorageUtils()
			init.app.configure().setRate()
			goToMain()
		}
		
		private fun goToMain() {
			startActivity(Intent(this, MainPage::class.java))
			Utils.transit(this)
			// Finishing removes the splash from the back stack, so back from MainPage does not
			// return here.
			finish()
		}
		
		fun dialogInfo(msg: Int, type: Int) {
			
			// alert dialog create
			val builder = AlertDialog.Builder(this)
			builder.setMessage(msg)
			builder.setCancelable(false)
			// Consumes every key, including back, and exits, since the dialog cannot be cancelled.
			builder.setOnKeyListener { dialog, _, _ ->
				dialog.dismiss()
				Utils.exit(init.activity)
				true
			}
			builder.setNeutralButton(R.string.exit) { dialog, _ ->
				dialog.dismiss()
				Utils.exit(init.activity)
			}
			
			// set retry button when type is CONFIG_GET_DATA
			if(type == CONFIG_GET_DATA) {
				// Each retry reruns the whole fetch, with no limit on attempts.
				builder.setPositiveButton(R.string.try_again) { dialog, _ ->
					dialog.dismiss()
					getAppConfig()
				}
			}
			
			// show dialog
			val dialog = builder.create()
			// Must be requested before show, because the window is set up when the dialog is
			// shown.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setCanceledOnTouchOutside(false)
			dialog.show()
			
			// dialog button
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).also {
				// The buttons are created when the dialog is shown, so they are looked up after
				// show.
				it.isAllCaps = false
			}
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).also {
				it.isAllCaps = false
			}
		}
		
		// override on back pressed
		override fun onBackPressed() {
			// Back exits through Utils.exit instead of the default finish.
			Utils.exit(this)
		}
}
