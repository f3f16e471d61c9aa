// Stand-in for the push service's SDK (its servers send to devices): it keeps the settings and ids
// it was given and sends nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /** The builder of the last startInit call. */
    public static Builder currentBuilder;
    public static Context appContext;
    public static String googleProjectNumber;
    public static String appId;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        currentBuilder = new Builder(context);
        return currentBuilder;
    }

    public static void init(Context context, String googleProjectNumber, String appId) {
        OneSignal.appContext = context;
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.appId = appId;
    }

    public static class Builder {
        public Context context;
        public OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }
    }
}
