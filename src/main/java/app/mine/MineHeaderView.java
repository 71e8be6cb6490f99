/*
 * Builds the header of the "mine" page. The constructor inflates the layout, looks up the child
 * views, wires clicks and the avatar press effect, and then sets up the gold-coin entry menu and
 * the floating ad. Callers switch between showLoggedIn and showLoggedOut. showLoggedIn fills the
 * nickname, avatar, age/sex badge and message dot, then works out the sign-in state. showLoggedOut
 * restores the default avatar and the login prompt. The loggedIn flag set by these two gates the
 * avatar press tint. The sign-in result goes out as event-bus posts and as WifiScanState's
 * autoConnect flag.
 */
package app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.activity.UserDetailActivity;
import com.quamenia.wifipartner.usu.model.LocalSignRecordModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.usu.model.UserAgeSexModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.model.UserProfileModel;
import com.dradera.menu.model.NewMenuModel;

import app.net.api2.UserApi;
import app.login2.BindPhonePointHelper;
import app.menu.MineGoldEnterMenu;
import app.menu.MineHeaderFloatMenu;
import app.model.SignCheckResult;
import app.sign.SignInManager;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.util3.LoginHelper;
import app.util3.SchemeHandler;
import app.util3.WifiScanState;
import app.image.load.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class MineHeaderView extends RelativeLayout implements View.OnClickListener {

    public LinearLayout loggedInLayout;  // 已登录显示的布局
    public TextView nicknameText;  // 昵称
    public TextView ageSexText;         // 性别年龄
    public ImageView messageDot;        // 消息点
    public RoundedImageView avatarImage;      //头像
    public TextView loginPrompt;     //提示去登陆
    public ViewGroup menuContainer;
    public ViewGroup leftMenuView;
    public ViewGroup rightMenuView;
    // 星币余额
    public TextView pointsText;
    // 微币余额
    public TextView moneyText;

    // 悬浮广告
    public ViewGroup floatContainer;
    public ImageView floatImageView;
    public ImageView floatPlatformIcon;

    // 上下文
    public Context context;

    // 是否登录
    public boolean loggedIn = false;
    // 是否已签到
    public boolean signed = false;

    /**
     * Drawable last read from avatarImage by the press handlers; the tint is set on and cleared
     * from whatever image the avatar shows at that moment.
     */
    public Drawable avatarDrawable;

    /**
     * Floating ad helper; initView builds it on the three float views and shows it at once.
     */
    public MineHeaderFloatMenu headerFloatMenu;

    /**
     * Gold-coin entry menu; whether its menu list is empty decides if menuContainer shows and what
     * a menu click opens.
     */
    public MineGoldEnterMenu goldMenu;

    public MineHeaderView(Context context) {
        this(context, null);
    }

    public MineHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; context is stored before initView because inflation and both
     * menus use it.
     */
    public MineHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Fills the age/sex badge from the cached UserAgeSexModel when it belongs to the current uid;
     * otherwise it requests the profile on the io scheduler, binds the result on the main thread
     * and caches it for the next call.
     */
    public final void loadUserAgeSex() {
        // 先从缓存读取
        UserAgeSexModel userAgeSex = AppDataCache.getInstance().getUserAgeSex();
        // A cached entry for another uid, e.g. after an account switch, is ignored and a fresh
        // request follows instead.
        if (userAgeSex != null && userAgeSex.uid.equals(LoginHelper.getUid())) {
            AppUtil.bindSignBadge(userAgeSex.gender, userAgeSex.age, ageSexText);
            return;
        }

        // 再拉取
        AppUtil.getDataManager().getApi()
                .getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiModel<UserProfileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<UserProfileModel> value) {
                        // A null response or null data leaves the badge as it is and writes
                        // nothing to the cache.
                        if (value == null || value.data == null) {
                            return;
                        }
                        int gender = value.data.gender;
                        // Age is computed locally from the birth field through DateUtils.
                        int age = DateUtils.getAgeFromBirthday(value.data.birth);
                        AppUtil.bindSignBadge(gender, age, ageSexText);

                        // The cache is keyed by the uid at response time, which is what the cache
                        // check above compares against.
                        AppDataCache.getInstance().setUserAgeSex(new UserAgeSexModel(LoginHelper.getUid(), age, gender));
                    }

                    // On failure the badge is hidden so no earlier user's value stays shown.
                    @Override
                    public void onError(Throwable e) {
                        ageSexText.setVisibility(GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        loggedInLayout = (LinearLayout) findViewById(R.id.loginLayout);
        nicknameText = (TextView) findViewById(R.id.nickname_TextView);
        ageSexText = (TextView) findViewById(R.id.age_sex_text);
        messageDot = (ImageView) findViewById(R.id.msg_dot_view);
        avatarImage = (RoundedImageView) findViewById(R.id.thumb_image);
        loginPrompt = (TextView) findViewById(R.id.login_login_TextView);
        menuContainer = (ViewGroup) findViewById(R.id.menu_layout);

        leftMenuView = (ViewGroup) findViewById(R.id.left_menu_area);
        rightMenuView = (ViewGroup) findViewById(R.id.right_menu_area);
        pointsText = (TextView) findViewById(R.id.goldcoin_number_textView);
        moneyText = (TextView) findViewById(R.id.money_text);

        // 悬浮广告
        floatContainer = (ViewGroup) findViewById(R.id.float_container);
        floatImageView = (ImageView) findViewById(R.id.float_image);
        floatPlatformIcon = (ImageView) findViewById(R.id.platform_icon);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        // Inflates with this view as the root, so findViewById in bindViews finds the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.fragment_mine_loginregister, this);
        // Order matters: bindClickListeners and setupTouch dereference the fields that bindViews
        // fills.
        bindViews();
        bindClickListeners();
        setupTouch();

        // 金币入口菜单
        goldMenu = new MineGoldEnterMenu(context);
        // 悬浮广告
        headerFloatMenu = new MineHeaderFloatMenu((Activity) getContext());
        headerFloatMenu.bindViews(floatContainer, floatImageView, floatPlatformIcon);
        headerFloatMenu.show();

        // 检查是否有菜单需要显示
        if (ListUtils.isNotEmpty(goldMenu.getMenus())) {
            // The menu area shows only when goldMenu reports at least one menu.
            menuContainer.setVisibility(VISIBLE);
        } else {
            menuContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // left_menu_area and right_menu_area are registered in bindClickListeners, and all three
        // menu ids open the same target.
        switch (v.getId()) {
            case R.id.left_menu_area:
            case R.id.right_menu_area:
            case R.id.menu_layout:
                if (ListUtils.isNotEmpty(goldMenu.getMenus())) {
                    // Only the first menu's first item is used, and its primary.goto_url goes to
                    // SchemeHandler, so that menu's item list must hold at least one entry.
                    NewMenuModel menu = goldMenu.getMenus().get(0);
                    SchemeHandler.getInstance().interceptClick(context, menu.items.get(0).primary.goto_url, null);
                }
                break;
            case R.id.thumb_image:
                // Logged in: clear the bind-phone dot flag, ask for an unread re-check, hide the
                // dot locally and open the user detail page; the return skips the login call
                // below.
                if (LoginHelper.isLoggedIn()) {
                    BindPhonePointHelper.getInstance().setShowBindPhonePoint(context, false);
                    AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
                    messageDot.setVisibility(GONE);
                    context.startActivity(new Intent(context, UserDetailActivity.class));
                    return;
                }
                // Guests are sent to login with the same origin tag that the login prompt uses.
                LoginHelper.startLoginWithOrigin(context, "我页点击触发");
                break;

            case R.id.login_login_TextView:
                LoginHelper.startLoginWithOrigin(context, "我页点击触发");
                break;

            default:
                break;
        }
    }

    /**
     * 显示/隐藏消息点
     */
    public void refreshMessageDot() {
        // The dot follows only the bind-phone flag; the posted CheckUnreadEvent lets listeners
        // re-check unread state separately.
        boolean shouldShowPoint = BindPhonePointHelper.getInstance().shouldShowBindPhonePoint(getContext());
        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
        messageDot.setVisibility(shouldShowPoint ? VISIBLE : GONE);
    }

    public boolean isMenuVisible() {
        return menuContainer.getVisibility() == VISIBLE;
    }

    /**
     * 刷新头部UI
     */
    public void showLoggedIn() {
        // Shows the logged-in block, sets loggedIn so the avatar press tint is allowed, reloads
        // the user info and then recomputes the sign-in state.
        loginPrompt.setVisibility(View.GONE);
        loggedInLayout.setVisibility(View.VISIBLE);
        loggedIn = true;
        refreshUser();

        // 初始化签到状态
        initSignState();
    }

    /**
     * 显示未登录状态(游客)
     */
    public void showLoggedOut() {
        // Resets the avatar to the default image and clears loggedIn, which turns off the press
        // tint; nickname and badge text stay behind in the hidden layout.
        avatarImage.setImageResource(R.mipmap.icon_avatar_def_150);

        loginPrompt.setVisibility(View.VISIBLE);
        loggedInLayout.setVisibility(View.GONE);
        loggedIn = false;
    }

    /**
     * 设置星币和微币余额
     */
    public void setStats(float points, float money) {
        // Points are cut to an integer, e.g. 12.9 shows "12". Money shows two decimals when
        // positive, e.g. 3.5 shows "3.50", and any value of zero or below shows "0".
        pointsText.setText(String.valueOf((int) points));
        moneyText.setText(money > 0 ? new DecimalFormat("0.00").format(money) : "0");
    }

    /**
     * 刷新签到UI状态
     */
    public final void initSignState() {
        Logger.log("签到奖励", "==================初始化签到UI, initSignUi()================================");

        // 获取本地签到记录
        LocalSignRecordModel record = AppUtil.getLocalSignRecord();
        // No record: the unsigned view shows, and the reward is still computed from the null
        // record.
        if (record == null) {
            Logger.log("签到奖励", "本地没有签到记录getLocalSignRecord() == null");
            setUserUnSignView(AppUtil.calcSignRewardFromRecord(record));
            return;
        }

        // 检查是否是今日签到
        if (DateUtils.isSameDayRough(DateUtils.currentUnixSeconds(), record.lastSigntime)) {
            Logger.log("签到奖励", "上次签到的日期是今天");
            setUserSignedView(AppUtil.calcSignRewardFromRecord(record));

            // 检查是否是连续签到
        } else if (!DateUtils.isSameDayRough(DateUtils.yesterdaySeconds(), record.lastSigntime)) {
            record.signeddays = 0;
            AppUtil.saveLocalSignRecord(record);

            // With the streak settled, SignInManager's isSignInSupported() alone chooses between
            // the signed and unsigned view.
            if (SignInManager.getInstance().isSignInSupported()) {
                Logger.log("签到奖励", "上次签到的日期不是昨天（没有连续签到）, 今天已签到");
                setUserSignedView(AppUtil.calcSignRewardFromRecord(record));
            } else {
                Logger.log("签到奖励", "上次签到的日期不是昨天（没有连续签到）, 今天未签到");
                setUserUnSignView(AppUtil.calcSignRewardFromRecord(record));
            }

        } else {
            // Last sign-in was yesterday: the stored streak is kept and the same
            // isSignInSupported() check picks the view.
            if (SignInManager.getInstance().isSignInSupported()) {
                Logger.log("签到奖励", "上次签到的日期是昨天（连续签到）, 今天已签到");
                setUserSignedView(AppUtil.calcSignRewardFromRecord(record));
            } else {
                Logger.log("签到奖励", "上次签到的日期是昨天（连续签到）, 今天未签到");
                setUserUnSignView(AppUtil.calcSignRewardFromRecord(record));
            }
        }
    }

    /**
     * 设置点击效果
     */
    public final void setupTouch() {
        avatarImage.setClickable(true);
        avatarImage.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // 按下
                if (action == MotionEvent.ACTION_DOWN) {
                    applyAvatarFilter();

                    // 抬起或取消事件
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // CANCEL is handled too, so dragging off the avatar does not leave the tint
                    // on.
                    clearAvatarFilter();
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs and onClick gets the tap.
                return false;
            }
        });
    }

    /**
     * 应用头像Filter
     */
    public final void applyAvatarFilter() {
        // Guests get no press tint.
        if (!loggedIn) return;

        avatarDrawable = avatarImage.getDrawable();
        int color = ContextCompat.getColor(getContext(), R.color.appgray_base);
        // MULTIPLY with the gray color darkens the current avatar image while it is pressed.
        avatarDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        invalidate();
    }

    /**
     * 清除头像Filter
     */
    public final void clearAvatarFilter() {
        // Clears the filter on whichever drawable the avatar shows now, with no loggedIn check.
        avatarDrawable = avatarImage.getDrawable();
        avatarDrawable.clearColorFilter();
    }

    /**
     * 绑定点击监听
     */
    public final void bindClickListeners() {
        // The avatar, the prompt and both menu areas all route to onClick, which switches on the
        // view id.
        avatarImage.setOnClickListener(this);
        loginPrompt.setOnClickListener(this);
        leftMenuView.setOnClickListener(this);
        rightMenuView.setOnClickListener(this);
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUser() {
        // The message dot refreshes before the null check, so it updates even when no user info is
        // stored.
        refreshMessageDot();

        UserInfoModel userInfo = LoginHelper.getUserInfo();
        // Without user info, the nickname, avatar and badge keep their previous values.
        if (userInfo == null) {
            return;
        }
        nicknameText.setText(userInfo.nickname);

        // Requests the avatar URL for the user's uid with size argument 150, passing the default
        // image for both remaining image arguments.
        ImageLoader.loadAvatar(UserApi.getAvatarUrl(userInfo.getUidString(), 150),
                avatarImage,
                R.mipmap.icon_avatar_def_150,
                R.mipmap.icon_avatar_def_150);
        loadUserAgeSex();
    }

    /**
     * 设置已签到状态
     */
    public void setUserSignedView(int reward) {
        // Marks the user signed, turns on WifiScanState's autoConnect, and posts an unread check
        // plus a SignCheckResult built from a new SignCheckModel.
        signed = true;
        WifiScanState.getInstance().autoConnect = true;

        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));

        AppUtil.getEventBus().post(new SignCheckResult(new SignCheckModel()));
    }

    /**
     * 设置未签到状态
     */
    public void setUserUnSignView(int reward) {
        // Counterpart of setUserSignedView: clears signed and autoConnect and posts only the
        // unread check, with no SignCheckResult.
        signed = false;
        WifiScanState.getInstance().autoConnect = false;

        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
    }
}
