// Stand-in for Unity Ads (an ad service, not rebuilt): only the members this app calls. Loads stay unfilled and call nothing back; shows do nothing.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
