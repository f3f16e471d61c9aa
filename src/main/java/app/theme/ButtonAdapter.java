/*
 * RecyclerView adapter for the button style images, with one row per ButtonItem. Each bind shows
 * an image and attaches a ButtonClickListener carrying the row position; that listener saves the
 * position as the chosen style and closes the activity.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ButtonItem;

import com.bravalor.photophonedialer.ButtonActivity;
import com.bravalor.photophonedialer.R;

import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ButtonItem> items;
    /**
     * Static last chosen position, written by ButtonClickListener and shared across adapter
     * instances.
     */
    public static int selectedButton;

    public ButtonAdapter(Context context, List<ButtonItem> images) {
        this.context = context;
        this.items = images;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btn_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder imgholder = (ButtonViewHolder) holder;
        imgholder.image.setImageResource(items.get(position).imageRes);
        // This call replaces the image set just above, so the shown drawable comes from
        // ButtonActivity.buttonImages at the same position; that array needs at least as many
        // entries as items.
        imgholder.image.setImageResource(ButtonActivity.buttonImages[position]);
        imgholder.image.setOnClickListener(new ButtonClickListener(this, position));

    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ButtonViewHolder(@NonNull View rootView) {
            super(rootView);
            image = rootView.findViewById(R.id.imageViewBtn);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
