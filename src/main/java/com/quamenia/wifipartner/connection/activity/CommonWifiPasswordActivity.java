/*
 * Shows a list of common Wi-Fi passwords from a string-array resource, with a title row first, and
 * copies a tapped password to the clipboard. onCreate first builds the model list, then creates
 * the adapter, gives it to the delegate's list and fills it with that list. The order matters
 * because initAdapter reads models.
 */
package com.quamenia.wifipartner.connection.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.model.CommonPasswordModel;

import app.base.BaseActivity;
import app.wifi.adapter.CommonPasswordAdapter;
import app.base.widget.BaseRecyclerAdapter;
import app.base.widget.MultiTypeSupport;
import app.home.tabs.WifiListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonWifiPasswordActivity extends BaseActivity<WifiListFragment> implements View.OnClickListener {

    public CommonPasswordAdapter adapter;
    /**
     * Index 0 is the title row (itemType 0). After it comes one entry per password (itemType 1) in
     * array order.
     */
    public List<CommonPasswordModel> models;
    public String[] passwords;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initAdapter. Otherwise models is still null when replaceItems receives
        // it.
        loadPasswords();
        initAdapter();
    }


    @Override
    public void afterSetup() {
        super.afterSetup();
    }

    @Override
    public Class<WifiListFragment> getDelegateClass() {
        return WifiListFragment.class;
    }

    @Override
    public void onClick(View v) {
    }
    public final void initAdapter(){
        MultiTypeSupport<CommonPasswordModel> mMultiTypeSupport = new MultiTypeSupport<CommonPasswordModel>() {
            @Override
            public int getLayoutId(int position) {
                // Cases 0 and 1 are the same values loadPasswords stores in itemType: 0 picks the
                // title layout and 1 the password row. Any other value yields layout id 0.
                switch (position){
                    case 0:
                        return R.layout.item_title_password;
                    case 1:
                        return R.layout.item_wifi_passowrd;
                    default:
                        return 0;
                }
            }

            @Override
            public int getItemType(int position, CommonPasswordModel password) {
                return password.itemType;
            }
        };
        adapter =new CommonPasswordAdapter(this, mMultiTypeSupport);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The title row carries no password, so taps on it do nothing.
                if (adapter.getItemViewType(position) == 0) {
                    return;
                }
                ClipboardManager clip = (ClipboardManager) App.appContext.getSystemService(App.appContext.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                // Copies the tapped model's password as plain text under the label "password",
                // replacing the current clip.
                ClipData clipData = ClipData.newPlainText("password", adapter.getItemAt(position).password);
                clip.setPrimaryClip(clipData);
                delegate.showToastText(getString(R.string.copy_wifi_password_to_clipboard));
            }
        });
        // The list is attached to the adapter before the items are supplied.
        delegate.setupList(adapter);
        adapter.replaceItems(models);
    }
    public final void loadPasswords(){
        models = new ArrayList<>();
        // Row order follows the array. For example, a three-entry array yields four models: the
        // title, then passwords with index 1, 2 and 3.
        passwords = getResources().getStringArray(R.array.common_wifi_password_array);
        CommonPasswordModel head = new CommonPasswordModel();
        head.itemType = 0;
        models.add(head);
        for (int i = 0; i < passwords.length; i++) {
            CommonPasswordModel model=new CommonPasswordModel();
            model.itemType =1;
            // A 1-based number for display, so the first password gets 1 although it sits at array
            // index 0.
            model.index = i + 1;
            model.password = passwords[i];
            models.add(model);
        }
    }
}
