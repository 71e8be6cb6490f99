package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a link the app does not handle itself to other apps.
 */
public final class ExternalIntents {

    private ExternalIntents() {
    }

    /**
     * A view intent for url; a new task when context is not an activity.
     */
    public static Intent externalIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
