package ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import ui.delegate.BaseActivityDelegate;

/**
 * Activity that hosts a page: it creates the page of getDelegateClass, inflates the page's layout
 * as its content and then calls setupToolbar, bindEventListener and afterSetup.
 */
public abstract class BaseDelegateActivity<T extends BaseActivityDelegate> extends AppCompatActivity {
    public T delegate;

    public BaseDelegateActivity() {
        try {
            delegate = getDelegateClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create the page " + getDelegateClass(), e);
        }
    }

    public abstract Class<T> getDelegateClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        delegate.onCreateView(getLayoutInflater(), content, savedInstanceState);
        setContentView(delegate.getRootView());
        delegate.initViews();
        delegate.initData();
        setupToolbar();
        bindEventListener();
        afterSetup();
    }

    /**
     * The page's toolbar, where it has one, is the action bar: it shows the options menu, and the
     * page's own title view stands for the title.
     */
    public void setupToolbar() {
        if (delegate.getToolbar() != null) {
            setSupportActionBar(delegate.getToolbar());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void bindEventListener() {
    }

    /**
     * Runs last in onCreate, when the page's views and the toolbar are in place.
     */
    public void afterSetup() {
    }
}
