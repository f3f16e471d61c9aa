/*
 * Renders Start2Activity's native banner ad into its nativeBannerContainer once the ad loads, then
 * hides the activity's progress bar and loading text. The ad, container and both indicators come
 * from the activity's public fields, which must be set before loading finishes. Errors and the
 * other events are ignored, so after a failed load this listener leaves the indicators showing.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.Start2Activity;

public class Start2NativeBannerListener implements NativeAdListener {

    public final Start2Activity activity;

    public Start2NativeBannerListener(Start2Activity activity) {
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
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributesCustom);
        activity.nativeBannerContainer.addView(adView);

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
