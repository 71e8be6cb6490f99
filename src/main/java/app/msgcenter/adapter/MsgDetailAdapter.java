/*
 * Binds message-center rows, stored as WifiNetwork records, into list item views, choosing one of
 * four layouts per row from its signal level and type. bindItem sets the date, routes to a binder,
 * reports an ad impression once per record, and wires a click handler that reports a click once,
 * opens the record's link and logs an analytics event. bindTypedItem must run before
 * bindScoreGain, bindRefundMsg, bindSystemMsg and bindScoreRecord, because it loads the shared
 * view fields those helpers write into. Icons come from the record's gateway or IP field, or from
 * a per-type URL read once from a bundled JSON asset.
 */
package app.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.usu.msgcenter.model.MsgDetailModel;

import app.umeng.UmengHelper;
import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;
import app.callback.ValueCallback2;
import app.database.DaoManager;
import app.database.MsgCenterManager;
import app.model2.WifiNetwork;
import app.ssp.AdUtils;
import app.util3.AssetsUtil;
import app.util2.JsonUtil;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.SchemeHandler;
import app.util3.TextHighlighter;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The view fields and valueText are shared state, reassigned from whichever holder bindTypedItem
 * last bound, so they only point at the current row during that call.
 */
public class MsgDetailAdapter extends SimpleAdapter<WifiNetwork> {
    public TextView titleView;
    public TextView contentView;
    public TextView amountView;
    public ImageView iconView;
    public TextView actionView;
    public LinearLayout container;
    public String valueText;
    public Context context3;
    public Map<String, MsgDetailModel> detailModels;

