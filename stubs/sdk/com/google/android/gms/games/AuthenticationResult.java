/* Stand-in for Play Games Services v2: not the real SDK. Its tasks are the real com.google.android.gms.tasks. */
package com.google.android.gms.games;

public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
