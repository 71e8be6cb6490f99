/*
 * Generic interface with a type parameter and no methods.
 */
package app.type;

public interface TypedCache<T>
{
}
