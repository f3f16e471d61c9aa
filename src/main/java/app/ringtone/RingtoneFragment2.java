/*
 * Lists the audio files in the device's internal media store and lets the user preview one or set
 * it as the ringtone. onCreateView queries the store and builds one Song per row. It hands that
 * list to the inner RingtoneAdapter, whose rows send taps to SongClickListener2 (play) or
 * RingtoneMoreClickListener (set as ringtone). Every preview reuses the fragment's single
 * MediaPlayer through playPath. Pager scrolls, onPause and onStop stop that player, and onDestroy
 * releases it. updateMediaType finds the media-store rows whose DATA equals a file's absolute path
 * and writes new column values onto each one by _ID.
 */
package app.ringtone;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.model.Song;

import com.facebook.ads.NativeAd;
import com.bravalor.photophonedialer.MyMusicActivity;
import com.bravalor.photophonedialer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RingtoneFragment2 extends Fragment {

    /**
     * Taken from getContext in onCreateView and handed to the adapter and the rationale dialog
     * builder.
     */
    public Context context;
    /**
     * PlaybackCompletionListener2 reads this to refresh rows when playback ends.
     */
    public RingtoneAdapter adapter;
    public RecyclerView recyclerView;
    public MediaPlayer mediaPlayer;
    /**
     * Static, so every instance shares it; the completion listener passes it to notifyItemChanged.
     */
    public static int playingPosition;

    /**
     * RingtoneMoreClickListener replaces this ad and its container each time its dialog opens.
     */
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;

    public ArrayList<Song> songs;
    /**
     * Static; the more-dialog's Yes button sets it to the song at the tapped position.
     */
    public static Song selectedSong;


    /**
     * Holds the onCreateView query result; after the loop it still refers to the closed cursor.
     */
    public Cursor cursor ;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        context = getContext();
        // Inflated without attaching; the fragment framework attaches the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_system, viewGroup, false);

        this.recyclerView=rootView.findViewById(R.id.recyclersystem);
        // Made on the first view creation and reused by later ones; onDestroy releases it.
        if (this.mediaPlayer == null) this.mediaPlayer=new MediaPlayer();
        // A fresh list on every view creation, so a recreated view doesn't append duplicates of
        // rows already listed.
        songs=new ArrayList<Song>();

        // Projection order is DATA, ALBUM, ARTIST, and the loop reads them by index 0, 1 and 2, so
        // the two must stay in step. There is no selection or sort, so rows arrive in the
        // provider's order.
        cursor= getActivity().getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.ALBUM, MediaStore.MediaColumns.ARTIST}, null, null, null);

        // The query can return null; the list then stays empty and the adapter shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                Song song=new Song();

                String path = cursor.getString(0);
                String album = cursor.getString(1);
                String artist = cursor.getString(2);

                // Keeps the text after the last slash, e.g. "/a/b/tone.ogg" gives "tone.ogg". With
                // no slash, lastIndexOf is -1, so the substring starts at 0 and the whole path is
                // kept.
                String filename = path.substring(path.lastIndexOf("/") + 1);
                song.path = path;
                song.fileName = filename;
                songs.add(song);
            }
            cursor.close();
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps this same list instance, so both see the same songs.
        this.adapter = new RingtoneAdapter(context, songs);
        this.recyclerView.setAdapter(this.adapter);

        // Runtime permission checks exist only from API 23 (M); on older versions this block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            // Only write permission is checked here, while both read and write are requested
            // below.
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                // When the system says a rationale should be shown, this dialog explains first.
                // Its OK button requests again through StoragePermissionListener, and Cancel just
                // closes it.
                if (getActivity()!=null && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Please Grant Permission.");
                    builder1.setMessage("External Storage Permission is Required.");
                    builder1.setPositiveButton("OK", new StoragePermissionListener(this));
                    builder1.setNegativeButton("Cancel", null);
                    AlertDialog dialog1 = builder1.create();
                    dialog1.show();

                } else {
                    // Uses request code 7, the same code StoragePermissionListener uses and
                    // onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);

                }

            }


        }

        // Registered on the activity's static pager each time the view is created. Any
        // scroll-state change stops playback, so a preview doesn't keep playing while the user
        // swipes between pages.
        MyMusicActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Calling stop on a player that is idle or never prepared puts it in the error
                // state, so stop runs only while it is playing.
                if(RingtoneFragment2.this.mediaPlayer.isPlaying())
                {
                    RingtoneFragment2.this.mediaPlayer.stop();
                }

            }
        });

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The grant array can be empty when the request is interrupted; index 0 is the first
        // permission requested, READ_EXTERNAL_STORAGE.
        if (requestCode == 7 && grantResults.length > 0) {

            int grantResult = grantResults[0];

        }


    }

    /**
     * Static entry used by SongClickListener2; playback goes through the given fragment's
     * playPath.
     */
    public static void startPlayback(RingtoneFragment2 fragment, Context context, String path)
    {

        fragment.playPath(path);

    }

    public final void playPath(String path) {
        try {
            // reset returns the shared player to idle from any state, so setDataSource is accepted
            // even mid-playback.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(path);
            // Synchronous prepare blocks the calling thread until the file is ready to play.
            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            // Each play installs a fresh completion listener, replacing the previous one.
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener2(this));
        } catch (Exception exception) {
            // Any failure (missing file, unsupported format, bad state) is only printed, and
            // nothing plays.
            exception.printStackTrace();
        }
    }

    /**
     * TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM set the ringtone, notification and alarm
     * flags. Any other value only rewrites path, title, MIME type and size.
     */
    public final boolean updateMediaType(Context context, int mediaType, String path) {

        File toBeUpdated = new File(path);
        ContentValues update = new ContentValues();
        update.put(MediaStore.MediaColumns.DATA, toBeUpdated.getAbsolutePath());
        // The full path is stored as the title too, not just the file name.
        update.put(MediaStore.MediaColumns.TITLE, path);
        update.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // File.length returns 0 when the file doesn't exist.
        update.put(MediaStore.MediaColumns.SIZE, toBeUpdated.length());

        // At most one flag is set per call; the other flag columns aren't written, so they keep
        // their stored values.
        if (RingtoneManager.TYPE_RINGTONE == mediaType) {
            update.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == mediaType) {
            update.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == mediaType) {
            update.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        }

        // Picks the audio table, internal or external, that this path belongs to; the query and
        // the update both use it.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(toBeUpdated.getAbsolutePath());
        String selection = MediaStore.MediaColumns.DATA + " =?";
        String data = toBeUpdated.getAbsolutePath();
        String[] selectionArg = new String[]{data};

        // A null projection returns all columns; the selection matches rows whose DATA equals the
        // path exactly.
        Cursor cursor = context.getContentResolver().query(
                uri, null, selection, selectionArg, null);
        // When no row matches, nothing is updated and the method falls through to close the
        // cursor.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int columnPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                String id = cursor.getString(columnIndex);
                String playingFilePath = cursor.getString(columnPath);

                String[] idSelectionArg = new String[]{id};
                // Updates by _ID in the same table, so each row sharing the path gets the same
                // values.
                context.getContentResolver().update(uri, update, MediaStore.MediaColumns._ID + " =?", idSelectionArg);
            }


        }
        // Closed whether or not any row matched.
        if (cursor != null) cursor.close();
        // Returns false whether or not any row was updated.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mediaPlayer.isPlaying())
            mediaPlayer.stop();
    }

    @Override
    public void onDestroy() {
        // Releases the player; the fragment can't use this player after this.
        super.onDestroy();
        mediaPlayer.release();

    }

    @Override
    public void onPause() {
        super.onPause();

        if(mediaPlayer.isPlaying())
            mediaPlayer.stop();

    }


    /**
     * Non-static inner class, so it reaches the owning fragment through RingtoneFragment2.this,
     * which getFragment exposes to row listeners.
     */
    public class RingtoneAdapter extends RecyclerView.Adapter {

        public Context context;

        /**
         * Six backgrounds, one picked at random on each bind, so a row's background can change
         * when it is rebound on scroll.
         */
        public int[] backgrounds = {R.drawable.background, R.drawable.background1, R.drawable.background2,
                R.drawable.background3, R.drawable.background4, R.drawable.background5};

        public List<Song> songs;

        public RingtoneAdapter(Context context, List<Song> songs) {
            this.context = context;
            this.songs = songs;
        }

        public RingtoneFragment2 getFragment() {
            return RingtoneFragment2.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(RingtoneFragment2.this.getActivity()).inflate(R.layout.mymusic_layout, null);

            RingtoneViewHolder viewHolder =new RingtoneViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            RingtoneViewHolder myHolder = (RingtoneViewHolder) holder;

            Random random = new Random();
            // nextInt(6) returns 0 to 5, always a valid index into backgrounds.
            myHolder.itemLayout.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);
            final Song song = songs.get(position);
            myHolder.titleView.setText(song.getFileName());
            // New listeners on every bind capture the song and position as they were at bind time.
            myHolder.itemLayout.setOnClickListener(new SongClickListener2(RingtoneAdapter.this, song));
            myHolder.moreButton.setOnClickListener(new RingtoneMoreClickListener(RingtoneAdapter.this, position, song));

        }


        @Override
        public int getItemCount() {
            return songs.size();

        }




        /**
         * Caches the row's views so binding doesn't look them up again.
         */
        public class RingtoneViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public RelativeLayout itemLayout;
            public ImageView moreButton;


            public RingtoneViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.textring);
                ImageView ringImage = itemView.findViewById(R.id.imgring);
                itemLayout = itemView.findViewById(R.id.r1);
                moreButton = itemView.findViewById(R.id.imgmore);

            }

        }

    }
}
