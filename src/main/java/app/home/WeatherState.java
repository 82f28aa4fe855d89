/*
 * Abstract WeatherState2 subtype; WeatherUiUpdate leaves the card untouched for these states
 * unless they are WeatherIdle.
 */
package app.home;

public abstract class WeatherState implements WeatherState2 {
}
