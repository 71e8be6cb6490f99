package app.util2;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T first(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static String toReadableString(Collection<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (Object item : list) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.append("]").toString();
    }
}
