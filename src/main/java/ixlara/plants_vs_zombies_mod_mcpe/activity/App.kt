/*
 * Application subclass that sets up networking, the Fresco image pipeline and Audience Network at
 * start, then applies the stored dark-mode choice app-wide. Configure and Ads are created lazily
 * and together, and all ad calls go through ads(). Activity and process lifecycle callbacks
 * remember the latest started or resumed activity, skipping blocked class names, and pass it to
 * Ads.appOpen when the process comes to the foreground.
 */
package ixlara.plants_vs_zombies_mod_mcpe.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.androidnetworking.AndroidNetworking
import com.facebook.ads.AudienceNetworkAds
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.PoolConfig
import com.google.android.gms.ads.nativead.NativeAdView

import ixlara.plants_vs_zombies_mod_mcpe.databases.Configure
import ixlara.plants_vs_zombies_mod_mcpe.utility.Ads
import ixlara.plants_vs_zombies_mod_mcpe.utility.FrescoPoolFactory

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private var configure: Configure? = null
  private var ads: Ads? = null
  private var activityForAppOpen: Activity? = null
  /**
   * Substrings of activity class names that never become activityForAppOpen. It is assigned in
   * onCreate, which runs before any activity callback reads it.
   */
  private lateinit var classBlock: List<String>

  init {
    // Registering in the constructor means both the per-activity callbacks and the process
    // ON_START observer are active before onCreate runs.
    registerActivityLifecycleCallbacks(this)
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Installed as soon as the base context is attached, so classes in secondary dex files can
    // load before onCreate.
    MultiDex.install(base)
  }

  override fun onCreate() {
    super.onCreate()

    AndroidNetworking.initialize(this)

    classBlock = mutableListOf("SplashScreen", "LockApp")

    // API 19 also gets a custom pool factory using buffer memory. Later versions use Fresco's
    // default pools, and below 19 neither branch runs.
    if (android.os.Build.VERSION.SDK_INT == 19) {
      val config = ImagePipelineConfig.newBuilder(applicationContext)
      config.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
      config.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
      val poolConfig = PoolConfig.newBuilder().build()
      config.setPoolFactory(FrescoPoolFactory(poolConfig, MemoryChunkType.BUFFER_MEMORY))
      config.experiment().setNativeCodeDisabled(true)

      Fresco.initialize(applicationContext, config.build(), null, false)
    } else if (android.os.Build.VERSION.SDK_INT > 19) {
      val config = ImagePipelineConfig.newBuilder(applicationContext)
      config.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
      config.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
      config.experiment().setNativeCodeDisabled(true)
      Fresco.initialize(applicationContext, config.build())
    }

    AudienceNetworkAds.initialize(this)

    // Called for its side effect of filling the configure and ads fields. The returned value is
    // read back through the field.
    configure()

    configure?.let { configure ->

      if (!configure.setHasMode()) {
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
          Configuration.UI_MODE_NIGHT_YES -> configure.setDarkMode(true)
          Configuration.UI_MODE_NIGHT_NO -> configure.setDarkMode(false)
          Configuration.UI_MODE_NIGHT_UNDEFINED -> configure.setDarkMode(true)
        }
      }

      // Whatever value is stored, set just now or earlier, is applied to AppCompat's default night
      // mode.
      val darkMode = configure.darkMode()

      if (darkMode) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
      } else {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
      }
    }
  }

  /**
   * Creates Configure and Ads together on first call, so after it returns the configure field is
   * non-null.
   */
  fun configure(): Configure {
    if (configure == null) {
      configure = Configure(this)
      ads = Ads(this, configure!!)
    }
    return configure!!
  }

  fun ads(): Ads? {
    if (configure == null) {
      configure()
    }
    if (ads == null) {
      ads = Ads(this, configure!!)
    }
    // setAds(this) runs on every call, so each banner, interstitial, native, rectangle and
    // app-open request goes through it first.
    ads?.setAds(this)
    return ads
  }

  fun banner(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
    ads()?.banner(activity, relativeLayout)
  }

  fun requestInterstitial() {
    ads()?.requestInterstitial()
  }

  fun showInterstitial(activity: AppCompatActivity, listener: Ads.Listener) {
    val ads = ads()
    // The listener is still closed when no Ads object exists, so the caller's flow continues
    // without an ad.
    if (ads == null) {
      listener.onClose()
    } else {
      ads.showInterstitial(activity, listener)
    }
  }

  fun nativeAds(
    activity: AppCompatActivity, relativeLayout: RelativeLayout,
    nativeAdView: NativeAdView, nestedScrollViewFb: NestedScrollView
  ) {
    ads()?.nativeAds(
      activity, relativeLayout,
      nativeAdView, nestedScrollViewFb
    )
  }

  fun rectangle(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
    ads()?.rectangle(activity, relativeLayout)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    if (activityForAppOpen != null) {
      ads()?.appOpen(this, activityForAppOpen!!)
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {
    var noAds = false
    for (blockedName in classBlock) {
      // Matching is by substring. For example, a class named ...SplashScreenActivity contains
      // "SplashScreen" and is skipped.
      if (activity.javaClass.name.contains(blockedName)) {
        noAds = true
        break
      }
    }
    if (!noAds) {
      activityForAppOpen = activity
      // Passes null as the activity, unlike onStart, which passes the remembered one.
      ads()?.appOpen(this, null)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    var noAds = false
    for (blockedName in classBlock) {
      if (activity.javaClass.name.contains(blockedName)) {
        noAds = true
        break
      }
    }
    if (!noAds) {
      activityForAppOpen = activity
    }
  }

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {
    // Any destroyed activity clears the reference, even one other than the remembered activity.
    activityForAppOpen = null
  }
}
