/*
 * Base activity that adds lifecycle bookkeeping. It collects Rx disposables and disposes them,
 * along with the page delegate's, in onDestroy. It tracks the resumed state between onResume and
 * onPause so runOnResume can defer one runnable. When needsEventBus returns true, it registers
 * with the app event bus from onCreate until onDestroy. It also wires the toolbar back button to
 * finish the activity.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quamenia.wifipartner.R;

import g.x.a.api.ApiServiceHolder;
import app.base3.BasePage;
import app.util2.Logger;
import app.util3.AppUtil;
import app.util3.SchemeHandler;
import io.reactivex.disposables.Disposable;
import ui.activity.BaseDelegateActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<T extends BasePage> extends BaseDelegateActivity<T> {

    /**
     * Null entries are tolerated and disposed entries are never removed; the list only grows until
     * disposeAll runs.
     */
    public List<Disposable> disposables = new ArrayList<>();
    /**
     * Holds at most one deferred runnable; onResume clears it after running it.
     */
    public Runnable pendingRunnable;
    /**
     * False until the first onResume, so runnables passed earlier are deferred.
     */
    public boolean resumed;

    public void exitWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    public ApiServiceHolder getDefaultModel() {
        return AppUtil.getDataManager();
    }

    public void addDisposable(Disposable d) {
        disposables.add(d);
    }

    /**
     * Runs the runnable now if the activity is resumed, otherwise once on the next resume.
     * While another runnable is still pending, the new one is ignored.
     *
     * @param runnable The runnable to be executed on resume.
     */
    public void runOnResume(Runnable runnable) {
        if (resumed) {
            // Runs synchronously on the caller's thread when already resumed.
            runnable.run();
        } else if (pendingRunnable != null) {
            Logger.log("BaseActivity", "runOnResume with no effect since last runnable is not null");
        } else {
            pendingRunnable = runnable;
        }
    }

    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void disposeAll() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable d = disposables.get(i);
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        // The instanceof test also covers a null delegate.
        if (delegate != null && delegate instanceof BasePage) {
            ((BasePage) delegate).disposeAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 20004 resume the URL that SchemeHandler holds pending for
        // this activity.
        if (requestCode == 20004) {
            SchemeHandler.getInstance().resumePendingUrl(this);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (needsEventBus()) {
            AppUtil.getEventBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes subscriptions before the base class tears down the activity.
        disposeAll();
        super.onDestroy();

        if (needsEventBus()) {
            AppUtil.getEventBus().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (pendingRunnable != null) {
            // Runs after resumed is set, so a runOnResume call made inside this runnable executes
            // at once instead of being deferred.
            pendingRunnable.run();
            pendingRunnable = null;
        }

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // Pages without a toolbar get no back button.
        if (delegate.getToolbar() == null)
            return;
        delegate.getToolbar().setNavigationIcon(R.mipmap.ic_back);
        delegate.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before finish, while the activity is still alive.
                onNavigationBack();
                getActivity().finish();
            }
        });
    }

    /**
     * Return true to use the event bus; the value must not change, because onDestroy checks it
     * again to unregister.
     */
    public boolean needsEventBus() {
        return false;
    }

    public void onNavigationBack() {
        // hooks
    }

    public final Activity getActivity() {
        return this;
    }
}
