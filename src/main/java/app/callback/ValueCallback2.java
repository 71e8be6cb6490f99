/*
 * Generic one-argument callback; the report helpers pass true or false through it.
 */
package app.callback;

public interface ValueCallback2<T> {

    void accept(T value);
}
