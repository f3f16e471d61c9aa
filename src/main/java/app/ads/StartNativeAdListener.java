/*
 * Renders StartActivity's native ad at the HEIGHT_300 layout into the activity's nativeAdContainer
 * once it loads, on a gray card with white text and a white button with black text. The ad is read
 * from activity.nativeAd rather than from the callback argument, so that field must be assigned
 * before loading completes. Errors and the other events do nothing.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.bravalor.photophonedialer.StartActivity;

public class StartNativeAdListener implements NativeAdListener {

    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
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

        View adView =
                NativeAdView.render(activity, activity.nativeAd, NativeAdView.Type.HEIGHT_300, attributesCustom);
        // The view is appended to the container, and no progress indicator is hidden here.
        activity.nativeAdContainer.addView(adView);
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
