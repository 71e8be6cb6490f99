/*
 * Binds a list of users who connected to networks, made up of header rows, user rows and a
 * load-more footer chosen by each item's itemType. User rows show an avatar, name, signature, a
 * gender and age badge, the network name, and the description in the password field. Headers show
 * the description as a title, and footers show either footer text or a progress bar.
 */
package app.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.im.model.SocialUserModel;

import app.net.api2.UserApi;
import app.base.widget.BaseRecyclerAdapter;
import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;
import app.util3.AppUtil;
import app.util3.LogUtil;

public class ConnectedPersonAdapter extends SimpleAdapter<ConnSuccPersonModel> {

    public ConnectedPersonAdapter(Context context) {
        super(context, new MultiTypeSupport<ConnSuccPersonModel>() {

            @Override
            public int getLayoutId(int viewType) {
                // Types 2, 3 and 4 map to the user row, header and footer layouts; any other type
                // falls back to the user row layout.
                switch (viewType) {
                    case 2:
                        return R.layout.item_connect_user;
                    case 3:
                        return R.layout.item_conn_succ_header;
                    case 4:
                        return R.layout.item_user_footer_more;
                    default:
                        return R.layout.item_connect_user;
                }
            }

            @Override
            public int getItemType(int itemIndex, ConnSuccPersonModel item) {
                return item.itemType;
            }
        });
    }

    @Override
    public void bindItem(CommonViewHolder h, ConnSuccPersonModel item) {
        // Items of any other type get the user layout but are not bound.
        switch (item.itemType) {
            case 2:
                bindConnected(h, item);
                break;
            case 3:
                bindTitle(h, item);
                break;
            case 4:
                bindMore(h, item);
                break;
        }
    }


    /**
     * Requests the avatar by uid at size 100. bindUserName reads model.user directly, so a null
     * user throws there; the catch logs it, and the gender badge is still bound.
     */
    public final void bindUserInfo(CommonViewHolder holder, ConnSuccPersonModel model) {
        RoundedImageView icon = (RoundedImageView) holder.getView(R.id.user_icon);
        AppUtil.loadDefaultImage(UserApi.getAvatarUrl(model.uid, 100), icon);
        try {
            bindUserName(holder, model);
        } catch (Exception e) {
            LogUtil.logDebug(BaseRecyclerAdapter.TAG, "setUsuInfo: " + e.getMessage());
        }
        bindGender(holder.findTextView(R.id.gender_select), model);
    }

    public final void bindTitle(CommonViewHolder holder, ConnSuccPersonModel model) {
        holder.setText(com.quamenia.wifipartner.R.id.title, model.description);
    }

    /**
     * A null gender is replaced with an empty string on the model itself, which keeps the string
     * switch from throwing. Male maps to 1, Female to 2 and anything else to 0. The age is the
     * user's age when it is all digits and 0 otherwise, so "25" gives 25 and "n/a" gives 0.
     */
    public final void bindGender(TextView genderTxt, ConnSuccPersonModel model) {
        if(model.gender==null){
            model.gender="";
        }
        int resId = 0;
        switch (model.gender) {
            case "Male":
                resId = 1;
                break;
            case "Female":
                resId = 2;
                break;
        }
        SocialUserModel user = model.user;
        int age = user == null || TextUtils.isEmpty(user.getAge()) || !AppUtil.isDigitsString(model.user.getAge()) ? 0 : Integer.parseInt(model.user.getAge());

        AppUtil.bindSignBadge(resId, age, genderTxt);
    }

    public final void bindMore(CommonViewHolder holder, ConnSuccPersonModel model) {
        // Only moreType 17 is handled; other footers are left as they are.
        switch (model.moreType) {
            case 17:
                bindProgress(holder, model);
                break;
        }
    }

    public final void bindProgress(CommonViewHolder holder, ConnSuccPersonModel model) {
        // A description of "1" (loading) shows the progress bar instead of the footer text; any
        // other value shows the text (load more, no more) and hides the progress bar.
        holder.setText(R.id.foot_text, model.footText);
        if (!"1".equals(model.description)) {
            holder.findTextView(R.id.foot_text).setVisibility(View.VISIBLE);
            holder.getView(com.quamenia.wifipartner.R.id.progressBar).setVisibility(View.GONE);
        } else {
            holder.findTextView(R.id.foot_text).setVisibility(View.GONE);
            holder.getView(com.quamenia.wifipartner.R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }


    public final void bindConnected(CommonViewHolder holder, ConnSuccPersonModel model) {
        bindUserInfo(holder, model);
        holder.setText(R.id.ssid, model.ssid);
        // The password field shows the model's description.
        holder.setText(R.id.password, model.description);


    }


    public final void bindUserName(CommonViewHolder holder, ConnSuccPersonModel model) {
        // Falls back to the uid when the username is empty.
        if (TextUtils.isEmpty(model.user.getUsername())) {
            holder.setText(R.id.user_name, model.uid);
        } else {
            holder.setText(R.id.user_name, model.user.getUsername());
        }

        holder.setText(R.id.signature, model.user.getSignature());
    }
}
