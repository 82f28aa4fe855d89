/*
 * Holds one ApiConfig, which is set at construction and never replaced.
 */
package app.core2;

import auth.ApiConfig;

public final class SettingsHolder {

    public final ApiConfig settings;

    public SettingsHolder(ApiConfig settings) {
        this.settings = settings;
    }
}
