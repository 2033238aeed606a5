/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        System.out.println("AdMob: initialized");
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setAppVolume(float volume) {
    }
}
