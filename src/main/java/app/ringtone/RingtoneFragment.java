/*
 * Fragment that lists the device's audio files from the MediaStore, previews them with one shared
 * MediaPlayer and lets the user mark one as the ringtone. onCreateView queries the audio table,
 * builds a Song with path and file name for each row and binds them through the inner SongAdapter.
 * It also requests storage permissions under code 7 and hooks the activity's pager so that swiping
 * stops playback. Row clicks reach playPath through SongClickListener, and the row's more button
 * opens SongMoreClickListener's dialog, which calls setAsMedia. The player is stopped on pause, on
 * stop and on page scroll, and it is released in onDestroy.
 */
package app.ringtone;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RingtoneFragment extends Fragment {
  public LinearLayout nativeAdContainer;
  public ArrayList<Song> songs;
  public NativeAd nativeAd;
  /**
   * Static, so the chosen song is shared by every instance of this fragment and outlives any one
   * of them; the more-dialog's yes button sets it.
   */
  public static Song selectedSong;
  public MediaPlayer player;
  /**
   * Static row index that PlaybackCompletionListener passes as the start of a one-row change
   * range; as an int field it starts at 0.
   */
  public static int selectedIndex;
  public Context context;
  public RecyclerView recyclerView;
  public ContentResolver contentResolver;
  public Uri uri;
  public Cursor cursor;
  public SongAdapter adapter;

  public RingtoneFragment() {
  }

  /**
   * Reacts only to request code 7, the code every storage request in this package uses; the first
   * permission's grant flag is read inside that case.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 7: {
        if (grantResults.length > 0) {
          boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

        }
        break;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = getContext();
    View rootView = inflater.inflate(R.layout.fragment_external, container, false);
    recyclerView = rootView.findViewById(R.id.recyclerviewSD);
    // The first view creation makes the player and later ones reuse it; only onDestroy releases it.
    if (player == null) player = new MediaPlayer();
    songs = new ArrayList<Song>();
    contentResolver = getContext().getContentResolver();
    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    // Only the path, album and artist columns are fetched, and the indexes 0, 1 and 2 below follow
    // this order.
    String[] projection = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST };
    // With no selection and no sort order, every external audio row is returned in the provider's
    // default order; a null cursor leaves the list empty.
    cursor = contentResolver.query(uri, projection, null, null, null);

    if (cursor != null) {
      while (cursor.moveToNext()) {
        Song song = new Song();
        String path = cursor.getString(0);

        final String album = cursor.getString(1);
        final String artist = cursor.getString(2);
        // The file name is the text after the last slash, so /sdcard/Music/a.mp3 gives a.mp3; a
        // path with no slash is kept whole because lastIndexOf returns -1 and substring then
        // starts at 0.
        String filename = path.substring(path.lastIndexOf("/") + 1);

        song.path = path;
        song.fileName = filename;

        songs.add(song);
      }
      cursor.close();
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new SongAdapter(context, songs);
    recyclerView.setAdapter(adapter);

    // Runtime permissions exist from API 23, so older versions skip this block. Without write
    // access, the user gets either a rationale dialog whose OK button re-requests through
    // PermissionRetryListener, or a direct request. With write access granted, both permissions
    // are still requested, in the opposite order.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
          alertDialogBuilder.setMessage("External Storage Permission is Required.");
          alertDialogBuilder.setTitle("Please Grant Permission.");
          alertDialogBuilder.setPositiveButton("OK", new PermissionRetryListener(this));
          alertDialogBuilder.setNeutralButton("Cancel", null);
          alertDialogBuilder.create().show();
        } else {
          ActivityCompat.requestPermissions(getActivity(),
                  new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 7);
        }
      } else {
        ActivityCompat.requestPermissions(getActivity(),
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 7);
      }
    }

    // Registers a listener on the activity's static pager; its onPageScrollStateChanged stops this
    // fragment's playback. A new listener is added on every view creation.
    MyMusicActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {}

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageScrollStateChanged(int position) {
        if (player.isPlaying()) {
          player.stop();
        }

      }
    });

    return rootView;
  }
  /**
   * Adapter over the fragment's song list. Each bind gives the row a random background and
   * attaches play and options listeners that reach back to the fragment through the fragment
   * field.
   */
  public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    public Context context;
    public List<Song> songs;
    /**
     * Outer fragment reference that the click listeners use to reach the player and setAsMedia.
     */
    final RingtoneFragment fragment = RingtoneFragment.this;

    public class SongViewHolder extends RecyclerView.ViewHolder {
      public TextView title;
      public ImageView moreButton;
      public RelativeLayout row;

      public SongViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.textring);
        row = view.findViewById(R.id.r1);
        moreButton = view.findViewById(R.id.imgmore);
      }
    }

    public SongAdapter(Context context, List<Song> songList) {
      this.context = context;
      this.songs = songList;
    }

    @Override
    public int getItemCount() {
      return songs.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, so the layout root's layout parameters are not applied
      // against the RecyclerView.
      View itemView = LayoutInflater.from(getContext()).inflate(R.layout.mymusic_layout, null);
      return new SongViewHolder(itemView);
    }

    public int[] backgrounds = { R.drawable.background, R.drawable.background1, R.drawable.background2,
            R.drawable.background3, R.drawable.background4, R.drawable.background5 };

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
      // A new background is drawn at random on every bind, so a row's colour can change when it
      // scrolls back into view or the list is refreshed.
      Random rnd = new Random();
      int randomColor = backgrounds[rnd.nextInt(backgrounds.length)];
      holder.row.setBackgroundResource(randomColor);

      Song song = songs.get(position);
      holder.title.setText(song.getFileName());

      holder.row.setOnClickListener(new SongClickListener(this, song));
      // The position is captured at bind time, and the dialog's yes handler later uses it to index
      // the song list.
      holder.moreButton.setOnClickListener(new SongMoreClickListener(this, position, song));

    }
  }

  /**
   * Stopping here and in onPause ends any preview when the fragment leaves the screen; the player
   * is kept for reuse until onDestroy.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (player.isPlaying()) {
      player.stop();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    if (player.isPlaying()) {
      player.stop();
    }

  }

  /**
   * Static bridge used by SongClickListener; only the fragment's playPath is called, and the
   * context argument goes unused.
   */
  public static void playSong(RingtoneFragment fragment, Context context, String path) {
    fragment.playPath(path);
  }

  /**
   * reset returns the player to idle, so a new source can be set even after an earlier track
   * played or was stopped. prepare runs synchronously on the calling thread before start. Any
   * failure, such as an unreadable path, is printed and playback does not begin.
   */
  public final void playPath(String song) {
    try {
      player.reset();
      player.setDataSource(song);
      player.prepare();
      player.start();
      // The completion listener is registered after start and replaced on every play.
      player.setOnCompletionListener(new PlaybackCompletionListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes values that mark the file as a ringtone, notification or alarm onto every MediaStore
   * audio row whose DATA column equals the file's absolute path. Rows are matched, not inserted,
   * so a file absent from the store gets no change. The title is set to the full path and the size
   * to the file's current length.
   */
  public final boolean setAsMedia(Context context, int type, String filePath) {
    boolean done = false;
    File file = new File(filePath);
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    values.put(MediaStore.MediaColumns.TITLE, filePath);
    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
    values.put(MediaStore.MediaColumns.SIZE, file.length());
    // type is compared with the RingtoneManager constants; any other value sets no flag, and only
    // the common columns are written.
    if (RingtoneManager.TYPE_RINGTONE == type) {
      values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
      values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
    } else if (RingtoneManager.TYPE_ALARM == type) {
      values.put(MediaStore.Audio.Media.IS_ALARM, true);
    }

    // Chooses the internal or external audio table from the file's path.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
    String[] selectionArgs = new String[] { file.getAbsolutePath() };
    Cursor c = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + " =?", selectionArgs, null);
    if (c != null && c.getCount() > 0) {
      while (c.moveToNext()) {
        int idIndex = c.getColumnIndex(MediaStore.MediaColumns._ID);
        int dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
        String id = c.getString(idIndex);
        String data = c.getString(dataIndex);
        String[] idArgs = new String[] { id };
        // Each matching row is updated by its own _ID, so duplicate rows for one path all receive
        // the flag.
        context.getContentResolver().update(uri, values, MediaStore.MediaColumns._ID + " =?", idArgs);
      }
    }
    if (c != null) c.close();

    return done;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the player created in onCreateView; it must not be used after this.
    player.release();
  }

}
