/*
 * Options handler for a ringtone row. It stops any preview, then builds and shows a confirmation
 * dialog from a custom layout whose ad slot loads a native ad. The song and its list position are
 * fixed when the row is bound. Confirming saves the pick to the fragment's static selectedSong and
 * to shared preferences, flags the file as a ringtone through setAsMedia and closes the dialog.
 * Cancelling only closes it. The ad load starts before the dialog is shown, and its listener acts
 * only on a successful load.
 */
package app.ringtone;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.model.Song;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.bravalor.photophonedialer.R;

public class SongMoreClickListener implements View.OnClickListener {
  public final RingtoneFragment.SongAdapter adapter;
  public final int position;
  public final Song song;

  public SongMoreClickListener(RingtoneFragment.SongAdapter adapter, int position, Song song) {
    this.adapter = adapter;
    this.position = position;
    this.song = song;
  }

  @Override
  public void onClick(View v) {
    final RingtoneFragment fragment = adapter.fragment;
    // Stopping first keeps the preview from playing behind the dialog.
    if (fragment.player.isPlaying()) {
      fragment.player.stop();
    }
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());

    LayoutInflater inflater = fragment.getLayoutInflater();
    final View dialogView = inflater.inflate(R.layout.alertdailog_layout, null);
    alertDialogBuilder.setView(dialogView);
    // The dialog is created before the buttons are wired, so their handlers can capture it and
    // dismiss it.
    final AlertDialog dialog = alertDialogBuilder.create();

    final Button yesbutton = dialogView.findViewById(R.id.yes);
    final Button nobutton = dialogView.findViewById(R.id.no);

    // The ad and its container are kept on the fragment and replaced on every click, so the load
    // callback renders the ad that loaded into this dialog's own container.
    fragment.nativeAd = new NativeAd(fragment.getContext(), fragment.getResources().getString(R.string.native_id));
    fragment.nativeAdContainer = dialogView.findViewById(R.id.native_ad_song);
    RelativeLayout nativead_songs = dialogView.findViewById(R.id.relative_songs);
    // The ad area is made visible and raised above its siblings before any ad arrives.
    nativead_songs.setVisibility(View.VISIBLE);
    fragment.nativeAdContainer.bringToFront();
    fragment.nativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {

      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }

      @Override
      public void onAdClicked(Ad ad) {

      }

      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdLoaded(final Ad ad) {

        // Renders the ad handed to the callback in the library's HEIGHT_300 layout, and looks up
        // the container again on this dialog's own view.
        View adView = NativeAdView.render(fragment.getContext(), (NativeAd) ad, NativeAdView.Type.HEIGHT_300);
        ((LinearLayout) dialogView.findViewById(R.id.native_ad_song)).addView(adView);
      }
    });

    // Loading runs asynchronously: the dialog is shown without waiting, and the ad appears
    // whenever onAdLoaded runs.
    fragment.nativeAd.loadAd();

    yesbutton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The pick is saved three ways: the static selectedSong by the captured position, the path
        // under "Sound" in "MyPref", and the MediaStore flag.
        fragment.selectedSong = adapter.songs.get(position);
        // The "MyPref" file is separate from the "sharedPrefs" file that the theme screens use;
        // apply writes to disk asynchronously.
        SharedPreferences.Editor myPrefs = fragment.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        myPrefs.putString("Sound", song.path);
        myPrefs.apply();
        // Flags the matching MediaStore rows as ringtones; the path used is the one captured at
        // bind time.
        fragment.setAsMedia(fragment.getContext(), RingtoneManager.TYPE_RINGTONE, song.path);
        Toast.makeText(fragment.getContext(), "Song Set", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
      }
    });
    nobutton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        dialog.dismiss();

      }
    });

    dialog.show();
  }
}
