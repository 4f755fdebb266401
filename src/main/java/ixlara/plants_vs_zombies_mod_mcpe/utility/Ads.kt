/*
 * Serves banner, medium-rectangle, native, interstitial and app-open ads by trying AdMob first and
 * falling through to Facebook Audience Network, then Unity Ads, then AppLovin whenever a unit id
 * is empty or a load or show fails. The public methods are entry points; each one calls the AdMob
 * step, which hands the same activity, container and listener to the next network's step. The
 * networks share mutable state: the cached AdRequest, each network's loaded interstitial, and
 * interstitialListener, which dismissal callbacks fire once and then clear. setAds should run
 * first, though most steps run the matching initializer themselves when its state is still null.
 * requestInterstitial should run before showInterstitial so an ad is ready, and every dismissal
 * asks for the next one.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import ixlara.plants_vs_zombies_mod_mcpe.R
import ixlara.plants_vs_zombies_mod_mcpe.activity.App
import ixlara.plants_vs_zombies_mod_mcpe.databases.Configure

import java.util.ArrayList

/**
 * Every unit id except the two AppLovin zone ids is read from configure.config() at call time, so
 * a format whose id is empty moves to the next network on its next call.
 */
class Ads(private val context: Context, private val configure: Configure) {

    /**
     * Runs the four network initializers at most once per Ads instance; hasSetup is set before
     * they run, so later calls return at once.
     */
    fun setAds(app: App) {
        if (hasSetup)
            return
        hasSetup = true
        admobInit()
        fBInit()
        unityAdsInit()
        // AppLovin is initialized with the App instance rather than the stored context.
        appLovinInit(app)
    }

