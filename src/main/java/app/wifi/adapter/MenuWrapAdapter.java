/*
 * Shows a list of MenuWrap entries, each as an icon, a title and at most one second-line tag in
 * red or gray. An entry whose primary goto_url carries a "default" query parameter becomes a
 * remaining-connect-times entry that opens ConnectTimesDialog. Every other entry is rendered from
 * its MenuMapping and handed to AdManager. AdManager's onMenuRendered callback marks the entry
 * read, refreshes its tag and notifies the child-click listener. reportTaskGold separately parses
 * task reward fields from an entry's tags and credits them to GoldRewardManager.
 */
package app.wifi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.ConnectTimesDialog;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.List;

import app.image.load.ImageLoader;
import ad.base.entity.AdView;
import app.util2.SpUtil;
import ad.menu.loader.AdManager;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.umeng.UmengHelper;
import app.base.widget.ListAdapter;
import app.base.widget.ClickableAdapter;
import app.image.load.ImageOptions;
import app.wifi.manager.GoldRewardManager;
import app.util3.RiskController;
import app.util3.TextSpanUtil;

/**
 * 纯新菜单列表的 adapter
 *
 */
public class MenuWrapAdapter extends ListAdapter<MenuWrap, MenuWrapAdapter.WrapViewHolder> {

    public MenuWrapAdapter(List<MenuWrap> list) {
        super(list);
    }

    /**
     * Looks up the four views of item_wrap_menu once per holder, so binding does no further
     * lookups.
     */
    public static class WrapViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView redTag;
        public TextView grayTag;

