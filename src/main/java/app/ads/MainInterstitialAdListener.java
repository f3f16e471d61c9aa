/*
 * Runs MainActivity's interstitial step before contacts are picked. The ad is shown as soon as it
 * loads. The flow moves on to activity.pickContacts() either when the user dismisses the ad or
 * when it fails to load, and in both cases the loading dialog is closed first if it is still
 * showing. The other events only write log lines under the activity's logTag.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bravalor.photophonedialer.MainActivity;

public class MainInterstitialAdListener implements InterstitialAdListener {

    public final MainActivity activity;

    public MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad impression logged!");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e(activity.logTag, "Interstitial ad failed to load: " + error.getErrorMessage());
        // Checking isShowing first means a dialog that is already closed is not dismissed again
        // before pickContacts runs.
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.pickContacts();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad is loaded and ready to be displayed!");
        // The ad that loaded is shown as soon as it finishes loading.
        ((InterstitialAd) ad).show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        activity.pickContacts();
    }
}
