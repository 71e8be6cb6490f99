/*
 * Strategy that WifiGuardManager calls with a Context each time the guard runs.
 */
package g.x.a.guard.api;

import android.content.Context;

public interface GuardAction {

    void apply(Context context);

}
