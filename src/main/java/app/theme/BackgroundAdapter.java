/*
 * RecyclerView adapter that shows one image for each background item and turns every image into a
 * picker. Binding sets the item's drawable and attaches a BackgroundClickListener carrying the row
 * position. That listener records the position in the static selectedBackground, saves it to
 * preferences and closes the host activity.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BackgroundItem;

import com.bravalor.photophonedialer.R;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<BackgroundItem> items;
  /**
   * Static, so the last chosen index is shared across adapter instances; it holds a list position,
   * not a drawable id.
   */
  public static int selectedBackground;


  public BackgroundAdapter(Context context, List<BackgroundItem> images) {
    this.context = context;
    this.items = images;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item_list, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    BackgroundViewHolder imgholder = (BackgroundViewHolder) holder;
    // The image comes from the item at the same position, so items must cover every position the
    // RecyclerView binds.
    imgholder.image.setImageResource(items.get(position).imageRes);

    imgholder.image.setOnClickListener(new BackgroundClickListener(this,position));
  }

  public class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public BackgroundViewHolder(@NonNull View rootView) {
      super(rootView);
      image = rootView.findViewById(R.id.imageViewBg);

    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
