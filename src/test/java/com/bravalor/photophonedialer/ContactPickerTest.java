/*
 * Tests the contact picker under Robolectric against a fake contacts provider that each test fills
 * before the picker opens. openPicker goes through MainActivity's pickContacts so the picker
 * starts from the app's own intent. The tests check sorting, second lines, preselection, the
 * loader's mode filter, search highlighting, Back handling, the empty view and which contact
 * receives a cropped photo.
 */
package com.bravalor.photophonedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContactItem;
import app.ads.ContactMode;
import app.dialer.core.Contact;
import app.dialer.core.ContactLoader;

import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Robolectric runner supplies the Android framework classes on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    /** The device's contacts: rows of the contacts, phones and emails tables, by uri path. */
    public static class FakeContacts extends TestProvider {
        /**
         * Static so Robolectric's provider instance and the test share the rows; keyed by uri path
         * and cleared in setUp, so rows never carry over between tests.
         */
        static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();

        static void row(Uri table, Object... columnsAndValues) {
            Map<String, Object> row = new HashMap<>();
            // Arguments alternate column name and value, so an odd count fails on the last name;
            // ("_id", 3L, "display_name", "Bob") gives a two-column row.
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
            }
            TABLES.computeIfAbsent(table.getPath(), k -> new ArrayList<>()).add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the requested projection becomes columns, so a column the row lacks comes out
            // null; selection and order are ignored, so rows come back in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : TABLES.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

    }

    /** A read-only provider for the tests' own tables. */
    public abstract static class TestProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        FakeContacts.TABLES.clear();
        // Registers the fake under ContactsContract.AUTHORITY so contacts queries made through a
        // ContentResolver reach it.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // Trampoline runs io work at once on the subscribing thread, so loading finishes during
        // the activity's setup instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline does not leak into other test classes.
        RxJavaPlugins.reset();
    }

    private static void threeContactsAndOneWithoutName() {
        // Inserted as ids 3, 1, 2, out of alphabetical order, so a sorted list shows the picker
        // sorts; id 4 has an empty name, and the phone "B o b" has no digits.
        FakeContacts.row(ContactsContract.Contacts.CONTENT_URI, "_id", 3L, "display_name", "charlie");
        FakeContacts.row(ContactsContract.Contacts.CONTENT_URI, "_id", 1L, "display_name", "Alice");
        FakeContacts.row(ContactsContract.Contacts.CONTENT_URI, "_id", 2L, "display_name", "Bob");
        FakeContacts.row(ContactsContract.Contacts.CONTENT_URI, "_id", 4L, "display_name", "");
        FakeContacts.row(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "contact_id", 3L, "data1", "555 1234");
        FakeContacts.row(ContactsContract.CommonDataKinds.Email.CONTENT_URI, "contact_id", 1L, "data1", "alice@example.org");
        FakeContacts.row(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "contact_id", 2L, "data1", "B o b");
    }

    /** Opens the picker as the main screen does, with the given contacts chosen earlier. */
    private static MultiContactPickerActivity openPicker(ContactItem... chosen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (ContactItem item : chosen) {
            main.selectedContacts.add(item);
        }
        // Clears earlier starts so the next started activity is the one pickContacts launches.
        shadowOf(main).clearNextStartedActivities();
        main.pickContacts();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Built from the captured intent so the picker sees whatever extras MainActivity put into
        // it.
        MultiContactPickerActivity picker = Robolectric.buildActivity(MultiContactPickerActivity.class, intent).setup().get();
        // Runs anything posted to the main looper during setup before the tests read the list.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static View row(RecyclerView list, int position) {
        return DialPadTest.row(list, position);
    }

    private static String secondLine(RecyclerView list, int position) {
        TextView number = row(list, position).findViewById(R.id.tvNumber);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : null;
    }

    private static void search(MultiContactPickerActivity picker, String text, int expectedRows) throws InterruptedException {
        picker.mSearchView.searchText.setText(text);
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all, idling the main
        // looper each round, and stops once the count matches; if it never does, the assert
        // reports the count.
        for (int i = 0; i < 100 && picker.mContactAdapter.getItemCount() != expectedRows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expectedRows, picker.mContactAdapter.getItemCount());
    }

    @Test
    public void contactsComeSortedWithTheirSecondLinesAndPreselection() {
        threeContactsAndOneWithoutName();
        MultiContactPickerActivity picker = openPicker(new ContactItem("2", "Bob"));
        // Four contacts are loaded, but the one with an empty name is left out, which leaves three
        // rows.
        assertEquals(3, picker.mContactAdapter.getItemCount());
        assertEquals(View.GONE, picker.mProgressBar.getVisibility());
        // Expected order Alice, Bob, charlie, although the rows were inserted as charlie, Alice,
        // Bob.
        String[] names = {"Alice", "Bob", "charlie"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(picker.mRecyclerView, i).findViewById(R.id.tvContactName)).getText().toString());
        }
        assertEquals("alice@example.org", secondLine(picker.mRecyclerView, 0));
        // Bob's only number is "B o b", yet his row shows no second line; charlie's "555 1234" is
        // shown with the space removed.
        assertNull(secondLine(picker.mRecyclerView, 1));
        assertEquals("5551234", secondLine(picker.mRecyclerView, 2));
        assertEquals("c", picker.mContactAdapter.getSectionText(2));
        assertEquals("A", ((RoundLetterView) row(picker.mRecyclerView, 0).findViewById(R.id.vRoundLetterView)).titleText);
        assertTrue(picker.contacts.get(1).isSelected());
        assertFalse(picker.contacts.get(0).isSelected());
        assertEquals(View.GONE, picker.mTvNoContacts.getVisibility());
    }

    @Test
    public void loaderKeepsContactsByMode() {
        threeContactsAndOneWithoutName();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The loader alone keeps the nameless contact: PHONE keeps charlie and Bob, EMAIL keeps
        // Alice, and NONE returns all four.
        List<Contact> phones = ContactLoader.load(ContactMode.PHONE, activity).toList().blockingGet();
        assertEquals(2, phones.size());
        List<Contact> emails = ContactLoader.load(ContactMode.EMAIL, activity).toList().blockingGet();
        assertEquals(1, emails.size());
        assertEquals("Alice", emails.get(0).displayName);
        assertEquals(4, ContactLoader.load(ContactMode.NONE, activity).toList().blockingGet().size());
    }

    @Test
    public void searchNarrowsAndBoldsThenBackClosesItBeforeLeaving() throws Exception {
        threeContactsAndOneWithoutName();
        MultiContactPickerActivity picker = openPicker();
        picker.mToolbar.getMenu().performIdentifierAction(R.id.mcp_action_search, 0);
        assertTrue(picker.mSearchView.isSearchOpen());

        // "LI" matches Alice and charlie regardless of case, and the bold span covers characters 1
        // to 3 of "Alice", the matched "li".
        search(picker, "LI", 2);
        TextView first = row(picker.mRecyclerView, 0).findViewById(R.id.tvContactName);
        Spanned name = (Spanned) first.getText();
        TextAppearanceSpan[] bold = name.getSpans(0, name.length(), TextAppearanceSpan.class);
        assertEquals("Alice", name.toString());
        assertEquals(1, name.getSpanStart(bold[0]));
        assertEquals(3, name.getSpanEnd(bold[0]));

        // Clearing the text brings back all three rows and resets the adapter's filter text to
        // null.
        search(picker, "", 3);
        assertNull(picker.mContactAdapter.mFilterText);

        // The first Back only closes the search; the Home item then finishes the picker with
        // RESULT_CANCELED.
        picker.onBackPressed();
        assertFalse(picker.mSearchView.isSearchOpen());
        assertFalse(picker.isFinishing());
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void noContactsShowsTheEmptyView() {
        MultiContactPickerActivity picker = openPicker();
        assertEquals(View.VISIBLE, picker.mTvNoContacts.getVisibility());
        assertEquals(View.GONE, picker.mProgressBar.getVisibility());
    }

    @Test
    public void cropResultPutsThePhotoOnTheTappedRowEvenWhenFilteredAndAFailedCropToasts() throws Exception {
        threeContactsAndOneWithoutName();
        MultiContactPickerActivity picker = openPicker();
        shadowOf(picker).clearNextStartedActivities();
        // Tapping Bob's row starts the cropper; its result is fed back by hand through
        // onActivityResult.
        row(picker.mRecyclerView, 1).performClick();
        Instrumentation.ActivityResult crop = MainScreenTest.runCropper(picker,
                MainScreenTest.imageFile(picker, "face.png", 40, 40));
        picker.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.getResultCode(), crop.getResultData());
        Uri photo = CropImage.getActivityResult(crop.getResultData()).getUri();
        assertEquals(photo, picker.contacts.get(1).photoUri);
        assertNull(picker.contacts.get(0).photoUri);
        View bob = row(picker.mRecyclerView, 1);
        assertEquals(View.GONE, bob.findViewById(R.id.vRoundLetterView).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.ivSelectedState).getVisibility());

        search(picker, "char", 1);
        // While filtered, row 0 is charlie, whose index in the full list is 2, so the photo must
        // land on contacts.get(2), not on the contact at position 0.
        row(picker.mRecyclerView, 0).performClick();
        crop = MainScreenTest.runCropper(picker, MainScreenTest.imageFile(picker, "charlie.png", 40, 40));
        picker.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.getResultCode(), crop.getResultData());
        assertEquals(CropImage.getActivityResult(crop.getResultData()).getUri(), picker.contacts.get(2).photoUri);
        assertNull(picker.contacts.get(0).photoUri);

        row(picker.mRecyclerView, 0).performClick();
        // Running the cropper without an image gives a failed result, which should show a toast
        // and leave Alice's photo unset.
        Instrumentation.ActivityResult failed = MainScreenTest.runCropper(picker, null);
        picker.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, failed.getResultCode(), failed.getResultData());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertNull(picker.contacts.get(0).photoUri);
    }
}
