// Stand-in for the ad service's SDK: renders a loaded native ad as a plain placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        public final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeAd ad, Type type) {
        return render(context, ad, type, null);
    }

    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        return AdLoader.placeholder(context, type.height, attributes);
    }
}
