package app.core2;

import auth.AppPreferences;

public final class TokenStore {

    public final AppPreferences preferences;

    public TokenStore(AppPreferences appPreferences) {
        preferences = appPreferences;
    }

    /**
     * Uses commit, so the call blocks until the write finishes.
     */
    public final void saveToken(String str) {
        preferences.sharedPreferences.edit().putString("TOKEN", str).commit();
    }
}
