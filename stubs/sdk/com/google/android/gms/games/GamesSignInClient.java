/* Stand-in for Play Games Services v2: not the real SDK. Its tasks are the real com.google.android.gms.tasks. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    static boolean signedIn = false;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        signedIn = true;
        System.out.println("Play Games: signed in");
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
