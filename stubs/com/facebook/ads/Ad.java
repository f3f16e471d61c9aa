// Stand-in for the ad service's SDK (it needs the ad servers): see AdLoader.
package com.facebook.ads;

/** One ad placement that can be loaded. */
public interface Ad {
    void loadAd();
}
