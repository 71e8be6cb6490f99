/*
 * Eagerly created singleton that runs the current GuardAction with a Context; startGuard and
 * runGuard do the same thing.
 */
package g.x.a.guard;

import android.content.Context;

import g.x.a.guard.api.GuardAction;
import g.x.a.guard.impl.ToastGuardAction;

public class WifiGuardManager {
    public static WifiGuardManager instance = new WifiGuardManager();

    public static WifiGuardManager getInstance() {
        return instance;
    }

    public void startGuard(Context context){
        runGuard(context);
    }

    /**
     * Defaults to the toast action; if setGuardAction is given null, runGuard throws.
     */
    public GuardAction guardAction = new ToastGuardAction();
    public void runGuard(Context context){
        GuardAction action = this.guardAction;
        action.apply(context);

    }

    // returns the shared instance, not necessarily this one
    public WifiGuardManager setGuardAction(GuardAction guardAction){
        this.guardAction = guardAction;
        return instance;
    }

}
