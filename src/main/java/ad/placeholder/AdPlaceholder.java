/*
 * Declares an empty class with no fields or methods.
 */
package ad.placeholder;

public class AdPlaceholder {
}
