/*
 * Static helpers for deep copying by a Java serialization round trip, null-tolerant equality, and
 * number parsing that falls back to a default instead of throwing.
 */
package app.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {
    /**
     * Writes the object to an in-memory byte stream and reads it back as an independent graph;
     * every reachable object must be Serializable, otherwise the exception is printed and null is
     * returned, as it is for a null input.
     */
    public static <T> T deepCopy(T object) {
        try {
            if (object != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean equalsSafe(Object a, Object b) {
        // Two nulls count as equal; a null a with a non-null b is unequal without equals being
        // called.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int parseInt(String obj) {
        return parseInt(obj, 0);
    }

    /**
     * Any parse failure returns orValue: null, "12a" and the overflowing "2147483648" all yield
     * it; the one-argument forms use 0.
     */
    public static int parseInt(String obj, int orValue) {
        try {
            return Integer.parseInt(obj);
        } catch (Exception e) {
            return orValue;
        }
    }

    public static long parseLong(String obj) {
        return parseLong(obj, 0L);
    }

    public static long parseLong(String obj, long orValue) {
        try {
            return Long.parseLong(obj);
        } catch (Exception e) {
            return orValue;
        }
    }
}
