/*
 * Renders HomeActivity's native banner ad into the view with id native_banner_ad_container once
 * that ad loads. The container is looked up on each load rather than held by the listener. Only a
 * load of the ad currently stored in activity.nativeBannerAd is rendered. Errors and the other
 * events do nothing.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.HomeActivity;
import com.bravalor.photophonedialer.R;

public class HomeNativeBannerListener implements NativeAdListener {

    public final HomeActivity activity;

    public HomeNativeBannerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A cleared or replaced ad is dropped here without rendering, so only the current request
        // can add a view.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad)
            return;

        // The activity's layout must contain this id; otherwise findViewById returns null and
        // addView below throws.
        NativeAdLayout layout = activity.findViewById(R.id.native_banner_ad_container);
        NativeAdViewAttributes attributesCustom =
                new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributesCustom);
        layout.addView(adView);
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
