package ui.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view side of a page: inflates the layout of getLayoutId, keeps the root view and caches the
 * views found in it. An activity or fragment host creates it, calls onCreateView and then
 * initViews and initData.
 */
public abstract class BaseActivityDelegate {
    /**
     * Views already found, by id. Cleared when the host inflates the page again.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public View rootView;

    public abstract int getLayoutId();

    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views.clear();
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Runs after onCreateView, before initData.
     */
    public void initViews() {
    }

    public void initData() {
    }

    public View getRootView() {
        return rootView;
    }

    public Toolbar getToolbar() {
        return null;
    }

    public void hideToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * The activity the root view was inflated in; null before onCreateView.
     */
    public Activity getActivity() {
        if (rootView == null) {
            return null;
        }
        Context context = rootView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setClickListeners(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(listener);
        }
    }
}
