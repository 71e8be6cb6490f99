/*
 * Emptiness checks for sets that treat null, or a set whose isEmpty throws, as empty.
 */
package app.util2;

import java.util.Set;

public class SetUtil {
    public static boolean isEmpty(Set<?> set) {
        boolean isEmpty = true;
        if (set != null) {
            try {
                isEmpty = set.isEmpty();
            } catch (Exception e) {
                isEmpty = true;
            }
        }

        return isEmpty;
    }

    public static boolean isNotEmpty(Set<?> set) {
        return !isEmpty(set);
    }
}
