// Stand-in for Meta Audience Network (an ad service, not rebuilt): only the members this app calls. Loads stay unfilled and call nothing back; shows do nothing.
package com.facebook.ads;

public interface Ad {
    /** What buildLoadAdConfig() hands back: the listener to call once a load ends. */
    final class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
