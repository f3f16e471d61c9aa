/*
 * Builds contacts from three provider queries, run one after another when the Observable is
 * subscribed. The contacts table gives ids and names, then phone rows and email rows are attached
 * to their contact by id. Finally the collected contacts are emitted, filtered by mode, and the
 * stream completes. Nothing runs until subscription, and the queries run on whatever scheduler the
 * caller subscribes on.
 */
package app.dialer.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.ads.ContactMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's contacts with their numbers and emails. PHONE keeps those with a number,
 * EMAIL those with an email, NONE all of them.
 */
public class ContactLoader {

    /** Letter-avatar colours, picked by contact id. */
    public static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    public static Observable<Contact> load(final ContactMode mode, final Activity activity) {
        return Observable.create(new ObservableOnSubscribe<Contact>() {
            @Override
            public void subscribe(ObservableEmitter<Contact> emitter) {
                ContentResolver resolver = activity.getContentResolver();
                // Keyed by contact id so phone and email rows can find their contact;
                // LinkedHashMap keeps the provider's row order for emission.
                Map<Long, Contact> contacts = new LinkedHashMap<>();
                Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                        new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Contact contact = new Contact();
                        contact.id = cursor.getLong(0);
                        contact.displayName = cursor.getString(1);
                        // The avatar colour depends only on the id, so a contact keeps its colour
                        // across loads; for example id 8 gives 8 % 6 = 2, the third colour.
                        contact.color = COLORS[(int) (Math.abs(contact.id) % COLORS.length)];
                        contacts.put(contact.id, contact);
                    }
                    cursor.close();
                }
                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Rows whose contact was not in the first query, or whose value is null,
                        // are skipped; a contact with several numbers gets one entry per row.
                        Contact contact = contacts.get(cursor.getLong(0));
                        if (contact != null && cursor.getString(1) != null) {
                            contact.phones.add(new Contact.PhoneNumber(cursor.getString(1)));
                        }
                    }
                    cursor.close();
                }
                cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Contact contact = contacts.get(cursor.getLong(0));
                        if (contact != null && cursor.getString(1) != null) {
                            contact.emails.add(cursor.getString(1));
                        }
                    }
                    cursor.close();
                }
                for (Contact contact : contacts.values()) {
                    // Filtering waits until all three queries are done, because only then is it
                    // known whether a contact has a number or an email; a mode other than PHONE or
                    // EMAIL skips nothing.
                    if ((mode == ContactMode.PHONE && contact.phones.isEmpty())
                            || (mode == ContactMode.EMAIL && contact.emails.isEmpty())) {
                        continue;
                    }
                    emitter.onNext(contact);
                }
                emitter.onComplete();
            }
        });
    }
}
