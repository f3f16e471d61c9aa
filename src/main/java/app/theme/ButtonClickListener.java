/*
 * Records the list position of a tapped button style as the theme choice, confirms it with a Toast
 * and closes the picker screen.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public class ButtonClickListener implements View.OnClickListener {
    public final ButtonAdapter adapter;
    public final int position;

    public ButtonClickListener(ButtonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), "Style Changed !", Toast.LENGTH_LONG).show();
        adapter.selectedButton = position;
        SharedPreferences.Editor myPrefs = v.getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit();
        // Saved under "value_btn" in "sharedPrefs", and "type" is left as it was. The adapter's
        // context must be an Activity for the cast in the next step.
        myPrefs.putInt("value_btn", adapter.selectedButton);
        myPrefs.apply();
        ((Activity) adapter.context).finish();
    }
}
