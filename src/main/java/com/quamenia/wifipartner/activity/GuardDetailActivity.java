/*
 * Shows WiFi guard details through a GuardInfoPage delegate. Each onResume takes the next guard
 * count, reloads guard info from GuardRepository, and shows the cached AP info or loads it. A
 * successful info load saves the info and runs a timed animation that updates the four status rows
 * one after another. The menu's cancel item opens a confirm dialog that either unbinds the guard
 * or, when not logged in, starts login and the guard flow. The guarded flag, cleared only by a
 * successful unbind, is posted as a GuardEvent when the screen is destroyed.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.event.GuardEvent;

import app.base.BaseActivity;
import g.x.a.callbacks.GuardApCallback;
import g.x.a.callbacks.GuardInfoCallback;
import g.x.a.callbacks.IndexCallback;
import g.x.a.callbacks.PositionCallback;
import app.dialog3.DialogHelper;
import app.model.StringHolder;
import g.x.a.guard.WifiGuardManager;
import app.push2.GuardPushManager;
import app.umeng.UmengHelper;
import app.util3.AppDataCache;
import app.util3.AppUtil;
import app.util3.GuardCounter;
import app.util3.GuardRepository;
import app.util3.LoginHelper;
import app.base3.GuardInfoPage;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * WIFI保护详情
 */
public class GuardDetailActivity extends BaseActivity<GuardInfoPage> {

    /**
     * Spacing between each step of the status animation.
     */
    public final long delayMs = 1000;

    /**
     * Stays true unless unbind succeeds; its value is posted in onDestroy.
     */
    public boolean guarded = true;

    /**
     * Taken from GuardCounter on the latest resume and added to the interception count shown in
     * the third row.
     */
    public int guardCount;

