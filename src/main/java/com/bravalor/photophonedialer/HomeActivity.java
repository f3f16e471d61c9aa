/*
 * Shows a home screen with a native ad, a native banner ad and two images, each of which leads to
 * another screen behind an interstitial ad. A tap shows the shared loading dialog and passes its
 * target intent to showInterstitialAd. That method loads a fresh interstitial and starts the
 * intent once the ad is dismissed or fails to load. The dialog is built once in onCreate, and the
 * interstitial callbacks close it when the ad loads or errors.
 */
package com.bravalor.photophonedialer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.HomeNativeAdListener;
import app.ads.HomeNativeBannerListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

public class HomeActivity extends AppCompatActivity {

    public Intent nextIntent;
    public ProgressBar progressBar;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public NativeBannerAd nativeBannerAd;
    public ImageView firstImage;
    public ImageView secondImage;
    public ProgressDialog adLoadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        adLoadingDialog = new ProgressDialog(this);
        adLoadingDialog.setMessage("Ads is loading....");


        ///////////////////// Native Ads ////////////////////////

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        // The native ad and the native banner ad both start loading as soon as the screen is
        // created, apart from any tap. What happens when they load or fail is left to their
        // listener objects.
        nativeAd = new NativeAd(HomeActivity.this, getResources().getString(R.string.native_id));
        // The container is made visible before any ad has arrived.
        nativeAdLayout.setVisibility(View.VISIBLE);
        nativeAd.setAdListener(new HomeNativeAdListener(this,nativeAdLayout));
        nativeAd.loadAd();

        //////////////////// Banner Native ///////////////////////

        nativeBannerAd=new NativeBannerAd(HomeActivity.this,getString(R.string.native_banner_id));
        nativeBannerAd.setAdListener(new HomeNativeBannerListener(this));

        nativeBannerAd.loadAd();

        /////////////////////// Mapping Views ///////////////////////

        firstImage = findViewById(R.id.image1);
        secondImage = findViewById(R.id.image2);
        progressBar = findViewById(R.id.progreesBar);

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLoadingDialog.show();
                // The field is reassigned on every tap, but the listener below uses the intent
                // passed in as an argument. So each load starts the screen chosen by its own tap.
                nextIntent = new Intent(HomeActivity.this, Start2Activity.class);
                showInterstitialAd(nextIntent);
            }
        });

        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLoadingDialog.show();
                nextIntent = new Intent(HomeActivity.this, MainActivity.class);
                showInterstitialAd(nextIntent);

            }
        });

    }

    public void showInterstitialAd(Intent in) {
        String placementId = getResources().getString(R.string.interstitial_id);
        // A new ad object is built on every call and replaces the field. Two quick taps therefore
        // leave two loads in flight, each with its own listener and intent.
        interstitialAd = new InterstitialAd(this, placementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("", "Interstitial ad dismissed.");
                // The next screen starts only when the user closes the ad, not when it is first
                // displayed.
                startActivity(in);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (adLoadingDialog.isShowing()) {
                    adLoadingDialog.dismiss();
                }
                // A load failure still starts the chosen screen, so the tap leads on even with no
                // ad to show.
                startActivity(in);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                if (adLoadingDialog.isShowing()) {
                    adLoadingDialog.dismiss();
                }
                // This is shown straight after the dialog is closed, so the dialog never sits on
                // top of the ad. It is the ad that loaded, even if a later tap replaced the field.
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("", "Interstitial ad impression logged!");
            }
        };


        interstitialAd.setAdListener(interstitialAdListener);
        // Loading is asynchronous. This method returns at once, and the listener callbacks drive
        // everything that follows.
        interstitialAd.loadAd();
    }

}
