/* Stand-in for Play Games Services v2: not the real SDK. Its tasks are the real com.google.android.gms.tasks. */
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    /** The player is signed out at start. */
    public static void initialize(Context context) {
        GamesSignInClient.signedIn = false;
        System.out.println("Play Games: initialized, signed out");
    }
}
