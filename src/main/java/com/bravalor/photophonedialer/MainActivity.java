/*
 * Runs the main settings screen: native and banner ads, a runtime permission request, a volume
 * dialog, a caller switch, image cropping and a contact picker. Screen changes for preview, music
 * and a finished crop all go the same way. The handler sets the shared nextIntent field, shows
 * loadingDialog and calls showInterstitialThenStart. That method starts nextIntent after the
 * interstitial closes or fails. Results come back through onActivityResult, keyed by request code:
 * the cropper's code, 991 for the contact picker, 0 for a gallery pick and 1 for an image query.
 * Crop URIs and the switch state persist in SharedPreferences.
 */
package com.bravalor.photophonedialer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.ContactItem;
import app.ads.ContactMode;
import app.ads.ContactPickerConfig;
import app.ads.MainAdListener;
import app.ads.MainInterstitialAdListener;
import app.ads.MainNativeAdListener;
import app.ads.MainSwitchListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.suke.widget.SwitchButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance. The gallery button sets it to true, and
     * nothing in this class sets it back to false.
     */
    public static boolean fromGalleryButton = false;
    public final String logTag = MainActivity.class.getSimpleName();
    public Typeface customFont;
    public SharedPreferences prefs;
    public SwitchButton switchButton;
    public boolean switchEnabled;
    /**
     * Contacts last returned by the picker. pickContacts reads them to pre-tick entries, and the
     * 991 result replaces them.
     */
    public ArrayList<ContactItem> selectedContacts = new ArrayList<>();
    public ImageView preview, contact, music, volume, camera, gallery;
    /**
     * Static, and set from the gallery pick result under REQUEST_CODE before MyCropActivity
     * starts.
     */
    public static Uri pickedImageUri;
    public AudioManager audioManager;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    /**
     * Separate from interstitialAd, so the contacts ad and the navigation ad each keep their own
     * object and listener.
     */
    public InterstitialAd contactsInterstitialAd;
    /**
     * Shared target of the navigation handlers. showInterstitialThenStart reads it only when the
     * ad closes or fails, so the most recent assignment wins.
     */
    public Intent nextIntent;
    public ProgressDialog loadingDialog;
    /**
     * Request code for the gallery pick. The request-code 1 branch launches that pick, and its
     * result lands in the REQUEST_CODE branch.
     */
    private static final int REQUEST_CODE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");

         /////////////// Native Ads /////////////////////

        nativeAd = new NativeAd(this, getString(R.string.native_id));
        nativeAdContainer = findViewById(R.id.main_native_ad_container_main);
        nativeAd.setAdListener(new MainNativeAdListener(this));
        nativeAd.loadAd();

         ////////////////// Banner Ads /////////////////////

        bannerAdView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new MainAdListener(this));

        LinearLayout adContainer = findViewById(R.id.banner_container_main);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();



