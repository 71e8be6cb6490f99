package app.util2;

import android.content.Context;

/**
 * The application context, set once by ContextSetter when the app starts.
 */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }
}
