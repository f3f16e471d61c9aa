/*
 * Renders SettingActivity's native ad into the view with id native_ad_container, then hides the
 * activity's progress bar and adsText once the ad loads. Every SDK event is logged under
 * activity.logTag, and errors include the SDK message. After an error the indicators are left as
 * they are. The container is found by id on each load rather than stored in a field.
 */
package app.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.bravalor.photophonedialer.R;
import com.bravalor.photophonedialer.SettingActivity;

public class SettingNativeAdListener implements NativeAdListener {

    public final SettingActivity activity;

    public SettingNativeAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(activity.logTag, "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdViewAttributes attributesBasic =
                new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.WHITE)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

        // Draws from activity.nativeAd, not the ad argument, using the HEIGHT_300 layout.
        View adView =
                NativeAdView.render(activity, activity.nativeAd, NativeAdView.Type.HEIGHT_300, attributesBasic);
        // The assignment casts the found view to LinearLayout, so the view with this id must be
        // one or a ClassCastException is thrown here.
        LinearLayout nativeAdContainer = activity.findViewById(R.id.native_ad_container);
        nativeAdContainer.addView(adView);

        activity.progressBar.setVisibility(View.GONE);
        activity.adsText.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(activity.logTag,"Native ad finished downloading all assets.");
    }
}
