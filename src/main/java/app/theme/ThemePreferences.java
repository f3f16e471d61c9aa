/*
 * Wraps the app-private shared preferences file "SAVE_NUMBER", opened once per instance and
 * exposed through the public preferences field.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePreferences {


    public SharedPreferences preferences;

    public ThemePreferences(Context ctx) {
        // This file is separate from "sharedPrefs".
        this.preferences = ctx.getSharedPreferences("SAVE_NUMBER", Context.MODE_PRIVATE);
    }

}
