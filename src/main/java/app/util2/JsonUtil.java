package app.util2;

import com.google.gson.Gson;

/**
 * Holds the app's shared Gson instance.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
