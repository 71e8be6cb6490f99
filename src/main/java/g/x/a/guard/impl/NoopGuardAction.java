/*
 * GuardAction whose apply does nothing, so running the guard with it has no effect.
 */
package g.x.a.guard.impl;

import android.content.Context;

import g.x.a.guard.api.GuardAction;

public class NoopGuardAction implements GuardAction {

    @Override
    public void apply(Context context) {
        // NOOP
    }

}
