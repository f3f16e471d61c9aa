/*
 * Shows Start2Activity's ad load errors as a long toast with the SDK's message and ignores the
 * other events.
 */
package app.ads;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.bravalor.photophonedialer.Start2Activity;

public class Start2AdListener implements AdListener {

    public final Start2Activity activity;

    public Start2AdListener(Start2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The application context is used for the toast instead of the activity, unlike the other
        // toast listeners here.
        Toast.makeText(activity.getApplicationContext(), "Error: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