    /**
     * Reads the real display metrics only while density is still 0, so the first successful read
     * is cached and later calls do nothing.
     */
    private fun getDimensi(activity: AppCompatActivity) {
        if (density == 0f) {
            val displayMetrics = DisplayMetrics()
            // On API 30+ the activity's own display is used; older levels use the window manager's
            // default display.
            val display: Display?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display = activity.display
            } else {
                @Suppress("DEPRECATION")
                display = activity.windowManager.defaultDisplay
            }
            // A null display leaves width and density at 0, and bannerAdmob then falls back to the
            // fixed AdSize.BANNER.
            display?.let {
                it.getRealMetrics(displayMetrics)
                // getRealMetrics reports the full display size, including areas taken by system
                // bars.
                widthScreen = displayMetrics.widthPixels
                density = displayMetrics.density
            }
        }
    }

    /**
     * Guard for setAds; once true it stays true for this instance.
     */
    private var hasSetup = false
    private var widthScreen = 0
    /**
     * Pixels per dp; 0 means the metrics have not been read yet.
     */
    private var density = 0f

    /**
     * Measures the display first so bannerAdmob can compute an adaptive width; the null size asks
     * for an adaptive anchored banner.
     */
    fun banner(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
        getDimensi(activity)
        bannerAdmob(activity, relativeLayout, null)
    }

    /**
     * One request, built by admobInit and reused for banners, interstitials and app-open ads; null
     * means admobInit has not run.
     */
    private var admobAdRequest: AdRequest? = null

    /**
     * Starts the interstitial load chain. Each dismissal or failure callback calls this again so
     * the next ad is already loading.
     */
    fun requestInterstitial() {
        admobReqInterstitial()
    }

    /**
     * onClose is the only signal the caller gets that the interstitial flow has ended, whether an
     * ad was dismissed, failed to show or no network had one ready.
     */
    interface Listener {
        fun onClose()
    }

    /**
     * Shows the first ready interstitial in network order; onClose reaches the listener through
     * that network's callbacks, or directly when nothing is shown.
     */
    fun showInterstitial(activity: AppCompatActivity, listener: Listener) {
        admobShowInterstitial(activity, listener)
    }

    /**
     * Value of Utils.timestamp() when the app-open ad loaded; 0 means no loaded ad is recorded.
     */
    private var appOpenTime: Long = 0L

    /**
     * A null activity only loads or refreshes the app-open ad without showing it.
     */
    fun appOpen(app: App, activity: Activity?) {
        admobAppOpenShow(app, activity)
    }

    /**
     * AdMob native fills nativeAdView; when it fails, the Facebook native fills
     * nestedScrollViewFb, and a further failure puts a Unity banner in the same container.
     */
    fun nativeAds(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        nativeAdView: NativeAdView,
        nestedScrollViewFb: NestedScrollView
    ) {
        admobNative(activity, relativeLayout, nativeAdView, nestedScrollViewFb)
    }

    /**
     * The fixed MEDIUM_RECTANGLE size needs no density, so getDimensi is not called here.
     */
    fun rectangle(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
        bannerAdmob(activity, relativeLayout, AdSize.MEDIUM_RECTANGLE)
    }

    /**
     * MobileAds.initialize runs on every call, but the request and callbacks are built only while
     * null, so the many lazy calls never replace a callback already attached to an ad.
     */
    private fun admobInit() {
        MobileAds.initialize(context)
        if (admobAdRequest == null)
            admobAdRequest = AdRequest.Builder().build()
        if (admobFullScreenContentCallback == null)
            // Dismissal and failure to show are handled the same way, so the caller always gets
            // onClose.
            admobFullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // The listener is cleared after one onClose so a later callback cannot fire it
                    // again, and the spent ad is dropped because it is not shown twice.
                    interstitialListener?.let {
                        it.onClose()
                        interstitialListener = null
                        admobInterstitialAd = null
                    }
                    // Runs after the ad is cleared so admobReqInterstitial sees null and loads a
                    // fresh one.
                    requestInterstitial()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    interstitialListener?.let {
                        it.onClose()
                        interstitialListener = null
                        admobInterstitialAd = null
                    }
                    requestInterstitial()
                }
            }
        // Both app-open callbacks are built together, guarded only by the load callback.
        if (appOpenLoadCallback == null) {
            appOpenLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    appOpenAd = ad
                    // Stores the load time so admobAppOpenShow can discard an ad held too long.
                    appOpenTime = Utils.timestamp()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    appOpenAd = null
                    appOpenTime = 0L
                }
            }
            // After a dismissal or failed show the ad is cleared, and the next appOpen call loads
            // a new one instead of showing.
            appOpenFullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    appOpenAd = null
                    appOpenTime = 0L
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    appOpenAd = null
                    appOpenTime = 0L
                }
            }
        }
    }

    /**
     * Needs the container's measured width, so it runs at once only when the container is laid out
     * with no layout pending; otherwise it defers the same steps to the first layout change.
     */
    private fun bannerAdmob(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        adsSize: AdSize?
    ) {
        // isLaidOut alone is not enough: a pending layout request can still change measuredWidth.
        if (ViewCompat.isLaidOut(relativeLayout) && !relativeLayout.isLayoutRequested) {
            // With no AdMob banner id the Facebook step is used directly: a medium rectangle maps
            // to RECTANGLE_HEIGHT_250, anything else to Facebook's default 50-dp banner.
            if (configure.config().admobBannerId.isEmpty()) {
                if (adsSize != null && adsSize == AdSize.MEDIUM_RECTANGLE)
                    bannerFb(
                        activity,
                        relativeLayout,
                        com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
                    )
                else bannerFb(activity, relativeLayout)
            } else {
                // A given size is kept; otherwise the width in dp is measuredWidth / density, e.g.
                // 1080 px / 2.75 = 392 dp for the adaptive banner, and with density 0 the fixed
                // BANNER size is used.
                val bannerSize: AdSize = adsSize ?: if (density != 0f) {
                    val adWidth = (relativeLayout.measuredWidth / density).toInt()
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                } else AdSize.BANNER
                // A new AdView is created on every call; the old one leaves the layout only when
                // the new ad loads.
                val adView = AdView(activity)
                adView.apply {
                    adUnitId = configure.config().admobBannerId
                    setAdSize(bannerSize)
                    adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            try {
                                // Only fixed sizes are centered; an adaptive banner is already
                                // sized to the container width.
                                if (adsSize != null)
                                    this@Ads.centerAds(adView)
                                // The loaded view replaces whatever ad or fallback held the slot;
                                // any exception while swapping is swallowed, and the slot keeps
                                // whatever state it had reached.
                                relativeLayout.removeAllViews()
                                relativeLayout.addView(adView)
                            } catch (_: Exception) {
                            }
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            // Uses the resolved bannerSize to choose between the Facebook
                            // rectangle and the default Facebook banner.
                            if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                                this@Ads.bannerFb(
                                    activity,
                                    relativeLayout,
                                    com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
                                )
                            else
                                this@Ads.bannerFb(activity, relativeLayout)
                        }

                        // A click reloads the slot from AdMob, and the new ad replaces this view
                        // once it loads.
                        override fun onAdClicked() {
                            super.onAdClicked()
                            if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                                this@Ads.rectangle(activity, relativeLayout)
                            else
                                this@Ads.banner(activity, relativeLayout)
                        }
                    }
                }
                // Covers callers that skipped setAds; if the request is still null, the run block
                // falls back to Facebook.
                if (admobAdRequest == null)
                    admobInit()
                admobAdRequest?.let { request ->
                    adView.loadAd(request)
                } ?: run {
                    if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                        bannerFb(activity, relativeLayout, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250)
                    else
                        bannerFb(activity, relativeLayout)
                }
            }
        } else {
            // Same steps as above, run on the first layout change, when the container has a real
            // width.
            relativeLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    (v as? RelativeLayout)?.let {
                        // The listener is removed before any work, so each bannerAdmob call loads
                        // at most one ad from this path.
                        v.removeOnLayoutChangeListener(this)
                        if (configure.config().admobBannerId.isEmpty()) {
                            if (adsSize != null && adsSize == AdSize.MEDIUM_RECTANGLE)
                                bannerFb(
                                    activity,
                                    relativeLayout,
                                    com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
                                )
                            else bannerFb(activity, it)
                        } else {
                            // Uses the laid-out view's measuredWidth, which is valid by now.
                            val bannerSize: AdSize = adsSize ?: if (density != 0f) {
                                val adWidth = (it.measuredWidth / density).toInt()
                                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                    activity,
                                    adWidth
                                )
                            } else AdSize.BANNER
                            val adView = AdView(activity)
                            adView.apply {
                                adUnitId = configure.config().admobBannerId
                                setAdSize(bannerSize)
                                adListener = object : AdListener() {
                                    override fun onAdLoaded() {
                                        super.onAdLoaded()
                                        try {
                                            if (adsSize != null)
                                                this@Ads.centerAds(adView)
                                            relativeLayout.removeAllViews()
                                            relativeLayout.addView(adView)
                                        } catch (_: Exception) {
                                        }
                                    }

                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        super.onAdFailedToLoad(loadAdError)
                                        if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                                            this@Ads.bannerFb(
                                                activity,
                                                relativeLayout,
                                                com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
                                            )
                                        else
                                            this@Ads.bannerFb(activity, relativeLayout)
                                    }

                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                                            this@Ads.rectangle(activity, relativeLayout)
                                        else
                                            this@Ads.banner(activity, relativeLayout)
                                    }
                                }
                            }
                            if (admobAdRequest == null)
                                admobInit()
                            admobAdRequest?.let { request ->
                                adView.loadAd(request)
                            } ?: run {
                                if (bannerSize == AdSize.MEDIUM_RECTANGLE)
                                    bannerFb(
                                        activity,
                                        relativeLayout,
                                        com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
                                    )
                                else
                                    bannerFb(activity, relativeLayout)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The loaded AdMob interstitial waiting to be shown; a new load starts only while this is
     * null, so a ready ad is not replaced.
     */
    private var admobInterstitialAd: InterstitialAd? = null
    /**
     * An empty AdMob interstitial id hands loading to Facebook.
     */
    private fun admobReqInterstitial() {
        if (configure.config().admobInterstitialId.isEmpty()) {
            fbReqInterstitial()
            return
        }
        if (admobAdRequest == null)
            admobInit()
        // On failure a Facebook interstitial starts loading so the show chain has a backup.
        val prepareAd = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                admobInterstitialAd = null
                fbReqInterstitial()
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                admobInterstitialAd = interstitialAd
            }
        }
        // A null request skips AdMob and goes to Facebook; a held ad means no new load.
        admobAdRequest?.let { request ->
            if (admobInterstitialAd == null)
                InterstitialAd.load(
                    context,
                    configure.config().admobInterstitialId,
                    request,
                    prepareAd
                )
        } ?: fbReqInterstitial()
    }

    /**
     * Shared full-screen callback attached to each AdMob interstitial just before it is shown.
     */
    private var admobFullScreenContentCallback: FullScreenContentCallback? = null
    /**
     * The caller's listener for the interstitial on screen; both the AdMob and the Facebook
     * dismissal paths fire it once and then clear it.
     */
    private var interstitialListener: Listener? = null
    /**
     * Each missing piece (request, callback or loaded ad) sends the call to the Facebook show
     * step, which falls through to Unity and AppLovin the same way.
     */
    private fun admobShowInterstitial(activity: AppCompatActivity, interstitialListener: Listener) {
        if (configure.config().admobInterstitialId.isEmpty()) {
            fbShowInterstitial(activity, interstitialListener)
            return
        }
        if (admobAdRequest == null)
            admobInit()
        if (admobFullScreenContentCallback == null)
            admobInit()
        admobAdRequest?.let {
            admobFullScreenContentCallback?.let {
                admobInterstitialAd?.apply {
                    // Stored before show so the dismissal callback can reach the caller.
                    this@Ads.interstitialListener = interstitialListener
                    fullScreenContentCallback = it
                    show(activity)
                } ?: fbShowInterstitial(activity, interstitialListener)
            } ?: fbShowInterstitial(activity, interstitialListener)
        } ?: fbShowInterstitial(activity, interstitialListener)
    }

    /**
     * Cached app-open ad, paired with appOpenTime.
     */
    private var appOpenAd: AppOpenAd? = null
    private var appOpenLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var appOpenFullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Starts an app-open load each time it is called; the callers call it only when no usable ad
     * is held.
     */
    private fun admobAppOpenRequest(app: App) {
        if (configure.config().admobAppOpenId.isEmpty())
            return
        if (admobAdRequest == null)
            admobInit()
        if (appOpenLoadCallback == null)
            admobInit()
        appOpenLoadCallback?.let {
            // admobAdRequest cannot be null here, because admobInit builds it whenever it is
            // missing.
            AppOpenAd.load(
                /* context = */ app,
                /* adUnitId = */ configure.config().admobAppOpenId,
                /* adRequest = */ admobAdRequest!!,
                /* orientation = */ 1,
                /* loadCallback = */ it
            )
        }
    }

    /**
     * The first call only starts a load; later calls show the cached ad if it is fresh and an
     * activity is given.
     */
    private fun admobAppOpenShow(app: App, activity: Activity?) {
        if (configure.config().admobAppOpenId.isEmpty())
            return
        // With nothing cached, this call only loads, and the ad shows on a later appOpen call.
        if (appOpenAd == null) {
            admobAppOpenRequest(app)
            return
        }
        if (appOpenTime == 0L) {
            appOpenAd = null
            admobAppOpenRequest(app)
        }
        // An ad loaded at timestamp 1000 is kept through 15400 and dropped from 15401 on, in the
        // units Utils.timestamp returns.
        if (Utils.timestamp() > (appOpenTime + 14400)) {
            appOpenAd = null
            appOpenTime = 0L
            admobAppOpenRequest(app)
            return
        }
        // With no activity the fresh ad stays cached for the next call.
        if (activity == null)
            return
        if (appOpenFullScreenContentCallback == null)
            admobInit()
        // The callback clears the ad after it is dismissed or fails to show, so each cached ad is
        // shown at most once.
        appOpenFullScreenContentCallback?.let {
            appOpenAd?.fullScreenContentCallback = it
            appOpenAd?.show(activity)
        }
    }

    /**
     * Unlike the other AdMob formats, this load uses a new AdRequest rather than the shared one.
     */
    private fun admobNative(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        nativeAdView: NativeAdView,
        nestedScrollViewFb: NestedScrollView
    ) {
        if (configure.config().admobNativeId.isEmpty()) {
            nativeFb(activity, relativeLayout, nativeAdView, nestedScrollViewFb)
            return
        }
        // Video in native ads starts with sound on.
        val videoOptions =
            VideoOptions.Builder().setStartMuted(false).build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        // The lambda fills nativeAdView's child views from the ad's assets and then binds the ad
        // to the view.
        val adLoader =
            AdLoader.Builder(activity, configure.config().admobNativeId).forNativeAd { ad ->

                var store = ad.store
                val advertiser = ad.advertiser
                val headline = ad.headline
                val body = ad.body
                val cta = ad.callToAction
                val icon = ad.icon

                // Asset views must be registered on the NativeAdView before setNativeAd so the SDK
                // can track them.
                nativeAdView.callToActionView =
                    nativeAdView.findViewById<MaterialButton>(R.id.cta)
                nativeAdView.headlineView =
                    nativeAdView.findViewById<MaterialTextView>(R.id.primary)
                nativeAdView.mediaView = nativeAdView.findViewById<MediaView>(R.id.media_view)
                val secondaryView =
                    nativeAdView.findViewById<MaterialTextView>(R.id.secondary).apply {
                        visibility = View.VISIBLE
                    }
                val iconView =
                    nativeAdView.findViewById<ShapeableImageView>(R.id.icon)
                val bodyView = nativeAdView.findViewById<MaterialTextView>(R.id.body)
                // The secondary line shows the store, else the advertiser
                if (!store.isNullOrEmpty() && advertiser.isNullOrEmpty()) {
                    // When both are present the advertiser wins: store S with advertiser A shows
                    // A, registered as advertiserView; store only shows S, registered as
                    // storeView.
                    nativeAdView.storeView = secondaryView
                } else if (!advertiser.isNullOrEmpty()) {
                    nativeAdView.advertiserView = secondaryView
                    store = advertiser
                } else {
                    // With neither, the secondary line is blank but stays visible and
                    // unregistered.
                    store = ""
                }
                // The casts match the view types looked up above by id.
                headline?.let {
                    nativeAdView.headlineView?.let { view ->
                        (view as MaterialTextView).text = it
                    }
                }
                cta?.let {
                    nativeAdView.callToActionView?.let { view ->
                        (view as MaterialButton).text = it
                    }
                }
                secondaryView.text = store
                secondaryView.visibility = View.VISIBLE
                // A missing icon collapses its view with GONE, so it takes no space.
                icon?.let {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(it.drawable)
                } ?: run {
                    iconView.visibility = View.GONE
                }

                // The body view is registered only when the ad has body text.
                body?.let {
                    bodyView.text = body
                    nativeAdView.bodyView = bodyView
                }
                // Binding comes last, after every asset view is set and registered.
                nativeAdView.setNativeAd(ad)
            }
        // A successful load swaps the filled nativeAdView into the container; a failure goes to
        // the Facebook native step.
        adLoader.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                nativeFb(activity, relativeLayout, nativeAdView, nestedScrollViewFb)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                relativeLayout.removeAllViews()
                relativeLayout.addView(nativeAdView)
            }

            // A click reloads the native slot from AdMob.
            override fun onAdClicked() {
                super.onAdClicked()
                nativeAds(activity, relativeLayout, nativeAdView, nestedScrollViewFb)
            }
        }).withNativeAdOptions(adOptions).build().loadAd(AdRequest.Builder().build())
    }

    /**
     * One Facebook interstitial object, created on first request and reused for later loads.
     */
    private var fbInterstitial: com.facebook.ads.InterstitialAd? = null
    /**
     * Shared listener; its dismissal path fires the same interstitialListener as AdMob.
     */
    private var fbInterstitialAdListener: InterstitialAdListener? = null
    /**
     * Builds only the listener; the interstitial itself is created in fbReqInterstitial.
     */
    private fun fBInit() {
        if (fbInterstitialAdListener == null)
            fbInterstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(p0: Ad?) {
                }

                override fun onAdLoaded(p0: Ad?) {
                }

                // A Facebook load error starts a Unity interstitial load.
                override fun onError(p0: Ad?, p1: com.facebook.ads.AdError?) {
                    unityAdsReqInterstitial()
                }

                // The next ad is requested before the caller is told, and the listener is cleared
                // so it fires once.
                override fun onInterstitialDismissed(p0: Ad?) {
                    requestInterstitial()
                    interstitialListener?.let {
                        it.onClose()
                        interstitialListener = null
                    }
                }

                override fun onAdClicked(p0: Ad?) {
                }

                override fun onLoggingImpression(p0: Ad?) {
                }
            }
    }

    /**
     * Facebook banner step; an empty id or a load error passes the slot to Unity, and a click
     * restarts the chain at AdMob.
     */
    internal fun bannerFb(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        adSize: com.facebook.ads.AdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50
    ) {
        // The medium-rectangle size is not passed on; Unity uses its own dynamic size.
        if (configure.config().fbBannerId.isEmpty()) {
            unityBanner(activity, relativeLayout)
            return
        }
        val adView = com.facebook.ads.AdView(
            activity,
            configure.config().fbBannerId,
            adSize
        )
        // onAdLoaded swaps the view in; exceptions are swallowed as in the AdMob path.
        val adListener = object : com.facebook.ads.AdListener {
            override fun onError(p0: Ad?, p1: com.facebook.ads.AdError?) {
                unityBanner(activity, relativeLayout)
            }

            override fun onAdLoaded(p0: Ad?) {
                try {
                    relativeLayout.removeAllViews()
                    relativeLayout.addView(adView)
                } catch (_: Exception) {
                }
            }

            // A click reloads through banner(), which always asks for an adaptive banner, even for
            // a rectangle slot.
            override fun onAdClicked(p0: Ad?) {
                banner(activity, relativeLayout)
            }

            override fun onLoggingImpression(p0: Ad?) {
            }
        }
        // The listener is attached through the load config, not set on the view.
        val loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build()
        adView.loadAd(loadAdConfig)
    }

    /**
     * Loads only when the held interstitial is not loaded or has been invalidated, so a ready ad
     * is kept.
     */
    private fun fbReqInterstitial() {
        if (configure.config().fbinterstitialId.isEmpty()) {
            unityAdsReqInterstitial()
            return
        }
        if (fbInterstitialAdListener == null)
            fBInit()
        fbInterstitialAdListener?.let {
            // The interstitial is created once with the id current at that moment.
            if (fbInterstitial == null)
                fbInterstitial = com.facebook.ads.InterstitialAd(
                    context,
                    configure.config().fbinterstitialId
                )
            // The load runs only when the held ad is missing or invalidated.
            fbInterstitial?.let { fb ->
                if ((!fb.isAdLoaded || fb.isAdInvalidated))
                    fb.loadAd(fb.buildLoadAdConfig().withAdListener(fbInterstitialAdListener).build())
            }
        } ?: unityAdsReqInterstitial()
    }

    /**
     * Shows only a loaded and not-yet-invalidated Facebook ad; anything else goes to the Unity
     * show step.
     */
    private fun fbShowInterstitial(
        activity: AppCompatActivity,
        interstitialListener: Listener
    ) {
        if (configure.config().fbinterstitialId.isEmpty()) {
            unityAdsShowInterstitial(activity, interstitialListener)
            return
        }
        if (fbInterstitialAdListener == null)
            fBInit()
        fbInterstitialAdListener?.let {
            // A null interstitial means no Facebook request ever ran, so Unity is tried.
            fbInterstitial?.let { interstitial ->
                if (!interstitial.isAdLoaded || interstitial.isAdInvalidated) unityAdsShowInterstitial(
                    activity,
                    interstitialListener
                )
                else {
                    // Stored before show so onInterstitialDismissed can call back the caller.
                    this@Ads.interstitialListener = interstitialListener
                    interstitial.show()
                }
            } ?: unityAdsShowInterstitial(activity, interstitialListener)
        } ?: unityAdsShowInterstitial(activity, interstitialListener)
    }

    /**
     * Loads a Facebook native ad and renders it into nestedScrollViewFb; nativeAdView is used only
     * to reload through nativeAds after a click.
     */
    fun nativeFb(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        nativeAdView: NativeAdView,
        nestedScrollViewFb: NestedScrollView
    ) {
        val nativeAd =
            com.facebook.ads.NativeAd(activity, configure.config().fbNativeId)
        val listener = object : NativeAdListener {
            // On error the native slot gets a Unity banner instead.
            override fun onError(p0: Ad?, p1: com.facebook.ads.AdError?) {
                unityBanner(activity, relativeLayout)
            }

            override fun onAdLoaded(p0: Ad?) {
                applyNativeAdFb(activity, relativeLayout, nestedScrollViewFb, nativeAd)
            }

            // A click reloads the native slot from AdMob.
            override fun onAdClicked(p0: Ad?) {
                nativeAds(activity, relativeLayout, nativeAdView, nestedScrollViewFb)
            }

            override fun onLoggingImpression(p0: Ad?) {
            }

            override fun onMediaDownloaded(p0: Ad?) {
            }
        }
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build())
    }

    /**
     * Looks up every view inside the NativeAdLayout held by nestedScrollViewFb, fills them,
     * registers the clickable ones, and then puts the scroll view into the container.
     */
    private fun applyNativeAdFb(
        activity: AppCompatActivity,
        relativeLayout: RelativeLayout,
        nestedScrollViewFb: NestedScrollView,
        nativeAd: com.facebook.ads.NativeAd
    ) {
        // Create native UI using the ad metadata.
        val nativeAdLayout =
            nestedScrollViewFb.findViewById<NativeAdLayout>(R.id.nativeAdLayout)
        val adChoicesContainer = nativeAdLayout.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
        // Clearing first keeps repeated loads from stacking AdOptionsViews; the safe calls skip
        // the container if the layout lacks it.
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        val nativeAdIcon = nativeAdLayout.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = nativeAdLayout.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = nativeAdLayout.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSponsoredLabel = nativeAdLayout.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdSocialContext = nativeAdLayout.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = nativeAdLayout.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = nativeAdLayout.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)

        // Setting the Text
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        // The title shows the advertiser name, not a headline.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSponsoredLabel.setText(R.string.sponsored)

        // Views that respond to clicks on the ad
        val clickableViews = ArrayList<View>()
        // Only the icon, media and button respond to clicks; the title and body do not.
        clickableViews.add(nativeAdIcon)
        clickableViews.add(nativeAdMedia)
        clickableViews.add(nativeAdCallToAction)

        // Registering the Ad to the Native UI elements
        nativeAd.registerViewForInteraction(
            nativeAdLayout,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
        // If the scroll view cannot be added, the slot gets a Unity banner instead.
        try {
            relativeLayout.removeAllViews()
            relativeLayout.addView(nestedScrollViewFb)
        } catch (e: Exception) {
            unityBanner(activity, relativeLayout)
        }
    }

    /**
     * Created in unityAdsInit; stays null when the Unity app id is empty.
     */
    private var unityAdsLoadListener: IUnityAdsLoadListener? = null
    /**
     * Set on a successful load and reset after each show ends; it gates both new loads and
     * showing.
     */
    private var unityInterstitialReady = false

    /**
     * An empty app id returns before the listener is built, so unityAdsReqInterstitial then has no
     * listener and loads nothing.
     */
    private fun unityAdsInit() {
        if (configure.config().unityAppId.isEmpty())
            return
        // The third argument turns test mode off.
        UnityAds.initialize(context, configure.config().unityAppId, false, true)
        unityAdsLoadListener = object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(p0: String?) {
                unityInterstitialReady = true
            }

            override fun onUnityAdsFailedToLoad(
                p0: String?,
                p1: UnityAds.UnityAdsLoadError?,
                p2: String?
            ) {
                unityInterstitialReady = false
                // A Unity load failure starts an AppLovin interstitial load.
                appLovinReqInterstitial()
            }
        }
    }

    /**
     * Unity banner step: an empty id or a load failure goes to AppLovin, and a click restarts the
     * chain at AdMob.
     */
    private fun unityBanner(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
        if (configure.config().unityBannerId.isEmpty()) {
            appLovinBanner(activity, relativeLayout)
            return
        }
        // The dynamic size lets Unity choose a size that fits the device.
        val bannerView =
            BannerView(activity, configure.config().unityBannerId, UnityBannerSize.getDynamicSize(activity))
        bannerView.setListener(object : BannerView.IListener {
            // The loaded banner is centered and replaces the slot's contents; exceptions are
            // swallowed.
            override fun onBannerLoaded(bv: BannerView?) {
                bv?.let {
                    try {
                        centerAds(it)
                        relativeLayout.removeAllViews()
                        relativeLayout.addView(it)
                    } catch (_: Exception) {
                    }
                }
            }

            // A click reloads the slot from the start of the chain.
            override fun onBannerClick(bv: BannerView?) {
                banner(activity, relativeLayout)
            }

            override fun onBannerFailedToLoad(
                bv: BannerView?,
                error: BannerErrorInfo?
            ) {
                appLovinBanner(activity, relativeLayout)
            }

            override fun onBannerLeftApplication(bv: BannerView?) {
            }
        })
        bannerView.load()
    }

    /**
     * No new load while an ad is marked ready, so a ready ad is not reloaded.
     */
    private fun unityAdsReqInterstitial() {
        if (configure.config().unityInterstitialId.isEmpty()) {
            appLovinReqInterstitial()
            return
        }
        if (unityAdsLoadListener == null)
            unityAdsInit()
        unityAdsLoadListener?.let {
            // UnityAds.load reports back only through the shared listener, which sets or clears
            // the ready flag.
            if (!unityInterstitialReady)
                UnityAds.load(configure.config().unityInterstitialId, it)
        }
    }

    /**
     * Unlike AdMob and Facebook, Unity calls the given listener directly instead of going through
     * the shared interstitialListener.
     */
    private fun unityAdsShowInterstitial(activity: AppCompatActivity, listener: Listener) {
        if (configure.config().unityInterstitialId.isEmpty()) {
            appLovinShowInterstitial(activity, listener)
            return
        }
        // Without a loaded ad the AppLovin show step is tried.
        if (!unityInterstitialReady) {
            appLovinShowInterstitial(activity, listener)
            return
        }
        // Completion and failure are handled the same way: clear the ready flag, request the next
        // ad, close.
        val listenerInterstitial = object : IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(p0: String?, p1: UnityAds.UnityAdsShowError?, p2: String?) {
                unityInterstitialReady = false
                requestInterstitial()
                listener.onClose()
            }

            override fun onUnityAdsShowStart(p0: String?) {
            }

            override fun onUnityAdsShowClick(p0: String?) {
            }

            override fun onUnityAdsShowComplete(p0: String?, p1: UnityAds.UnityAdsShowCompletionState?) {
                unityInterstitialReady = false
                requestInterstitial()
                listener.onClose()
            }
        }
        UnityAds.show(activity, configure.config().unityInterstitialId, listenerInterstitial)
    }

    /**
     * Initializes the SDK with the App and then caches the instance and the load listener.
     */
    private fun appLovinInit(app: App) {
        AppLovinSdk.initializeSdk(app)
        appLovinConfig()
    }

    /**
     * Also called lazily from the request and show steps when the SDK instance or the listener is
     * still null.
     */
    private fun appLovinConfig() {
        AppLovinSdk.getInstance(context)?.let {
            appLovinSdk = it
        }
        appLovinAdLoadListener = object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd?) {
                appLovinInterstitialAd = ad
            }

            // Failure clears the held ad and restarts the interstitial chain at AdMob.
            override fun failedToReceiveAd(p0: Int) {
                appLovinInterstitialAd = null
                requestInterstitial()
            }
        }
    }

    /**
     * Last banner step; an empty zone id leaves the slot untouched, and a failure restarts at
     * AdMob through banner().
     */
    private fun appLovinBanner(activity: AppCompatActivity, relativeLayout: RelativeLayout) {
        if (APPLOVIN_BANNER_ZONE_ID.isEmpty()) return
        val zoneId = APPLOVIN_BANNER_ZONE_ID
        // Tablets get the leaderboard size, other devices the standard banner.
        val adSize = if (AppLovinSdkUtils.isTablet(activity)) AppLovinAdSize.LEADER
        else AppLovinAdSize.BANNER
        val adView = AppLovinAdView(adSize, zoneId, activity)
        adView.setAdLoadListener(object : AppLovinAdLoadListener {
            override fun adReceived(p0: AppLovinAd?) {
                try {
                    centerAds(adView)
                    relativeLayout.removeAllViews()
                    relativeLayout.addView(adView)
                } catch (_: Exception) {
                }
            }

            override fun failedToReceiveAd(p0: Int) {
                // Sends the slot back to the first network.
                banner(activity, relativeLayout)
            }
        })
        adView.loadNextAd()
    }

    /**
     * AppLovin interstitial held until shown; null means none ready.
     */
    private var appLovinInterstitialAd: AppLovinAd? = null
    private var appLovinAdLoadListener: AppLovinAdLoadListener? = null
    private var appLovinSdk: AppLovinSdk? = null

    /**
     * Loads only when no ad is held; a null ad service ends the request quietly.
     */
    private fun appLovinReqInterstitial() {
        if (APPLOVIN_INTERSTITIAL_ZONE_ID.isEmpty()) return
        if (appLovinSdk == null)
            appLovinConfig()
        if (appLovinAdLoadListener == null)
            appLovinConfig()
        val adService = appLovinSdk!!.adService ?: return
        // Each load fills appLovinInterstitialAd through the listener built in appLovinConfig.
        if (appLovinInterstitialAd == null) {
            adService.loadNextAdForZoneId(APPLOVIN_INTERSTITIAL_ZONE_ID, appLovinAdLoadListener)
        }
    }

    /**
     * Last show step; with an empty zone id the caller is closed at once, since no network is left
     * to try.
     */
    private fun appLovinShowInterstitial(activity: AppCompatActivity, listener: Listener) {
        // The zone id comes from the companion constant, not from Configure.
        if (APPLOVIN_INTERSTITIAL_ZONE_ID.isEmpty()) {
            listener.onClose()
            return
        }
        if (appLovinSdk == null) {
            appLovinConfig()
            listener.onClose()
        }
        if (appLovinAdLoadListener == null) {
            appLovinConfig()
            listener.onClose()
        }
        if (appLovinInterstitialAd == null) listener.onClose()
        // The dialog is built with the cached SDK and shows the ad held in appLovinInterstitialAd.
        val adDialog = AppLovinInterstitialAd.create(appLovinSdk, activity)
        adDialog?.setAdDisplayListener(object : AppLovinAdDisplayListener {
            override fun adDisplayed(p0: AppLovinAd?) {
            }

            // Hiding clears the spent ad, requests the next one and closes the caller.
            override fun adHidden(p0: AppLovinAd?) {
                appLovinInterstitialAd = null
                requestInterstitial()
                listener.onClose()
            }
        })
        adDialog?.showAndRender(appLovinInterstitialAd)
    }

    // Center
    internal fun centerAds(adView: View) {
        // Replaces any existing params with WRAP_CONTENT centered horizontally, so it only takes
        // effect inside a RelativeLayout; callers set it before addView.
        val adsParam =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        adsParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = adsParam
    }

    /**
     * AppLovin zone ids are fixed here instead of read from Configure, and their emptiness decides
     * whether AppLovin is tried.
     */
    companion object {
        private const val APPLOVIN_BANNER_ZONE_ID = "YOUR_APPLOVIN_BANNER_ZONE_ID"
        private const val APPLOVIN_INTERSTITIAL_ZONE_ID = "YOUR_APPLOVIN_INTERSTITIAL_ZONE_ID"
    }
}
