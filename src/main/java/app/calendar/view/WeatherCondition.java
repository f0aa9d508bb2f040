/*
 * Five weather kinds; each trailing comment gives the constant's ordinal.
 */
package app.calendar.view;

public enum WeatherCondition {
	SUNSHINE, /* 0 */
	SUN_CLOUND, /* 1 */
	CLOUDY, /* 2 */
	RAINNY, /* 3 */
	SNOW;   /* 4 */
}
