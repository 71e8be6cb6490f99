/*
 * Binds a mixed list of ConnSuccPersonModel rows: titles, user rows, SSID rows, load-more rows and
 * empty-state rows, chosen by itemType. A caller-supplied header view is reused as its own row
 * type. The user-based rows share bindUserInfo, which fills in the avatar, the name and signature,
 * and a gender-and-age badge.
 */
package app.wifi.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.im.model.SocialUserModel;

import app.base.widget.BaseRecyclerAdapter;
import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;
import app.net.api2.UserApi;
import app.util3.AppUtil;
import app.util3.LogUtil;

public class ConnSuccPersonAdapter extends SimpleAdapter<ConnSuccPersonModel> {

    /**
     * Returned as-is for view type 7 instead of inflating a layout.
     */
    public View headerView;

    public ConnSuccPersonAdapter(Context context, MultiTypeSupport multiTypeSupport, View headerView) {
        super(context, multiTypeSupport);
        this.headerView = headerView;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int itemLayoutId) {
        // View type 7 wraps the single header view; any other type is inflated by the base
        // adapter.
        if (itemLayoutId == 7) {
            return new CommonViewHolder(headerView);
        }
        return super.onCreateViewHolder(parent, itemLayoutId);
    }

    @Override
    public void bindItem(final CommonViewHolder holder, final ConnSuccPersonModel item) {

        // Item types 3, 1, 2, 4 and 5 each have a binder; any other type leaves the row as
        // inflated.
        switch (item.itemType) {
            case 3:
                bindTitle(holder, item);
                break;
            case 1:
                bindUserWithDescription(holder, item);
                break;
            case 2:
                bindSsidItem(holder, item);
                break;
            case 4:
                bindMoreItem(holder, item);
                break;
            case 5:
                bindEmptyItem(holder, item);
                break;
            default:
                break;
        }
    }

    public final void bindUserInfo(CommonViewHolder holder, ConnSuccPersonModel pListUserModel) {
        RoundedImageView thumbnail = (RoundedImageView) holder.getView(R.id.icon);
        AppUtil.loadDefaultImage(UserApi.getAvatarUrl(pListUserModel.uid, 100), thumbnail);
        // bindNameAndSignature dereferences item.user, so a failure there is logged and skipped,
        // and the gender badge below is still bound.
        try {
            bindNameAndSignature(holder, pListUserModel);
        } catch (Exception e) {
            LogUtil.logDebug(BaseRecyclerAdapter.TAG, "setUsuInfo: " + e.getMessage());
        }

        bindGender(holder.findTextView(R.id.gender), pListUserModel);
    }

    public final void bindTitle(CommonViewHolder holder, ConnSuccPersonModel item) {
        holder.setText(R.id.title, item.description);
    }

    public final void bindGender(TextView tv, ConnSuccPersonModel info) {
        // Switching on a null String throws, so a null gender is replaced with an empty string.
        // This mutates the model.
        if (info.gender == null) {
            info.gender = "";
        }

        int gender = 0;
        // "Male" maps to 1 and "Female" to 2; anything else, including the empty string, stays 0.
        switch (info.gender) {
            case "Male":
                gender = 1;
                break;
            case "Female":
                gender = 2;
                break;
        }
        
        int age = 0;
        SocialUserModel sum = info.user;
        // The age is parsed only when the user exists and its age text is non-empty and accepted
        // by isDigitsString; for example, "25" gives 25, and otherwise age stays 0.
        if (sum != null && !TextUtils.isEmpty(sum.getAge())
                && AppUtil.isDigitsString(info.user.getAge())) {
            age = Integer.parseInt(info.user.getAge());
        }

        AppUtil.bindSignBadge(gender, age, tv);
    }

    public final void bindUserWithDescription(CommonViewHolder hoder, ConnSuccPersonModel item) {
        bindUserInfo(hoder, item);
        hoder.setText(R.id.time, item.description);
    }

    public final void bindMoreItem(CommonViewHolder holder, ConnSuccPersonModel item) {
        // moreType 16 and 17 bind the same way; other values leave the row unchanged.
        switch (item.moreType) {
            case 16:
                bindProgress(holder, item);
                break;
            case 17:
                bindProgress(holder, item);
                break;
        }

    }

    public final void bindProgress(CommonViewHolder holder, ConnSuccPersonModel item) {
        // A description of "0" shows the load-more text and hides the spinner. Any other value,
        // including null, shows the spinner instead.
        if ("0".equals(item.description)) {
            holder.findTextView(R.id.load_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.progressBar).setVisibility(View.GONE);
        } else {
            holder.findTextView(R.id.load_more).setVisibility(View.GONE);
            holder.getView(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    public final void bindSsidItem(CommonViewHolder hoder, final ConnSuccPersonModel item) {
        bindUserInfo(hoder, item);
        hoder.setText(R.id.ssid, item.ssid);
        hoder.setText(R.id.tv_ssid_desc, item.description);
    }

    public final void bindEmptyItem(CommonViewHolder holder, ConnSuccPersonModel item) {
        bindUserInfo(holder, item);
        // The time field is cleared so the row does not show text left over from a previous
        // binding.
        holder.getView(R.id.tv_empty_tip).setVisibility(View.VISIBLE);
        holder.setText(R.id.time, "");
    }

    public final void bindNameAndSignature(CommonViewHolder hoder, ConnSuccPersonModel item) {
        // Falls back to the uid when the username is empty.
        if (TextUtils.isEmpty(item.user.getUsername())) {
            hoder.setText(R.id.name, item.uid);
        } else {
            hoder.setText(R.id.name, item.user.getUsername());
        }
        hoder.setText(R.id.content, item.user.getSignature());
    }
}
