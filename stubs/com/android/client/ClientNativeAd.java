/*
 * Stand-in for the ad SDK's native ad (an ad service that can't be had here): no ad is ever
 * filled, so no click is ever reported.
 */
package com.android.client;

public class ClientNativeAd {

    public interface NativeAdClickListener {
        void onNativeAdClicked(ClientNativeAd clientNativeAd);
    }
}