// For Runtime permission
 if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only the CAMERA check decides whether to ask, yet all six permissions are asked for
            // together. Code 100 routes the answer to onRequestPermissionsResult.
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.RECORD_AUDIO}, 100);
        }

        customFont = Typeface.createFromAsset(getAssets(), "montserrat.regular.ttf");
        prefs = getSharedPreferences("CallerID", Context.MODE_PRIVATE);
        prefs.edit();
        prefs.getString("image_url", "");
        switchButton = findViewById(R.id.switch_button);
        contact = findViewById(R.id.contact);
        preview = findViewById(R.id.preview); //PREVIEW
        music = findViewById(R.id.music); //MUSIC
        volume = findViewById(R.id.volume); //VOLUME
        camera = findViewById(R.id.cam);
        gallery = findViewById(R.id.gall);


        volume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openVolumeDialog(MainActivity.this);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // Only the ad is loaded here, and what follows it is up to
                // MainInterstitialAdListener. The dialog shown just above is not closed in this
                // class on this path.
                contactsInterstitialAd = new InterstitialAd(MainActivity.this, getString(R.string.interstitial_id_2));
                contactsInterstitialAd.setAdListener(new MainInterstitialAdListener(MainActivity.this));
                contactsInterstitialAd.loadAd();


            }
        });

        preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                nextIntent = new Intent(getApplicationContext(), DisplayPreviewActivity.class);
                showInterstitialThenStart();
            }
        });

        // The listener is attached before setChecked below, so restoring the saved state also goes
        // through it.
        switchButton.setOnCheckedChangeListener(new MainSwitchListener(this));
        final SharedPreferences sp = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Read from the preference file named after the app, the same file saveBoolean writes. If
        // the key was never saved, it defaults to false.
        switchEnabled = sp.getBoolean("switch_button", false);

        if (switchEnabled)
            switchButton.setChecked(true);
        else
            switchButton.setChecked(false);

        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing null lets the cropper pick the image source itself. Its result comes
                // back under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(MainActivity.this);
            }
        });


        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the only difference from the camera button, which opens the same cropper
                // and leaves the flag untouched.
                fromGalleryButton = true;
                CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(MainActivity.this);

            }
        });

        music.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingDialog.show();
                nextIntent = new Intent(getApplicationContext(), MyMusicActivity.class);
                showInterstitialThenStart();
            }
        });


    }


    /**
     * Writes to the same preference file that onCreate reads the switch state from. commit writes
     * before it returns, so a following read sees the value.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropper's request code carries the crop result, and its error result code means
        // cropping failed, with the reason taken from the result.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // The crop URI is saved as a string, and a null URI is stored as the text "null".
                // Only then does the preview screen start, behind an interstitial.
                SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editorr = sp.edit();
                editorr.putString("Croping_Uri", String.valueOf(result.getUri()));
                editorr.apply();

                loadingDialog.show();
                nextIntent = new Intent(getApplicationContext(), DisplayPreviewActivity.class);
                showInterstitialThenStart();


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();

            }
        }

        // This is the picker started by pickContacts with code 991. Each of these ifs tests a
        // different code, so one result runs at most one branch.
        if (requestCode == 991) {

            CropImage.ActivityResult result2 = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // The picker opens with the held contacts ticked, so its result replaces them.
                selectedContacts.clear();
                selectedContacts.addAll(data.getParcelableArrayListExtra("extra_result_selection"));
                SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editorr = sp.edit();
                // The value comes from passing the picker's intent through the cropper's result
                // parser, stored as a string under its own key.
                editorr.putString("Croping_Uri_Data", String.valueOf(result2.getUri()));
                editorr.apply();

                // The guard keeps get(0) from failing when the picker returns an empty selection.
                if(selectedContacts.size()>0){
                    Log.d("MyTag", selectedContacts.get(0).displayName);
                }


            } else if (resultCode == RESULT_CANCELED) {
                System.out.println("User closed the picker without selecting items.");


            }


        }

        //////////////////////// First Image From gallery ///////////////////////////////////


        if (requestCode == REQUEST_CODE ) {

            if (resultCode == RESULT_OK) {
                Intent i = new Intent(getApplicationContext(), MyCropActivity.class);
                 // Kept in the static field, and also passed to MyCropActivity as the URI string
                 // in the "Crops" extra.
                 pickedImageUri = data.getData();
                String imagePath = String.valueOf(pickedImageUri);
                i.putExtra("Crops", imagePath);
                startActivity(i);
            }


        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // data.getData return the content URI for the selected Image
                    Uri selectedImage = data.getData();
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Sent with REQUEST_CODE, so the chosen image comes back to the REQUEST_CODE
                    // branch above.
                    startActivityForResult(photoPickerIntent, REQUEST_CODE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * A static route to the instance method, used by the volume button's listener.
     */
    public static void openVolumeDialog(MainActivity main) {

        main.showVolumeDialog();

    }

    public final void showVolumeDialog() {
        Dialog dialog = new Dialog(MainActivity.this);
        // The title feature is requested before setContentView, which Android requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.demo);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLay);
        // The panel scales from a 1080x1920 design: 1018 of 1080 of the width and 620 of 1920 of
        // the height. On a 720x1280 screen that gives 732960/1080 = 678 by 825600/1920 = 430
        // pixels. Multiplying before dividing keeps integer precision.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1018 / 1080, getResources().getDisplayMetrics().heightPixels * 620 / 1920);
        mainLayout.setLayoutParams(params);


        SeekBar ring_seek = dialog.findViewById(R.id.ring_seek);
        SeekBar music_seek = dialog.findViewById(R.id.music_seek);

        TextView txt_ring = dialog.findViewById(R.id.txt_ring);
        TextView txt_music = dialog.findViewById(R.id.txt_music);


        TextView title = dialog.findViewById(R.id.title);
        title.setTypeface(customFont);
        txt_ring.setTypeface(customFont);

        txt_music.setTypeface(customFont);


        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        int w = getResources().getDisplayMetrics().widthPixels;
        // The thumb's side scales with screen width. On a 1080-pixel screen, a 100-pixel-high
        // thumb image gives 1080*100/2500 = 43 pixels (43.2 truncated). It is scaled to an h-by-h
        // square.
        int h = w * b.getHeight() / 2500;

        Bitmap b2 = Bitmap.createScaledBitmap(b, h, h, true);
        ring_seek.setThumb(new BitmapDrawable(getResources(), b2));
        music_seek.setThumb(new BitmapDrawable(getResources(), b2));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ring_seek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        // The range and starting point come from the system stream. Progress is set before any
        // listener is attached, so setting it writes no volume back.
        ring_seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));

        music_seek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        music_seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        ring_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or not, sets the ring stream to
                // that exact step. Flag 0 means no system volume UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        music_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as the ring bar, but for the music stream.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();

    }


    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode == 100) {
            // All five checked permissions start as granted, so only those the user actually
            // answered can fail the check. READ_PHONE_STATE is not in the request from onCreate,
            // so there it keeps its preset value. If results come back empty, nothing is denied
            // and the activity stays open.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            for (int id = 0; id < permissions.length; id++) {
                // Each answer overwrites its preset by name. For example, denying CAMERA puts
                // PERMISSION_DENIED under that key, and the check below then fails.
                perms.put(permissions[id], results[id]);
            }

            // Denying any of the five on API 23 or later shows a toast and closes the activity.
            if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage, Contacts, Microphone & Phone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            // Other request codes go to the superclass, so fragments and libraries get their own
            // results.
            super.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }



    /**
     * Builds a new interstitial on each call. onAdLoaded shows the ad right away and leaves the
     * dialog open. The dialog is closed and nextIntent started when the ad is dismissed or fails
     * to load. Either way, the user reaches the screen.
     */
    public final void showInterstitialThenStart() {
        String placementId = getString(R.string.interstitial_id_2);
        interstitialAd  = new InterstitialAd(this, placementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                 if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // nextIntent is read here, at callback time, not when the ad was requested.
                startActivity(nextIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                    Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());

                if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    startActivity(nextIntent);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");

                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Without READ_CONTACTS it only shows a toast. With it, it sets up the picker, pre-ticks the
     * contacts held in selectedContacts and starts MultiContactPickerActivity with code 991. The
     * result comes back to the 991 branch of onActivityResult.
     */
    public final void pickContacts() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            ContactPickerConfig cfg = new ContactPickerConfig(this);
            cfg.theme = R.style.MyCustomPickerTheme;
            cfg.showCount = false;
            cfg.multiSelect = true;
            cfg.tintColor = Color.WHITE;
            cfg.selectionMode = 0;
            cfg.accentColor = ContextCompat.getColor(this, R.color.colorPrimary);
            cfg.primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
            cfg.textColor = Color.WHITE;
            cfg.title = "Select Contacts";

            // Pre-select the contacts chosen earlier
            cfg.selectedIds.clear();
            for (ContactItem item : selectedContacts) {
                // Long.parseLong throws NumberFormatException if a stored contactId is not a
                // decimal number, and that stops the picker from opening.
                cfg.selectedIds.add(Long.parseLong(item.contactId));
            }
            cfg.columnLimit = 0;
            cfg.contactType = ContactMode.NONE;
            cfg.openEnterAnim = android.R.anim.fade_in;
            cfg.openExitAnim = android.R.anim.fade_out;
            cfg.closeEnterAnim = android.R.anim.fade_in;
            cfg.closeExitAnim = android.R.anim.fade_out;

            Activity launcher = cfg.activity;
            if (launcher != null) {
                Intent intent = new Intent(launcher, MultiContactPickerActivity.class);
                // The whole config travels in the "builder" extra, so the picker reads its theme,
                // colors and pre-selection from it.
                intent.putExtra("builder", cfg);
                cfg.activity.startActivityForResult(intent, 991);
                Integer enterAnim = cfg.openEnterAnim;
                // The transition is overridden only when both animations are set, because they are
                // boxed Integers that may be null.
                if (enterAnim != null && cfg.openExitAnim != null) {
                    cfg.activity.overridePendingTransition(enterAnim, cfg.openExitAnim);
                }
            } else {
                Fragment fragment = cfg.contactFragment;
                if (fragment == null) {
                    // With neither an activity nor a fragment in the config, there is nothing to
                    // launch from, so this is treated as a programming error.
                    throw new RuntimeException("Unable to find a context for intent. Is there a valid activity or fragment passed in the builder?");
                }
                // If the fragment is no longer attached to an activity, the picker quietly does
                // not open.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(cfg.contactFragment.getActivity(), MultiContactPickerActivity.class);
                    intent.putExtra("builder", cfg);
                    cfg.contactFragment.startActivityForResult(intent, 991);
                    if (cfg.openEnterAnim != null && cfg.openExitAnim != null) {
                        cfg.contactFragment.getActivity().overridePendingTransition(cfg.openEnterAnim, cfg.openExitAnim);
                    }
                }
            }
        } else {
            Toast.makeText(this, "Remember to go into settings and enable the contacts permission.", Toast.LENGTH_LONG).show();
        }
    }
}
