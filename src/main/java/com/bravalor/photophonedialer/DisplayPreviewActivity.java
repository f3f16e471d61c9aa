/*
 * Shows a preview screen. It loads a saved image URI into a background view, plays a saved sound
 * on a loop, and runs a rotate animation on one icon and a bounce animation on another. A native
 * banner ad and a fixed-height banner ad are created and loaded at the start of onCreate. The
 * single MediaPlayer is prepared only in onCreate. onPause and onStop stop it when it is playing,
 * and onDestroy releases it.
 */
package com.bravalor.photophonedialer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.DisplayPreviewAdListener;
import app.ads.DisplayPreviewNativeBannerListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;

import java.io.IOException;

public class DisplayPreviewActivity extends AppCompatActivity {

    public ImageView img_decline, img_accept, bgimg;
    public Animation bounce, rotate;
    public MediaPlayer mp;
    public AdView adView;
    public NativeBannerAd adBanner;
    public LinearLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_preview);

        // profileimage and pname are looked up but not used further in onCreate.
        ImageView profileimage = findViewById(R.id.iv_img);
        TextView pname = findViewById(R.id.tv_name);

        adBanner = new NativeBannerAd(this, getString(R.string.native_banner_id));
        adContainer = findViewById(R.id.native_banner_ad_contaner_display);

        adBanner.setAdListener(new DisplayPreviewNativeBannerListener(this));
        adBanner.loadAd();

         // ********************************    Facebook Banner Ads  ********************************
                    adView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
                    adView.setAdListener(new DisplayPreviewAdListener(this));
                    // Add the Ad view into the ViewGroup.
                    LinearLayout adContainer = findViewById(R.id.banner_container_display);
                    adContainer.addView(adView);
                    // Request an Ad to be loaded
                    adView.loadAd();

        // The player starts empty. It only gets a data source below when a sound setting is read.
        mp = new MediaPlayer();


        bgimg = findViewById(R.id.bgimge);

        SharedPreferences sp = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // An empty string means no image was saved. In that case setImageURI is skipped, and bgimg
        // keeps whatever the layout gave it.
        String url = sp.getString("Croping_Uri", "");

        if (!url.equals("")) {
            bgimg.setImageURI(Uri.parse(url));
        }

        // The sound setting is read as a string and passed to setDataSource as a path.
        String uri = getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("Sound", "");
        if (uri != null) {
            try {
                mp.setDataSource(uri);
                // prepare() runs synchronously. Looping keeps the sound repeating until it is
                // stopped or the player is released.
                mp.prepare();
                mp.setLooping(true);
                mp.start();
            } catch (IOException e) {
                // On an IOException the stack trace is printed and no sound plays. The rest of
                // onCreate still runs.
                e.printStackTrace();
            }
        }


        img_accept = findViewById(R.id.iv_accept);
        rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        img_accept.startAnimation(rotate);

        img_decline = findViewById(R.id.iv_decline);
        bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        img_decline.startAnimation(bounce);


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources. After this, mp must not be used.
        mp.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A stopped MediaPlayer must be prepared again before it can start. The isPlaying check
        // skips stop() when nothing is playing.
        if (mp.isPlaying())
        {
            mp.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mp.isPlaying()) {
            mp.stop();
        }
    }
}
