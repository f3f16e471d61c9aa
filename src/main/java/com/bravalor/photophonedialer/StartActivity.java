/*
 * Both ad loads begin in onCreate before the button is wired, and each listener receives this
 * activity. nativeAdContainer is assigned before loadAd, so it is set by the time a load callback
 * arrives. Tapping the start button opens HomeActivity whether or not either ad has loaded.
 */
package com.bravalor.photophonedialer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.StartAdListener;
import app.ads.StartNativeAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

/**
 * Launcher screen: a native ad and a banner load while the dots run, and the start button opens the
 * home screen.
 */
public class StartActivity extends AppCompatActivity {

    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public AdView bannerAdView;
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        nativeAd = new NativeAd(this, getString(R.string.native_id));
        nativeAdContainer = findViewById(R.id.native_ad_container_start);
        nativeAd.setAdListener(new StartNativeAdListener(this));
        nativeAd.loadAd();

        bannerAdView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new StartAdListener(this));
        LinearLayout adContainer = findViewById(R.id.banner_container_start);
        // Added to its container before loading, so the banner shows in place once filled.
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so Back from the home screen returns here.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });
    }
}
