/*
 * Wraps a menu-ad listener with a timeout on the main handler. The constructor schedules itself
 * unless the timeout is zero or less. The first result cancels the timer and is forwarded. If the
 * timer fires first, the caller gets a failure with menu id 0, and any later result is dropped.
 */
package app.ad.callback2;

import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.callback.MenuAdEventListener;
import app.util3.HandlerUtil;

public class TimeoutMenuCallback implements MenuAdEventListener, Runnable {

  public MenuAdEventListener callback;
  public MenuWrap menuWrap;
  public boolean timedOut = false;

  public TimeoutMenuCallback(MenuWrap menuWrap, long timeout, MenuAdEventListener callback) {
    this.menuWrap = menuWrap;
    this.callback = callback;
    if (timeout > 0) {
      HandlerUtil.getMainHandler().postDelayed(this, timeout);
    }
  }

  @Override
  public void onMenuAdFailed(MenuWrap wrap, int menuId, String error) {
    HandlerUtil.getMainHandler().removeCallbacks(this);
    if (!timedOut) {
      callback.onMenuAdFailed(wrap, menuId, error);
    }
  }

  @Override
  public void onMenuAdLoaded(MenuWrap menuWrap, Object o) {
    HandlerUtil.getMainHandler().removeCallbacks(this);
    if (!timedOut) {
      callback.onMenuAdLoaded(menuWrap, o);
    }
  }

  @Override
  public void run() {
    // Set before reporting, so a result that arrives after the timeout reaches neither callback.
    timedOut = true;
    callback.onMenuAdFailed(menuWrap, 0, "超时了");
  }
}
