/*
 * RxJava calls this with the subscription's Disposable when the contact stream is subscribed, and
 * it adds it to the picker's disposables so it is disposed together with the others.
 */
package app.dialer.core;

import com.bravalor.photophonedialer.MultiContactPickerActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Keeps the contact subscription in the activity's disposables, which onDestroy clears.
 */
public class ContactSubscribeListener implements Consumer<Disposable> {
    public final MultiContactPickerActivity activity;

    public ContactSubscribeListener(MultiContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) {
        activity.disposables.add(disposable);
    }
}
