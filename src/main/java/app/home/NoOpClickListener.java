/*
 * Click listener that ignores taps; WeatherUiUpdate sets it on the location-unavailable card.
 */
package app.home;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
