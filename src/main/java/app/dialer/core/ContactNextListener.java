package app.dialer.core;

import com.bravalor.photophonedialer.MultiContactPickerActivity;

import io.reactivex.functions.Predicate;

/**
 * Lets only contacts with a name through, since rows show the name's first letter.
 */
public class ContactNextListener implements Predicate<Contact> {
    public final MultiContactPickerActivity activity;

    public ContactNextListener(MultiContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Contact contact) {
        return contact.displayName != null && !contact.displayName.isEmpty();
    }
}
