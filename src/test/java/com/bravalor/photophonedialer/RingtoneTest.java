/*
 * Tests of MyMusicActivity's two ringtone tabs against a media content provider that serves rows
 * from a static list. Setup lists one system sound on the internal volume and one song on the
 * external volume. Tab 0 (RingtoneFragment2) lists the internal volume and tab 1
 * (RingtoneFragment) lists the external one. Tests tap a row to play it, open its more dialog to
 * set a ringtone, and then check both the MyPref "Sound" value and the is_ringtone flag written
 * back to the provider row.
 */
package com.bravalor.photophonedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneFragment2;
import app.theme.ThemePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    /**
     * Only a path; the shadow media player reads no file at it.
     */
    static final String SYSTEM_SOUND = "/system/media/audio/ringtones/Bell.ogg";
    /**
     * Set in setup because it depends on the external storage directory.
     */
    static String deviceSong;

    /** The device's media store: audio rows of the internal and external volumes. */
    public static class FakeMedia extends ContactPickerTest.TestProvider {
        /**
         * Static so the provider instance Robolectric creates and the tests see the same rows.
         * Index 0 is the system sound and index 1 is the device song.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();
        /**
         * Used when a query passes no projection. row() never sets is_ringtone, so it reads null
         * until an update writes it.
         */
        static final String[] COLUMNS = {"_id", "_data", "album", "artist", "is_ringtone", "volume"};

        static void row(long id, String path, String volume) {
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", path);
            row.put("album", "Album");
            row.put("artist", "Artist");
            row.put("volume", volume);
            ROWS.add(row);
        }

        private static List<ContentValues> matching(Uri uri, String selection, String[] args) {
            List<ContentValues> found = new ArrayList<>();
            // A row matches either by its volume, for list queries without a selection, or by the
            // selection column's value.
            for (ContentValues row : ROWS) {
                // Lists are read by volume; a selection finds its row on either volume, since the
                // host's getContentUriForPath names the internal volume for every path.
                boolean listed = selection == null && uri.getPathSegments().get(0).equals(row.getAsString("volume"));
                // The selection must begin with a column name followed by a space; the row's value
                // in that column, as a string, is compared with args[0] alone. For example, id 7
                // matches the argument "7".
                boolean selected = selection != null
                        && String.valueOf(row.get(selection.substring(0, selection.indexOf(' ')))).equals(args[0]);
                if (listed || selected) {
                    found.add(row);
                }
            }
            return found;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection returns every column.
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : matching(uri, selection, args)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // ContentValues.get returns null for a key the row lacks, so a missing column
                    // becomes a null cell.
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            List<ContentValues> rows = matching(uri, selection, args);
            for (ContentValues row : rows) {
                // putAll merges the new values into the stored row, so later reads of ROWS see
                // them.
                row.putAll(values);
            }
            // The count of matched rows; 0 when the selection matches nothing.
            return rows.size();
        }

    }

    /**
     * The activity built in setup; some tests drive its lifecycle through this controller.
     */
    private ActivityController<MyMusicActivity> controller;
    /**
     * The system tab's fragment, at pager position 0.
     */
    private RingtoneFragment2 system;
    /**
     * The external tab's fragment, at pager position 1.
     */
    private RingtoneFragment device;

    @Before
    public void openRingtones() {
        // 60-second clips, so playback is still running when the tests check it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Both storage permissions are granted so the lists load without a prompt; one test denies
        // write access again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        deviceSong = Environment.getExternalStorageDirectory().getPath() + "/Music/song.mp3";
        // The list is static, so it is emptied before this test's two rows are added.
        FakeMedia.ROWS.clear();
        FakeMedia.row(7, SYSTEM_SOUND, "internal");
        FakeMedia.row(9, deviceSong, "external");
        Robolectric.setupContentProvider(FakeMedia.class, "media");

        controller = Robolectric.buildActivity(MyMusicActivity.class).setup();
        // Runs the posted loading so both lists are filled before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is read through MyMusicActivity's static field.
        ThemePagerAdapter adapter = (ThemePagerAdapter) MyMusicActivity.viewPager.getAdapter();
        system = (RingtoneFragment2) adapter.fragments.get(0);
        device = (RingtoneFragment) adapter.fragments.get(1);
    }

    private static View row(RecyclerView list) {
        // Each tab holds one row, so only position 0 is used.
        return DialPadTest.row(list, 0);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Runs the work the click posts, such as dialogs and playback, before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterADenialBothTabsExplainAndOkAsksAgain() {
        // With write access denied and a rationale requested, each tab explains the need before
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MyMusicActivity music = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two dialogs are shown, one from each tab.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("External Storage Permission is Required.",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK asks for the permission again under request code 7.
        assertEquals(7, shadowOf(music).getLastRequestedPermission().requestCode);
    }

    @Test
    public void bothTabsListTheirFilesByName() {
        MyMusicActivity music = controller.get();
        assertEquals("SYSTEM", music.tabLayout.getTabAt(0).getText().toString());
        assertEquals("EXTERNAL", music.tabLayout.getTabAt(1).getText().toString());
        assertEquals(1, system.recyclerView.getAdapter().getItemCount());
        assertEquals("Bell.ogg", ((TextView) row(system.recyclerView).findViewById(R.id.textring)).getText().toString());
        assertEquals(1, device.recyclerView.getAdapter().getItemCount());
        assertEquals("song.mp3", ((TextView) row(device.recyclerView).findViewById(R.id.textring)).getText().toString());
        // One native ad view is added to the container.
        assertEquals(1, music.nativeAdContainer.getChildCount());
        music.backButton.performClick();
        assertTrue(music.isFinishing());
    }

    @Test
    public void tapPlaysTheFileAndAPageChangeOrPauseStopsIt() {
        click(row(system.recyclerView), R.id.r1);
        assertTrue(system.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(SYSTEM_SOUND), shadowOf(system.mediaPlayer).getDataSource());
        // Starting a drag on the pager must stop the system tab's playback; the drag is then ended
        // so the pager is released.
        MyMusicActivity.viewPager.beginFakeDrag();
        assertFalse(system.mediaPlayer.isPlaying());
        MyMusicActivity.viewPager.endFakeDrag();

        click(row(device.recyclerView), R.id.r1);
        assertTrue(device.player.isPlaying());
        assertEquals(DataSource.toDataSource(deviceSong), shadowOf(device.player).getDataSource());
        // Pausing the activity stops the external tab's player.
        controller.pause();
        assertFalse(device.player.isPlaying());
    }

    @Test
    public void yesStoresTheSoundAndFlagsItsRowAsRingtoneNoChangesNothing() {
        // The external tab's dialog uses the ids "yes" and "no". "No" closes it and stores nothing
        // in either place.
        click(row(device.recyclerView), R.id.imgmore);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("Sound", null));
        assertNull(FakeMedia.ROWS.get(1).get("is_ringtone"));

        // Playing first shows that opening the dialog stops playback.
        click(row(system.recyclerView), R.id.r1);
        click(row(system.recyclerView), R.id.imgmore);
        assertFalse(system.mediaPlayer.isPlaying());
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.native_ad_ringtone)).getChildCount());
        // The system tab's dialog confirms with "btnyes", not "yes".
        dialog.findViewById(R.id.btnyes).performClick();
        assertEquals(SYSTEM_SOUND, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("Sound", null));
        // The update found row 0 by its selection and set is_ringtone to true.
        assertEquals(Boolean.TRUE, FakeMedia.ROWS.get(0).get("is_ringtone"));
        assertEquals("RingTones set", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The external row's "yes" stores the song path, flags row 1 and shows a different toast.
        click(row(device.recyclerView), R.id.imgmore);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(deviceSong, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("Sound", null));
        assertEquals(Boolean.TRUE, FakeMedia.ROWS.get(1).get("is_ringtone"));
        assertEquals("Song Set", ShadowToast.getTextOfLatestToast());
    }
}
