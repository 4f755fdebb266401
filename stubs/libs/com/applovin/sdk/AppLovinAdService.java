// Stand-in for AppLovin (an ad service, not rebuilt): only the members this app calls. Loads stay unfilled and call nothing back; shows do nothing.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
    }
}
