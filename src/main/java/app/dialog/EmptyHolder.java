/*
 * Declares EmptyHolder, a class with no members or behaviour.
 */
package app.dialog;

public class EmptyHolder {
}
