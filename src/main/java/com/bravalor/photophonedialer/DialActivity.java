/*
 * Runs an on-screen phone keypad. onCreate wires twelve symbol keys that append to one text field,
 * a clear key that drops the last character, and a call key that dials the typed number with
 * ACTION_CALL. Before the keys are used, it reads saved settings: a background choice (a bundled
 * image or a gallery file), a key-skin index, and a flag that turns on a click sound. Every symbol
 * key shares the text field and the single click-sound player, and onDestroy releases that player.
 * A native banner ad is created and loaded at the start of onCreate. The call key writes the
 * number into the ThemePreferences preferences and then dials the value it reads back.
 */
package com.bravalor.photophonedialer;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.DialNativeBannerListener;
import app.theme.ThemePreferences;

import com.facebook.ads.NativeBannerAd;

/**
 * The keypad's views, settings and ad objects are public fields, so code holding this activity,
 * such as the ad listener it is given, can reach them.
 */
public class DialActivity extends AppCompatActivity {
    public EditText textDigit;
    public Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btndelete, btn0, hash, star;
    public Button call;
    public MediaPlayer clicksound;
    public LinearLayout ln;
    /**
     * number is the saved index of the bundled background image, and buttonStyle is the saved
     * key-skin index. Both are read once in onCreate.
     */
    public int number, buttonStyle;
    /**
     * click is static, so it belongs to the class rather than one screen. Every key listener reads
     * it at press time, and each onCreate overwrites it from the "SharedPref" file, which is a
     * different file from "sharedPrefs".
     */
    public static boolean click;
    public ThemePreferences prefs;
    public ProgressBar progressBar;
    public TextView adsText;

