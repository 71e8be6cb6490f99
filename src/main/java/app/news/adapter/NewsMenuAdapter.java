/*
 * RecyclerView adapter for a news list that mixes ad-backed MenuWrap items with other objects,
 * such as the no-more text string. getItemViewType maps each item to a numeric type using its
 * stype extra, the ad state held by AdManager and any cached SspModel. bindData then dispatches on
 * that number to bindNewsItem, bindThreePicAd, bindGroupAd or bindPartAd. Each binder fills text
 * and images, binds the ad to the row through AdManager and starts exposure with a listener that
 * reports clicks through reportMenuClick. Dislike and close callbacks remove the wrap from getData
 * and notify the removal, while the delete icon is forwarded to OnDeleteListener.
 */
package app.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ad.baselib.ssp.SspModel;
import com.quamenia.wifipartner.R;
import com.dradera.basead.AdPlatform;
import com.dradera.menu.model.MenuSecondary;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.util3.ChannelUtils;
import app.image.load.ImageLoader;
import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.menu.cache.MenuAdCache;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import app.umeng.UmengHelper;
import app.util2.Logger;
import ui.recycler.adapter.BaseRecyclerAdapter;
import app.base.widget.CommonViewHolder;
import ui.recycler.adapter.RecyclerListeners.ItemClickListener;

import java.util.List;

public class NewsMenuAdapter<T> extends BaseRecyclerAdapter<Object> {
    /**
     * Receives taps on the iv_delete view wired in bindData; while null, those taps do nothing.
     */
    public OnDeleteListener listener;
    /**
     * Read through getItemClickListener, and only used for the whole-row click on non-MenuWrap
     * items in bindItemClick.
     */
    public ItemClickListener clickListener;
    @Deprecated
    public boolean dividerEnabled = false;
    /**
     * Needed by bindPartAd, which passes it to the AdView's dislike listener.
     */
    public Activity activity;
    public boolean visible = true;

    /**
     * Hands the base adapter the sixteen item layouts this list can inflate.
     */
    public NewsMenuAdapter(Activity activity, boolean dividerEnabled) {
        super(activity, R.layout.item_news_list_small_picture, R.layout.item_news_list_big_picture, R.layout.item_news_list_three_picture,
                R.layout.item_news_list_four_picture, R.layout.item_news_list_five_picture, R.layout.item_news_list_text, R.layout.item_news_async_empty,
                R.layout.item_news_list_title, R.layout.item_news_list_ad, R.layout.ad_news_item_tag_new_close_gdt, R.layout.ad_item_native_fullscreen,
                R.layout.item_news_list_ad_kaijia_new, R.layout.item_news_list_ad_csj, R.layout.news_item_splash_ad_layout,
                R.layout.news_item_insert_ad_layout, R.layout.news_item_more_push);
        this.dividerEnabled = dividerEnabled;
        this.activity = activity;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.clickListener = itemListener;
    }

    /**
     * Resets the optional icons on every bind because holders are recycled: the click, action,
     * more and share icons are hidden and the source text is shown.
     */
    public final void bindButtons(final MenuWrap wrap, CommonViewHolder holder, int pos) {
        holder.setVisible(R.id.iv_click, false);
        holder.setVisible(R.id.action_icon, false);
        holder.setVisible(R.id.iv_more, false);
        holder.setVisible(R.id.iv_share, false);
        holder.setVisible(R.id.source, true);

        // 显示广告标识
        holder.setVisible(R.id.ad_label, isAdLabel(wrap));
    }

    /**
     * True only when the first item of the wrap's NewMenuModel has a secondary whose style is
     * GrayText (or the Chinese for gray text) and whose title is the Chinese word for ad. A null
     * model or a null secondary yields false.
     */
    public final boolean isAdLabel(MenuWrap wrap) {
        NewMenuModel model = wrap.newMenuModel;
        MenuSecondary ms = null;
        if (model != null && model.items.get(0).secondary != null) {
            ms = model.items.get(0).secondary;
        }
        return ms != null && ("GrayText".equals(ms.style) || "灰色文字".equals(ms.style)) && "广告".equals(model.items.get(0).secondary.title);
    }

