/*
 * Shows two tabs of ringtone fragments in a ViewPager, with a native banner ad and a banner ad
 * loaded when the screen is created. The tab strip is linked to the pager after the adapter is
 * set, so its tabs match the pages.
 */
package com.bravalor.photophonedialer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.ThemePagerAdapter;
import app.dialer.core.BannerAdListener;
import app.dialer.core.NativeBannerLoadListener;
import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneFragment2;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;

public class MyMusicActivity extends AppCompatActivity {
    public ImageView backButton;
    /**
     * Static, so other classes can reach the pager without a reference to this activity; each
     * onCreate replaces it with the new screen's pager.
     */
    public static ViewPager viewPager;
    public TabLayout tabLayout;
    public AdView bannerAdView;
    public NativeBannerAd nativeAd;
    public LinearLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music);



        nativeAd = new NativeBannerAd(MyMusicActivity.this, getString(R.string.native_banner_id));
        nativeAdContainer=findViewById(R.id.native_banner_ad_contaner_music);



        // The ad listener receives this activity; the request starts before the rest of the layout
        // is set up.
        nativeAd.setAdListener(new NativeBannerLoadListener(MyMusicActivity.this));
        nativeAd.loadAd();




        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // The "list" intent extra is passed in, but the pages are the same two for any value.
        setupViewPager(viewPager, getIntent().getStringExtra("list"));

        tabLayout = findViewById(R.id.tablayout);
        // Must come after setupViewPager so the tabs are built from an adapter that already has
        // both pages.
        tabLayout.setupWithViewPager(viewPager);





        bannerAdView = new AdView(MyMusicActivity.this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);


        bannerAdView.setAdListener(new BannerAdListener(MyMusicActivity.this));

        // The banner is added to banner_container_music before loadAd runs.
        LinearLayout add1=findViewById(R.id.banner_container_music);
        add1.addView(bannerAdView);

       bannerAdView.loadAd();

    }

    /**
     * Page order is fixed: "SYSTEM" is the first tab and "EXTERNAL" the second.
     */
    private void setupViewPager(ViewPager pager, String list) {
        ThemePagerAdapter adapter = new ThemePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RingtoneFragment2(), "SYSTEM");
        adapter.addFragment(new RingtoneFragment(), "EXTERNAL");
        pager.setAdapter(adapter);
    }
}
