/*
 * Draws a refresh-header loading indicator of two colored balls that move in opposite directions
 * along the horizontal center line while growing and shrinking. A ValueAnimator sweeps 0 to 360
 * degrees forever, and its listener computes each ball's x and radius from the angle and requests
 * a redraw. onDraw then paints the two circles at centerY. The animator is created and started
 * lazily on the first draw after showLoading or a resize sets animationPending. dismissLoading
 * cancels it, and detaching or resizing releases it.
 */
package com.quamenia.wifipartner.news.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.util2.Logger;
import app.ui.refresh.RefreshHeaderBase;

import com.quamenia.wifipartner.R;

public class TwoBallLoading extends RefreshHeaderBase {

    public static class Ball {
        public float   x;
        public float   angle;
        public float   radius;
        public int     color;

        public float getX() {
            return x;
        }

        public int getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setAngle(float angle){
            this.angle = angle;
        }

        public void setRadius(float r){
            this.radius = r;
        }
    }

    public int       firstColor;
    public int       secondColor;
    public Ball      firstBall;
    public Ball      secondBall;
    public int       bigRadius;
    public int       smallRadius;
    public ValueAnimator animator;
    public int       loadingSize;
    public Paint     paint;
    public float     centerX;
    public float     centerY;
    /**
     * Asks the next onDraw to create and start the animator; onDraw clears it before starting.
     */
    public boolean   animationPending = false;
    /**
     * Read only when the animator is created, so setAnimateDuration affects only an animator built
     * afterwards, such as after a resize or detach releases the current one.
     */
    public int       animateDuration = 1200;

    public TwoBallLoading(Context context, AttributeSet attrs){
        super(context,attrs);
        firstColor = ContextCompat.getColor(context, R.color.red);
        secondColor = Color.parseColor("#ffa341");
        paint = new Paint();
        paint.setAntiAlias(true);
        firstBall = new Ball();
        secondBall = new Ball();
        firstBall.setColor(firstColor);
        secondBall.setColor(secondColor);
        initSizes();
        // Starts hidden; showLoading makes it visible.
        setVisibility(GONE);
    }

    public final void initSizes() {
        bigRadius = dpToPx(7f);
        smallRadius = dpToPx(4.5f);
        loadingSize = dpToPx(34);
    }

    public void showLoading(boolean anim){
        Logger.debug("TwoBallLoading", "showLoading");
        // Calling again while visible changes nothing, so a running animation is not restarted.
        if(getVisibility()==VISIBLE) return;
        animationPending = true;
        if(anim){
            AlphaAnimation animation = new AlphaAnimation(0,1);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            startAnimation(animation);
            setVisibility(VISIBLE);
        }else{
            setVisibility(VISIBLE);
        }
    }

    public void dismissLoading(boolean anim){
        Logger.debug("TwoBallLoading","dismissLoading");
        if(getVisibility()!=VISIBLE) return;
        if(anim){
            AlphaAnimation animation = new AlphaAnimation(1,0);
            animation.setDuration(300);
            animation.setInterpolator(new AccelerateInterpolator());
            startAnimation(animation);
            setVisibility(GONE);
        }else{
            setVisibility(GONE);
        }
        stopAnimator();
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 4.5 dp at density 1.5 gives 6.75, stored as 6.
        return (int) (dp * density);
    }

    public final void createAnimator() {
        if(animator==null){
            animator = ValueAnimator.ofInt(0, 360);
            animator.addUpdateListener(updateListener);
            animator.setDuration(animateDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    public final void updateBallPositions() {
        // Resting layout matching angle 0: the balls sit half of loadingSize left and right of
        // center, both at the mean of the two radii.
        int offset = loadingSize/2;
        firstBall.setX(centerX - offset);
        secondBall.setX(centerX + offset);
        float r = (bigRadius + smallRadius) * 0.5f;
        firstBall.setRadius(r);
        secondBall.setRadius(r);
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The two balls are 180 degrees apart. At angle 90, the first ball gets sin(0) = 0 and
            // cos(0) = 1, so it sits at center with bigRadius. The second gets sin(180) = 0 and
            // cos(180) = -1, so it also sits at center but with smallRadius.
            int width = loadingSize / 2;
            int angle = (Integer) animation.getAnimatedValue();
            double deltaX = Math.sin(Math.toRadians(angle - 90));
            firstBall.setX((int) (centerX+ deltaX*width));
            layoutBall(firstBall,angle-90);

            deltaX = Math.sin(Math.toRadians(angle + 90));
            secondBall.setX((int) (centerX+deltaX*width));
            layoutBall(secondBall,angle+90);

            ViewCompat.postInvalidateOnAnimation(TwoBallLoading.this);
        }
    };

    public final void releaseAnimator() {
        // Listeners are removed and the animator cancelled only while it runs, but the reference
        // is dropped either way, so createAnimator builds a fresh one next time.
        if(animator!=null && animator.isRunning()){
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        this.animator = null;
    }

    public final void stopAnimator() {
        Logger.debug("TwoBallLoading","stopAnimator");
        // Keeps the animator for reuse and clears any pending start so the next draw does not
        // restart it. postInvalidate redraws the balls in their last positions.
        animationPending = false;
        if(animator!=null){
            animator.cancel();
        }
        postInvalidate();
    }

    public final void layoutBall(Ball ball, int angle) {
        ball.setAngle(angle);
        double deltaR = Math.cos(Math.toRadians(angle));
        // Radius runs from smallRadius at cos = -1 up to bigRadius at cos = 1.
        float radius = (float) ((bigRadius + smallRadius) * 0.5f + (bigRadius - smallRadius) * 0.5f * deltaR);
        ball.setRadius(radius);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizes = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(sizes == MeasureSpec.AT_MOST){
            // A wrap-content width fits the sweep of loadingSize plus one big ball's diameter and
            // 10 px of slack; the height fits one big ball plus 10 px.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(loadingSize+bigRadius*2+10, MeasureSpec.EXACTLY);
        }
        if(heightMode == MeasureSpec.AT_MOST){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(bigRadius*2+10, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        updateBallPositions();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        updateBallPositions();
        boolean wasRunning = animator!=null && animator.isRunning();
        // The animator is released on every resize; if it was running, animationPending makes the
        // next draw start a fresh one.
        releaseAnimator();
        if(wasRunning) animationPending = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnimator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Starting here defers the animation until the view is actually drawn.
        if(animationPending){
            animationPending = false;
            createAnimator();
            animator.start();
            Logger.debug("TwoBallLoading","startAnimator");
        }

        // The larger ball is drawn last so it appears in front of the smaller one.
        if(firstBall.getRadius()>secondBall.getRadius()){
            paint.setColor(secondBall.getColor());
            canvas.drawCircle(secondBall.getX(), centerY, secondBall.getRadius(), paint);
            paint.setColor(firstBall.getColor());
            canvas.drawCircle(firstBall.getX(), centerY, firstBall.getRadius(), paint);
        }else{
            paint.setColor(firstBall.getColor());
            canvas.drawCircle(firstBall.getX(), centerY, firstBall.getRadius(), paint);
            paint.setColor(secondBall.getColor());
            canvas.drawCircle(secondBall.getX(), centerY, secondBall.getRadius(), paint);
        }
    }

    public void setAnimateDuration(int duration){
        this.animateDuration = duration;
    }

}
