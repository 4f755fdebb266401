// Stand-in for Meta Audience Network (an ad service, not rebuilt): only the members this app calls. Loads stay unfilled and call nothing back; shows do nothing.
package com.facebook.ads;

public class AdError {
}
