/*
 * Sets up OneSignal push when the process starts: notifications show in the tray even while the
 * app is in front, the device unsubscribes when notifications are off, and init takes a sender id
 * and app id read from the manifest meta-data.
 */
package com.bravalor.photophonedialer;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.onesignal.OneSignal;

public class MyAppOnesignalClass extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true);
        Context context = builder.context;
        try {
            // Any failure here is caught and logged, including missing meta-data.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // The sender id is the project number without its first four characters, so
            // "abcd123456" becomes "123456"; a value of four characters or fewer is used as it is.
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            OneSignal.init(context, senderId, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
