package app.ringtone;

import android.view.View;

import app.ads.model.Song;

public class SongClickListener implements View.OnClickListener {
  public final RingtoneFragment.SongAdapter holder;
  public final Song song;

  public SongClickListener(RingtoneFragment.SongAdapter holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override
  public void onClick(View view) {
    // Plays the path captured at bind time through the owning fragment's player.
    RingtoneFragment.playSong(holder.fragment, holder.context, song.path);
  }
}
