/*
 * Immutable event carrying coordinates, which WeatherViewModel.handleEvent stores before launching
 * the weather fetch; equality and hashing are by value over both doubles.
 */
package app.home;

public final class GetCurrentWeather implements WeatherEvent {
    public final double latitude;
    public final double longitude;

    public GetCurrentWeather(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GetCurrentWeather)) return false;
        GetCurrentWeather otherWeather = (GetCurrentWeather) other;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches Double.hashCode, so equal events hash alike.
        if (Double.compare(this.latitude, otherWeather.latitude) != 0) return false;
        return Double.compare(this.longitude, otherWeather.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.latitude) * 31;
        return Double.hashCode(this.longitude) + result;
    }

    @Override
    public final String toString() {
        return "GetCurrentWeather(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
