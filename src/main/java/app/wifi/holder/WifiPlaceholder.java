/*
 * Declares an empty class with no members, so instances hold no state.
 */
package app.wifi.holder;

public class WifiPlaceholder {
}
