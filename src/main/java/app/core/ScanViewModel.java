/*
 * Keeps an IdentifyController as an AndroidX ViewModel, so it outlives configuration changes,
 * along with a nullable enabled flag that starts as null.
 */
package app.core;

import androidx.lifecycle.ViewModel;

import app.core2.IdentifyController;
import app.core2.TokenStore;

import app.plant.reminder.LocalRepository;

public final class ScanViewModel extends ViewModel {
    public final IdentifyController controller;
    public Boolean enabled;

    public ScanViewModel(LocalRepository localRepository, TokenStore tokenStore, IdentifyController controller) {
        this.controller = controller;
    }
}
