/*
 * Row click handler for the ringtone list. It previews the row's song by passing its path,
 * together with the adapter's fragment and context, to RingtoneFragment.playSong.
 */
package app.ringtone;

import android.view.View;

import app.ads.model.Song;

public class SongClickListener implements View.OnClickListener {
  public final RingtoneFragment.SongAdapter adapter;
  public final Song song;

  public SongClickListener(RingtoneFragment.SongAdapter adapter, Song song) {
    this.adapter = adapter;
    this.song = song;
  }

  @Override
  public void onClick(View view) {
    RingtoneFragment.playSong(adapter.fragment, adapter.context, song.path);
  }
}
