// Stand-in for the ad service's SDK, which needs the network and the ad servers. A load answers
// later on the main thread: an error when the placement id is empty or the device has no active
// network connection, otherwise a loaded placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdLoader {

    private AdLoader() {
    }

    static void load(final Context context, final String placementId, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Success here rests only on a non-empty placement id and an active connection.
                // The real SDK requests an ad from its servers and can still fail, for example
                // with no fill.
                String error = null;
                if (placementId == null || placementId.isEmpty()) {
                    error = "Ad load failed: the placement id is empty";
                } else if (!isConnected(context)) {
                    error = "Ad load failed: no network connection";
                }
                if (error != null) {
                    listener.onError(ad, new AdError(error));
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                listener.onAdLoaded(ad);
            }
        });
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A plain block in the given colours, heightDp high, with the word "Ad". */
    static View placeholder(Context context, int heightDp, NativeAdViewAttributes attributes) {
        NativeAdViewAttributes colours = attributes != null ? attributes : new NativeAdViewAttributes();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colours.backgroundColor);
        TextView title = new TextView(context);
        title.setText("Ad");
        title.setTextColor(colours.titleTextColor);
        view.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(context);
        button.setText("Learn more");
        button.setBackgroundColor(colours.buttonColor);
        button.setTextColor(colours.buttonTextColor);
        button.setPadding(24, 8, 24, 8);
        view.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
