// Stand-in for the ad service's SDK: renders a loaded native banner ad as a plain placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        public final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        return AdLoader.placeholder(context, type.height, attributes);
    }
}
