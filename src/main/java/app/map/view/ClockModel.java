/*
 * The clock the home screen shows; setting one makes the binding read the time again.
 */
package app.map.view;

public class ClockModel {
}
