/*
 * Deprecated marker interface; it declares no methods.
 */
package app.menu.legacy;

@Deprecated
public interface LegacyMenuMarker {
}
