/*
 * Binds a list of daily reward tasks. Each task is a menu item that may carry an ad, and its row
 * shows an icon, title, gold amount and an action button whose label follows the task's status.
 * Statuses per task id are 0 (not joined), 1 (reward can be claimed) and 2 (done); they live in
 * one status object saved under statusKey, which is reset when its stored date is not today.
 * Clicking a not-yet-joined task through the ad callbacks moves it to 1 and refreshes the row, and
 * tapping the button in state 1 hands the item to rewardListener for the claim.
 */
package app.wifi.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.BenefitsTaskStatus;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import ad.menu.loader.AdManager;
import ad.base.entity.AdView;
import app.base.widget.ListAdapter;
import app.base.widget.PlainViewHolder;
import app.base.widget.PositionHolder;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.umeng.UmengHelper;
import app.util2.ObjectUtil;
import app.util2.SpUtil;
import app.util3.RiskController;
import app.util3.SchemeHandler;

import app.image.load.ImageLoader;
import app.image.load.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BenefitsTaskAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

    public Activity activity;
    public ImageOptions imageOptions;
    public BenefitsTaskStatus taskStatus;
    public final String statusKey = "BenefitsTaskStatus";
    public RewardClaimListener rewardListener;

    /**
     * Loads the saved status and replaces it with a fresh one stamped with today's yyyyMMdd date
     * when it is absent or stale. It also sets the global App.benefitsTaskShown flag.
     */
    public BenefitsTaskAdapter(List<Object> data, Activity activity) {
        super(data);
        this.activity = activity;
        this.imageOptions = new ImageOptions();
        imageOptions.setErrorImage(R.drawable.ic_menu_item_test);
        imageOptions.setPlaceholder(R.drawable.ic_menu_item_test);
        taskStatus = SpUtil.getDefault().getObject(statusKey, BenefitsTaskStatus.class);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // the stored task status is only valid for the current day
        if (taskStatus == null || !ObjectUtil.equalsSafe(today, taskStatus.getDate())) {
            taskStatus = new BenefitsTaskStatus();
            taskStatus.setDate(today);
            saveStatus();
        }
        App.benefitsTaskShown = true;
    }

    @Override
    public int getItemViewType(int position) {
        // A PositionHolder's position field doubles as its view type. A menu item becomes type 2
        // only when the ad manager has an ad for it, and everything else is type 0.
        Object item = getItem(position);
        if (item instanceof PositionHolder) {
            PositionHolder holder = (PositionHolder) item;
            return holder.position;
        } else if (item instanceof MenuWrap) {
            MenuWrap menuWrap = (MenuWrap) item;
            if (AdManager.getInstance().hasAd(menuWrap)) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // Only task rows that hold a menu item are bound; plain containers and supplied holders
        // are left as they are.
        if (holder instanceof BenefitsTaskHolder && item instanceof MenuWrap) {
            bindItem((BenefitsTaskHolder) holder, position, (MenuWrap) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 returns the ready-made holder of the first PositionHolder whose position is 1.
        // Type 0, any other value, and a type 1 with no matching holder all get a plain ad
        // container.
        if (viewType == 1) {
            for (Object item : getItems()) {
                if (item instanceof PositionHolder) {
                    PositionHolder holder = (PositionHolder) item;
                    if (viewType == holder.position) {
                        return holder.holder;
                    }
                }
            }
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefits_menu_task, parent, false);
            return new BenefitsTaskHolder(view);
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_ad_container2, parent, false);
        return new PlainViewHolder(view);
    }

    public final void bindItem(BenefitsTaskHolder holder, int position, final MenuWrap menuWrap) {
        AdManager.getInstance().bindView(menuWrap, holder.itemView);
        // The first menu item's id is the task key, so the item list must have at least one entry
        // or get(0) throws.
        MenuItemModel item = menuWrap.newMenuModel.items.get(0);
        MenuMapping mapping = menuWrap.getMenuMapping();

        String title = mapping.getTitle(menuWrap);
        String subtitle = mapping.getDesc(menuWrap);
        String imageUrl = mapping.getImageUrl(menuWrap);
        ImageLoader.display(imageUrl, holder.icon, imageOptions);
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);
        BenefitsTaskExtra extra = getTaskExtra(menuWrap);
        holder.goldText.setText(String.format(Locale.getDefault(), "+%d", extra.gold));
        String taskId = String.valueOf(item.primary.id);
        // Read once here and captured by both listeners, so they act on the status at bind time,
        // not on later changes.
        final int status = taskStatus.getStatus(taskId);
        updateButton(holder, status, menuWrap);
        boolean canReward = status == 1;
        // For any status other than 1, the listener is cleared and the button is made unclickable,
        // so only claimable tasks react to taps.
        holder.actionButton.setOnClickListener(!canReward ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("fuli_tab_view_click560", getTaskExtra(menuWrap).taskName + "+领取奖励");
                if (BenefitsTaskAdapter.this.rewardListener != null) {
                    BenefitsTaskAdapter.this.rewardListener.onClaim(menuWrap);
                }
            }
        });
        holder.actionButton.setClickable(canReward);

        // Ad clicks and the menu-rendered callback both go through handleTaskClick.
        MenuClickListener l = new MenuClickListener() {
            @Override
            public void onAdClick(AdView adView) {
                handleTaskClick();
            }

            @Override
            public void onMenuRendered(MenuWrap menuWrap) {
                handleTaskClick();
            }

            private void handleTaskClick() {
                UmengHelper.sendEventUsingAppContext("fuli_tab_view_click560", getTaskExtra(menuWrap).taskName + "+去参与");
                if (status == 0) {
                    String gotoUrl = menuWrap.items.get(0).menu.primary.goto_url;
                    // Targets containing the wallpaper-task marker or the video scheme stay at 0
                    // here. Any other target, or none at all, moves the task to 1 and refreshes
                    // its row.
                    if (gotoUrl == null || (!gotoUrl.contains("WallpaperSettingstask") && !gotoUrl.contains(SchemeHandler.videoScheme))) {
                        updateStatus(menuWrap, 1);
                        refreshItem(menuWrap);
                    }
                }
            }

            @Override
            public void onAdShow(AdView adView) {
            }
        };

        AdManager.getInstance().getAdCallback().onMenuShow(menuWrap);
        AdManager.getInstance().showAd(menuWrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null, l);
    }

    /**
     * Status 2 shows the done label only for wallpaper tasks. Other finished tasks, and any
     * failure while reading the target, show the join label again, and the gold text is hidden. A
     * status outside 0 to 2 leaves the button as it was.
     */
    public final void updateButton(BenefitsTaskHolder holder, int status, MenuWrap menuWrap) {
        switch (status) {
            case 0: //去参与
                holder.actionButton.setText("去参与");
                holder.actionButton.setBackgroundResource(R.drawable.gradient_benefit_task_join);
                holder.goldText.setVisibility(View.VISIBLE);
                break;
            case 1: //领取奖励
                holder.actionButton.setText("领取奖励");
                holder.actionButton.setBackgroundResource(R.drawable.gradient_benefit_task_claim);
                holder.goldText.setVisibility(View.VISIBLE);
                break;
            case 2: //已完成
                try {
                    if (menuWrap.items.get(0).menu.primary.goto_url.contains("WallpaperSettingstask")) {
                        holder.actionButton.setText("已完成");
                    } else {
                        holder.actionButton.setText("去参与");
                    }
                } catch (Exception e) {
                    holder.actionButton.setText("去参与");
                }

                holder.actionButton.setBackgroundResource(R.drawable.gradient_benefit_task_join);
                holder.goldText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新状态
     */
    public void updateStatus(MenuWrap menuWrap, int status) {
        // Writes the new status and then saves the whole status object in one step.
        String taskId = String.valueOf(menuWrap.newMenuModel.items.get(0).primary.id);
        this.taskStatus.setStatus(taskId, status);
        saveStatus();
    }

    public int getTaskStatus(MenuWrap menuWrap) {
        String taskId = String.valueOf(menuWrap.newMenuModel.items.get(0).primary.id);
        return taskStatus.getStatus(taskId);
    }

    public final void saveStatus() {
        SpUtil.getDefault().putObject(statusKey, this.taskStatus);
    }

    public void setRewardListener(RewardClaimListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Uses an extra already attached to the menu under BenefitsTask. Otherwise it parses the first
     * item's tags as a query string placed after a dummy URI, and it does not attach the result,
     * so each call repeats the parse. Example: tags task_id=7&gold=50 with a risk factor of 0.5
     * give gold 25, and with no task_name the item title is used. The int cast truncates
     * fractions; empty tags leave gold at 0 and taskName null. A parse failure keeps whatever
     * fields were set before it.
     */
    public BenefitsTaskExtra getTaskExtra(MenuWrap menuWrap) {
        BenefitsTaskExtra extra = (BenefitsTaskExtra) menuWrap.getExtra("BenefitsTask");
        if (extra == null) {
            extra = new BenefitsTaskExtra();
            String tags = menuWrap.newMenuModel.items.get(0).primary.tags;
            if (!TextUtils.isEmpty(tags)) {
                try {
                    Uri uri = Uri.parse("wifi://nothing?" + tags);
                    extra.taskId = uri.getQueryParameter("task_id");
                    extra.gold = ObjectUtil.parseInt(uri.getQueryParameter("gold"), 0);
                    extra.gold = (int) (extra.gold * RiskController.getInstance().getRiskLevelFactor());
                    String taskName = uri.getQueryParameter("task_name");
                    if (!TextUtils.isEmpty(taskName)) {
                        extra.taskName = taskName;
                    } else {
                        extra.taskName = menuWrap.newMenuModel.items.get(0).primary.title;
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return extra;
    }

    /**
     * Holds the row's icon, title, subtitle, gold text and action button, looked up once when the
     * row is created.
     */
    public static class BenefitsTaskHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView goldText;
        public TextView actionButton;

        public BenefitsTaskHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(com.quamenia.wifipartner.R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            goldText = (TextView) itemView.findViewById(R.id.tv_gold);
            actionButton = (TextView) itemView.findViewById(R.id.tv_button);
        }
    }

    /**
     * Task data decoded from the menu tags by getTaskExtra.
     */
    public static class BenefitsTaskExtra {
        public String taskId;
        public int gold;
        public String taskName;
    }

    /**
     * Subclassed in bindItem to route ad callbacks to the task-click handling.
     */
    public abstract static class MenuClickListener extends MenuAdListenerAdapter {
    }

    /**
     * Implemented by the screen that carries out the reward claim when the button of a claimable
     * task is tapped.
     */
    public interface RewardClaimListener {
        void onClaim(MenuWrap menuWrap);
    }
}
