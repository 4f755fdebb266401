// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members this app calls. Loads stay unfilled and call nothing back; shows do nothing.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
