package app.ads;

import android.app.Activity;

import com.bravalor.photophonedialer.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picker settings. The activity and fragment are transient, so they are null after
 * deserialization.
 */
public class ContactPickerConfig implements Serializable {

    /**
     * Stores the current activity
     */
    public transient Activity activity;

    public transient b.l.a.e_2 contactFragment;

    /**
     * Contact picker theme
     */
    public int theme = R.style.MultiContactPicker_Azure;

    /**
     * Defaults to NONE, with multiple selection allowed.
     */
    public ContactMode contactType = ContactMode.NONE;

    public boolean multiSelect = true;

    /**
     * These are boxed, so they can be left null.
     */
    public Integer iconRes;

    public Integer selectionColor;

    public Integer textColor;

    public Integer hintRes;

    public boolean showCount;

    /**
     * Both counts start at zero.
     */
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

    public ContactPickerConfig(Activity _activity) {
        activity = _activity;
    }
}
