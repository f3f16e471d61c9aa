/*
 * Shows StartActivity's ad load errors as a long toast with the SDK's message; the other callbacks
 * do nothing.
 */
package app.ads;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.bravalor.photophonedialer.StartActivity;

public class StartAdListener implements AdListener {

    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The toast uses the activity as its context.
        Toast.makeText(this.activity, "Error: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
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
