/*
 * Ad listener for the contact picker screen that reacts only to load failures, showing the ad
 * library's error message as a long Toast over the picker activity. Load, click and impression
 * callbacks do nothing.
 */
package app.ads;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.bravalor.photophonedialer.MultiContactPickerActivity;

/**
 * Shows error message using Toast in case the enclosing activity fails to
 * load the ad
 */
public class AdErrorToastListener implements AdListener {
  public final MultiContactPickerActivity activity;

  public AdErrorToastListener(MultiContactPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(Ad ad) { }

  @Override
  public void onError(Ad ad, AdError adError) {
    Toast.makeText(activity, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onAdClicked(Ad ad) { }

  @Override
  public void onLoggingImpression(Ad ad) { }
}
