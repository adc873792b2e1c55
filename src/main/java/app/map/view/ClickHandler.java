/*
 * Handles the clicks of the home screen's buttons; the home screen binding takes one.
 */
package app.map.view;

public interface ClickHandler {
}
