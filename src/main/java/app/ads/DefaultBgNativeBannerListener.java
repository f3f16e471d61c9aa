/*
 * Renders a native banner ad into DefaultBGActivity's adContainer once the ad loads, then hides
 * the screen's progress bar and loading text. Everything it needs is read from the activity's
 * public fields, so the activity must assign nativeBannerAd, adContainer, progressBar and
 * loadingText before loading can finish. Errors, clicks, impressions and media downloads do
 * nothing here, so on a failed load this listener leaves the progress bar and text visible.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.DefaultBGActivity;

public class DefaultBgNativeBannerListener implements NativeAdListener {

    public final DefaultBGActivity activity;

    public DefaultBgNativeBannerListener(DefaultBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdViewAttributes attributesCustom =
                new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

        // Renders the activity's nativeBannerAd field rather than the ad argument, using the
        // HEIGHT_100 banner layout and the colours above.
        View adView =
                NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributesCustom);

        activity.adContainer.addView(adView);

        activity.progressBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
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
