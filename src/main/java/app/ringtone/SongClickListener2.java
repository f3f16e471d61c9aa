/*
 * Starts a preview of a row's song on tap: it gets the owning fragment from the adapter and passes
 * the song path to startPlayback, which plays it on the fragment's shared player.
 */
package app.ringtone;

import android.view.View;

import app.ads.model.Song;

public class SongClickListener2 implements View.OnClickListener {


    public final RingtoneFragment2.RingtoneAdapter adapter;
    public final Song song;

    public SongClickListener2(final RingtoneFragment2.RingtoneAdapter adapter, final Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(final View v) {

        final RingtoneFragment2 fragment = this.adapter.getFragment();
        RingtoneFragment2.startPlayback(fragment, this.adapter.context, this.song.path);

    }
}
