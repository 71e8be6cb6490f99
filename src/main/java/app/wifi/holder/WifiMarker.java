/*
 * Declares an empty class with no fields or methods, so it carries no state.
 */
package app.wifi.holder;

public class WifiMarker {
}
