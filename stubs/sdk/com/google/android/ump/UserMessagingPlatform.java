/* Stand-in for the User Messaging Platform (UMP) consent SDK: not the real SDK. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** No form is required here, so the listener hears at once, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        System.out.println("UMP: no consent form required");
        listener.onConsentFormDismissed(null);
    }
}
