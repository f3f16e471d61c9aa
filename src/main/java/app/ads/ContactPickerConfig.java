/*
 * Holds the settings for a contact picker as public fields that callers assign directly after
 * construction. Only the activity goes through the constructor, and every other field keeps its
 * default until it is set. The class is Serializable, but the activity and fragment are transient,
 * so a copy restored from serialized form has both as null and they must be set again.
 */
package app.ads;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bravalor.photophonedialer.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactPickerConfig implements Serializable {

    /**
     * Stores the current activity
     */
    public transient Activity activity;

    /**
     * Transient like activity, so it is dropped when the config is serialized.
     */
    public transient Fragment contactFragment;

    /**
     * Contact picker theme
     */
    public int theme = R.style.MultiContactPicker_Azure;

    public ContactMode contactType = ContactMode.NONE;

    public boolean multiSelect = true;

    /**
     * Boxed Integer fields start as null, while the plain int fields below start at 0.
     */
    public Integer iconRes;

    public Integer selectionColor;

    public Integer textColor;

    public Integer hintRes;

    public boolean showCount;

    public int pickedCount = 0;

    public int maxItems = 0;

    /**
     * Selected contacts ids
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();

    public String title;

    public Integer buttonColor;

    public int minDigits;

    public int maxDigits;

    public int minSelection;

    public int maxSelection;

    public int tintColor, accentColor, primaryColor, selectionMode, choiceMode, columnLimit;

    /**
     * Fast-scroll colours; 0 leaves the scrollbar's own colour.
     */
    public int bubbleColor, handleColor, bubbleTextColor, trackColor;

    public boolean hideScrollbar, trackVisible;

    /**
     * Activity transitions and the search icon tint; null leaves them unset.
     */
    public Integer openEnterAnim, openExitAnim, closeEnterAnim, closeExitAnim, searchIconColor;

    public ContactPickerConfig(Activity activity) {
        this.activity = activity;
    }
}
