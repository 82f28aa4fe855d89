/*
 * Renders each WeatherState2 collected from a flow onto the home screen's weather card. emit goes
 * through invoke to create, which builds a fresh instance holding that state in item.
 * invokeSuspend then picks a branch by the state's type. Each drawing branch sets the icon through
 * Coil, the four text views, and the card's click listener, whose HomeClickListener index decides
 * what the next tap does. The body has no suspension point, so rendering finishes before emit
 * returns.
 */
package app.home;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.CardBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.nordevio.plant.identifier.diagnosis.R;
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import viewbinding.MainBinding;

public final class WeatherUiUpdate extends SuspendLambda implements Function2<Object, Object, Object>, FlowCollector<WeatherState2> {

    /**
     * The state this instance renders; create sets it, so each emission gets its own instance
     * rather than sharing one.
     */
    public Object item;
    public final MainBinding binding;
    public final HomeFragment fragment;

    public WeatherUiUpdate(HomeFragment homeFragment, MainBinding binding, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation create(Object item, Continuation continuation) {
        WeatherUiUpdate update = new WeatherUiUpdate(fragment, binding, continuation);
        update.item = item;
        return update;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // The state is cast to WeatherState2, so passing any other type fails with
        // ClassCastException before rendering.
        return ((WeatherUiUpdate) this.create((WeatherState2) state, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object emit(WeatherState2 state, Continuation continuation) {
        return invoke(state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        WeatherState2 state = (WeatherState2) this.item;
        // WeatherIdle is tested first, so an idle state never reaches the WeatherState check; its
        // index 6 makes a tap run the permission-checked location fetch.
        if (state instanceof WeatherIdle) {
            ((ConstraintLayout) this.binding.content.card).setOnClickListener(new HomeClickListener(fragment, 6));
        } else if (!(state instanceof WeatherState)) {
            // Reached only for states that are neither WeatherIdle nor WeatherState; a
            // WeatherState instance skips every branch and leaves the card as it was.
            if (!(state instanceof WeatherError)) {
                if (state instanceof LocationUnavailable) {
                    // Location unavailable: this shows the same loading icon and texts as the
                    // error branch, but the card gets a no-op listener, so taps do nothing.
                    CardBinding content = this.binding.content;

                    ShapeableImageView icon = (ShapeableImageView) content.icon;
                    Integer data = R.drawable.ic_weather_loading_small;
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(icon.getContext());
                    coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(icon.getContext());
                    request.data(data);
                    request.target(icon);
                    // enqueue loads asynchronously, so the icon may change after the texts below
                    // are already set.
                    imageLoader.enqueue(request.build());
                    ((TextView) content.mainTemp).setText(this.fragment.getString(R.string.weather_loading_text));
                    ((TextView) content.minMaxTemp).setText(this.fragment.getString(R.string.weather_loading_text));
                    ((TextView) content.cityName).setText(this.fragment.getString(R.string.location_unavailable));
                    ((TextView) content.locationHint).setText(this.fragment.getString(R.string.tap_enable_location));
                    ((ConstraintLayout) content.card).setOnClickListener(new NoOpClickListener());
                } else if (state instanceof WeatherLoaded) {
                    // Temperatures are rounded with roundToInt and followed by the units symbol,
                    // so 21.6 becomes 22 plus the symbol; roundToInt throws on NaN.
                    WeatherLoaded loaded = (WeatherLoaded) state;
                    CardBinding content = this.binding.content;

                    ShapeableImageView icon = (ShapeableImageView) content.icon;
                    // The icon resource comes from the weather data here, not the fixed loading
                    // drawable.
                    Integer data = loaded.getWeather().getSmallWeatherIconResId();
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(icon.getContext());
                    coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(icon.getContext());
                    request.data(data);
                    request.target(icon);
                    // The min/max format receives max, symbol, min, symbol in that order, so its
                    // placeholders must follow that order; the city name fills both the name and
                    // hint views, and index 8 makes a tap re-fetch the location without a
                    // permission check.
                    imageLoader.enqueue(request.build());
                    ((TextView) content.mainTemp).setText(this.fragment.getString(R.string.weather_main_temp, new Object[]{kotlin.math.MathKt.roundToInt(loaded.getWeather().getTemp()), loaded.getUnitsType().getSymbol()}));
                    ((TextView) content.minMaxTemp).setText(this.fragment.getString(R.string.weather_min_max_temp, new Object[]{kotlin.math.MathKt.roundToInt(loaded.getWeather().getDailyMaxTemp()), loaded.getUnitsType().getSymbol(), kotlin.math.MathKt.roundToInt(loaded.getWeather().getDailyMinTemp()), loaded.getUnitsType().getSymbol()}));
                    ((TextView) content.cityName).setText(loaded.getWeather().getCity().getName());
                    ((TextView) content.locationHint).setText(loaded.getWeather().getCity().getName());
                    ((ConstraintLayout) content.card).setOnClickListener(new HomeClickListener(fragment, 8));
                } else {
                    // Any other WeatherState2 type ends in NoWhenBranchMatchedException, so a new
                    // state type needs its own branch here.
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                // WeatherError: loading icon and texts with the location-unavailable messages,
                // plus index 7, so a tap re-checks permissions and fetches the location again.
                CardBinding content = this.binding.content;

                ShapeableImageView icon = (ShapeableImageView) content.icon;
                Integer data = R.drawable.ic_weather_loading_small;
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(icon.getContext());
                coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(icon.getContext());
                request.data(data);
                request.target(icon);
                imageLoader.enqueue(request.build());
                ((TextView) content.mainTemp).setText(this.fragment.getString(R.string.weather_loading_text));
                ((TextView) content.minMaxTemp).setText(this.fragment.getString(R.string.weather_loading_text));
                ((TextView) content.cityName).setText(this.fragment.getString(R.string.location_unavailable));
                ((TextView) content.locationHint).setText(this.fragment.getString(R.string.tap_enable_location));
                ((ConstraintLayout) content.card).setOnClickListener(new HomeClickListener(fragment, 7));
            }

        }
        return Unit.INSTANCE;
    }
}
