// Stand-in for the ad service's SDK: colours of a rendered native ad.
package com.facebook.ads;

import android.graphics.Color;

public class NativeAdViewAttributes {
    int backgroundColor = Color.GRAY;
    int titleTextColor = Color.WHITE;
    /**
     * Never drawn here, because the placeholder has no description line. The SDK's rendered ad
     * uses this colour.
     */
    int descriptionTextColor = Color.WHITE;
    int buttonColor = Color.WHITE;
    int buttonTextColor = Color.BLACK;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }
}
