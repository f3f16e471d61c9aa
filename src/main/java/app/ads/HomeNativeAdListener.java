/*
 * Shows HomeActivity's native ad in the NativeAdLayout passed to the constructor, and hides the
 * activity's progress bar whether the ad loads or fails. The layout is made visible only when the
 * matching ad arrives.
 */
package app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.bravalor.photophonedialer.HomeActivity;

public class HomeNativeAdListener implements NativeAdListener {

    public final HomeActivity activity;
    public final NativeAdLayout layout;

    public HomeNativeAdListener(HomeActivity activity, NativeAdLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops callbacks for any ad other than the one now held in activity.nativeAd, for example
        // after that field was cleared or replaced; in that case the progress bar also stays.
        if (activity.nativeAd == null || activity.nativeAd != ad)
            return;

        layout.setVisibility(View.VISIBLE);

        View nativeAdView = NativeAdView.render(activity, activity.nativeAd, NativeAdView.Type.HEIGHT_300);
        layout.addView(nativeAdView);

        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
