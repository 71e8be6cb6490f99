/*
 * Base delegate fragment that creates its root view once and reuses it across view recreations,
 * runs the delegate's onViewCreated only for the first view, and collects RxJava disposables that
 * onDestroy disposes together with a BasePage delegate's own.
 */
package app.gold.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import g.x.a.api.ApiServiceHolder;
import app.base3.BasePage;
import app.util3.AppUtil;
import io.reactivex.disposables.Disposable;
import ui.activity.BaseDelegateFragment;
import ui.delegate.BaseActivityDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含Disposable的Fragment基类
 */
public abstract class DisposableMvpFragment<T extends BaseActivityDelegate> extends BaseDelegateFragment<T> {
    public List<Disposable> disposables = new ArrayList<>();

    public boolean loaded = false;
    public View mContentView;
    public View mRootView;

    /**
     * 获取业务接口对象
     *
     * @return 业务接口
     */
    public ApiServiceHolder getDataService() {
        return AppUtil.getDataManager();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Skips null or already disposed entries; the list itself is kept, so later calls iterate the
     * same entries.
     */
    public void releaseAll() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable d = disposables.get(i);
            if (null != d && !d.isDisposed()) {
                d.dispose();
            }
        }
        if (null != delegate && delegate instanceof BasePage) {
            ((BasePage) delegate).disposeAll();
        }
    }

    //根视图只创建一次，复用前先从原父布局中移除
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            delegate.onCreateView(inflater, container, savedInstanceState);
            mRootView = delegate.getRootView();
        }
        // A reused root may still be attached to the previous container, and Android rejects
        // adding a view that already has a parent.
        final ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Later views are ignored entirely, so super.onViewCreated runs once per fragment
        // instance.
        if (mContentView == null) {
            mContentView = view;
            //只执行一次delegate的onViewCreated()方法
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        releaseAll();
        super.onDestroy();
    }
}
