/*
 * Delivers a raw list, a single Uri, or a failure message string through separate methods.
 */
package g.x.a.callbacks;

import android.net.Uri;

import java.util.ArrayList;

public interface UriListCallback {
    public void onListLoaded(ArrayList list);

    public void onUriLoaded(Uri uri);

    public void onFailed(String message);

}
