/*
 * Declares a class with no members, so instances carry only their type.
 */
package app.model;

public class SignFailureEvent {
}
