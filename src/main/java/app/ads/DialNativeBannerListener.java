/*
 * Renders DialActivity's native banner ad into its adContainer when loading finishes, then hides
 * the activity's progress bar and adsText. The ad, container and both indicators are read from the
 * activity's public fields, so they must be set before the load completes. Failed loads and the
 * other events are ignored, so this listener leaves the indicators showing after an error.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.DialActivity;

public class DialNativeBannerListener implements NativeAdListener {

    public final DialActivity activity;

    public DialNativeBannerListener(DialActivity activity) {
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

        // Renders the activity's adBanner field, not the ad argument, so that field must hold the
        // ad that loaded.
        View adView = NativeBannerAdView.render(activity, activity.adBanner, NativeBannerAdView.Type.HEIGHT_100, attributesCustom);
        activity.adContainer.addView(adView);

        activity.progressBar.setVisibility(View.GONE);
        activity.adsText.setVisibility(View.GONE);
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
