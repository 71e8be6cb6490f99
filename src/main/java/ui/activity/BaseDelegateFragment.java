package ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.delegate.BaseActivityDelegate;

/**
 * Fragment that hosts a page: it creates the page of getDelegateClass, returns the page's root view
 * from onCreateView and sets the page up in onViewCreated.
 */
public abstract class BaseDelegateFragment<T extends BaseActivityDelegate> extends Fragment {
    public T delegate;

    public BaseDelegateFragment() {
        try {
            delegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create the page " + getDelegateClass(), e);
        }
    }

    public abstract Class<T> getDelegateClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        delegate.onCreateView(inflater, container, savedInstanceState);
        return delegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.initViews();
        delegate.initData();
        bindEventListener();
    }

    public void bindEventListener() {
    }

    public void onRefreshData() {
    }
}
