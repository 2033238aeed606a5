/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