    public MsgDetailAdapter(Context context, MultiTypeSupport<WifiNetwork> multiTypeSupport) {
        super(context, multiTypeSupport);
        context3 = context;
        try {
            // Parses the asset into a map keyed by the message type as a decimal string, such as
            // "906"; if reading or parsing throws, detailModels stays null, and both lookup sites
            // check for null before use.
            detailModels = JsonUtil.getInstance().fromJson(AssetsUtil.readAssetAsText(App.getInstance(), "msg/recmsg.json"), new TypeToken<Map<String, MsgDetailModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示系统公告
     */
    private void bindSystemMsg(WifiNetwork item) {
        // The announcement body is taken from the bracketed part of the password field, while
        // score messages read the bssid field instead.
        valueText = DaoManager.getInstance().getMsgCenterRepo().extractBracketContent(item.getPassword());
        titleView.setText(context3.getString(R.string.type_system));
        contentView.setText(valueText);
        amountView.setText(context3.getString(R.string.manager));
        container.setVisibility(View.GONE);
    }

    /**
     * 显示退还的消息
     */
    private void bindRefundMsg(WifiNetwork item) {
        valueText = DaoManager.getInstance().getMsgCenterRepo().extractBracketContent(item.getBssid());
        String score = DaoManager.getInstance().getMsgCenterRepo().parseColonValue(item.getPassword());
        titleView.setText(context3.getString(R.string.normal));
        contentView.setText(valueText);
        // Fills the score into the string resource, then passes the score followed by "歪点" as the
        // substring to color, so that text must appear in the formatted result to be highlighted.
        amountView.setText(TextHighlighter.colorSubstring(0xFFFF9602, String.format(context3.getString(R.string.refund_for_participation), score), score + "歪点"));
        container.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_recomend_refund);
        actionView.setText(context3.getString(R.string.get_inviting_));
    }

    /**
     * 显示广告推荐
     */
    private void bindAdView(CommonViewHolder holder, WifiNetwork item) {
        TextView tvContent = holder.findTextView(R.id.tv_item_title);
        ImageView ivIcon = holder.findImageView(R.id.iv_icon);
        tvContent.setText(item.getPassword());
        tvContent.setMaxLines(2);
        String ipAddress = item.getGateway();
        // The per-type model is only consulted for its URL when the gateway field is empty; with
        // no model for the type, an empty gateway falls back to the no-signal drawable.
        if (detailModels != null && detailModels.containsKey(String.valueOf(item.getType()))) {
            MsgDetailModel model = detailModels.get(String.valueOf(item.getType()));
            AppUtil.loadDefaultImage(TextUtils.isEmpty(ipAddress)?model.url:ipAddress, ivIcon);
        } else {
            if (TextUtils.isEmpty(ipAddress)) {
                ivIcon.setImageResource(R.drawable.ic_wifi_nosignal);
            } else {
                AppUtil.loadResizedImage(ipAddress, ivIcon, R.drawable.ic_wifi_nosignal);
            }
        }
    }

    @Override
    public void bindItem(CommonViewHolder holder, final WifiNetwork item) {
        // A null item leaves the recycled holder showing whatever it showed before.
        if (item == null) return;
        RelativeLayout rlContainer = holder.getItemView().findViewById(R.id.rl_common_msg_detail_item_container);
        TextView tvDate = holder.findTextView(R.id.tv_msgdetail_date);//时间
        tvDate.setText(formatTime(item.getLastSeen()));

        // A missing signal level counts as 0; types 906 and 909 with level 0 are promoted to 259
        // so they take the typed income/expense layout instead of the default standard one.
        int signalLevel = item.getSignalLevel() == null ? 0 : item.getSignalLevel();
        if (signalLevel == 0 && ((906 == item.getType()) || (909 == item.getType()))) {
            signalLevel = 259;
        }

        // Any level other than 256, 257 or 259, including 0, falls through to the standard layout.
        switch (signalLevel) {
            case 258:
                bindStandardItem(holder, item);
                break;
            case 259:
                bindTypedItem(holder, item);
                break;
            case 256:
                bindImageItem(holder, item);
                break;
            case 257:
                bindAdView(holder, item);
                break;
            default:
                bindStandardItem(holder, item);
                break;
        }

        //ssp广告曝光上报
        if (null != item.getTrusted() && null != item.getBlocked() && item.getTrusted()) {
            if (!MsgCenterManager.getInstance().isNewByNameImpression(item.getSsid(), item.getTags())) {
                LogUtil.logDebug("TAGMsgCenter", " MsgDetailAdapter ssp广告 曝光");
                DaoManager.getInstance().getMsgCenterRepo().markImpressionByName(item.getSsid(), item.getTags());
                AdUtils.reportUrlList(context3, item.getTags(), new ValueCallback2() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof Boolean) {
                        }
                    }
                });
            }
        }

        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a link in the mac-address field the row neither reports a click nor
                // navigates, but the analytics event below is still sent.
                if (!TextUtils.isEmpty((item.getMacAddress()))) {
                    // Click reporting uses the ports field as its URL list and is keyed by ssid
                    // and password, separately from the impression key built from ssid and tags.
                    if (null != item.getTrusted() && null != item.getBlocked() && item.getTrusted() && !MsgCenterManager.getInstance().isNewByNameContent(item.getSsid(), item.getPassword())) {
                        LogUtil.logDebug("TAGMsgCenter", "MsgDetailAdapter ssp广告 点击曝光");
                        DaoManager.getInstance().getMsgCenterRepo().markClickMonitorByNameContent(item.getSsid(), item.getPassword());
                        AdUtils.reportUrls(context3, item.getPorts(), new ValueCallback2() {
                            @Override
                            public void accept(Object o) {
                                if (o instanceof Boolean) {
                                }
                            }
                        });
                    }
                    SchemeHandler.getInstance().interceptClick(context3, item.getMacAddress(), "");
                }
                // The event value joins the type with bssid, or ssid when bssid is empty, e.g.
                // type 900 and bssid "abc" give "900abc".
                UmengHelper.sendEventUsingAppContext("MessWindowDetailsClick517", item.getType() + (TextUtils.isEmpty(item.getBssid()) ? item.getSsid() : item.getBssid()));
            }
        });
    }

    /**
     * Returns "" for 0; otherwise "HH:mm" for a time earlier today, "MM-dd HH:mm" for another day
     * of this year, and "yyyy-MM-dd" for earlier years, all in the device's default time zone.
     */
    private String formatTime(long time) {
        if (0 == time) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String keepTime = sdf.format(new Date(time));
        String nowDateStr = sdf.format(System.currentTimeMillis());
        String keepYear = new SimpleDateFormat("yyyy").format(new Date(time));
        String yearStr = new SimpleDateFormat("yyyy").format(System.currentTimeMillis());
        if (keepTime.equals(nowDateStr)) {
            return new SimpleDateFormat("HH:mm").format(new Date(time));
        } else if (keepYear.equals(yearStr)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
    }

    /**
     * 提取 [ 和 ] 之间的字符串
     */
    private String extractBracketText(String tmp) {
        // Takes the text after the first "[" up to the first "]": "[abc]收入5歪点" gives "abc". If
        // there is no bracket pair, nothing between them, or tmp is null, the result stays "".
        String result = "";
        try {
            int index = tmp.indexOf("[");
            int endindex = tmp.indexOf("]");
            if (endindex > index + 1) result = tmp.substring(index + 1, endindex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提取收支标识后、“歪点”前的字符
     */
    private String extractAmount(String tmp) {
        // Skips the two characters of the type found by extractType and stops before "歪点": for
        // "[abc]收入5歪点" the type is at 5, "歪点" at 8, so the result is substring(7, 8) = "5".
        String result = "";
        String flag = extractType(tmp);
        try {
            int index = tmp.indexOf(flag);
            int endindex = tmp.indexOf("歪点");
            if (endindex > index + 2) {
                result = tmp.substring(index + 2, endindex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 提取类型（收入 ，支出）
     */
    private String extractType(String tmp) {
        // Takes the first two characters after the first "]", e.g. "收入" from "[abc]收入5歪点"; with no
        // "]", or fewer than two characters after it, the exception is caught and "" is returned.
        String result = "";
        try {
            String[] tmpArrays = tmp.split("]");
            result = tmpArrays[1];
            result = result.substring(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 绑定图文类型的消息
     */
    private void bindImageItem(CommonViewHolder holder, final WifiNetwork item) {
        TextView title = holder.findTextView(R.id.tv_item_image_title);
        ImageView icon = holder.findImageView(R.id.iv_item_image);
        TextView content = holder.findTextView(R.id.tv_item_image_content);
        title.setText(item.getBssid());
        AppUtil.loadResizedImage(item.getGateway(), icon, R.drawable.failimage);
        content.setText(item.getPassword());
    }

    /**
     * 绑定收入与支出的通用信息
     */
    private void bindTypedItem(CommonViewHolder holder, WifiNetwork item) {
        // Loads the shared view fields from this holder; the helper binders called below write
        // into them and would otherwise touch a previous row's views.
        titleView = holder.findTextView(R.id.msg_title);
        contentView = holder.findTextView(R.id.msg_content);
        amountView = holder.findTextView(R.id.msg_amount);
        iconView = holder.findImageView(R.id.msg_icon);
        actionView = holder.findTextView(R.id.action_button);
        container = holder.getItemView().findViewById(R.id.msg_show_detail_container);

        switch (item.getType()) {
            case 900:
            case 906:
                // The bssid text is tested against the congratulation, farewell and unlock
                // patterns in that order, and the first match picks the binder.
                if (DaoManager.getInstance().getMsgCenterRepo().matchesCongratsMessage(item.getBssid())) {
                    bindScoreGain(item);
                } else if (DaoManager.getInstance().getMsgCenterRepo().isFarewellMessage(item.getBssid())) {
                    bindRefundMsg(item);
                } else if (DaoManager.getInstance().getMsgCenterRepo().matchesUnlockMessage(item.getBssid())) {
                    bindSystemMsg(item);
                } else {
                    // Unmatched 900/906 messages clear the texts and hide the detail container.
                    titleView.setText("");
                    contentView.setText("");
                    amountView.setText("");
                    container.setVisibility(View.GONE);
                }
                break;
            case 909:
                bindScoreRecord(item);
                break;
        }
        bindIcon(iconView, item);
    }

    private void bindIcon(ImageView imageView, WifiNetwork item) {
    }

    /**
     * 绑定收入相关的消息
     */
    private void bindScoreGain(WifiNetwork item) {
        valueText = DaoManager.getInstance().getMsgCenterRepo().extractBracketContent(item.getBssid());
        // The score is the number after the bracket in the password field, and that bare number is
        // the highlighted part of the amount text.
        String score = DaoManager.getInstance().getMsgCenterRepo().parseNumberAfterBracket(item.getPassword());
        titleView.setText(context3.getString(R.string.get_points));
        contentView.setText(valueText);
        amountView.setText(TextHighlighter.colorSubstring(0xFF00BAFE, String.format(context3.getString(R.string.gain_in_Studius), score), score));
        container.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_recomend_star);
        actionView.setText(context3.getString(R.string.continue_to_stars));
    }

    /**
     * 绑定消费相关的消息
     */
    private void bindScoreRecord(WifiNetwork item) {
        // The password text is expected in the form "[content]" followed by a two-character type,
        // the amount and "歪点"; the helpers return "" for parts they cannot find.
        String tmp = item.getPassword();
        try {
            titleView.setText("本次" + extractType(tmp));
            contentView.setText(extractBracketText(tmp));

            // Only the exact type "收入" takes the "+" branch; any other or empty type is shown as
            // an expense with a "-" prefix.
            if ("收入".equals(extractType(tmp))) {
                amountView.setText(TextHighlighter.colorSubstring(0xFFFF9602, String.format(context3.getString(R.string.gain_in_Studius_normal), extractAmount(tmp)), "+" + extractAmount(tmp) + "歪点"));
            } else {
                amountView.setText(TextHighlighter.colorSubstring(0xFF00BAFE, String.format(context3.getString(R.string.consume_in_Studius_normal), extractAmount(tmp)), "-" + extractAmount(tmp) + "歪点"));
            }
            actionView.setText("歪点兑好礼");
            iconView.setImageResource(R.drawable.ic_recomend_refund);
            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定标准样式的消息（标题、内容、图标）
     */
    private void bindStandardItem(CommonViewHolder viewHolder, WifiNetwork item) {
        TextView tvTitle = viewHolder.findTextView(R.id.tv_item_title);
        TextView tvContent = viewHolder.findTextView(R.id.tv_item_content);
        ImageView ivIcon = viewHolder.findImageView(R.id.iv_icon);
        // The title prefers bssid and falls back to ssid when bssid is empty.
        tvTitle.setText(TextUtils.isEmpty(item.getBssid()) ? item.getSsid() : item.getBssid());
        tvContent.setText(item.getPassword());

        String ipAddress = item.getGateway();
        // Icon source order: with a per-type model that has a URL, gateway is preferred over the
        // model URL; with a model lacking a URL, the IP address field is used; with no model,
        // gateway, then IP address, then the no-signal drawable.
        if (detailModels != null && detailModels.containsKey(String.valueOf(item.getType()))) {
            MsgDetailModel model = detailModels.get(String.valueOf(item.getType()));
            if (!TextUtils.isEmpty(model.url)) AppUtil.loadDefaultImage(TextUtils.isEmpty(ipAddress)?model.url:ipAddress, ivIcon);
            else AppUtil.loadDefaultImage(item.getIpAddress(), ivIcon);
        } else {
            if (!TextUtils.isEmpty(ipAddress)) {
                AppUtil.loadResizedImage(ipAddress, ivIcon, R.drawable.ic_wifi_nosignal);
            } else if (!TextUtils.isEmpty(item.getIpAddress())) {
                AppUtil.loadDefaultImage(item.getIpAddress(), ivIcon);
            } else {
                ivIcon.setImageResource(R.drawable.ic_wifi_nosignal);
            }
        }
    }
}
