/*
 * Runs when the fragment's shared player finishes a track. It asks the adapter to redraw the row
 * at the static playingPosition, then the whole list, and then stops the player.
 */
package app.ringtone;

import android.media.MediaPlayer;
import android.util.Log;

public class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {


    public final RingtoneFragment2 fragment;

    public PlaybackCompletionListener2(final RingtoneFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCompletion(final MediaPlayer playerHandle) {
        Log.e("media player::","completed");
        fragment.adapter.notifyItemChanged(RingtoneFragment2.playingPosition);
        fragment.adapter.notifyDataSetChanged();

        playerHandle.stop();

    }


}
