/*
 * Holds the weather card's state in a MutableStateFlow that starts at WeatherIdle and exposes it
 * read-only through sharedFlow. handleEvent turns each WeatherEvent into a state change: a denied
 * location becomes LocationUnavailable and a failed one WeatherError. GetCurrentWeather stores
 * coordinates and units, then launches FetchWeatherCoroutine in the view model scope, which is
 * cancelled when the view model is cleared.
 */
package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;

import app.plant.reminder.WeatherRepository;
import app.weather.properties.UnitsType;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class WeatherViewModel extends ViewModel {
    public final WeatherRepository repository;
    public final MutableStateFlow<WeatherState2> stateFlow;

    public final StateFlow<WeatherState2> sharedFlow;

    /**
     * handleEvent sets these together with the coordinates before launching the fetch coroutine,
     * which receives this view model.
     */
    public UnitsType units;
    public Double latitude;
    public Double longitude;

    public WeatherViewModel(WeatherRepository repository) {
        this.repository = repository;
        this.stateFlow = StateFlowKt.MutableStateFlow(WeatherIdle.INSTANCE);
        this.sharedFlow =  FlowKt.asStateFlow(this.stateFlow );
    }


    public final void handleEvent(WeatherEvent event) {
        Object current;
        MutableStateFlow<WeatherState2> flow;
        if (event instanceof LocationDenied) {
            flow = this.stateFlow;

            // Retry until the state is replaced atomically
            do {

                current = flow.getValue();
            } while(!flow.compareAndSet((WeatherState2) current, LocationUnavailable.INSTANCE));
        } else if (event instanceof LocationFailed) {
            flow = this.stateFlow;

            // Same retry loop as above; the error carries a null message.
            do {

                current = flow.getValue();
            } while(!flow.compareAndSet((WeatherState2) current, new WeatherError((String)null)));
        } else if (event instanceof GetCurrentWeather) {
            this.latitude = ((GetCurrentWeather)event).latitude;
            this.longitude = ((GetCurrentWeather)event).longitude;
            // Units are reset to METRIC on every fetch, whatever was set before.
            this.units = UnitsType.METRIC;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchWeatherCoroutine(this, null));
        } else {
            // An event type without a branch throws instead of being ignored.
            throw new NoWhenBranchMatchedException();
        }

    }
}
