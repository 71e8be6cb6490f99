/*
 * Turns a mixed list of news items (EastNewsListBean.DataBean) and ad placeholders (MenuWrap) into
 * RecyclerView rows. getItemViewType gives each news item one of four layout codes based on its
 * bigpic flag and miniimg count. It passes MenuWrap items to the superclass and returns 9 for
 * anything else. bindData always runs the superclass bind first. It then calls bindNewsItem
 * (title, colour, images, badges, delete button) for news items, and requestAd for MenuWrap rows
 * of type 9. requestAd asks AdManager only when AdManager says a request is needed; otherwise it
 * reports an immediate cached success.
 */
package app.news.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.news.model.EastNewsListBean;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import app.toast.ScreenUtil;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.util2.Logger;
import app.base.widget.CommonViewHolder;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class EastNewsAdapter extends NewsMenuAdapter<Object> {
    /**
     * News layout codes returned by getItemViewType; they must stay distinct from each other and
     * from 9, which bindData treats as the ad row type.
     */
    public final int bigPicViewType = 0x02;
    public final int smallPicViewType = 0x00;
    public final int threePicViewType = 0x04;
    public final int noPicViewType = 0x03;
    /**
     * Resolved once from the application context in the constructor, so each bind only sets an
     * int; clickedTextColor is used for items whose clicked flag is set.
     */
    public final int clickedTextColor;
    public final int normalTextColor;


    public EastNewsAdapter(Activity activity) {
        super(activity, false);
        clickedTextColor = ContextCompat.getColor(App.getInstance(), R.color.text_gray);
        normalTextColor = ContextCompat.getColor(App.getInstance(), R.color.text_black_33);
    }

    /**
     * Acts only on the four news view types; a holder of any other type is left untouched.
     */
    public final void bindNewsItem(CommonViewHolder dataViewHolder, int position, EastNewsListBean.DataBean dataBean) {
        Logger.info("东方资讯适配器", "bindEastNewsViewHolder: " + dataViewHolder.getItemViewType() + ", " + dataBean.getTopic());

        if (dataViewHolder.getItemViewType() == smallPicViewType || dataViewHolder.getItemViewType() == threePicViewType
                || dataViewHolder.getItemViewType() == bigPicViewType || dataViewHolder.getItemViewType() == noPicViewType) {
            TextView tv_topic =  dataViewHolder.getView(R.id.tv_topic);
            tv_topic.setText(dataBean.getTopic());

            if (dataBean.isClicked()) {
                tv_topic.setTextColor(clickedTextColor);
            } else {
                tv_topic.setTextColor(normalTextColor);
            }

            bindImages(dataViewHolder, position, dataBean);

            // These views are reset to hidden on every bind, so a recycled holder never shows them
            // from an earlier row.
            dataViewHolder.setVisible(R.id.iv_play, false);
            dataViewHolder.setVisible(R.id.iv_play_big, false);
            dataViewHolder.setVisible(R.id.iv_hot_big, false);
            dataViewHolder.setVisible(R.id.tv_time_big, false);
            dataViewHolder.setVisible(R.id.tv_tag, false);
            //热点标签
            ImageView iv_hot = (ImageView) dataViewHolder.getView(R.id.iv_hot_big);
            // Calling equals on the constant makes a null news source fall into the hidden branch.
            if ("jiuhuang_hot".equals(dataBean.getNewsSource())) {
                iv_hot.setVisibility(View.VISIBLE);
            } else {
                iv_hot.setVisibility(View.GONE);
            }
            // The right-hand slot shows the item's source string.
            TextView tv_comment = (TextView) dataViewHolder.getView(R.id.tv_time_right);
            tv_comment.setText(dataBean.getSource());
            // The delete view is optional in the row layout; when present it is shown and its
            // click hands the bound item and the clicked view to the listener.
            if (dataViewHolder.getView(R.id.iv_delete) != null) {
                dataViewHolder.setVisible(R.id.iv_delete, true);
                dataViewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener is read at click time, so a listener set after binding still
                        // receives the delete.
                        if (listener != null) {
                            listener.onDelete(dataBean, v);
                        }
                    }
                });
            }
        }
    }


    /**
     * Builds ad params whose last two size values are the screen width and half of it (1080 gives
     * 1080 and 540), and logs each result with the wrap's current list index. When AdManager
     * reports no request is needed, it emits one successful result marked as cached, so callers
     * handle it like a loaded ad.
     */
    public Observable<MenuRequestResult> requestAd(final MenuWrap menuWrap) {
        if (AdManager.getInstance().shouldRequest(menuWrap)) {
            MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, App.getInstance());
            int width = ScreenUtil.getScreenWidth(App.getInstance());
            builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, width, 0, width, width / 2));
            MenuAdParams adParams = builder.build();
            return AdManager.getInstance().requestAds(adParams).doOnNext(new Consumer<MenuRequestResult>() {
                @Override
                public void accept(MenuRequestResult menuRequestResult) throws Exception {
                    // Stays -1 when the adapter has no data or the wrap is no longer in it.
                    int position = -1;
                    if (getData() != null) {
                        position = getData().indexOf(menuWrap);
                    }
                    Logger.info("东方资讯适配器", "加载资讯广告(列表第" + position + "条): " + menuWrap + ", success: " + menuRequestResult.isRequestSuccess());
                }
            });
        } else {
            return Observable.just(new MenuRequestResult(menuWrap, true, "已有缓存"));
        }
    }

    public final void bindImages(CommonViewHolder dataViewHolder, int position, EastNewsListBean.DataBean dataBean) {

        // Small-pic rows have at least one miniimg and three-pic rows have at least three, as
        // getItemType assigns them. A big-pic row is chosen on the bigpic flag alone, so its
        // miniimg list may be null or empty.
        if (dataViewHolder.getItemViewType() == smallPicViewType || dataViewHolder.getItemViewType() == bigPicViewType) {
            ImageView iv_pic = (ImageView) dataViewHolder.getView(R.id.iv_pic_big);
            if (dataBean.getMiniimg() != null && !dataBean.getMiniimg().isEmpty()) {
                loadImage(dataBean.getMiniimg().get(0).getSrc(), iv_pic);
            } else {
                // Clears the image when there is no picture, so a recycled view does not keep the
                // previous row's picture.
                iv_pic.setImageDrawable(null);
            }
        } else if (dataViewHolder.getItemViewType() == threePicViewType) {
            ImageView iv_pic1 = (ImageView) dataViewHolder.getView(R.id.iv_pic1_big);
            ImageView iv_pic2 = (ImageView) dataViewHolder.getView(R.id.iv_pic2_big);
            ImageView iv_pic3 = (ImageView) dataViewHolder.getView(R.id.iv_pic3_big);
            loadImage(dataBean.getMiniimg().get(0).getSrc(), iv_pic1);
            loadImage(dataBean.getMiniimg().get(1).getSrc(), iv_pic2);
            loadImage(dataBean.getMiniimg().get(2).getSrc(), iv_pic3);
        } else if (dataViewHolder.getItemViewType() == noPicViewType) {

        }

    }

    /**
     * The bigpic flag wins over image count. bigpic 1 gives the big layout even with no images.
     * With bigpic 0, one or two images give small, three or more give three-pic, and a null or
     * empty list gives no-pic.
     */
    @Override
    public int getItemViewType(Object item, int position) {
        if (item instanceof MenuWrap) {
            return super.getItemViewType(item, position);
        } else if (item instanceof EastNewsListBean.DataBean) {
            EastNewsListBean.DataBean dataBean = (EastNewsListBean.DataBean) item;
            if (dataBean.getBigpic() != 0) {
                //大图
                return bigPicViewType;
            } else if (dataBean.getMiniimg() != null && dataBean.getMiniimg().size() > 0) {
                if (dataBean.getMiniimg().size() < 3) {
                    return smallPicViewType;
                } else {
                    //三图
                    return threePicViewType;
                }
            } else {
                //无图
                return noPicViewType;
            }

        }
        // Any item that is neither MenuWrap nor news gets 9, the same code bindData checks before
        // requesting an ad.
        return 9;
    }

    /**
     * For ad rows, binding[0] records whether requestAd answered during subscribe itself. A
     * synchronous result, such as the cached just(), arrives while it is still true and triggers
     * no notify, so the row is not re-bound from inside its own bind. A later success finds it
     * false and refreshes the row at its current index, which is looked up again because items may
     * have moved. Errors are swallowed, leaving the row as bound.
     */
    @Override
    public void bindData(CommonViewHolder holder, int position, Object item) {
        Logger.info("东方资讯适配器", "HelperBindData: " + position + ", " + item);
        super.bindData(holder, position, item);
        if (item instanceof EastNewsListBean.DataBean) {
            EastNewsListBean.DataBean dataBean = (EastNewsListBean.DataBean) item;
            bindNewsItem(holder, position, dataBean);
        }
        if (item instanceof MenuWrap && holder.getItemViewType() == 9) {
            final MenuWrap menuWrap = (MenuWrap) item;
            final boolean[] binding = {true};
            requestAd(menuWrap).subscribe(new Consumer<MenuRequestResult>() {
                @Override
                public void accept(MenuRequestResult menuRequestResult) throws Exception {
                    if (menuRequestResult.isRequestSuccess() && !binding[0]) {
                        // A later success re-binds this row so that the loaded ad can be shown.
                        int current = getData() != null ? getData().indexOf(menuWrap) : -1;
                        if (current >= 0) {
                            notifyItemChanged(current);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
            binding[0] = false;
        }
    }

}
