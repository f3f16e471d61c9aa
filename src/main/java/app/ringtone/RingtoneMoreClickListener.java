/*
 * Handles a row's more button. It stops any playing preview and opens a dialog with a native ad
 * slot. Yes sets the fragment's static selectedSong and saves the song path under "Sound" in the
 * "MyPref" preferences. It then calls updateMediaType with TYPE_RINGTONE to flag the file's
 * media-store rows, shows a toast and closes. The ad loads asynchronously, and the dialog shows at
 * once without waiting for it.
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

/**
 * Holds the adapter, position and song captured when the row was bound.
 */
public class RingtoneMoreClickListener implements View.OnClickListener {

    public final RingtoneFragment2.RingtoneAdapter adapter;
    public final int position;
    public final Song song;

    public RingtoneMoreClickListener(final RingtoneFragment2.RingtoneAdapter adapter, final int position, final Song song) {
        this.adapter = adapter;
        this.position = position;
        this.song = song;
    }

    @Override
    public void onClick(final View v) {
        final RingtoneFragment2 fragment = this.adapter.getFragment();

        // Stops the preview before the dialog opens, so it doesn't play underneath it.
        if(fragment.mediaPlayer.isPlaying()) {
            fragment.mediaPlayer.stop();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        LayoutInflater layoutInflaterAndroid =fragment.getLayoutInflater();
        // Inflated with no parent, because the AlertDialog hosts the view through setView.
        View dialogView = layoutInflaterAndroid.inflate(R.layout.ringtonesalertdailog_layout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        Button btnYes=dialogView.findViewById(R.id.btnyes);
        Button btnNo=dialogView.findViewById(R.id.btnno);

        // A new ad on every tap, built from the placement id string resource; it replaces the
        // fragment's previous ad.
        fragment.nativeAd = new NativeAd(fragment.getActivity(), fragment.getResources().getString(R.string.native_id));
        fragment.nativeAdContainer = dialogView.findViewById(R.id.native_ad_ringtone);


        // Made visible, and the ad container is brought to the front so it draws above its
        // siblings.
        RelativeLayout relative_ringtones=dialogView.findViewById(R.id.relative_ringtones);
        relative_ringtones.setVisibility(View.VISIBLE);
        fragment.nativeAdContainer.bringToFront();


        // Set an AdListener for the AudienceNetwork ad.
        fragment.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Renders only after the ad has loaded. On error the container stays empty and the
                // dialog still works. A later tap replaces the fragment's fields, so this renders
                // the ad that loaded.
                View nativeAdView = NativeAdView.render(fragment.getActivity(), (NativeAd) ad, NativeAdView.Type.HEIGHT_300);


                // Add the AudienceNetwork ad view to this dialog's ad container
                ((LinearLayout) dialogView.findViewById(R.id.native_ad_ringtone)).addView(nativeAdView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Initiate a request to load an ad.
        fragment.nativeAd.loadAd();

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from the adapter's list at the position captured at bind, while the
                // preference and media-store update use the captured song.
                fragment.selectedSong =adapter.songs.get(RingtoneMoreClickListener.this.position);


                // Private-mode preferences file; apply writes asynchronously, so the click handler
                // doesn't block.
                SharedPreferences sharedPref=fragment.getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPref.edit();
                editor.putString("Sound",song.path);
                editor.apply();


                fragment.updateMediaType(fragment.getActivity(),RingtoneManager.TYPE_RINGTONE,song.path);

                // Shown once updateMediaType returns, whatever number of rows it changed.
                Toast.makeText(fragment.getActivity(), "RingTones set", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // Shown immediately; onAdLoaded adds the ad later, if it loads.
        dialog.show();

    }

}
