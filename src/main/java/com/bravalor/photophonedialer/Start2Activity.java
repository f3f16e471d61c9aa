/*
 * onCreate starts two ad loads: a native banner whose listener receives this activity, and a 50 dp
 * banner placed into its container before loading. It then wires four buttons through opens. Each
 * button only starts its screen with an explicit intent; no result is expected back, and this
 * activity stays on the stack.
 */
package com.bravalor.photophonedialer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.Start2AdListener;
import app.ads.Start2NativeBannerListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;

/**
 * Dial-pad hub: opens the dial pad, the backdrop chooser, the key-skin chooser and the settings.
 */
public class Start2Activity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeBannerContainer;
    public ProgressBar progressBar;
    public TextView loadingText;
    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);

        progressBar = findViewById(R.id.progreesBar);
        loadingText = findViewById(R.id.text_ads);
        nativeBannerContainer = findViewById(R.id.native_banner_container_start2);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        // The fields above are assigned before the load starts, so they are already set when the
        // listener, which receives this activity, is called.
        nativeBannerAd.setAdListener(new Start2NativeBannerListener(this));
        nativeBannerAd.loadAd();

        bannerAdView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new Start2AdListener(this));
        LinearLayout adContainer = findViewById(R.id.banner_container_start2);
        // The banner view is added to the layout before loadAd, so it occupies its container while
        // the ad loads.
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        opens(R.id.btn_dial, DialActivity.class);
        opens(R.id.btn_background, DefaultBGActivity.class);
        opens(R.id.btn_button, ButtonActivity.class);
        opens(R.id.btn_setting, SettingActivity.class);
    }

    /**
     * The view with this id starts the given screen when tapped.
     */
    public final void opens(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start2Activity.this is needed because inside the anonymous listener a plain this
                // would be the listener.
                startActivity(new Intent(Start2Activity.this, screen));
            }
        });
    }
}
