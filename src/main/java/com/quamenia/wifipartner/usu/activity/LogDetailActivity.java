/*
 * Shows one read-only text page, or a device-info fragment, inside a StatusFragment delegate,
 * choosing what to show from an integer type passed in the launching Intent. Callers build the
 * Intent with one of the static factories. onCreate copies the extras into the type and file
 * fields with readExtras and only then calls showContent, which switches on type to set the
 * toolbar title and body text. Text for TYPE_CONTENT is read straight from the Intent inside
 * showContent rather than kept in a field.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.mine.fans.DeviceInfoFragment;
import app.profile.StatusFragment;
import app.util3.FileLogUtil;

import java.io.File;

/**
 * 日志、数据项、信息 等页面
 */
public class LogDetailActivity extends BaseActivity<StatusFragment> {
    /**
     * Intent extra keys; EXTRA_CONTEXT carries the raw string shown for TYPE_CONTENT pages.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_FILE = "EXTRA_FILE";
    public static final String EXTRA_CONTEXT = "EXTRA_CONTEXT";

    /**
     * Values understood by showContent; any other type, including the default 0 when the extra is
     * missing, leaves the page with no title or text.
     */
    public static final int TYPE_ONLINE_PARAMS = 1;
    public static final int TYPE_MENU_DATA = 2;
    public static final int TYPE_DEVICE_INFO = 3;
    public static final int TYPE_LOG_FILE = 4;
    public static final int TYPE_CONTENT = 5;

    public int type;
    public File file;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, LogDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    /**
     * The File travels as a Serializable extra and is cast back in readExtras.
     */
    public static Intent createFileIntent(Context context, int type, File file) {
        Intent intent = createIntent(context, type);
        intent.putExtra(EXTRA_FILE, file);
        return intent;
    }

    public static Intent createContentIntent(Context context, String content) {
        Intent intent = createIntent(context, TYPE_CONTENT);
        intent.putExtra(EXTRA_CONTEXT, content);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        showContent();
    }

    public final void readExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The hasExtra checks keep type at 0 and file at null when an extra is absent, and
        // showContent treats both as nothing to show.
        if (intent.hasExtra(EXTRA_TYPE)) {
            type = intent.getIntExtra(EXTRA_TYPE, 0);
        }
        if (intent.hasExtra(EXTRA_FILE)) {
            file = (File) intent.getSerializableExtra(EXTRA_FILE);
        }
    }

    @Override
    public Class<StatusFragment> getDelegateClass() {
        return StatusFragment.class;
    }

    /**
     * Must run after readExtras, because it reads only the type and file fields.
     */
    public final void showContent() {
        switch (type) {
            case TYPE_ONLINE_PARAMS:
                delegate.setToolbarTitle(getString(R.string.online_config_param));
                delegate.setStatusText(FileLogUtil.getOnlineParamsText());
                break;
            case TYPE_MENU_DATA:
                delegate.setToolbarTitle(getString(R.string.menu_data_item));
                delegate.setStatusText(FileLogUtil.getMenuDataJson());
                break;
            case TYPE_DEVICE_INFO:
                delegate.setToolbarTitle(getString(R.string.device_info));
                showFragment();
                break;
            case TYPE_LOG_FILE:
                // A missing or deleted log file leaves the page blank instead of trying to read
                // it.
                if (file != null && file.exists()) {
                    delegate.setToolbarTitle(file.getName());
                    delegate.setStatusText(FileLogUtil.readFileText(file, "UTF-8"));
                }
                break;
            case TYPE_CONTENT:
                // MenuListActivity, for example, passes a group's pretty-printed menu JSON here; a
                // missing extra gives null text.
                String content = getIntent().getStringExtra(EXTRA_CONTEXT);
                delegate.setToolbarTitle("详情内容");
                delegate.setStatusText(content);
                break;
            default:
                break;
        }
    }

    /**
     * The container is made visible first, then DeviceInfoFragment replaces whatever it held; only
     * the TYPE_DEVICE_INFO branch calls this.
     */
    public final void showFragment() {
        View view = findViewById(R.id.fragment_container);
        view.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, DeviceInfoFragment.newInstance());
        transaction.commit();
    }
}
