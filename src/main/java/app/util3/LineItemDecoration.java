/*
 * Draws solid divider lines around RecyclerView items. A subclass decides, for each layout
 * position, which edges get a divider by returning left, top, right and bottom flags from
 * getDividerEdges. getItemOffsets reserves dividerSize pixels on those edges, and onDraw paints a
 * rectangle in each reserved gap. The insets shorten only the top and bottom lines.
 */
package app.util3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public abstract class LineItemDecoration extends RecyclerView.ItemDecoration {

    public int dividerSize;

    public int dividerColor;

    public Paint paint;

    /**
     * Pixel amounts cut from the start and end of the top and bottom lines, set through setInsets.
     */
    public int startInset;
    public int endInset;

    public LineItemDecoration(Context context, float dividerSize,
                              int dividerColor) {
        this.dividerColor = dividerColor;
        // COMPLEX_UNIT_PX leaves the value in pixels, so dividerSize is the given float truncated
        // to int. For example, 1.7 becomes 1.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                dividerSize, context.getResources()
                        .getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Widens the int size to float and delegates, so the size is still treated as pixels.
     */
    public LineItemDecoration(Context ctx, int dp, int color) {
        this(ctx, (float) dp, color);
    }

    /**
     * Must return at least four flags in left, top, right, bottom order. Both getItemOffsets and
     * onDraw index the array directly.
     */
    public abstract boolean[] getDividerEdges(int position);


    public final void drawTop(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Reaches dividerSize past each side so the horizontal line covers the corner where it
        // meets a vertical divider. For example, a child spanning x 100 to 300 with no margins and
        // size 2 gives left 98 and right 302.
        int left = child.getLeft() - params.leftMargin - dividerSize;
        int right = child.getRight() + params.rightMargin + dividerSize;
        int bottom = child.getTop() - params.topMargin;
        int top = bottom - dividerSize;


        // Insets are applied after the corner extension: startInset moves the left end right, and
        // endInset moves the right end left.
        left += startInset;
        right -= endInset;


        c.drawRect(left, top, right, bottom, paint);
    }

    public final void drawBottom(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin - dividerSize;
        int right = child.getRight() + params.rightMargin + dividerSize;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + dividerSize;

        left += startInset;
        right -= endInset;
        c.drawRect(left, top, right, bottom, paint);
    }

    public final void drawLeft(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Vertical lines also reach dividerSize above and below the child, and they ignore the
        // insets.
        int top = child.getTop() - params.topMargin - dividerSize;
        int bottom = child.getBottom() + params.bottomMargin + dividerSize;
        int right = child.getLeft() - params.leftMargin;
        int left = right - dividerSize;

        c.drawRect(left, top, right, bottom, paint);
    }

    public final void drawRight(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - dividerSize;
        int bottom = child.getBottom() + params.bottomMargin + dividerSize;
        int left = child.getRight() + params.rightMargin;
        int right = left + dividerSize;

        c.drawRect(left, top, right, bottom, paint);
    }

    public void setInsets(int start, int end) {
        startInset = start;
        endInset = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position rather than the adapter position, so the edges follow what is
        // currently laid out.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] offsetEdges = getDividerEdges(position);
        outRect.set(offsetEdges[0] ? dividerSize : 0, offsetEdges[1] ? dividerSize : 0,
                offsetEdges[2] ? dividerSize : 0, offsetEdges[3] ? dividerSize : 0);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited. Because this is onDraw, the lines are painted
        // beneath the item views.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            boolean[] offsetEdges = getDividerEdges(position);
            if (offsetEdges[0]) {
                drawLeft(view, c, parent);
            }
            if (offsetEdges[1]) {
                drawTop(view, c, parent);
            }
            if (offsetEdges[2]) {
                drawRight(view, c, parent);
            }
            if (offsetEdges[3]) {
                drawBottom(view, c, parent);
            }
        }
    }
}
