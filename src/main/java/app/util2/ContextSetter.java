/*
 * Copies the given Context into the static AppContext.context field.
 */
package app.util2;

import android.content.Context;

public class ContextSetter {
    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
