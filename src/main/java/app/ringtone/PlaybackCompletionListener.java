/*
 * Completion callback for the ringtone preview player. When a track finishes, it logs the event
 * and tells the fragment's adapter that the row at the static selectedIndex, and then the whole
 * list, changed. It then stops the player.
 */
package app.ringtone;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Rebind view holder when playback is completed
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  public final RingtoneFragment fragment;

  public PlaybackCompletionListener(RingtoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    Log.e("media player::", "completed");
    fragment.adapter.notifyItemRangeChanged(fragment.selectedIndex, 1);
    fragment.adapter.notifyDataSetChanged();
    mediaPlayer.stop();
  }
}
