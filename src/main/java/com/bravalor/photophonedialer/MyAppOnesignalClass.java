package com.bravalor.photophonedialer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import c.f.h1;

public class MyAppOnesignalClass extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
        h1.f builder = h1.d(this);
        h1.n displayOption = h1.n.Notification;
        builder.i = false;
        builder.j = displayOption;
        builder.g = true;
        // keep the display option that was set earlier, if any
        h1.f previous = h1.C;
        if (previous.i) {
            builder.j = previous.j;
        }
        h1.C = builder;
        h1.f current = h1.C;
        Context context = current.a;
        current.a = null;
        try {
            // 128 is PackageManager.GET_META_DATA. Any failure here is caught and logged,
            // including missing meta-data.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Drops the first 4 characters, so "abcd1234" becomes "1234". Values of 4 characters
            // or fewer pass through unchanged.
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            h1.l openedHandler = h1.C.b;
            h1.m receivedHandler = h1.C.c_4;
            h1.a(context, senderId, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
