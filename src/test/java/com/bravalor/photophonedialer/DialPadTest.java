/*
 * Robolectric tests for the dial pad and the three settings screens that feed it through shared
 * preferences: the key skin chooser, the backdrop chooser (a built-in image or a gallery copy) and
 * the click-sound switch. Each chooser test makes its choice by tapping a row, and then a freshly
 * opened DialActivity is checked for reading that same value back. Because of this, the preference
 * files and keys used here ("sharedPrefs" with value_btn, value_bg, type and path; "SharedPref"
 * with value_switch; "SAVE_NUMBER" with number) must match what the screens write and read. Every
 * test first installs a media info provider so the click sound can load.
 */
package com.bravalor.photophonedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialPadTest {

    /**
     * Application context used to reach the same preference files the activities write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void everySoundIsKnown() {
        // ShadowMediaPlayer rejects any data source it has no MediaInfo for; this provider answers
        // every source with a 200 ms clip and no preparation delay, so the click sound loads at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private SharedPreferences theme() {
        // The file shared by the skin and backdrop choosers and read by the dial pad; note its
        // name differs in case from the "SharedPref" file the sound switch uses.
        return app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    private DialActivity openDial() {
        // setup() runs create, start, resume and makes the window visible, so views are bound and
        // clicks reach their listeners.
        return Robolectric.buildActivity(DialActivity.class).setup().get();
    }

    private static int resourceOf(Drawable drawable) {
        // Robolectric records which resource a drawable was inflated from, so the tests compare
        // resource ids instead of pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Lays a list out so that it has rows, then gives the row at position. */
    static View row(RecyclerView list, int position) {
        // An unmeasured RecyclerView has no view holders, so findViewHolderForAdapterPosition
        // would return null; an exact 1080×4000 layout binds the rows that fit. A position outside
        // that area still has no holder, and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void keysAppendClearRemovesOneAndCallDialsTheStoredTrimmedNumber() {
        DialActivity dial = openDial();
        // Twelve keys in grid order; the expected text below follows this order.
        int[] keys = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
                R.id.btn8, R.id.btn9, R.id.btn0, R.id.btnStar, R.id.btnHash};
        for (int key : keys) {
            dial.findViewById(key).performClick();
        }
        assertEquals("1234567890*#", dial.textDigit.getText().toString());
        // Delete removes only the last character, so "1234567890*#" becomes "1234567890*".
        dial.btndelete.performClick();
        assertEquals("1234567890*", dial.textDigit.getText().toString());

        // The spaces around the number check that the stored number and the dialed number are both
        // trimmed.
        dial.textDigit.setText(" 555 ");
        // Without CALL_PHONE the tap only asks for the permission.
        dial.call.performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(dial).getLastRequestedPermission().requestedPermissions[0]);
        // Drops anything the first tap started, so the next started activity read below comes from
        // the second tap.
        shadowOf(dial).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dial.call.performClick();
        // " 555 " is stored trimmed as "555" and is dialed as tel:555.
        assertEquals("555", app.getSharedPreferences("SAVE_NUMBER", 0).getString("number", null));
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:555"), call.getData());
    }

    @Test
    public void clearOnAnEmptyFieldLeavesItEmpty() {
        DialActivity dial = openDial();
        // Delete on an empty field must leave the field empty and must not fail.
        dial.btndelete.performClick();
        assertEquals("", dial.textDigit.getText().toString());
    }

    @Test
    public void storedSkinIndexPicksItsSelectorsAndLeavesClearAlone() {
        // commit() writes synchronously before the activity is built, so onCreate sees index 3.
        // The stored index counts from 0 while the selector names count from 1, so index 3 selects
        // the _4 resources.
        theme().edit().putInt("value_btn", 3).commit();
        DialActivity dial = openDial();
        assertEquals(R.drawable.key_4_selector, resourceOf(dial.btn1.getBackground()));
        assertEquals(R.drawable.key_4_selector, resourceOf(dial.hash.getBackground()));
        assertEquals(R.drawable.call_4_selector, resourceOf(dial.call.getBackground()));
        // The delete button keeps its own background whatever skin is chosen.
        assertTrue(resourceOf(dial.btndelete.getBackground()) != R.drawable.key_4_selector);
    }

    @Test
    public void backdropChooserSavesTheTappedBackdropWhichTheDialPadShows() {
        DefaultBGActivity chooser = Robolectric.buildActivity(DefaultBGActivity.class).setup().get();
        // The backdrop list is filled by posted work; idling the main looper runs it and then
        // hides the loading text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chooser.loadingText.getVisibility());
        // Tapping row 2 must store type "background" and value_bg 2.
        row(chooser.recyclerView, 2).findViewById(R.id.imageViewBg).performClick();
        assertEquals("background", theme().getString("type", ""));
        assertEquals(2, theme().getInt("value_bg", -1));
        assertEquals("Background Changed !", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());

        // The dial pad maps value_bg through DefaultBGActivity.backgroundImages, so index 2 must
        // appear as that array's third entry.
        assertEquals(DefaultBGActivity.backgroundImages[2], resourceOf(openDial().ln.getBackground()));
    }

    @Test
    public void galleryBackdropIsCopiedToAFileThatTheDialPadDecodes() throws Exception {
        // A 20×30 PNG in the cache directory; the path is taken from its file uri.
        File picked = new File(MainScreenTest.imageFile(app, "picked.png", 20, 30).getPath());
        DefaultBGActivity chooser = Robolectric.buildActivity(DefaultBGActivity.class).setup().get();
        chooser.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the pick result to the chooser stands for the system picker handing back the
        // file.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals("gallery", theme().getString("type", ""));
        File saved = new File(theme().getString("path", ""));
        // The file at the saved path must have the same length as the picked image.
        assertEquals(picked.length(), saved.length());
        assertTrue(chooser.isFinishing());

        Drawable backdrop = openDial().ln.getBackground();
        assertTrue(backdrop instanceof BitmapDrawable);
        // The dial pad decodes the saved file into a BitmapDrawable; a height of 30 matches the
        // source image.
        assertEquals(30, ((BitmapDrawable) backdrop).getBitmap().getHeight());
    }

    @Test
    public void keySkinChooserSavesTheTappedSkin() {
        ButtonActivity chooser = Robolectric.buildActivity(ButtonActivity.class).setup().get();
        // Ten skins, so the stored index runs from 0 to 9.
        assertEquals(10, chooser.recyclerView.getAdapter().getItemCount());
        row(chooser.recyclerView, 7).findViewById(R.id.imageViewBtn).performClick();
        assertEquals(7, theme().getInt("value_btn", -1));
        assertEquals("Style Changed !", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void settingSwitchIsStoredRestoredAndDrivesTheClickSound() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress bar is hidden once the settings screen's posted work has run.
        assertEquals(View.GONE, settings.progressBar.getVisibility());
        // The switch starts off because value_switch defaults to false, so a key tap plays
        // nothing.
        DialActivity silent = openDial();
        silent.btn5.performClick();
        assertFalse(silent.clicksound.isPlaying());

        // One tap turns the switch on, shows "On" and writes true.
        settings.switchOnOff.performClick();
        assertEquals("On", ShadowToast.getTextOfLatestToast());
        // Reading with a default of false shows that true was actually written.
        assertTrue(app.getSharedPreferences("SharedPref", 0).getBoolean("value_switch", false));
        // A new settings screen must restore the switch from the stored value.
        CompoundButton reopened = Robolectric.buildActivity(SettingActivity.class).setup().get().switchOnOff;
        assertTrue(reopened.isChecked());

        // A new dial pad is opened after the switch changes, and its key tap now plays the click
        // sound.
        DialActivity sounding = openDial();
        sounding.btn5.performClick();
        assertTrue(sounding.clicksound.isPlaying());

        reopened.performClick();
        assertEquals("Off", ShadowToast.getTextOfLatestToast());
        // Reading with a default of true shows that false was actually written.
        assertFalse(app.getSharedPreferences("SharedPref", 0).getBoolean("value_switch", true));
    }
}
