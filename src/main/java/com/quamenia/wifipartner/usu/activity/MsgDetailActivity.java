/*
 * Lists stored messages of one type in a RecyclerView, ten per page, reading the title and type
 * from the intent built by createIntent. onCreate wires the views, reads the extras and builds the
 * adapter. It loads only the first page, and only when a non-zero type and a non-empty title were
 * both passed. initAdapter picks each row's layout from the item's signal-level value, with a
 * fallback for types 906 and 909.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.database.DaoManager;
import app.model2.WifiNetwork;
import app.base.widget.MultiTypeSupport;
import app.msgcenter.adapter.MsgDetailAdapter;
import app.profile.PlainPageFragment;

import java.util.List;

public class MsgDetailActivity extends BaseActivity<PlainPageFragment> {
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public MsgDetailAdapter msgAdapter;
    public String title;
    public int msgType;
    /**
     * Index of the next page to fetch; only a non-empty page advances it.
     */
    public int pageIndex = 0;

    public static Intent createIntent(Context context, String title, int msgType) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("EXTRA_TYPE", msgType);
        intent.putExtra("EXTRA_TITLE", title);
        return intent;
    }

    public final void initAdapter() {
        MultiTypeSupport<WifiNetwork> multiTypeSupport = new MultiTypeSupport<WifiNetwork>() {

            // Worked cases: a null signal level with type 906 gives 0, then 259 and the
            // notice-with-ignore layout. A level of 256 gives item_msg_notice. Any other value,
            // including 0 for other types, falls through to item_msg_comment.
            @Override
            public int getItemType(int layoutId, WifiNetwork c) {
                int msgType = c.getSignalLevel() == null ? 0 : c.getSignalLevel();

                // items of type 906 or 909 without their own item type use the notice-with-ignore layout
                if (msgType == 0 && (906 == c.getType() || 909 == c.getType()))
                    msgType = 259;
                return msgType;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 256:
                        return R.layout.item_msg_notice;
                    case 259:
                        return R.layout.item_msg_notice_with_ignore;

                }
                return R.layout.item_msg_comment;
            }
        };
        msgAdapter = new MsgDetailAdapter(this, multiTypeSupport);
    }

    /**
     * Leaves title null and msgType 0 when an extra is missing, which makes onCreate skip loading.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("EXTRA_TITLE")) {
            title = intent.getStringExtra("EXTRA_TITLE");
            delegate.setToolbarTitle(title);
        }

        if (intent.hasExtra("EXTRA_TYPE")) {
            msgType = intent.getIntExtra("EXTRA_TYPE", 0);
        }
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.msg_recycler);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public Class<PlainPageFragment> getDelegateClass() {
        return PlainPageFragment.class;
    }

    /**
     * Fetches page pageIndex with size 10, e.g. the first call reads page 0 and moves pageIndex to
     * 1. A null or empty result returns null and leaves pageIndex unchanged.
     */
    public final List<WifiNetwork> loadNextPage() {
        List<WifiNetwork> wifiNetworks =
                DaoManager.getInstance().getMsgCenterRepo().pageByType(msgType, pageIndex, 10);
        if (wifiNetworks == null || wifiNetworks.isEmpty()) {
            return null;
        } else {
            pageIndex++;
            return wifiNetworks;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        readIntentExtras();
        initAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(msgAdapter);

        // The adapter is attached before this check, so the list is set up even when nothing is
        // loaded.
        if (msgType == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        List<WifiNetwork> msgItems = loadNextPage();
        if (msgItems != null && !msgItems.isEmpty()) {
            msgAdapter.addItems(msgItems);
        }
    }
}
