/*
 * Draws a speed gauge made of a ring of 43 gray ticks, a leading run of them recolored in bands to
 * show the current needle angle, and a short arc. setSpeed caps the value, maps it through
 * SPEED_LEVELS to targetNeedleAngle, and requests a redraw. Each onDraw paints from needleAngle
 * and then calls updateAnimation, which steps needleAngle and progress toward their targets and
 * requests another redraw while they differ, so the needle eases in over successive frames. Sizes
 * scale with the smaller of width and height.
 */
package com.quamenia.wifipartner.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DashBoardView extends View {

    /**
     * Band edges in bytes, ascending; updateTargetAngle maps each gap between neighbours to 24
     * degrees, so index 10 (40 MB) lands at 240 degrees.
     */
    public static final int[] SPEED_LEVELS =
            {
                    0, // 0
                    64 * 1024, //  64KB
                    128 * 1024, // 128KB
                    256 * 1024, // 256KB
                    512 * 1024, // 512KB
                    1 * 1024 * 1024, // 1MB
                    2 * 1024 * 1024, // 2MB
                    5 * 1024 * 1024, // 5MB
                    10 * 1024 * 1024, // 10MB
                    20 * 1024 * 1024, // 20MB
                    40 * 1024 * 1024, // 40MB
            };

    /**
     * Smaller of width and height, recomputed at the start of every onDraw; radii are fractions of
     * it over 182.
     */
    public int dialSize = 0;

    public Paint arcPaint;//刻度盘弧度
    public Paint scalePaint;//仪盘刻度
    public Paint coloredTickPaint;//彩色刻度线
    public Paint shadowPaint;

    public int tickLength = 4;
    public int minorTickLength = 3;
    public int startAngle = 120;
    public int sweepAngle = 240;
    /**
     * Degrees between adjacent ticks; 43 ticks span 42 * 4.8 = 201.6 degrees.
     */
    public float tickAngleStep = 4.8F;
    /**
     * Evaluates to -100, so the ring is rotated and the first tick leans 100 degrees
     * counterclockwise from straight up.
     */
    public int dialRotation = startAngle - 220;

    public int speed;
    public int progress;
    public int targetProgress;
    /**
     * Current animated angle; drawColoredTicks lights one tick per 5 degrees of it.
     */
    public int needleAngle = 0;
    /**
     * Angle in degrees the needle moves toward; set by updateTargetAngle and reset, and read by
     * updateAnimation.
     */
    public int targetNeedleAngle = 0;
    /**
     * Start of the arc in drawArc degrees, clockwise from 3 o'clock; the arc always sweeps 75
     * degrees.
     */
    public int arcStartAngle = startAngle;
    public int mode = 1;
    public boolean arcHidden = false;

    public DashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Only stores the values; they take effect on the next onDraw, which this method does not
     * request.
     */
    public void setArcState(int startAngle, boolean hidden) {
        arcStartAngle = startAngle;
        arcHidden = hidden;
    }

    /**
     * Advances one animation step per call; onDraw calls it after painting, and each change posts
     * another invalidate, so frames repeat until both values reach their targets.
     */
    public final void updateAnimation() {
        if (progress != targetProgress) {
            // Progress climbs one unit per frame but jumps straight down when the target is lower.
            if (progress < targetProgress) {
                progress++;
                if (progress > targetProgress) {
                    progress = targetProgress;
                }
            } else {
                progress = targetProgress;
            }
            postInvalidate();
        }

        // 指针角度逐步逼近目标角度
        if (needleAngle != targetNeedleAngle) {
            if (needleAngle < targetNeedleAngle) {
                // Large gaps close by a fifth per frame and small ones by one degree; for example
                // 0 toward 120 goes 24, 43, 58 and so on, then single steps once within 8.
                if (targetNeedleAngle - needleAngle > 8) {
                    needleAngle = needleAngle + (targetNeedleAngle - needleAngle) / 5;
                } else {
                    needleAngle++;
                }
                if (needleAngle > targetNeedleAngle) {
                    needleAngle = targetNeedleAngle;
                }
            }

            // Checked after the upward branch, which clamps at the target, so at most one
            // direction moves per call; downward steps use a sixth, so 120 toward 0 first goes to
            // 100.
            if (needleAngle > targetNeedleAngle) {
                if (needleAngle - targetNeedleAngle > 8) {
                    needleAngle = needleAngle - (needleAngle - targetNeedleAngle) / 6;
                } else {
                    needleAngle--;
                }
                if (needleAngle < targetNeedleAngle) {
                    needleAngle = targetNeedleAngle;
                }
            }

            postInvalidate();
        }
    }

    /**
     * Interpolates linearly inside the band that holds speed. For example, 3 MB falls in the 2 MB
     * to 5 MB band: 144 + 1 MB * 24 / 3 MB = 152. A speed of 0 or less matches no band and sets
     * targetNeedleAngle to 0.
     */
    public final void updateTargetAngle() {
        int currentSpeed = speed;

        // 每个速度区间对应 24 度
        if (currentSpeed > SPEED_LEVELS[9]) {
            // Speeds above 40 MB, up to the 100 MB cap, extend past 240 with the same 20 MB slope
            // and reach 312 at the cap.
            targetNeedleAngle = 216 + (currentSpeed - SPEED_LEVELS[9]) * 24 / (SPEED_LEVELS[10] - SPEED_LEVELS[9]);
        } else if (currentSpeed > SPEED_LEVELS[8]) {
            targetNeedleAngle = 192 + (currentSpeed - SPEED_LEVELS[8]) * 24 / (SPEED_LEVELS[9] - SPEED_LEVELS[8]);
        } else if (currentSpeed > SPEED_LEVELS[7]) {
            targetNeedleAngle = 168 + (currentSpeed - SPEED_LEVELS[7]) * 24 / (SPEED_LEVELS[8] - SPEED_LEVELS[7]);
        } else if (currentSpeed > SPEED_LEVELS[6]) {
            targetNeedleAngle = 144 + (currentSpeed - SPEED_LEVELS[6]) * 24 / (SPEED_LEVELS[7] - SPEED_LEVELS[6]);
        } else if (currentSpeed > SPEED_LEVELS[5]) {
            targetNeedleAngle = 120 + (currentSpeed - SPEED_LEVELS[5]) * 24 / (SPEED_LEVELS[6] - SPEED_LEVELS[5]);
        } else if (currentSpeed > SPEED_LEVELS[4]) {
            targetNeedleAngle = 96 + (currentSpeed - SPEED_LEVELS[4]) * 24 / (SPEED_LEVELS[5] - SPEED_LEVELS[4]);
        } else if (currentSpeed > SPEED_LEVELS[3]) {
            targetNeedleAngle = 72 + (currentSpeed - SPEED_LEVELS[3]) * 24 / (SPEED_LEVELS[4] - SPEED_LEVELS[3]);
        } else if (currentSpeed > SPEED_LEVELS[2]) {
            targetNeedleAngle = 48 + (currentSpeed - SPEED_LEVELS[2]) * 24 / (SPEED_LEVELS[3] - SPEED_LEVELS[2]);
        } else if (currentSpeed > SPEED_LEVELS[1]) {
            targetNeedleAngle = 24 + (currentSpeed - SPEED_LEVELS[1]) * 24 / (SPEED_LEVELS[2] - SPEED_LEVELS[1]);
        } else if (currentSpeed > SPEED_LEVELS[0]) {
            // For example 32 KB gives 32768 * 24 / 65536 = 12.
            targetNeedleAngle = 0 + (currentSpeed - SPEED_LEVELS[0]) * 24 / (SPEED_LEVELS[1] - SPEED_LEVELS[0]);
        } else {
            targetNeedleAngle = 0;
        }

    }

    /**
     * Snaps the needle to zero without animation by zeroing both angles; progress and
     * targetProgress are left as they are.
     */
    public void reset() {
        speed = 0;
        needleAngle = 0;
        targetNeedleAngle = 0;
        postInvalidate();
    }

    @SuppressLint("NewApi")
    public final void initPaints(Context context) {
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(0xFFC9D2DB);

        coloredTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coloredTickPaint.setStyle(Paint.Style.STROKE);
        coloredTickPaint.setColor(0xFF5757D6);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        // Fully transparent, so anything stroked with shadowPaint leaves no visible mark.
        shadowPaint.setColor(0x00000000);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFF5757D6);
    }

    public final void drawScaleTicks(Canvas canvas) {
        canvas.save();
        canvas.rotate(dialRotation);

        // The inclusive bound gives 43 ticks; each iteration rotates the canvas, so every tick is
        // drawn along the negative y axis.
        for (int i = 0; i <= 42; i++) {

            scalePaint.setStrokeWidth(3);


            // Ticks run from radius dialSize*129/182 plus half a tick length in to
            // dialSize*120/182; with dialSize 182 that is 132 px to 120 px.
            canvas.drawLine(0, -dialSize * 129 / 182 - tickLength / 2,
                    0,
                    -dialSize * 120 / 182,
                    scalePaint);

            canvas.rotate(tickAngleStep);
        }
        scalePaint.setStrokeWidth(3);
        canvas.restore();
    }

    public final void drawColoredTicks(Canvas canvas, int angle) {
        canvas.save();
        canvas.rotate(dialRotation);
        // One colored tick per 5 degrees of angle, capped at the 43 ticks of the scale; 120
        // degrees (1 MB) lights 24 ticks, and 240 would give 48, which is capped.
        int count = angle / 5;
        if (count > 43) {
            count = 43;
        }
        for (int i = 0; i < count; i++) {
            // Color depends on the tick index: bands of three for indices 0 to 23, bands of four
            // for 24 to 35, and the last color from 36 on.
            if (i < 3) {
                coloredTickPaint.setColor(0xFF00BAFE);
            } else if (i >= 3 && i < 6) {
                coloredTickPaint.setColor(0xFF0083FE);
            } else if (i >= 6 && i < 9) {
                coloredTickPaint.setColor(0xFF007CFF);
            } else if (i >= 9 && i < 12) {
                coloredTickPaint.setColor(0xFF0F6BDD);
            } else if (i >= 12 && i < 15) {
                coloredTickPaint.setColor(0xFF5757D6);

            } else if (i >= 15 && i < 18) {
                coloredTickPaint.setColor(0xFF6B3EBE);

            } else if (i >= 18 && i < 21) {
                coloredTickPaint.setColor(0xFF00AAAD);

            } else if (i >= 21 && i < 24) {
                coloredTickPaint.setColor(0xFF00A65D);

            } else if (i >= 24 && i < 28) {
                coloredTickPaint.setColor(0xFFFAA61A);
            } else if (i >= 28 && i < 32) {
                coloredTickPaint.setColor(0xFFF58220);
            } else if (i >= 32 && i < 36) {
                coloredTickPaint.setColor(0xFFD16CF7);
            } else {
                coloredTickPaint.setColor(0xFFFF2C54);//最大值警示色
            }

            scalePaint.setStrokeWidth(3);
            canvas.drawLine(0, -dialSize * 129 / 182 - tickLength / 2, 0,
                    -dialSize * 120 / 182,
                    coloredTickPaint);

            canvas.rotate(tickAngleStep);
        }
        scalePaint.setStrokeWidth(3);
        canvas.restore();
    }


    public int getProgress() {
        return progress;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed here because the tick drawing methods called below read dialSize and tickLength
        // set in this method.
        dialSize = getWidth();
        if (getHeight() < getWidth()) {
            dialSize = getHeight();
        }
        // Arc radius in px from integer math minus 20, so the arc sits 20 px inside the inner end
        // of the ticks.
        float discSize = dialSize * 120 / 182 - 20;

        RectF arcRectF = new RectF(-discSize, -discSize, discSize, discSize);

        // 通过画布translate属性将画布原点平移至壳仪表屏中心
        canvas.translate(getWidth() / 2, getHeight() -65);

        // Tick length scales with size and must be set before drawScaleTicks reads it.
        tickLength = dialSize * 7 / 182;
        minorTickLength = dialSize * 5 / 182;

        scalePaint.setStrokeWidth(3);
        coloredTickPaint.setStrokeWidth(3);
        shadowPaint.setStrokeWidth(3);
        arcPaint.setStrokeWidth(3);

        // Gray ticks come first, then colored ones are drawn over the same positions.
        drawScaleTicks(canvas);
        drawColoredTicks(canvas, needleAngle);


        if (arcHidden) {
            // A hidden arc is still drawn, with a fully transparent color.
            arcPaint.setColor(0x00000000);
        } else {
            arcPaint.setColor(0xFF5757D6);
        }
        canvas.drawArc(arcRectF, arcStartAngle, 75F, false, arcPaint);

        // Runs after painting, so this frame shows the old angle and the next invalidate shows the
        // stepped one.
        updateAnimation();
    }

    /**
     * Caps the speed at 100 MB, which keeps the arithmetic in updateTargetAngle inside int range.
     * Values of 0 or less are stored and move the target to 0.
     */
    public void setSpeed(int speed) {
        if (speed < 100 * 1024 * 1024) {
            this.speed = speed;
        } else {
            this.speed = 100 * 1024 * 1024;
        }

        // The new target is reached gradually by the updateAnimation calls in onDraw.
        updateTargetAngle();
        postInvalidate();
    }
}
