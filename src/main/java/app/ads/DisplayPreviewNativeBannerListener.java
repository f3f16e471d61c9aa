/*
 * Adds a rendered native banner to DisplayPreviewActivity's adContainer when loading finishes.
 * Unlike the other banner listeners in this package, it shows no progress bar or loading text, so
 * nothing is hidden afterwards. Its description text is white rather than light gray. Errors and
 * the other events are ignored.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.DisplayPreviewActivity;

public class DisplayPreviewNativeBannerListener implements NativeAdListener {

    public final DisplayPreviewActivity activity;

    public DisplayPreviewNativeBannerListener(DisplayPreviewActivity activity) {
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
                        .setDescriptionTextColor(Color.WHITE)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

        // Renders the activity's adBanner field rather than the ad argument, using the HEIGHT_100
        // banner layout.
        View adView = NativeBannerAdView.render(activity, activity.adBanner, NativeBannerAdView.Type.HEIGHT_100, attributesCustom);
        activity.adContainer.addView(adView);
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
