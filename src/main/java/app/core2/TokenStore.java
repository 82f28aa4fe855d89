/*
 * Wraps a SettingsSource. saveToken writes the TOKEN string synchronously with commit, while other
 * code reaches other keys through preferences directly.
 */
package app.core2;

import auth.SettingsSource;

public final class TokenStore {

    public final SettingsSource preferences;

    public TokenStore(SettingsSource appPreferences) {
        preferences = appPreferences;
    }

    public final void saveToken(String str) {
        preferences.sharedPreferences.edit().putString("TOKEN", str).commit();
    }
}
