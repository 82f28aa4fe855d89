package app.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b1_2;
import androidx.fragment.app.j0_2;

import app.plant.reminder.WeatherRepository;
import app.weather.properties.UnitsType;

import app.di.definitions.e0_2;

import dr.c1_2;
import dr.q1_2;
import dr.x0_2;

public final class WeatherViewModel extends ViewModel {
    public final WeatherRepository repository;
    public final q1_2 stateFlow;

    public final x0_2 sharedFlow;

    public UnitsType units;
    public Double latitude;
    public Double longitude;

    public WeatherViewModel(WeatherRepository repository) {
        this.repository = repository;
        // The flow starts idle, so the first UI pass installs the permission-requesting card
        // click.
        this.stateFlow = c1_2.c(WeatherIdle.INSTANCE);
        this.sharedFlow =  new x0_2(this.stateFlow );
    }


    public final void handleEvent(WeatherEvent event) {
        Object current;
        q1_2 flow;
        // Denied permission replaces whatever state is current with LocationUnavailable.
        if (event instanceof LocationDenied) {
            flow = this.stateFlow;

            // Retry until the state is replaced atomically
            do {

                current = flow.l();
            } while(!flow.k(current, LocationUnavailable.INSTANCE));
        } else if (event instanceof LocationFailed) {
            flow = this.stateFlow;

            // The error carries no message; the card shows only its fixed error texts.
            do {

                current = flow.l();
            } while(!flow.k(current, new WeatherError((String)null)));
        } else if (event instanceof GetCurrentWeather) {
            // Coordinates are stored on the view model before the fetch is launched. Units are
            // always set to metric here.
            this.latitude = ((GetCurrentWeather)event).latitude;
            this.longitude = ((GetCurrentWeather)event).longitude;
            this.units = UnitsType.METRIC;
            e0_2.u(b1_2.h(this), null, null, new FetchWeatherCoroutine(this, null), 3);
        } else {
            // An unrecognised event type throws instead of being ignored.
            throw new j0_2(0);
        }

    }
}