    public final void bindNewsItem(final CommonViewHolder holder, final int pos, final MenuWrap wrap) {
        bindButtons(wrap, holder, pos);

        ImageView icon = (ImageView) holder.getView(R.id.icon);
        ImageView adLogo = (ImageView) holder.getView(R.id.news_ad_logo);

        // The logo is hidden first on every bind, so a recycled row never keeps a logo from an
        // earlier ad; only a baidu or csj ad below turns it back on.
        if (adLogo != null) {
            adLogo.setVisibility(View.GONE);
        }

        MenuMapping menuMapping = wrap.getMenuMapping();

        String title = menuMapping.getTitle(wrap);
        String imageUrl = menuMapping.getImageUrl(wrap);
        String source = menuMapping.getSource(wrap);

        // 如果是广告, 对广告数据进行额外处理
        if (wrap.getType() == 2 || wrap.getType() == 3) {
            // For wrap types 2 and 3, a valid AdView adds the platform logo, and csj also replaces
            // the title with the mapped description. A missing or invalid AdView hides the whole
            // row, yet the text, image and ad binding below still run.
            AdView adView = AdManager.getInstance().getAdView(wrap);

            if (adView != null && adView.isAdValid()) {
                // 控制广告Logo
                if (AdPlatform.baidu.name().equals(adView.getPlatform())) {
                    if (adLogo != null) {
                        adLogo.setVisibility(View.VISIBLE);
                        adLogo.setImageResource(R.mipmap.bdlogo);
                    }
                }

                if (AdPlatform.csj.name().equals(adView.getPlatform())) {
                    if (adLogo != null) {
                        adLogo.setVisibility(View.VISIBLE);
                        adLogo.setImageResource(R.mipmap.csjlogo);
                    }
                    title = menuMapping.getDesc(wrap);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        // The icon is shown only for a non-empty URL; loadImage adds an http: prefix when the URL
        // has no scheme.
        if (!TextUtils.isEmpty(imageUrl)) {
            icon.setVisibility(View.VISIBLE);
            loadImage(imageUrl, icon);
        } else {
            icon.setVisibility(View.GONE);
        }

        holder.setText(R.id.title, title);
        holder.setText(R.id.source, source);

        bindPlaceholder(wrap, pos);

        // 1, 广告绑定内容
        AdManager.getInstance().bindView(wrap, holder.itemView);

        // 2, 广告曝光
        AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null,
                new MenuAdListenerAdapter() {
                    // Exposure is only logged. A click and onMenuRendered both report a menu click
                    // for the wrap captured at bind time.
                    @Override
                    public void onAdExposure(AdView proxy) {
                        Logger.debug("资讯列表广告", "onADExposure: " + proxy);
                    }

                    @Override
                    public void onAdClick(AdView proxy) {
                        reportMenuClick(wrap);
                    }

                    @Override
                    public void onMenuRendered(MenuWrap wrapH) {
                        reportMenuClick(wrap);
                    }
                });
    }

    public final void bindPartAd(final CommonViewHolder holder, final int pos, final MenuWrap wrap) {
        AdView adProxy = AdManager.getInstance().getAdView(wrap);

        MenuMapping menuMapping = wrap.getMenuMapping();
        // Returns before any binding when the wrap has no valid AdView, so the row keeps only the
        // visibility reset done in bindData.
        if (adProxy == null || !adProxy.isAdValid())
            return;

        // The ad is bound first to the whole row and then to the ad_template_container group
        // before exposure starts. In this binder only a click reports a menu click.
        Logger.debug("资讯列表广告", "展示穿山甲模板广告: " + pos + ", pid: " + wrap.getPid());

        // 1, 广告绑定内容
        AdManager.getInstance().bindView(wrap, holder.itemView);

        // 获取自定义容器视图
        ViewGroup templateContainer = (ViewGroup) holder.getView(R.id.ad_template_container);
        // 填充容器
        AdManager.getInstance().bindView(wrap, templateContainer);

        // 2, 广告曝光
        AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null,
                new MenuAdListenerAdapter() {
                    @Override
                    public void onAdExposure(AdView adView) {
                        Logger.debug("资讯列表广告", "onADExposure: " + adView);
                    }

                    @Override
                    public void onAdClick(AdView adView) {
                        Logger.debug("资讯列表广告", "onADClicked: " + adView);
                        reportMenuClick(wrap);
                    }

                    @Override
                    public void onMenuRendered(MenuWrap wrapH) {
                    }
                });

        // A dislike choice removes this wrap by identity lookup in the current data rather than by
        // the bound pos. For example, index 3 removes and notifies row 3; an index of -1 leaves
        // the list unchanged and notifies nothing.
        adProxy.setDislikeListener(activity, new DislikeListener() {
            @Override
            public void onDislikeItemClick(String s) {
                List<Object> items = getData();
                int index = items.indexOf(wrap);
                items.remove(wrap);

                if (index >= 0) {
                    notifyItemRemoved(index);
                }
            }
        });
    }

    /**
     * Binds a group ad to the row and then to the fl_gdt_view frame before exposure; the caller in
     * bindData has already turned the divider off.
     */
    public final void bindGroupAd(final CommonViewHolder holder, final int pos, final MenuWrap wrap) {
        // 1, 广告绑定内容
        AdManager.getInstance().bindView(wrap, holder.itemView);

        // 获取自定义容器视图
        FrameLayout templateContainer = (FrameLayout) holder.getView(R.id.fl_gdt_view);
        // 填充容器
        AdManager.getInstance().bindView(wrap, templateContainer);

        // 2, 广告曝光
        AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null,
                new MenuAdListenerAdapter() {
                    @Override
                    public void onAdExposure(AdView proxy) {
                    }

                    @Override
                    public void onAdClick(AdView proxy) {
                        reportMenuClick(wrap);
                    }

                    @Override
                    public void onMenuRendered(MenuWrap wrapH) {
                        // Unlike the other binders, this reports the wrap handed to the callback
                        // rather than the one captured at bind time.
                        reportMenuClick(wrapH);
                    }

                    @Override
                    public void onAdClose(AdView proxy) {
                        super.onAdClose(proxy);
                        // The position is looked up when the ad closes, because earlier removals
                        // shift indexes after binding. If the wrap is already gone, indexOf gives
                        // -1, remove throws, and the catch ends the handler without a notify.
                        try {
                            int pos = getData().indexOf(wrap);
                            getData().remove(pos);
                            notifyItemRemoved(pos);
                        } catch (Exception e) {
                            // 忽略
                        }
                    }
                });
    }

