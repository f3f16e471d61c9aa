/*
 * Sets up the backdrop chooser in onCreate: a native banner ad starts loading, the list gets one
 * item per backgroundImages entry, and the gallery button opens the system image picker. The
 * picked image comes back through onActivityResult, which copies it to a fixed file, stores "type"
 * and "path" in the preferences and closes the screen.
 */
package com.bravalor.photophonedialer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BackgroundItem;
import app.ads.DefaultBgNativeBannerListener;
import app.theme.BackgroundAdapter;

import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Backdrop chooser for the dial pad: a tapped backdrop is saved by its index in backgroundImages, a
 * gallery image is copied into the app's files and saved by its path. DialActivity reads both from
 * "sharedPrefs".
 */
public class DefaultBGActivity extends AppCompatActivity {

    /**
     * The dial backdrops; DialActivity indexes this with the saved "value_bg".
     */
    public static int[] backgroundImages = {R.drawable.background, R.drawable.background1,
            R.drawable.background2, R.drawable.background3, R.drawable.background4, R.drawable.background5};
    /**
     * Request code that lets onActivityResult recognise the answer to the gallery pick.
     */
    public static final int PICK_IMAGE = 1;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adContainer;
    public ProgressBar progressBar;
    public TextView loadingText;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_bg);

        progressBar = findViewById(R.id.progreesBar);
        loadingText = findViewById(R.id.text_ads);
        adContainer = findViewById(R.id.native_banner_ad_container_bg);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        nativeBannerAd.setAdListener(new DefaultBgNativeBannerListener(this));
        nativeBannerAd.loadAd();

        List<BackgroundItem> items = new ArrayList<>();
        for (int image : backgroundImages) {
            items.add(new BackgroundItem(image));
        }
        recyclerView = findViewById(R.id.recyclerViewBg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BackgroundAdapter(this, items));

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any app that can return an image
                // answer; the result comes back tagged PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    /**
     * The picked image is copied to a file, since DialActivity decodes the backdrop from a path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a uri returns early, leaving
        // the preferences and the screen as they were.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same file name is used every time, so each new pick overwrites the previous copy and
        // the stored path does not change.
        File file = new File(getFilesDir(), "dial_background");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at end of stream, writing only the n
            // bytes read; try-with-resources closes both streams even on failure.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // On any failure nothing is written to the preferences and the screen stays open for
            // another try.
            Toast.makeText(this, "Image could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // Written only after the copy succeeded; apply commits to memory at once and to disk in
        // the background, so later reads in this process see the values.
        SharedPreferences.Editor myPrefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE).edit();
        myPrefs.putString("type", "gallery");
        myPrefs.putString("path", file.getAbsolutePath());
        myPrefs.apply();
        Toast.makeText(this, "Background Changed !", Toast.LENGTH_SHORT).show();
        finish();
    }
}
