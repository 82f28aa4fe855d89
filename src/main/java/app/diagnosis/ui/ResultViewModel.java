/*
 * A view model holding one nullable liked flag, which is null until a caller sets it.
 */
package app.diagnosis.ui;

import androidx.lifecycle.ViewModel;

public final class ResultViewModel extends ViewModel {
    public Boolean liked = null;
}
