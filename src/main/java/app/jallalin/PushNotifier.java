/*
 * show() displays a banner for the given network, and hide() is the matching removal call.
 */
package app.jallalin;

import android.content.Context;

public interface PushNotifier {
    void show(Context context, String ssid);

    void hide(Context context, String ssid);

}
