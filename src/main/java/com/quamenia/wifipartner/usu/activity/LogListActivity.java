/*
 * Lists log files for a category chosen by an integer extra and opens a tapped file in
 * LogDetailActivity as TYPE_LOG_FILE. onCreate reads the extra into type and then fills the
 * delegate's adapter. afterSetup attaches the click listener that maps a row position back to its
 * File.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.base.widget.BaseRecyclerAdapter;
import app.profile.RecordListFragment;
import app.util3.FileLogUtil;

import java.io.File;
import java.util.List;

/**
 * 日志文件列表
 */
public class LogListActivity extends BaseActivity<RecordListFragment> {
    /**
     * Private key, so callers set the category through createIntent.
     */
    private static final String EXTRA_LOCAL_TYPE = "EXTRA_LOCAL_TYPE";

    public int type;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, LogListActivity.class);
        intent.putExtra(EXTRA_LOCAL_TYPE, type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readType();
        loadLogs();
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        delegate.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter item at the clicked position is the File itself, handed on through
                // createFileIntent.
                startActivity(LogDetailActivity.createFileIntent(LogListActivity.this, LogDetailActivity.TYPE_LOG_FILE, delegate.adapter.getItemAt(position)));
            }
        });
    }

    /**
     * Type 7 lists files under the "ADLOG" tag and type 6 under "CRASH", each with its own title
     * string; any other value leaves the list empty and the title unset.
     */
    public final void loadLogs() {
        switch (type) {
            case 7:
                delegate.setToolbarTitle(getString(R.string.banner_log));
                List<File> adlogs = FileLogUtil.listLogFiles("ADLOG");
                delegate.adapter.addItems(adlogs);
                break;
            case 6:
                delegate.setToolbarTitle(getString(R.string.crash_log));
                List<File> crashs = FileLogUtil.listLogFiles("CRASH");
                delegate.adapter.addItems(crashs);
                break;
            default:
                break;
        }
    }

    /**
     * With no Intent or no extra, type stays 0, which loadLogs ignores.
     */
    public final void readType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_LOCAL_TYPE)) {
            type = intent.getIntExtra(EXTRA_LOCAL_TYPE, 0);
        }
    }

    @Override
    public Class<RecordListFragment> getDelegateClass() {
        return RecordListFragment.class;
    }
}
