/*
 * Gson model for ad settings, read from the JSON keys named in each @SerializedName. It holds a
 * Unity test-mode flag and app id, plus ad unit ids for AdMob, Facebook and Unity. Because the
 * class has a no-argument constructor, any key missing from the JSON leaves its field at the
 * initial value, 0 or an empty string.
 */
package ixlara.plants_vs_zombies_mod_mcpe.modal.main

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Config {
    @SerializedName("unity_test_mode")
    @Expose
    var unityTestMode: Int = 0


    @SerializedName("admob_banner_id")
    @Expose
    var admobBannerId: String = ""


    @SerializedName("admob_interstitial_id")
    @Expose
    var admobInterstitialId: String = ""


    @SerializedName("admob_native_id")
    @Expose
    var admobNativeId: String = ""


    @SerializedName("admob_app_open_id")
    @Expose
    var admobAppOpenId: String = ""


    @SerializedName("fb_banner_id")
    @Expose
    var fbBannerId: String = ""


    @SerializedName("fb_interstitial_id")
    @Expose
    var fbinterstitialId: String = ""


    @SerializedName("fb_native_id")
    @Expose
    var fbNativeId: String = ""


    @SerializedName("unity_app_id")
    @Expose
    var unityAppId: String = ""


    @SerializedName("unity_banner_id")
    @Expose
    var unityBannerId: String = ""


    @SerializedName("unity_interstitial_id")
    @Expose
    var unityInterstitialId: String = ""

}
