package app.ads;

import android.view.View;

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
    // A preselected contact is looked up in the adapter's items, so the adapter must already exist
    // and hold that contact.
    if (activity.options.selectedIds.contains(contact.id)) {
      MultiContactPickerActivity.ContactAdapter adapter = activity.adapter;
      long id = contact.id;
      // Find the adapter position of the contact (-1 if absent) and flip its selection
      Iterator<Contact> iterator = adapter.items.iterator();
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
      adapter.items.get(index).selected = !adapter.items.get(index).isSelected();
    }
    Collections.sort(activity.contacts, new NameComparator(this));
    // In selection mode 0 the list refreshes after every contact; mode 1 waits for onComplete.
    if (activity.options.selectionMode == 0) {
      if (activity.adapter != null) {
        activity.adapter.notifyDataSetChanged();
      }
      activity.progressView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    activity.progressView.setVisibility(View.GONE);
    throwable.printStackTrace();

  }

  @Override
  public void onComplete() {
    // The empty view appears only when the stream ends with no contacts at all.
    if (activity.contacts.size() == 0) {
      activity.emptyView.setVisibility(View.VISIBLE);
    }
    if (activity.adapter != null && activity.options.selectionMode == 1) {
      activity.adapter.notifyDataSetChanged();
    }
    activity.progressView.setVisibility(View.GONE);
  }
}
