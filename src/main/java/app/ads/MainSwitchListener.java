package app.ads;

import com.bravalor.photophonedialer.MainActivity;
import com.suke.widget.SwitchButton;

/**
 * Saves the main screen's switch state, which MainActivity reads back on open.
 */
public class MainSwitchListener implements SwitchButton.OnCheckedChangeListener {

    public MainActivity activity;

    public MainSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        MainActivity.saveBoolean(activity, "switch_button", isChecked);
    }
}
