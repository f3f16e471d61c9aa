/*
 * Shows one on/off switch whose state is kept in the "SharedPref" preferences under
 * "value_switch", false by default, and loads a native ad while a progress bar and text are
 * visible. The static fields savedSwitchValue and isSwitchOn hold the stored value and the last
 * toggle for other classes.
 */
package com.bravalor.photophonedialer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SettingNativeAdListener;

import com.facebook.ads.NativeAd;

public class SettingActivity extends AppCompatActivity {

    /**
     * Loaded from preferences in onCreate; toggling the switch does not update it, only
     * isSwitchOn.
     */
    public static boolean savedSwitchValue;
    /**
     * Set only when the switch is toggled, so it stays false in a process where the user never
     * toggles it.
     */
    public static boolean isSwitchOn;
    public final String logTag = SettingActivity.class.getSimpleName();
    public NativeAd nativeAd;
    public ProgressBar progressBar;
    public TextView adsText;
    public SwitchCompat switchOnOff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        progressBar = findViewById(R.id.progreesBar);
        adsText = findViewById(R.id.text_ads);
        // The progress bar and ad text are made visible before the ad request starts;
        // SettingNativeAdListener receives this activity.
        progressBar.setVisibility(View.VISIBLE);
        adsText.setVisibility(View.VISIBLE);


        nativeAd = new NativeAd(this, getString(R.string.native_id));

        nativeAd.setAdListener(new SettingNativeAdListener(this));


        nativeAd.loadAd();

        @SuppressLint("WrongViewCast") ImageView backButton = (ImageView) findViewById(R.id.back_set);

        switchOnOff = findViewById(R.id.switchOnOff);

        SharedPreferences mPrefs = getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
        savedSwitchValue = mPrefs.getBoolean("value_switch", false);

        // The saved state is set before the listener is attached, so restoring it neither writes
        // preferences nor shows a toast.
        switchOnOff.setChecked(savedSwitchValue);
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each toggle writes the new state with apply(), which saves in the background,
                // then shows "On" or "Off".
                if (isChecked) {
                    isSwitchOn = true;
                    SharedPreferences.Editor mEditor = getSharedPreferences("SharedPref", Context.MODE_PRIVATE).edit();
                    mEditor.putBoolean("value_switch", isSwitchOn);
                    mEditor.apply();

                    Toast.makeText(SettingActivity.this, "On", Toast.LENGTH_SHORT).show();
                } else {
                    isSwitchOn = false;
                    SharedPreferences.Editor mEditor = getSharedPreferences("SharedPref", Context.MODE_PRIVATE).edit();
                    mEditor.putBoolean("value_switch", isSwitchOn);
                    mEditor.apply();
                    Toast.makeText(SettingActivity.this, "Off", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Calls the inherited back handling directly, skipping this class's onBackPressed override and
     * its extra finish call.
     */
    public void setBack(View view) {


        super.onBackPressed();
    }


}
