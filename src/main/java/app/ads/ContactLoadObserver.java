/*
 * Receives contacts one at a time from an RxJava stream and feeds them into the picker activity's
 * shared contact list, adapter and progress bar. Each contact is appended and the list is
 * re-sorted by name. A contact whose id is among the preselected ids has its selection flag
 * toggled in the adapter's list. In selection mode 0 the adapter is refreshed and the spinner
 * hidden after every item, while mode 1 waits for onComplete to refresh once. Errors and
 * completion both hide the spinner, and completion with no contacts shows the empty-state text.
 */
package app.ads;

import android.view.View;

import app.dialer.core.Contact;

import com.bravalor.photophonedialer.MultiContactPickerActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Iterator;

/**
 * Observes contacts as they are loaded and updates the picker UI
 */
public class ContactLoadObserver implements Observer<Contact> {
  public final MultiContactPickerActivity activity;

  public ContactLoadObserver(MultiContactPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSubscribe(Disposable disposable) {

  }

  @Override
  public void onNext(Contact contact) {
    activity.contacts.add(contact);
    if (activity.pickerConfig.selectedIds.contains(contact.id)) {
      MultiContactPickerActivity.ContactAdapter adapter = activity.mContactAdapter;
      long id = contact.id;
      // Find the adapter position of the contact (-1 if absent) and flip its selection
      Iterator<Contact> iterator = adapter.contacts.iterator();
      int index = 0;
      while (true) {
        if (!iterator.hasNext()) {
          index = -1;
          break;
        }
        if (iterator.next().id == id) {
          break;
        }
        index++;
      }
      // Toggles rather than sets, so a preselected contact ends up selected only if its adapter
      // entry was unselected before.
      adapter.contacts.get(index).selected = !adapter.contacts.get(index).isSelected();
    }
    // The whole list is re-sorted after every contact, so it stays in case-insensitive name order
    // as items arrive.
    Collections.sort(activity.contacts, new NameComparator(this));
    if (activity.pickerConfig.selectionMode == 0) {
      if (activity.mContactAdapter != null) {
        activity.mContactAdapter.notifyDataSetChanged();
      }
      activity.mProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // An error ends the stream, so onComplete does not follow and the empty-contacts text is not
    // shown on this path.
    activity.mProgressBar.setVisibility(View.GONE);
    throwable.printStackTrace();

  }

  @Override
  public void onComplete() {
    if (activity.contacts.size() == 0) {
      activity.mTvNoContacts.setVisibility(View.VISIBLE);
    }
    if (activity.mContactAdapter != null && activity.pickerConfig.selectionMode == 1) {
      activity.mContactAdapter.notifyDataSetChanged();
    }
    activity.mProgressBar.setVisibility(View.GONE);
  }
}
