package app.msgcenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.usu.activity.MsgDetailActivity;
import com.quamenia.wifipartner.usu.msgcenter.model.FAQHelpModel;
import com.quamenia.wifipartner.usu.msgcenter.model.MsgDetailModel;
import com.quamenia.wifipartner.usu.msgcenter.model.PublicMsgTypeItemInfo;

import app.umeng.UmengHelper;
import app.base.widget.CommonViewHolder;
import app.base.widget.SimpleAdapter;
import app.callback.ValueCallback2;
import app.database.DaoManager;
import app.database.MsgCenterManager;
import app.login2.FaqHelper;
import app.model2.WifiNetwork;
import app.ssp.AdUtils;
import app.util3.AssetsUtil;
import app.util2.JsonUtil;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.util3.LogUtil;
import app.util3.SchemeHandler;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterAdapter extends SimpleAdapter<WifiNetwork> {
  public Context context2;

  public Map<String, MsgDetailModel> detailModels;
  public FAQHelpModel faqHelpModel;

  public MsgCenterAdapter(Context context) {
    super(context, R.layout.item_msg_center);
    context2 = context;
    faqHelpModel = FaqHelper.getInstance().loadFaq();
    try {
      detailModels = JsonUtil.getInstance().fromJson(
          AssetsUtil.readAssetAsText(App.getInstance(), "msg/recmsg.json"), new TypeToken<Map<String, MsgDetailModel>>() {
          }.getType());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void bindItem(final CommonViewHolder holder, final WifiNetwork item) {
    RoundedImageView iv = holder.getItemView().findViewById(R.id.img_msglist_header);
    TextView tvTitle = holder.findTextView(R.id.tv_msglist_title);
    TextView tvMsgContent = holder.findTextView(R.id.tv_msglist_msgcontent);
    TextView tvTime = holder.findTextView(R.id.tv_msglist_time);
    TextView tvCount = holder.findTextView(R.id.tv_msglist_count);
    Button btnStatus = holder.findButton(R.id.btn_msglist_status);

    if (item != null) {
      String ipAddress = item.getIpAddress();
      String name = item.getSsid();
      int unReadCount = DaoManager.getInstance().getMsgCenterRepo().countUnreadByType(item.getType());
      iv.setBorderColor(ContextCompat.getColor(App.getInstance(), R.color.gray_f0));
      iv.setBorderWidth(1.f);

      tvTime.setText(DateUtils.formatRelativeDate(item.getLastSeen()));
      int level = item.getSignalLevel() == null ? 0 : item.getSignalLevel();
      if (!TextUtils.isEmpty(item.getBssid()) && 256 == level) {
        tvMsgContent.setText(item.getBssid());
      } else {
        tvMsgContent.setText(item.getPassword());
      }
      if (unReadCount > 0) {
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(unReadCount + "");
        btnStatus.setVisibility(View.VISIBLE);
      } else {
        tvCount.setVisibility(View.INVISIBLE);
        btnStatus.setVisibility(View.GONE);
      }
      if (item.getType() == 1) {
        AppUtil.loadDefaultImage(faqHelpModel.getIcon(), iv);
        tvTitle.setText(faqHelpModel.getTitle());
        tvTime.setText(context2.getString(R.string.right_now));
        tvMsgContent.setText(faqHelpModel.getContent());
        SwipeMenuLayout swipeMenuLayout =
            holder.getItemView().findViewById(R.id.swipe_menu_layout_msg_center);
        swipeMenuLayout.setSwipeEnable(false);
      } else {
        if (detailModels != null && detailModels.containsKey(String.valueOf(item.getType()))) {
          MsgDetailModel model = detailModels.get(String.valueOf(item.getType()));
          AppUtil.loadDefaultImage(TextUtils.isEmpty(ipAddress)?model.url:ipAddress, iv);
          tvTitle.setText(model.title);
          if (!TextUtils.isEmpty(item.getBssid())) tvMsgContent.setText(item.getBssid());
        } else {
          if (TextUtils.isEmpty(ipAddress)) {
            iv.setImageResource(R.drawable.ic_wifi_nosignal);
          } else {
            AppUtil.loadDefaultImage(ipAddress, iv);
          }

          if (TextUtils.isEmpty(name)) {
            tvTitle.setText(context2.getString(R.string.common_unknown));
          } else {
            tvTitle.setText(name);
          }

          if (!TextUtils.isEmpty(item.getBssid())) tvMsgContent.setText(item.getBssid());
        }
      }

      //ssp广告曝光上报
      if (null != item.getTrusted() && null != item.getBlocked() && item.getTrusted()) {
        if (!MsgCenterManager.getInstance().isNewByNameImpression(item.getSsid(), item.getTags())) {
          LogUtil.logDebug("TAGMsgCenter", "MsgCenterAdapter ssp广告 曝光");
          DaoManager.getInstance().getMsgCenterRepo().markImpressionByName(item.getSsid(), item.getTags());
          AdUtils.reportUrlList(context2, item.getTags(), new ValueCallback2() {
            @Override public void accept(Object o) {
              if (o instanceof Boolean) {
              }
            }
          });
        }
      }

      setClickListeners(holder, item, tvTitle.getText().toString());
    }
  }

  private void setClickListeners(final CommonViewHolder holder, final WifiNetwork item,
      final String name) {
    item.getSsid();
    holder.setClickListener(R.id.content, new View.OnClickListener() {
      @Override public void onClick(View view) {
        int unCount = DaoManager.getInstance().getMsgCenterRepo().countUnreadByType(item.getType());
        int allCount = DaoManager.getInstance().getMsgCenterRepo().countByType(item.getType());
        if (item.getType() == 1) {
          SchemeHandler.getInstance()
              .interceptClick(context2, faqHelpModel.getGoto_url(), faqHelpModel.getTitle());
        } else {
          if (unCount > 0 && !TextUtils.isEmpty(item.getMacAddress())) {
            if (allCount > 1) {
              context2.startActivity(MsgDetailActivity.createIntent(context2, name, item.getType()));
            }
            SchemeHandler.getInstance().interceptClick(context2, item.getMacAddress(), "");
          } else {
            context2.startActivity(MsgDetailActivity.createIntent(context2, name, item.getType()));
          }
        }

        DaoManager.getInstance().getMsgCenterRepo().markReadByType(item.getType());//改变为已读

        //ssp广告点击上报
        if (null != item.getTrusted()
            && null != item.getBlocked()
            && item.getTrusted()
            && !MsgCenterManager.getInstance().isNewByNameContent(name, item.getPassword())
            && item.getSignalLevel() != 258) {
          LogUtil.logDebug("TAGMsgCenter", "MsgCenterAdapter ssp广告 点击曝光");
          DaoManager.getInstance().getMsgCenterRepo().markClickMonitorByNameContent(name, item.getPassword());
          AdUtils.reportUrls(context2, item.getPorts(), new ValueCallback2() {
            @Override public void accept(Object o) {
              if (o instanceof Boolean) {
              }
            }
          });
        }
        notifyItemChanged(getItems().indexOf(item));
        UmengHelper.sendEventUsingAppContext("MessWindowViewClick509", item.getType() + name);
      }
    });


    holder.setClickListener(R.id.btn_msglist_status, new View.OnClickListener() {
      @Override public void onClick(View v) {
        SwipeMenuLayout swipeMenuLayout =
            holder.getItemView().findViewById(R.id.swipe_menu_layout_msg_center);
        swipeMenuLayout.quickClose();
        DaoManager.getInstance().getMsgCenterRepo().markReadByType(item.getType());//改变为已读
        UmengHelper.sendEventUsingAppContext("MessWindowViewOperate520",
            item.getType() + name + "标记已读");

        //ssp广告点击上报
        if (null != item.getTrusted()
            && null != item.getBlocked()
            && item.getTrusted()
            && !MsgCenterManager.getInstance().isNewByNameContent(name, item.getPassword())) {
          LogUtil.logDebug("TAGMsgCenter", "MsgCenterAdapter ssp广告 点击曝光");
          DaoManager.getInstance().getMsgCenterRepo().markClickMonitorByNameContent(name, item.getPassword());
          AdUtils.reportUrls(context2, item.getPorts(), new ValueCallback2() {
            @Override public void accept(Object o) {
              if (o instanceof Boolean) {
              }
            }
          });
        }
      }
    });

    holder.setClickListener(R.id.btn_msglist_delete, new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (item.getType() != 1) {
          removeItem(item);
          notifyDataSetChanged();
          DaoManager.getInstance().getMsgCenterRepo().deleteByType(item.getType());
          UmengHelper.sendEventUsingAppContext("MessWindowViewOperate520",
              item.getType() + name + "删除");
        }
      }
    });
  }

  public void addPublicMsgTypes(List<PublicMsgTypeItemInfo> typeItemInfoList) {
    if (typeItemInfoList != null) {
      if (detailModels == null) detailModels = new HashMap<>();
      for (PublicMsgTypeItemInfo info : typeItemInfoList) {
        detailModels.put(String.valueOf(info.getId()),
            new MsgDetailModel(info.getTitle(), info.getUrl()));
      }
    }
  }
}
