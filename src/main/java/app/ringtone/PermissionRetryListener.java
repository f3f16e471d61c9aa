/*
 * Click handler for the storage-permission rationale dialog. Pressing it asks again for read and
 * write external storage access under request code 7, the code that
 * RingtoneFragment.onRequestPermissionsResult switches on.
 */
package app.ringtone;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Retry permission request for storage access
 */
public class PermissionRetryListener implements DialogInterface.OnClickListener {
  public final RingtoneFragment fragment;

  public PermissionRetryListener(RingtoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityCompat.requestPermissions(fragment.getActivity(),
        new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 7);
  }
}
