package app.ads;

import com.bravalor.photophonedialer.MainActivity;
import com.suke.widget.SwitchButton;

/**
 * Holds the MainActivity it was created for.
 */
public class MainSwitchListener implements SwitchButton.d_2 {

    public MainActivity activity;

    public MainSwitchListener(MainActivity activity) {
        this.activity = activity;
    }
}
