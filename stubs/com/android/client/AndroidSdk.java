/*
 * Stand-in for the ad SDK's entry point (an ad service that can't be had here): no native ad is
 * ever filled, and tracked events are only logged.
 */
package com.android.client;

import android.util.Log;
import android.view.View;

public class AndroidSdk {

    public static boolean hasNativeAd(String tag, int type) {
        return false;
    }

    public static View peekNativeAdViewWithLayout(String tag, int type, int layout,
                                                  ClientNativeAd.NativeAdClickListener listener) {
        return null;
    }

    public static void destroyNativeAdView(String tag, View view) {
    }

    public static void track(String category, String action, String label, int value) {
        Log.d("AndroidSdk", category + " " + action + " " + label + " " + value);
    }
}
