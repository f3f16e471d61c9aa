/*
 * Native banner ad listener for the contact picker. Once the ad loads, it renders the activity's
 * stored native ad in the library's HEIGHT_100 banner layout and appends it to the activity's ad
 * container. Media, impression, click and error callbacks do nothing, so a failed load leaves the
 * container unchanged.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAdView;
import com.bravalor.photophonedialer.MultiContactPickerActivity;

public class NativeBannerAdListener implements NativeAdListener {
  public final MultiContactPickerActivity activity;

  public NativeBannerAdListener(MultiContactPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMediaDownloaded(Ad ad) {

  }

  @Override
  public void onLoggingImpression(Ad ad) {

  }

  @Override
  public void onAdClicked(Ad ad) {

  }

  @Override
  public void onError(Ad ad, AdError adError) {

  }

  @Override
  public void onAdLoaded(Ad ad) {
    // The button is white with black text, so its label stays readable on top of the gray
    // background with white title and description.
    NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
        .setBackgroundColor(Color.GRAY)
        .setTitleTextColor(Color.WHITE)
        .setDescriptionTextColor(Color.WHITE)
        .setButtonColor(Color.WHITE)
        .setButtonTextColor(Color.BLACK);
    // activity.nativeAd must already hold the loaded ad. Each load adds another view to the
    // container.
    View adView = NativeBannerAdView.render(activity, activity.nativeAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
    activity.nativeAdContainer.addView(adView);
  }
}
