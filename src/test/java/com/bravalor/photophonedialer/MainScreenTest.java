/*
 * Robolectric tests for the main photo screen and the screens it leads to: switch persistence,
 * permission denial, the volume dialog, the camera and gallery crop flow, interstitials that gate
 * navigation, the contacts picker, the call preview and MyCropActivity. In the crop flow, clicking
 * camera or gallery starts CropImageActivity for a result. runCropper builds that activity from
 * the recorded intent, answers its own image pick, then crops and returns the result. The test
 * hands that result to MainActivity.onActivityResult by hand, because the two activities are built
 * separately. imageFile and the cropper helpers are static so DialPadTest can reuse them.
 */
package com.bravalor.photophonedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.SeekBar;

import app.ads.ContactPickerConfig;

import com.facebook.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void everySoundIsKnown() {
        // ShadowMediaPlayer rejects sources it has no MediaInfo for; every source is given a 200
        // ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private static void idle() {
        // Runs every task on the main looper that is due now; tasks posted with a delay stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears whatever the screen started during setup, so later getNextStartedActivity checks
        // see only what the test triggered.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Loads the interstitial, then closes it, as a user would. */
    private static void closeInterstitial(Supplier<InterstitialAd> interstitial) {
        // The first idle lets the ad load and show its dialog, dismissing the dialog acts as the
        // user's close, and the second idle runs the work posted on close. A supplier is passed so
        // that the field is read after the first idle and not when the helper is called.
        idle();
        interstitial.get().dialog.dismiss();
        idle();
    }

    static Uri imageFile(Context context, String name, int width, int height) throws Exception {
        // Writes into the cache directory; calling again with the same name overwrites the file.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the given size is encoded as PNG, where only the dimensions
            // matter; PNG ignores the quality value of 100.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Waits for the crop view's off-thread decode to reach the main thread. */
    static void awaitImage(com.theartofdev.edmodo.cropper.CropImageView view) throws InterruptedException {
        // Up to 100 tries of 20 ms each, about two seconds in all; each try idles the looper so a
        // decode result posted to the main thread can land. If no bitmap arrives, assertNotNull
        // fails.
        for (int i = 0; i < 100 && view.bitmap == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(view.bitmap);
    }

    /** Runs the crop screen that activity started; picks image when given, then taps Crop. */
    static Instrumentation.ActivityResult runCropper(Activity activity, Uri image) throws Exception {
        // The crop screen must be the last activity started for a result, under the cropper
        // library's request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        // Building the cropper from the recorded intent gives it the options the calling screen
        // set.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Drops anything else the cropper queued, so the result read below is not mixed with other
        // starts.
        shadowOf(cropper).clearNextStartedActivities();
        // A null image crops with nothing loaded, which drives the error result.
        if (image != null) {
            shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
            awaitImage(cropper.cropImageView);
            // Guidelines ON comes from the crop options in the intent the calling screen built.
            assertEquals(com.theartofdev.edmodo.cropper.CropImageView.Guidelines.ON, cropper.cropImageView.guidelines);
        }
        // cropAndFinish sets the result code and intent, which are wrapped so the caller can feed
        // them to onActivityResult.
        cropper.cropAndFinish();
        return new Instrumentation.ActivityResult(shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void switchStateIsSavedAndRestoredOnReopen() {
        MainActivity main = openMain();
        assertFalse(main.switchButton.isChecked());
        // toggle() changes the state without a click.
        main.switchButton.toggle();
        // Advancing the clock one second runs any save posted with a delay before the screen is
        // reopened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(openMain().switchButton.isChecked());
    }

    @Test
    public void deniedPermissionAnsweredUnderTheRequestedCodeClosesTheScreen() {
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the first permission
        // is denied.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        // The answer uses the request's own code; the denial alone must show the toast and finish
        // the screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachVolumeBarSetsItsOwnStream() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Both streams start at 1, so each bar can be shown to move only its own stream.
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        MainActivity main = openMain();
        main.volume.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A positive width shows the dialog's layout was measured.
        assertTrue(dialog.findViewById(R.id.mainLay).getWidth() > 0);
        ((SeekBar) dialog.findViewById(R.id.ring_seek)).setProgress(4);
        // Setting the ring bar to 4 must set STREAM_RING to 4 and leave STREAM_MUSIC at 1.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) dialog.findViewById(R.id.music_seek)).setProgress(6);
        // The music bar then sets STREAM_MUSIC to 6 while ring stays at 4.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertNotNull(((SeekBar) dialog.findViewById(R.id.ring_seek)).getThumb());
    }

    @Test
    public void cameraCropReachesThePreviewWithTheStoredUriAfterTheInterstitial() throws Exception {
        MainActivity main = openMain();
        main.camera.performClick();
        // The source photo is 100×50.
        Instrumentation.ActivityResult crop = runCropper(main, imageFile(app, "photo.png", 100, 50));
        assertEquals(Activity.RESULT_OK, crop.getResultCode());
        Uri cropped = CropImage.getActivityResult(crop.getResultData()).getUri();
        Bitmap written = BitmapFactory.decodeFile(cropped.getPath());
        // With no adjustment, the crop uses the cropper's starting window, which yields 80×40,
        // that is 0.8 of each side of the 100×50 source.
        assertEquals(80, written.getWidth());
        assertEquals(40, written.getHeight());

        // The result is passed to the main screen by hand.
        main.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.getResultCode(), crop.getResultData());
        // The cropped uri is stored as a string under MyPref/Croping_Uri, the key the preview
        // reads.
        assertEquals(cropped.toString(), app.getSharedPreferences("MyPref", 0).getString("Croping_Uri", null));
        // A loading dialog shows while the interstitial loads; the preview opens only after the ad
        // is closed.
        assertTrue(main.loadingDialog.isShowing());
        closeInterstitial(() -> main.interstitialAd);
        assertFalse(main.loadingDialog.isShowing());
        assertEquals(DisplayPreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCropShowsTheError() throws Exception {
        MainActivity main = openMain();
        main.gallery.performClick();
        // Cropping with no image gives the library's error result code.
        Instrumentation.ActivityResult crop = runCropper(main, null);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, crop.getResultCode());
        main.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.getResultCode(), crop.getResultData());
        // The toast carries the exception's text.
        assertEquals("Cropping failed: java.lang.IllegalStateException: No image to crop", ShadowToast.getTextOfLatestToast());
        // Nothing is opened after a failed crop.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void musicOpensAfterTheInterstitialFails() {
        // With no network the interstitial fails, and the music screen must still open.
        StartFlowTest.goOffline();
        MainActivity main = openMain();
        main.music.performClick();
        idle();
        assertEquals(MyMusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsOpenThePickerOnlyWithThePermission() {
        MainActivity main = openMain();
        // The first attempt has no READ_CONTACTS permission, so closing the ad only shows the
        // settings reminder.
        main.contact.performClick();
        closeInterstitial(() -> main.contactsInterstitialAd);
        assertEquals("Remember to go into settings and enable the contacts permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Once the permission is granted, the same tap opens the picker after the ad closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.contact.performClick();
        closeInterstitial(() -> main.contactsInterstitialAd);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started under request code 991, with its configuration serialized in the
        // "builder" extra.
        assertEquals(991, picker.requestCode);
        assertEquals(MultiContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ContactPickerConfig config = (ContactPickerConfig) picker.intent.getSerializableExtra("builder");
        assertEquals("Select Contacts", config.title);
        assertEquals(Integer.valueOf(android.R.anim.fade_out), config.closeExitAnim);
    }

    @Test
    public void previewShowsThePhotoLoopsTheSoundAndStopsIt() throws Exception {
        // A plain path: the host's legacy graphics can't decode file:// uris through ImageDecoder.
        String photo = imageFile(app, "caller.png", 10, 10).getPath();
        // The photo path and the sound path are stored under the keys the preview reads.
        app.getSharedPreferences("MyPref", 0).edit().putString("Croping_Uri", photo)
                .putString("Sound", "/sdcard/Ringtones/bell.ogg").commit();
        ActivityController<DisplayPreviewActivity> controller = Robolectric.buildActivity(DisplayPreviewActivity.class).setup();
        DisplayPreviewActivity preview = controller.get();
        // Runs the preview's posted work so the image and the player are ready.
        idle();
        assertNotNull(preview.bgimg.getDrawable());
        assertTrue(preview.mp.isPlaying());
        assertTrue(preview.mp.isLooping());
        // The player's source is the stored Sound path.
        assertEquals(DataSource.toDataSource("/sdcard/Ringtones/bell.ogg"), shadowOf(preview.mp).getDataSource());
        assertTrue(preview.img_accept.getAnimation() instanceof RotateAnimation);
        assertNotNull(preview.img_decline.getAnimation());

        // Pausing stops playback, and destroy releases the player into the END state.
        controller.pause();
        assertFalse(preview.mp.isPlaying());
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview.mp).getState());
    }

    @Test
    public void cropScreenShowsThePickedImageAndItsButtonsFinish() throws Exception {
        // MyCropActivity reads this static field when it is created, so the field is set before it
        // is built.
        MainActivity.pickedImageUri = imageFile(app, "picked.png", 30, 30);
        MyCropActivity crop = Robolectric.buildActivity(MyCropActivity.class).setup().get();
        awaitImage(crop.cropImageView);
        // The right button finishes the screen; a second instance is used for the back button
        // because the first is already finishing.
        crop.rightButton.performClick();
        assertTrue(crop.isFinishing());
        MyCropActivity other = Robolectric.buildActivity(MyCropActivity.class).setup().get();
        other.backButton.performClick();
        assertTrue(other.isFinishing());
    }
}
