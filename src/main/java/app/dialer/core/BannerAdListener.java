/*
 * Listens to a banner ad in MyMusicActivity. The activity is used as the toast's Context, and the
 * empty callbacks are there because AdListener requires them.
 */
package app.dialer.core;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.bravalor.photophonedialer.MyMusicActivity;

/**
 * Reports MyMusicActivity ad load failures as a long toast. Other events are ignored.
 */
public class BannerAdListener implements AdListener {

    /**
     * Used only as the Context for the error toast.
     */
    public final MyMusicActivity activity;

    public BannerAdListener(MyMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Toast.makeText(activity, "Error: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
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
