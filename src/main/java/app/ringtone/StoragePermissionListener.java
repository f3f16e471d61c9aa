/*
 * Positive-button handler for the fragment's storage rationale dialog. It asks again for read and
 * write external storage, using request code 7, the same code as the fragment's direct request.
 */
package app.ringtone;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class StoragePermissionListener implements DialogInterface.OnClickListener {


    public final RingtoneFragment2 fragment;

    public StoragePermissionListener(final RingtoneFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        ActivityCompat.requestPermissions(this.fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);

    }
}
