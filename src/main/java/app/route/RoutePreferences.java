/*
 * The route search preferences of the navigation screen.
 */
package app.route;

public final class RoutePreferences {
}
