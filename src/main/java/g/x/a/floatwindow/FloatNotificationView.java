/*
 * Shows a caller-supplied view as a full-width overlay window at the top of the screen, and
 * removes it after a timer, after a click, or after a leftward or upward swipe. show adds the
 * window, installs the touch and click listeners and queues message 11 on handler; 11 is the hide
 * message everywhere in this class. handleMessage hides the view and, a second later, drops the
 * handler. Touch events pass through the static forwarders into recordDownPosition and the swipe
 * checks, which set swiped so the click wrapper can tell a swipe from a tap. isShowing is static
 * and shared by every instance, so only one view shows at a time.
 */
package g.x.a.floatwindow;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quamenia.wifipartner.R;

import app.util2.Logger;

import java.util.concurrent.TimeUnit;

public class FloatNotificationView  {
	public WindowManager windowManager;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this object.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 11) {
				// hide also removes any other pending message 11, so a swipe-triggered hide
				// cancels the queued five-second one.
				hide();
				// Once releaseHandler has run, handler is null, and the null checks in hide, show
				// and the swipe checks skip all scheduling from then on.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						releaseHandler();
					}
				}, 1000);
			}
		}
	};
	public static boolean isShowing = false;
	public View floatView;
	public View.OnClickListener clickListener;
	public boolean swiped = false;
	public float downX = 0.0F;
	public float lastX = 0.0F;
	public float downY = 0.0F;
	public float lastY = 0.0F;

	public FloatNotificationView() {
	}

	/**
	 * Static forwarders that the anonymous listeners in show call with FloatNotificationView.this.
	 */
	public static void onTouchDown(FloatNotificationView notificationView, View v, MotionEvent event) {
		notificationView.recordDownPosition(v, event);
	}

	public static boolean onTouchMove(FloatNotificationView notificationView, View v, MotionEvent event) {
		return notificationView.onMoveEvent(v, event);
	}

	public static boolean onTouchUp(FloatNotificationView notificationView, View v, MotionEvent event) {
		return notificationView.checkSwipeOnUp(v, event);
	}

	public static boolean onTouchCancel(FloatNotificationView notificationView, View v, MotionEvent event) {
		return notificationView.checkSwipeOnCancel(v, event);
	}

	public static boolean isSwiped(FloatNotificationView notificationView) {
		return notificationView.swiped;
	}

	public static View.OnClickListener getClickListenerOf(FloatNotificationView notificationView) {
		return notificationView.clickListener;
	}

	public final void releaseHandler() {
		handler = null;
	}

	public void hide() {
		if (handler != null) {
			handler.removeMessages(11);
		}
		if (windowManager != null && floatView != null) {
			try {
				windowManager.removeView(floatView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cleared even when removeView fails, so a later show is not blocked.
		isShowing = false;
	}

	public void show(Context context, View view) throws Throwable {
		Logger.log("wifi推送", "FloatNotificationManager  show");
		// Does nothing while any instance is showing, and does nothing if the context or the view
		// is null.
		if (context != null && view != null && !isShowing) {
			windowManager = (WindowManager) context.getSystemService("window");
			floatView = view;
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = 1;
			// The window type is picked from platform constants by SDK level; from API 26 on, the
			// overlay permission is checked first.
			if (Build.VERSION.SDK_INT >= 26) {
				// Returns before isShowing is set, so a later call can try again once permission
				// is granted.
				if (!Settings.canDrawOverlays(context)) {
					Logger.log("wifi推送", "请打开悬浮窗权限");
					return;
				}

				layoutParams.type = 2038;
			} else if (Build.VERSION.SDK_INT >= 19) {
				if (Build.VERSION.SDK_INT > 24) {
					layoutParams.type = 2002;
				} else {
					layoutParams.type = 2005;
				}
			} else {
				layoutParams.type = 2010;
			}

			layoutParams.flags = 288;
			layoutParams.gravity = 48;
			layoutParams.windowAnimations = R.style.FloatNotificationAnim;

			try {
				Logger.log("wifi推送", "FloatNotificationManager  addView");
				// A failed addView is only logged; the listeners, isShowing and the five-second
				// hide below still run.
				windowManager.addView(floatView, layoutParams);
			} catch (Exception e) {
				Logger.log("wifi推送", "FloatNotificationManager  Exception"+e.getMessage());
				e.printStackTrace();
			}

			// Reset on each show, so a swipe from an earlier showing does not suppress clicks.
			swiped = false;
			floatView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						// Returning false lets the view's own touch handling see the down event,
						// which it needs in order to report a click later.
						case MotionEvent.ACTION_DOWN:
							onTouchDown(FloatNotificationView.this, v, event);
							return false;
						// A true result from the swipe check consumes the up event, so the view
						// fires no click; a false result lets the click through.
						case MotionEvent.ACTION_UP: {
							return onTouchUp(FloatNotificationView.this, v, event);
						}
						// Moves are always consumed, whatever onMoveEvent returns.
						case MotionEvent.ACTION_MOVE:
							onTouchMove(FloatNotificationView.this, v, event);
							return true;
						case MotionEvent.ACTION_CANCEL:
							return onTouchCancel(FloatNotificationView.this, v, event);
					}
					return false;
				}
			});

			// The wrapper is installed only if setClickListener ran before show; setting the
			// listener afterwards does not reach a view already shown.
			if (clickListener != null) {
				floatView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (!isSwiped(FloatNotificationView.this) && getClickListenerOf(FloatNotificationView.this) != null) {
							getClickListenerOf(FloatNotificationView.this).onClick(v);
						}

						// hide runs after every tap, whether or not the inner listener was called.
						hide();
					}
				});
			}

			isShowing = true;
			if (handler != null) {
				handler.sendEmptyMessageDelayed(11, TimeUnit.SECONDS.toMillis(5L));
			}
		}
	}

	public final boolean onMoveEvent(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Uses view-relative coordinates. Horizontal travel must dominate and go more than 200 left;
	 * vertical travel must dominate and go more than 50 up. Example: down at (300, 40) and up at
	 * (50, 20) give dx = -250, dy = -20, a left swipe; down at (100, 80) and up at (110, 20) give
	 * dx = 10, dy = -60, an upward swipe. Rightward or downward movement, or equal travel on both
	 * axes, never counts.
	 */
	public final boolean checkSwipeOnUp(View v, MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		if (Math.abs(dx) > Math.abs(dy) && dx < -200.0F) {
			if (handler != null) {
				// Hides after 100 ms through the same message path as the timer.
				handler.sendEmptyMessageDelayed(11, 100L);
			}

			swiped = true;
			return true;
		} else if (Math.abs(dy) > Math.abs(dx) && dy < -50.0F) {
			if (handler != null) {
				handler.sendEmptyMessageDelayed(11, 100L);
			}

			swiped = true;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * These become the origin that both swipe checks measure from.
	 */
	public final void recordDownPosition(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		lastX = x;
		downX = x;
		lastY = y;
		downY = y;
	}

	/**
	 * Same thresholds and effects as checkSwipeOnUp, applied when the gesture is cancelled.
	 */
	public final boolean checkSwipeOnCancel(View v, MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		if (Math.abs(dx) > Math.abs(dy) && dx < -200.0F) {
			if (handler != null) {
				handler.sendEmptyMessageDelayed(11, 100L);
			}

			swiped = true;
			return true;
		} else if (Math.abs(dy) > Math.abs(dx) && dy < -50.0F) {
			if (handler != null) {
				handler.sendEmptyMessageDelayed(11, 100L);
			}

			swiped = true;
			return true;
		} else {
			return false;
		}
	}
	//设置内部的点击监听
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
