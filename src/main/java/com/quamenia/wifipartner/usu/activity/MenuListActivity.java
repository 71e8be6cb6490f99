/*
 * Shows cached menu data as a list of named groups and opens a group's menus as pretty-printed
 * JSON in LogDetailActivity. onCreate builds the views and adapter in initViews first. bindData
 * then reads the menu data from AppDataCache, shows its signature, turns the map of group name to
 * menu list into MenuGroup items sorted by name, and hands them to the adapter. A row tap reaches
 * the adapter's child-click listener, which serialises that group's menus with Gson. If the cache
 * holds no menu data, the activity shows a toast and closes itself.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quamenia.wifipartner.R;
import com.dradera.menu.model.NewMenuDataModel;
import com.dradera.menu.model.NewMenuModel;

import app.base.BaseActivity;
import app.base.widget.ClickableAdapter;
import app.base.widget.ListAdapter;
import app.base.widget.PlainViewHolder;
import app.profile.StaticPageFragment;
import app.toast.ToastUtil;
import app.util3.AppDataCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 显示菜单数据
 */
public class MenuListActivity extends BaseActivity<StaticPageFragment> {

    public TextView signatureView;
    public RecyclerView recyclerView;

    public MenuAdapter adapter;
    public List<MenuGroup> menuGroups;

    /**
     * No extras are needed, because all the data comes from AppDataCache.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, MenuListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindData();
    }

    /**
     * initViews must have run first, since this writes to signatureView and adapter.
     */
    public void bindData() {
        NewMenuDataModel menuData = AppDataCache.getInstance().getMenuData();
        if (menuData == null) {
            ToastUtil.showToast("获取不到菜单数据");
            // Returning right after finish keeps the null data away from the signature and
            // grouping code below.
            this.finish();
            return;
        }
        signatureView.setText(String.format(Locale.CHINA, "本次菜单签名:\n%s", menuData.signature));
        this.menuGroups = groupMenus(menuData);
        adapter.setItems(this.menuGroups);
    }

    /**
     * Each map entry becomes one MenuGroup that holds the entry's own list object. The result is
     * then sorted by name, so keys "b" and "a" come out as a then b whatever the map's order.
     */
    public final List<MenuGroup> groupMenus(NewMenuDataModel menuDataModel) {
        Iterator<Map.Entry<String, ArrayList<NewMenuModel>>> iterator = menuDataModel.menus.entrySet().iterator();

        List<MenuGroup> result = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<NewMenuModel>> next = iterator.next();
            String groupName = next.getKey();
            ArrayList<NewMenuModel> menus = next.getValue();
            result.add(new MenuGroup(groupName, menus));
        }

        // A null group name would throw NullPointerException from compareTo during this sort.
        Collections.sort(result);

        return result;
    }

    @Override
    public Class<StaticPageFragment> getDelegateClass() {
        return StaticPageFragment.class;
    }

    public void initViews() {
        delegate.setToolbarTitle("菜单列表");

        signatureView = findViewById(R.id.tv_menu_sign);
        recyclerView = findViewById(R.id.rv_menu_list);
        adapter = new MenuAdapter();
        adapter.setChildClickListener(new ClickableAdapter.OnChildClickListener<MenuGroup>() {
            @Override
            public void onChildClick(RecyclerView.ViewHolder viewHolder, MenuGroup item, View childView) {
                // A group whose menus are null gives an empty string, so the detail page still
                // opens, with no text.
                ArrayList menus = MenuGroup.getMenus(item);
                StringBuilder builder = new StringBuilder();
                if (menus != null) {
                    builder.append(new GsonBuilder().setPrettyPrinting().create().toJson(menus));
                }
                startActivity(LogDetailActivity.createContentIntent(MenuListActivity.this, builder.toString()));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created with no items; bindData supplies them later through setItems.
     */
    public static class MenuAdapter extends ListAdapter<MenuGroup, PlainViewHolder> {

        public MenuAdapter() {
            super(null);
        }

        @Override
        public PlainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_menu_group_layout, viewGroup, false);
            return new PlainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PlainViewHolder holder, int i) {
            TextView textView = holder.itemView.findViewById(R.id.tv_menu_group_name);
            // Each row shows only the group name, and the row view is passed to bindClickListeners
            // together with this position's group.
            textView.setText(getItem(i).getName());
            bindClickListeners(holder, getItem(i), holder.itemView);
        }

    }

    /**
     * Holds one map entry. Order uses String.compareTo on the name, which compares UTF-16 code
     * units and is case-sensitive, so "Z" sorts before "a".
     */
    public static class MenuGroup implements Comparable<MenuGroup> {

        public String name;
        public ArrayList<NewMenuModel> menus;

        public MenuGroup(String name, ArrayList<NewMenuModel> menus) {
            this.name = name;
            this.menus = menus;
        }

        /**
         * Raw-typed static accessor used by the click handler; it returns the stored list, which
         * may be null.
         */
        public static ArrayList getMenus(MenuGroup group) {
            return group.menus;
        }

        public String getName() {
            return name;
        }

        @Override
        public int compareTo(MenuGroup o) {
            return this.getName().compareTo(o.getName());
        }
    }
}