    /**
     * Sends two Umeng events on the application context: a news tab click tagged with the Chinese
     * word for ad, and an ad click tagged with the channel from ChannelUtils.
     */
    public final void reportMenuClick(MenuWrap wrap) {
        Logger.debug("资讯列表广告", "菜单点击: " + wrap);
        UmengHelper.sendEventUsingAppContext("news_tab_click539", "广告");
        UmengHelper.sendEventUsingAppContext("ad_click_channel_news_menu556", ChannelUtils.getChannel());
    }

    /**
     * stype defaults to "bigpic". Ads with a ready view map by platform: gdt gives 8, kaijia 11 and
     * csj 13, other platforms give 9. A String equal to the no-more text gives 15. Everything
     * else gives 9.
     */
    @Override
    public int getItemViewType(Object item, int pos) {
        if (item instanceof MenuWrap) {
            MenuWrap wrap = (MenuWrap) item;
            String stype = (String) wrap.getExtra("EXTRA_STYPE");

            if (TextUtils.isEmpty(stype)) {
                stype = "bigpic";
            }

            Logger.debug("新闻stype", stype);

            // An item AdManager holds no ad for gets type 9, for which bindData binds no content.
            if (!AdManager.getInstance().hasAd(wrap)) {
                return 9;
            }

            AdView adView = AdManager.getInstance().getAdView(wrap);

            // With no valid AdView, a type 1 wrap picks its layout from the cached SspModel. For
            // example, stype setpic with three image URLs gives 4, while setpic with two images
            // and a desc other than bigpic gives 0. A wrap with no cached model gives 9.
            if (adView == null || !adView.isAdValid()) {
                if (wrap.getType() == 1) {
                    SspModel sspModel = MenuAdCache.getCachedModelForWrap(wrap);
                    if (sspModel != null) {
                        if ("bigpic".equals(stype)) {
                            return 2;
                        } else if ("singlepic".equals(stype)) {
                            return 0;
                        } else {
                            int num = countImages(sspModel);
                            if ("setpic".equals(stype) && num >= 3) {
                                return 4;
                            }

                            // Here stype is neither bigpic nor singlepic, so the model's own desc
                            // can still select the big-picture type 2 before the image count is
                            // used.
                            if ("bigpic".equals(sspModel.getDesc())) {
                                return 2;
                            }

                            if (num >= 3) {
                                return 4;
                            }

                            return 0;
                        }
                    } else {
                        return 9;
                    }
                } else {
                    // Other wrap types without a valid ad use stype alone: singlepic gives 0 and
                    // anything else gives 2.
                    if ("singlepic".equals(stype)) {
                        return 0;
                    }
                    return 2;
                }
            } else {
                if (AdPlatform.gdt.name().equals(adView.getPlatform())) {
                    return 8;
                }

                if (AdPlatform.kaijia.name().equals(adView.getPlatform())) {
                    return 11;
                }

                if (AdPlatform.csj.name().equals(adView.getPlatform())) {
                    return 13;
                }
            }

        } else if (item instanceof String) {
            // Compared with the string resource text, so only an item exactly equal to the no-more
            // text gets type 15.
            if (context.getString(R.string.txt_no_more_to_show).equals(item.toString())) {
                return 15;
            }
        }

        return 9;
    }