        public WrapViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.riv_icon);
            title = itemView.findViewById(com.quamenia.wifipartner.R.id.tv_title);
            redTag = itemView.findViewById(R.id.tv_detail);
            grayTag = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Static entry point used by the anonymous ad listener to re-run bindSecondaryText on this
     * adapter for one holder.
     */
    public static void refreshSecondary(MenuWrapAdapter adapter, WrapViewHolder holder, MenuWrap wrap) {
        adapter.bindSecondaryText(holder, wrap);
    }

    public final void bindSecondaryText(WrapViewHolder holder, MenuWrap menuWrap) {
        // Both tags start hidden so a recycled row never shows a stale tag. INVISIBLE keeps their
        // layout space, and at most one tag is shown below.
        holder.redTag.setVisibility(View.INVISIBLE);
        holder.grayTag.setVisibility(View.INVISIBLE);
        NewMenuModel menuModel = menuWrap.newMenuModel;
        MenuMapping mapping = menuWrap.getMenuMapping();
        String style = mapping.getSecondaryStyle(menuWrap);
        String content = mapping.getSecondaryTitle(menuWrap);
        if (!TextUtils.isEmpty(style)) {
            // The English and Chinese style names select the same tag. An empty or unknown style
            // leaves both tags hidden.
            switch (style) {
                case "TextOnRed":
                case "红底文字":
                    holder.redTag.setVisibility(View.VISIBLE);
                    holder.redTag.setText(content);
                    break;
                case "GrayText":
                case "灰色文字":
                    holder.grayTag.setVisibility(View.VISIBLE);
                    holder.grayTag.setText(content);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final WrapViewHolder holder, int position) {
        final MenuWrap menuWrap = getItem(position);
        final MenuMapping mapping = menuWrap.getMenuMapping();

        String goto_url = menuWrap.items.get(0).menu.primary.goto_url;
        String defUrl = "";

        if (!TextUtils.isEmpty(goto_url)) {
            Uri uri = Uri.parse(goto_url);
            try {
                // getQueryParameter throws on a non-hierarchical URI, so any failure is swallowed
                // and defUrl stays empty.
                defUrl = uri.getQueryParameter("default");
            } catch (Exception ignored) {

            }
        }
        // Any non-empty default parameter turns this row into the remaining-times entry; the value
        // itself is not used.
        if (!TextUtils.isEmpty(defUrl)) {
            //挂载视频加次数入口
            int connectTimes = SpUtil.getDefault().getInt("connectTimes", 0); //剩余次数
            holder.title.setText("剩余次数");
            int color = ContextCompat.getColor(App.getInstance(), R.color.color_ff3d3d);
            // The count stored under connectTimes through SpUtil (0 when absent) is appended after
            // the label in color_ff3d3d at size 16. For example, a count of 3 shows "剩余次数"
            // followed by a colored 3.
            TextSpanUtil.appendColoredText(holder.title, connectTimes + "", color, 16);
            bindSecondaryText(holder, menuWrap);
            //设置图标
            ImageLoader.display(mapping.getImageUrl(menuWrap), holder.icon, new ImageOptions());
            // This row bypasses AdManager: a click opens ConnectTimesDialog directly and reports
            // the click event through UmengHelper.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ConnectTimesDialog.createIntent(holder.itemView.getContext(), true);
                    holder.itemView.getContext().startActivity(intent);
                    UmengHelper.sendEventUsingAppContext("link_limit_pop_click593", "看视频加次数入口");
                }
            });

        } else {
            //设置title
            holder.title.setText(mapping.getTitle(menuWrap));
            //设置图标
            ImageLoader.display(mapping.getImageUrl(menuWrap), holder.icon, new ImageOptions());
            //设置第二行
            bindSecondaryText(holder, menuWrap);

            AdManager.getInstance().bindView(menuWrap, holder.itemView);
            // AdManager receives the row through bindView before showAd renders into it.
            AdManager.getInstance().showAd(menuWrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null, new MenuAdListenerAdapter() {
                @Override
                public void onMenuRendered(MenuWrap wrap) {
                    // onMenuRendered is where this adapter treats the entry as clicked: it logs
                    // the event with the mapping's title, then notifies the child-click listener.
                    UmengHelper.sendEventUsingAppContext("wifi_middle_functionlist_click558", mapping.getTitle(menuWrap));
                    // The tag is refreshed only when the entry first becomes read; an already-read
                    // entry skips the refresh.
                    if (wrap.newMenuModel.items.get(0).local_is_read != true) {
                        wrap.newMenuModel.items.get(0).local_is_read = true;
                        refreshSecondary(MenuWrapAdapter.this, holder, wrap);
                    }
                    if (getChildClickListener() != null) {
                        ClickableAdapter.OnChildClickListener<MenuWrap> childClickListener = getChildClickListener();
                        childClickListener.onChildClick(holder, menuWrap, holder.itemView);
                    }
                }

                @Override
                public void onAdShow(AdView adResult) {

                }

                @Override
                public void onAdClick(AdView adResult) {

                }
            });
        }
    }

    @Override
    public WrapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wrap_menu, parent, false);

        return new WrapViewHolder(itemView);
    }

    public void reportTaskGold(MenuWrap wrap) {

        String tags = wrap.newMenuModel.items.get(0).primary.tags;

        if (!TextUtils.isEmpty(tags)) {
            // tags is treated as a query string, such as "task_id=7&gold=10&task_name=a", and is
            // prefixed with a fixed scheme and host so that Uri can split it.
            Uri uri = Uri.parse("wifi://nothing?" + tags);

            String taskId = uri.getQueryParameter("task_id");
            String taskGold = uri.getQueryParameter("gold");

            String taskName = uri.getQueryParameter("task_name");


            // A missing task_id or gold ends the method without any reward.
            if (TextUtils.isEmpty(taskId)) {
                return;
            }

            if (TextUtils.isEmpty(taskGold)) {
                return;
            }
            int tag;

            try {
                // A non-numeric gold value becomes 0, which ends the method below.
                tag = Integer.parseInt(taskGold);
            } catch (Exception ignored) {
                tag = 0;
            }

            // 按风险系数折算金币，取不到系数时保留原值
            if (tag != 0) {
                try {
                    // For example, gold 10 with a factor of 0.55 gives (int) 5.5 = 5. A product
                    // that truncates to 0 also cancels the reward.
                    tag = (int) (tag * RiskController.getInstance().getRiskLevelFactor());
                } catch (Exception ignored) {
                }
            }

            if (tag == 0) {
                return;
            }

            if (TextUtils.isEmpty(taskName)) {
                // Without a task_name, the primary title names the task.
                taskName = wrap.newMenuModel.items.get(0).primary.title;
            }

            GoldRewardManager.getInstance().addTaskReward(taskId, taskName, tag);
        }
    }

}