    public DialogHelper exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with stopLoading in onDestroy.
        delegate.startLoading();
        exitDialog = new DialogHelper();
    }

    @Override
    public Class<GuardInfoPage> getDelegateClass() {
        return GuardInfoPage.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_guard_detail, menu);
        return true;
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe
    public void MessageEvent(StringHolder event) {
        // Only the exact value "DISCONNECTED_NETWORK" closes the screen; any other event value is
        // ignored.
        if (event.getValue().equals("DISCONNECTED_NETWORK")) { //处理网络切换
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.stopLoading();
        }
        // Posted on each destroy, so listeners receive true unless an unbind succeeded first.
        AppUtil.getEventBus().post(new GuardEvent(guarded));
    }

    /**
     * 解绑wifi保护
     */
    public final void unbindGuard() {
        // Only position 200 counts as success. Any other position, or the index callback, leaves
        // the screen open and shows a failure message.
        GuardRepository.getInstance().checkStatus(new PositionCallback() {
            @Override
            public void onPosition(int position) {
                // On success the cached guard info is cleared and guard push cancelled before the
                // delegate check, so with no delegate the guard is still removed but the screen
                // stays open.
                if (200 == position) {
                    AppDataCache.getInstance().clearGuardInfo();
                    GuardPushManager.getInstance().cancelGuardPush();
                    if (delegate != null) {
                        guarded = false;
                        delegate.showMessage(getString(R.string.guard_cancelled));
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }
                } else if (delegate != null) {
                    delegate.showMessage("解绑失败，请稍后重试");
                }
            }
        }, new IndexCallback() {
            @Override
            public void onIndex(int index) {
                if (delegate != null) {
                    delegate.showMessage("解绑失败，请稍后重试");
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.txt_cancel_guard) {
            // Avoids opening a dialog on a window that is already closing.
            if (isFinishing()) {
                return true;
            }

            exitDialog.showDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    UmengHelper.onEvent("BL_Guard_Cancle");
                    // The unbind path also runs when the delegate is null, even if the user is not
                    // logged in.
                    if (LoginHelper.isLoggedIn() || delegate == null) {
                        unbindGuard();
                        return;
                    }

                    // Not logged in: prepares login, restarts the guard flow and closes this
                    // screen without unbinding.
                    AppUtil.prepareLogin();
                    WifiGuardManager.getInstance().startGuard(GuardDetailActivity.this);
                    finish();
                }
            });
        }
        // Returns true for every item, so all menu selections are treated as handled.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Advances on each resume, so returning to the screen raises the count shown in the third
        // row.
        guardCount = GuardCounter.getAndIncrementGuardCount();

        refreshGuardData();
    }

    public final void loadGuardAp() {
        GuardRepository.getInstance().loadGuardAp(new GuardApCallback() {
            @Override
            public void onGuardAp(MyGuardApBean myGuardApBean) {
                // The AP info is cached so later refreshes reuse it instead of reloading;
                // onApIndex does nothing, so a failed AP load shows nothing.
                AppDataCache.getInstance().setGuardApInfo(myGuardApBean);
                delegate.showGuardInfo(myGuardApBean, null);
            }

            @Override
            public void onApIndex(int index) {
            }
        });
    }

    public final void loadGuardInfo() {
        GuardRepository.getInstance().loadGuardInfo(new GuardInfoCallback() {
            @Override
            public void onGuardInfoIndex(int index) {
                // A failed info load offers a retry dialog rather than closing.
                showLoadFailedDialog(GuardDetailActivity.this);
            }

            @Override
            public void onGuardInfo(MyGuardInfoBean myGuardInfoBean) {
                delegate.showGuardInfo(null, myGuardInfoBean);
                animateStatusUpdate(myGuardInfoBean);
                AppDataCache.getInstance().saveGuardInfo(myGuardInfoBean);
                // A successful load alone sets RESULT_OK, even though nothing was unbound.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    public final void refreshGuardData() {
        // Guard info is reloaded on every refresh, while the AP info comes from the cache when
        // present.
        loadGuardInfo();
        MyGuardApBean guardApBean = AppDataCache.getInstance().getGuardApInfo();
        if (guardApBean == null) {
            loadGuardAp();
        } else {
            delegate.showGuardInfo(guardApBean, null);
        }
    }


    public final void animateStatusUpdate(MyGuardInfoBean bean) {
        // Each step waits delayMs and then updates a row on the main thread: row one at about 1000
        // ms, row two at 2000, row three at 3000, and row four in onComplete at 4000; errors reach
        // an empty onError.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        if (delegate != null) {
                            delegate.wifiItemOne.setSafeStatus(R.drawable.icon_wifi_bodyguard_complete);
                        }
                        return delayTick(delayMs);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object aLong) throws Exception {
                        if (delegate != null) {
                            delegate.wifiItemTwo.setSafeStatus(R.drawable.icon_wifi_bodyguard_complete);
                        }
                        return delayTick(delayMs);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object next) throws Exception {
                        if (delegate != null) {
                            // Evaluated left to right, so guardCount and interception_count are
                            // combined before the empty string turns the result into text; with
                            // numeric values 3 and 5 this shows "8".
                            delegate.wifiItemThree.setResultForGuardCount(guardCount + bean.interception_count + "");
                        }
                        return delayTick(delayMs);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long next) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (delegate != null) {
                            delegate.wifiItemFour.setSafeStatus(R.drawable.icon_wifi_bodyguard_underway);
                        }
                    }
                });
    }

    /**
     * Emits a single value after delayMs, delivered on the main thread so the next step can touch
     * views.
     */
    public final Observable<Long> delayTick(long delayMs) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void showLoadFailedDialog(Context context) {
        // Skips the dialog when the context is not an Activity or is finishing, so no dialog is
        // shown on a closing window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_tip_title)
                .content("WiFi保镖数据获取失败，请检查网络后重试！")
                .positiveText("重试")
                .negativeText("退出")
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.dialog_negative_gray)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Retry reloads only the guard info; another failure shows a fresh dialog.
                        loadGuardInfo();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .build()
                .show();

    }
}