    @Override
    public void bindData(final CommonViewHolder holder, final int pos, final Object data) {
        // Only MenuWrap items are bound here; other items, such as the no-more text, get no
        // content from this method.
        if (!(data instanceof MenuWrap))
            return;

        // The type is recomputed from the item at bind time, so it follows AdManager's and the
        // cache's state at this moment.
        int viewType = getItemViewType(data, pos);

        // Reset first because bindNewsItem hides a recycled row whose ad was invalid.
        holder.itemView.setVisibility(View.VISIBLE);

        final MenuWrap wrap = (MenuWrap) data;

        Logger.debug("HelperBindData: " + pos + ", pid: " + wrap.getPid() + ", type: " + wrap.getType() + ", key: " + wrap.getKey());

        // showDivider starts true for every bound wrap; only types 9, 8 and 12 turn it back off.
        wrap.putExtra("showDivider", true);

        if (viewType == 9) {
            wrap.putExtra("showDivider", false);
        } else if (viewType == 8 || viewType == 12) {
            wrap.putExtra("showDivider", false);
            bindGroupAd(holder, pos, wrap);
        } else if (viewType == 2 || viewType == 0) {
            bindNewsItem(holder, pos, wrap);
        } else if (viewType == 4) {
            bindThreePicAd(holder, pos, wrap);
        } else if (viewType == 11) {
            // Type 11 (kaijia) uses the same binder as plain news items, which sets no platform
            // logo for it.
            bindNewsItem(holder, pos, wrap);
        } else if (viewType == 13) {
            bindPartAd(holder, pos, wrap);
        }

        // Layouts without iv_delete skip this step. The listener receives the original item and
        // the tapped view, and is looked up at tap time.
        View deleteV = holder.getView(R.id.iv_delete);
        if (deleteV != null) {
            deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Logger.debug("===delete===");
                        listener.onDelete(data, v);
                    }
                }
            });
        }
    }

    /**
     * 绑定三张图片的广告
     */
    public final void bindThreePicAd(final CommonViewHolder holder, int pos, final MenuWrap wrap) {
        bindButtons(wrap, holder, pos);
        // getItemViewType returns 4 only for a cached model with three image URLs in order, which
        // is what the three image loads below rely on. With no cached model, nothing is bound and
        // the row keeps its recycled content apart from the reset buttons.
        SspModel sspModel = MenuAdCache.getCachedModelForWrap(wrap);
        if (sspModel != null) {
            // 文本
            holder.setText(R.id.title, sspModel.getTitle());
            holder.setText(R.id.source, sspModel.getDesc2());

            // 图片
            ImageView iv = (ImageView) holder.getView(R.id.iv_1);
            loadImage(sspModel.getImage().getUrl(), iv);

            iv = (ImageView) holder.getView(R.id.iv_2);
            loadImage(sspModel.getImage2().getUrl(), iv);

            iv = (ImageView) holder.getView(R.id.iv_3);
            loadImage(sspModel.getImage3().getUrl(), iv);

            // 1, 广告绑定内容
            AdManager.getInstance().bindView(wrap, holder.itemView);

            // 2, 广告曝光
            AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null,
                    new MenuAdListenerAdapter() {
                        @Override
                        public void onAdExposure(AdView proxy) {
                        }

                        @Override
                        public void onAdClick(AdView proxy) {
                            reportMenuClick(wrap);
                        }

                        @Override
                        public void onMenuRendered(MenuWrap wrapH) {
                            reportMenuClick(wrap);
                        }
                    });
        }
    }

    @Override
    public void bindItemClick(final CommonViewHolder holder, final int pos, final Object data) {
        super.bindItemClick(holder, pos, data);

        // 非菜单项才在整个条目上设置点击回调
        if (!(data instanceof MenuWrap)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still takes
                    // effect.
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(holder.itemView, data, pos);
                    }
                }
            });
        }
    }

    public interface OnDeleteListener {
        void onDelete(Object item, View v);
    }

    /**
     * Counts image slots in order and stops at the first null image or empty URL. For example,
     * image and image3 set with image2 empty counts 1, so the three-picture type needs all three
     * filled.
     */
    public int countImages(SspModel sspModel) {
        int result = 0;
        if (sspModel.getImage() != null && !TextUtils.isEmpty(sspModel.getImage().getUrl())) {
            result = 1;
            if (sspModel.getImage2() != null && !TextUtils.isEmpty(sspModel.getImage2().getUrl())) {
                result = 2;
                if (sspModel.getImage3() != null && !TextUtils.isEmpty(sspModel.getImage3().getUrl())) {
                    result = 3;
                }
            }
        }
        return result;
    }

    public final void bindPlaceholder(final MenuWrap wrap, int pos) {
    }

    public ItemClickListener getItemClickListener() {
        return clickListener;
    }

    /**
     * 加载图片
     */
    public void loadImage(String url, ImageView iv) {
        if (!url.startsWith("http")) {
            url = "http:" + url;
        }
        ImageLoader.loadImageSized(url, iv, R.drawable.ic_image_loading_default, R.drawable.ic_image_loading_default);
    }
}
