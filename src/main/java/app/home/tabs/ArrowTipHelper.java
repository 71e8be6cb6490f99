/*
 * Shows a temporary text bubble above a target view by placing one reusable tip view inside the
 * activity's decor view. It picks a left- or right-pointing background depending on which half of
 * the screen the target starts in. Each call restarts a three-second timer whose runnable removes
 * the tip again, and the pending runnable is kept in the tip view's tag so that a later call can
 * cancel it.
 */
package app.home.tabs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import app.util3.HandlerUtil;

public class ArrowTipHelper {

    public static void showArrowTip(Activity activity, View targetView, final String text) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            final ViewGroup rootView = (ViewGroup) decorView;
            final int itemViewId = R.id.itemid;
            // Looking the tip up by id first means repeated calls reuse the one bubble instead of
            // stacking new ones.
            View itemView = rootView.findViewById(itemViewId);
            if (itemView == null) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.layout_arrow_tip, null);
                rootView.addView(itemView);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.txt);
            textView.setText(text);
            final int[] location = new int[2];
            targetView.getLocationInWindow(location);
            final int left = location[0];
            final int right = left + targetView.getMeasuredWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            // Example: with a root width of 1080, a target at x=200 and width 100 has left 200,
            // which is under 540, so the bubble starts at 200. A target at x=800 has right 900, so
            // its margin is 900 minus arrow_tip_offset.
            if (left < rootView.getMeasuredWidth() / 2) {
                layoutParams.leftMargin = left;
                textView.setBackgroundResource(R.drawable.img_tips_pop_left);
            } else {
                layoutParams.leftMargin = right - activity.getResources().getDimensionPixelSize(R.dimen.arrow_tip_offset);
                textView.setBackgroundResource(R.drawable.img_tips_pop_right);
            }
            // Measured from the root's bottom up to the target's top edge, so the bubble's bottom
            // margin lines up with the top of the target.
            layoutParams.bottomMargin = rootView.getHeight() - location[1];
            textView.setLayoutParams(layoutParams);
            final View itemView0 = itemView;
            Object tag = itemView0.getTag();
            // Cancelling the earlier removal keeps an old timer from taking down the bubble that
            // was just shown.
            if (tag instanceof Runnable) {
                HandlerUtil.getMainHandler().removeCallbacks((Runnable) tag);
            }
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    rootView.removeView(itemView0);
                }
            };
            HandlerUtil.getMainHandler().postDelayed(action, 3000);
            itemView0.setTag(action);
        }
    }
}
