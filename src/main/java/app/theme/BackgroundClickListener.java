/*
 * Saves the list position of a tapped background as the theme choice, confirms it with a Toast and
 * closes the picker screen.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter adapter;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's context must be an Activity, because the last step casts it in order to
        // finish the screen.
        adapter.selectedBackground = position;
        Toast.makeText(v.getContext(), "Background Changed !", Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor myPrefs = v.getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit();
        myPrefs.putInt("value_bg", adapter.selectedBackground);
        // Stores the position under "value_bg" and sets "type" to "background" in "sharedPrefs";
        // apply is asynchronous, so finish can run before the write reaches disk.
        myPrefs.putString("type", "background");
        myPrefs.apply();
        ((Activity) adapter.context).finish();
    }
}
