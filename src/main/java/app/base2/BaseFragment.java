/*
 * Fragment base that ties RxJava subscriptions to the fragment's life. In onDestroy it disposes
 * both the Disposables in its own list and those held by the BasePage delegate. It also clears the
 * page's pending requests each time its view is created.
 */
package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import g.x.a.api.ApiServiceHolder;
import app.base3.BasePage;
import app.util3.AppUtil;
import ui.activity.BaseDelegateFragment;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends BasePage> extends BaseDelegateFragment<T> {
    /**
     * Subclasses add their subscriptions here; entries are never removed, and those already
     * disposed are skipped.
     */
    public List<Disposable> disposables = new ArrayList<>();

    public ApiServiceHolder getService() {
        return AppUtil.getDataManager();
    }

    public void releaseResources() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        // 释放页面持有的资源
        if (delegate != null && delegate instanceof BasePage) {
            ((BasePage) delegate).disposeAll();
        }
    }

    /**
     * Clears the page's requests before super builds the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BasePage) delegate).clearRequests();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

}
