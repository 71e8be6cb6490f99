// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview): a card that flips between two faces.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame with two child faces: the last child is the front (shown first), the one before it the
 * back. flipTheView turns the card over around its vertical axis and tells the listener which side
 * now shows.
 */
public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private int flipDuration = 400;
    private FlipState state = FlipState.FRONT_SIDE;
    private boolean flipping;
    private OnFlipAnimationListener listener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showOnly(front());
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.listener = listener;
    }

    public boolean isFrontSide() {
        return state == FlipState.FRONT_SIDE;
    }

    public boolean isBackSide() {
        return state == FlipState.BACK_SIDE;
    }

    /**
     * Turns the card over. A flip asked for while one runs is ignored.
     */
    public void flipTheView() {
        if (flipping || getChildCount() < 2) {
            return;
        }
        flipping = true;
        final View from = isFrontSide() ? front() : back();
        final View to = isFrontSide() ? back() : front();
        final long half = flipDuration / 2;
        from.animate().rotationY(90f).setDuration(half).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(View.GONE);
                from.setRotationY(0f);
                to.setRotationY(-90f);
                to.setVisibility(View.VISIBLE);
                to.animate().rotationY(0f).setDuration(half).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        flipping = false;
                        state = isFrontSide() ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
                        if (listener != null) {
                            listener.onViewFlipCompleted(EasyFlipView.this, state);
                        }
                    }
                }).start();
            }
        }).start();
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private View back() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private void showOnly(View face) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == face ? View.VISIBLE : View.GONE);
        }
    }
}
