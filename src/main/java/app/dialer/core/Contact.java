package app.dialer.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A device contact as the picker shows it: name, letter-avatar colour, numbers, emails, selection
 * and the cropped photo given to it.
 */
public class Contact {
    public long id;
    public String displayName;
    public int color;
    public List<PhoneNumber> phones = new ArrayList<>();
    public List<String> emails = new ArrayList<>();
    public boolean selected;
    public Uri photoUri;

    public boolean isSelected() {
        return selected;
    }

    public static class PhoneNumber {
        public String number;

        public PhoneNumber(String number) {
            this.number = number;
        }
    }
}
