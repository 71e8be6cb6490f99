/*
 * Declares a member-less class; an instance conveys nothing but its type.
 */
package app.model;

public class LogoutEvent {
}