    /**
     * imageBack is the file path of a gallery image, used only when the saved background type is
     * "gallery".
     */
    public String imageBack;
    public NativeBannerAd adBanner;
    public LinearLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);

        // progressBar, adsText and adContainer are all assigned before loadAd runs, so they are
        // already set if the ad listener reads them through this activity.
        progressBar =  findViewById(R.id.progreesBar2);
        adsText =  findViewById(R.id.text_ads2);


        adBanner = new NativeBannerAd(this, getString(R.string.native_banner_id));
        adContainer = findViewById(R.id.native_banner_ad_container_sipguide1);
        // The listener gets this activity itself, which gives it access to the public view fields
        // above.
        adBanner.setAdListener(new DialNativeBannerListener(this));

        adBanner.loadAd();
        // prefs is kept as a field because the call key later writes and reads the dialed number
        // through prefs.preferences.
        prefs = new ThemePreferences(DialActivity.this);
        textDigit = findViewById(R.id.textDigit);

        // TYPE_NULL keeps the system keyboard closed, so text comes only from the on-screen keys.
        textDigit.setInputType(InputType.TYPE_NULL);


        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);
        btn8 = findViewById(R.id.btn8);
        btn9 = findViewById(R.id.btn9);

        star = findViewById(R.id.btnStar);
        hash = findViewById(R.id.btnHash);
        btndelete = findViewById(R.id.btnClear);
        call = findViewById(R.id.btnCall);
        ln = findViewById(R.id.lin2);


        // One player is created here and shared by every key. Each press calls start() on it
        // again, and onDestroy releases it.
        clicksound = MediaPlayer.create(DialActivity.this, R.raw.buttonclick);


        // The saved "type" picks the background source. "background" uses a bundled image chosen
        // by index, and "gallery" decodes an image file from a saved path. Any other value,
        // including the default empty string, leaves the layout's own background on ln.
        String type = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getString("type", "");
        if (type.equals("background")) {
            // value_bg is used directly as an index into DefaultBGActivity.backgroundImages, so the
            // stored value must lie within that array's bounds. It defaults to 0.
            number = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getInt("value_bg", 0);
            ln.setBackgroundResource(DefaultBGActivity.backgroundImages[number]);
            // Logs the chosen type at error level under a trace tag. It has no effect on the
            // screen.
            Log.e("Trace Default", "" + type);
        } else if (type.equals("gallery")) {
            // The path defaults to an empty string when nothing is saved. It is passed to
            // BitmapFactory.decodeFile as it stands.
            imageBack = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getString("path", "");
            ln.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(imageBack)));
            Log.e("Trace Gallery", "" + type);
        }


        // buttonStyle picks one of ten key skins further down. Only 0 to 9 are handled.
        buttonStyle = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getInt("value_btn", 0);
        // The sound flag defaults to false, so keys stay silent until the setting has been saved
        // as true.
        click = getSharedPreferences("SharedPref", MODE_PRIVATE).getBoolean("value_switch", false);

        // The clear key removes one character from the end of the editable text for each press.
        // For example, "123" becomes "12". When the field is empty the length check skips the
        // delete, so nothing changes.
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = textDigit.getText().length();
                if (length > 0)
                    textDigit.getText().delete(length - 1, length);
            }
        });


        // Each symbol key follows the same pattern: append its one character to the end of the
        // field, then play the click only if click is true at the moment of the press. Appending
        // always adds at the end, so the cursor position plays no part.
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("0");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("1");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("2");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("3");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("4");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("5");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("6");
                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("7");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDigit.append("8");

                if (click == true) {
                    clicksound.start();

                }
            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDigit.append("9");
                if (click == true) {
                    clicksound.start();

                }
            }
        });
        // The hash and star keys append "#" and "*" the same way as the digits. These characters
        // then become part of the tel: URI the call key builds.
        hash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDigit.append("#");
                if (click == true) {
                    clicksound.start();

                }
            }
        });
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDigit.append("*");
                if (click == true) {
                    clicksound.start();

                }
            }
        });
        // All checks and dialing happen at press time, so the number used is whatever the field
        // holds at that moment.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call without a dialer confirmation step, and Android
                // requires the CALL_PHONE permission for it. Without it, the key asks for it
                // instead, and a press after the grant places the call.
                if (ContextCompat.checkSelfPermission(DialActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The request code 1 identifies this request in any permission result
                    // callback. After requesting, the method returns without dialing.
                    ActivityCompat.requestPermissions(DialActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                // trim() drops spaces only at the two ends of the text. For example, " 123 "
                // becomes "123". An empty field gives an empty string and the URI "tel:".
                String dialed = textDigit.getText().toString().trim();
                // Store the dialed number, then call the stored value
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString("number", dialed);
                editor.commit();
                // The number is read back from the same preferences object it was written to. For
                // example, typing 123 gives the URI tel:123.
                intent.setData(Uri.parse("tel:" + prefs.preferences.getString("number", "")));

                // Starts the call activity. The number also stays saved under "number" after the
                // call.
                startActivity(intent);
            }
        });
        // buttonStyle N from 0 to 9 gives all twelve symbol keys key_(N+1)_selector and the call
        // key call_(N+1)_selector. For example, 3 selects key_4_selector and call_4_selector. The
        // clear key is never reskinned. Values outside 0 to 9 keep the layout defaults.
        if (buttonStyle == 0) {

            btn1.setBackgroundResource(R.drawable.key_1_selector);
            btn2.setBackgroundResource(R.drawable.key_1_selector);
            btn3.setBackgroundResource(R.drawable.key_1_selector);
            btn4.setBackgroundResource(R.drawable.key_1_selector);
            btn5.setBackgroundResource(R.drawable.key_1_selector);
            btn6.setBackgroundResource(R.drawable.key_1_selector);
            btn7.setBackgroundResource(R.drawable.key_1_selector);
            btn8.setBackgroundResource(R.drawable.key_1_selector);
            btn9.setBackgroundResource(R.drawable.key_1_selector);
            btn0.setBackgroundResource(R.drawable.key_1_selector);
            hash.setBackgroundResource(R.drawable.key_1_selector);
            star.setBackgroundResource(R.drawable.key_1_selector);
            call.setBackgroundResource(R.drawable.call_1_selector);
        } else if (buttonStyle == 1) {

            btn1.setBackgroundResource(R.drawable.key_2_selector);
            btn2.setBackgroundResource(R.drawable.key_2_selector);
            btn3.setBackgroundResource(R.drawable.key_2_selector);
            btn4.setBackgroundResource(R.drawable.key_2_selector);
            btn5.setBackgroundResource(R.drawable.key_2_selector);
            btn6.setBackgroundResource(R.drawable.key_2_selector);
            btn7.setBackgroundResource(R.drawable.key_2_selector);
            btn8.setBackgroundResource(R.drawable.key_2_selector);
            btn9.setBackgroundResource(R.drawable.key_2_selector);
            btn0.setBackgroundResource(R.drawable.key_2_selector);
            hash.setBackgroundResource(R.drawable.key_2_selector);
            star.setBackgroundResource(R.drawable.key_2_selector);
            call.setBackgroundResource(R.drawable.call_2_selector);

        } else if (buttonStyle == 2) {
            btn1.setBackgroundResource(R.drawable.key_3_selector);
            btn2.setBackgroundResource(R.drawable.key_3_selector);
            btn3.setBackgroundResource(R.drawable.key_3_selector);
            btn4.setBackgroundResource(R.drawable.key_3_selector);
            btn5.setBackgroundResource(R.drawable.key_3_selector);
            btn6.setBackgroundResource(R.drawable.key_3_selector);
            btn7.setBackgroundResource(R.drawable.key_3_selector);
            btn8.setBackgroundResource(R.drawable.key_3_selector);
            btn9.setBackgroundResource(R.drawable.key_3_selector);
            btn0.setBackgroundResource(R.drawable.key_3_selector);
            hash.setBackgroundResource(R.drawable.key_3_selector);
            star.setBackgroundResource(R.drawable.key_3_selector);
            call.setBackgroundResource(R.drawable.call_3_selector);
        } else if (buttonStyle == 3) {
            btn1.setBackgroundResource(R.drawable.key_4_selector);
            btn2.setBackgroundResource(R.drawable.key_4_selector);
            btn3.setBackgroundResource(R.drawable.key_4_selector);
            btn4.setBackgroundResource(R.drawable.key_4_selector);
            btn5.setBackgroundResource(R.drawable.key_4_selector);
            btn6.setBackgroundResource(R.drawable.key_4_selector);
            btn7.setBackgroundResource(R.drawable.key_4_selector);
            btn8.setBackgroundResource(R.drawable.key_4_selector);
            btn9.setBackgroundResource(R.drawable.key_4_selector);
            btn0.setBackgroundResource(R.drawable.key_4_selector);
            hash.setBackgroundResource(R.drawable.key_4_selector);
            star.setBackgroundResource(R.drawable.key_4_selector);
            call.setBackgroundResource(R.drawable.call_4_selector);
        } else if (buttonStyle == 4) {
            btn1.setBackgroundResource(R.drawable.key_5_selector);
            btn2.setBackgroundResource(R.drawable.key_5_selector);
            btn3.setBackgroundResource(R.drawable.key_5_selector);
            btn4.setBackgroundResource(R.drawable.key_5_selector);
            btn5.setBackgroundResource(R.drawable.key_5_selector);
            btn6.setBackgroundResource(R.drawable.key_5_selector);
            btn7.setBackgroundResource(R.drawable.key_5_selector);
            btn8.setBackgroundResource(R.drawable.key_5_selector);
            btn9.setBackgroundResource(R.drawable.key_5_selector);
            btn0.setBackgroundResource(R.drawable.key_5_selector);
            hash.setBackgroundResource(R.drawable.key_5_selector);
            star.setBackgroundResource(R.drawable.key_5_selector);
            call.setBackgroundResource(R.drawable.call_5_selector);

        } else if (buttonStyle == 5) {
            btn1.setBackgroundResource(R.drawable.key_6_selector);
            btn2.setBackgroundResource(R.drawable.key_6_selector);
            btn3.setBackgroundResource(R.drawable.key_6_selector);
            btn4.setBackgroundResource(R.drawable.key_6_selector);
            btn5.setBackgroundResource(R.drawable.key_6_selector);
            btn6.setBackgroundResource(R.drawable.key_6_selector);
            btn7.setBackgroundResource(R.drawable.key_6_selector);
            btn8.setBackgroundResource(R.drawable.key_6_selector);
            btn9.setBackgroundResource(R.drawable.key_6_selector);
            btn0.setBackgroundResource(R.drawable.key_6_selector);
            hash.setBackgroundResource(R.drawable.key_6_selector);
            star.setBackgroundResource(R.drawable.key_6_selector);
            call.setBackgroundResource(R.drawable.call_6_selector);

        } else if (buttonStyle == 6) {
            btn1.setBackgroundResource(R.drawable.key_7_selector);
            btn2.setBackgroundResource(R.drawable.key_7_selector);
            btn3.setBackgroundResource(R.drawable.key_7_selector);
            btn4.setBackgroundResource(R.drawable.key_7_selector);
            btn5.setBackgroundResource(R.drawable.key_7_selector);
            btn6.setBackgroundResource(R.drawable.key_7_selector);
            btn7.setBackgroundResource(R.drawable.key_7_selector);
            btn8.setBackgroundResource(R.drawable.key_7_selector);
            btn9.setBackgroundResource(R.drawable.key_7_selector);
            btn0.setBackgroundResource(R.drawable.key_7_selector);
            hash.setBackgroundResource(R.drawable.key_7_selector);
            star.setBackgroundResource(R.drawable.key_7_selector);
            call.setBackgroundResource(R.drawable.call_7_selector);

        } else if (buttonStyle == 7) {
            btn1.setBackgroundResource(R.drawable.key_8_selector);
            btn2.setBackgroundResource(R.drawable.key_8_selector);
            btn3.setBackgroundResource(R.drawable.key_8_selector);
            btn4.setBackgroundResource(R.drawable.key_8_selector);
            btn5.setBackgroundResource(R.drawable.key_8_selector);
            btn6.setBackgroundResource(R.drawable.key_8_selector);
            btn7.setBackgroundResource(R.drawable.key_8_selector);
            btn8.setBackgroundResource(R.drawable.key_8_selector);
            btn9.setBackgroundResource(R.drawable.key_8_selector);
            btn0.setBackgroundResource(R.drawable.key_8_selector);
            hash.setBackgroundResource(R.drawable.key_8_selector);
            star.setBackgroundResource(R.drawable.key_8_selector);
            call.setBackgroundResource(R.drawable.call_8_selector);

        } else if (buttonStyle == 8) {
            btn1.setBackgroundResource(R.drawable.key_9_selector);
            btn2.setBackgroundResource(R.drawable.key_9_selector);
            btn3.setBackgroundResource(R.drawable.key_9_selector);
            btn4.setBackgroundResource(R.drawable.key_9_selector);
            btn5.setBackgroundResource(R.drawable.key_9_selector);
            btn6.setBackgroundResource(R.drawable.key_9_selector);
            btn7.setBackgroundResource(R.drawable.key_9_selector);
            btn8.setBackgroundResource(R.drawable.key_9_selector);
            btn9.setBackgroundResource(R.drawable.key_9_selector);
            btn0.setBackgroundResource(R.drawable.key_9_selector);
            hash.setBackgroundResource(R.drawable.key_9_selector);
            star.setBackgroundResource(R.drawable.key_9_selector);
            call.setBackgroundResource(R.drawable.call_9_selector);

        } else if (buttonStyle == 9) {
            btn1.setBackgroundResource(R.drawable.key_10_selector);
            btn2.setBackgroundResource(R.drawable.key_10_selector);
            btn3.setBackgroundResource(R.drawable.key_10_selector);
            btn4.setBackgroundResource(R.drawable.key_10_selector);
            btn5.setBackgroundResource(R.drawable.key_10_selector);
            btn6.setBackgroundResource(R.drawable.key_10_selector);
            btn7.setBackgroundResource(R.drawable.key_10_selector);
            btn8.setBackgroundResource(R.drawable.key_10_selector);
            btn9.setBackgroundResource(R.drawable.key_10_selector);
            btn0.setBackgroundResource(R.drawable.key_10_selector);
            hash.setBackgroundResource(R.drawable.key_10_selector);
            star.setBackgroundResource(R.drawable.key_10_selector);
            call.setBackgroundResource(R.drawable.call_10_selector);

        }
    }

    /**
     * Takes a View so it can serve as a click handler. It calls the superclass back handling
     * directly, which skips this class's onBackPressed override and its finish() call.
     */
    public void backbtn(View view) {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity. The explicit finish()
        // afterwards makes sure the activity ends either way.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs first, and then the shared click player's native resources
        // are released. The null check covers the case where the player was never created.
        super.onDestroy();
        // The click player is made in onCreate and is not used after this.
        if (clicksound != null) clicksound.release();
    }
}
