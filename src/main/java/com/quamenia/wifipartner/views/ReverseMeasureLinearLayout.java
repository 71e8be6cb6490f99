/*
 * A horizontal row container that lays children out left to right but measures them right to left.
 * Each earlier child is measured with the width the later children have already taken, so the last
 * child gets first claim on the space. ReverseLayoutParams adds a gravity read from XML. onLayout
 * uses it to center a child vertically when the gravity equals CENTER or CENTER_VERTICAL;
 * otherwise the child is top-aligned. The generate and check overrides make every child carry
 * ReverseLayoutParams, which onLayout and onMeasure cast to.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.wifipartner.R;

public class ReverseMeasureLinearLayout extends ViewGroup {

    public ReverseMeasureLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseMeasureLinearLayout(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ReverseLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ReverseLayoutParams(getContext(), attrs);
    }


    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new ReverseLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof ReverseLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = getPaddingLeft();
        int childRight;
        int childTop;
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            if (child.getVisibility() != GONE) {
                ReverseLayoutParams lp = (ReverseLayoutParams) child.getLayoutParams();
                childLeft += lp.leftMargin;

                // The gravity must equal one of the two constants exactly; a combined value such
                // as CENTER_VERTICAL|LEFT goes to the top-aligned branch.
                boolean verticalLayout = lp.gravity == Gravity.CENTER | lp.gravity == Gravity.CENTER_VERTICAL;

                if (verticalLayout) {
                    int topPadding = getPaddingTop();
                    int contentHeight = getMeasuredHeight() - getPaddingBottom() - topPadding;
                    // Centers in the padded height, then shifts down by the top margin and up by
                    // the bottom margin. Example: content height 100, child 40 and padding top 10
                    // give 10 + 30 = 40 when there are no margins.
                    childTop = topPadding + (contentHeight - child.getMeasuredHeight()) / 2 + lp.topMargin - lp.bottomMargin;
                } else {
                    childTop = getPaddingTop() + lp.topMargin;
                }

                childRight = childLeft + child.getMeasuredWidth();
                child.layout(childLeft, childTop, childRight, childTop + child.getMeasuredHeight());
                // Margins add up without collapsing, and neither the right padding nor the layout
                // width stops children from running past the right edge.
                childLeft = childRight + lp.rightMargin;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = 0;
        measuredHeight = 0;
        // children are measured from the last one to the first one
        for (int index = 0; index < getChildCount(); ++index) {
            // The index runs from the last child to the first.
            View child = this.getChildAt(getChildCount() - index - 1);
            if (child.getVisibility() != GONE) {
                // measuredWidth so far is passed as the width already used. Example: at a width
                // limit of 1000, if the last child takes 300 including margins, the one before it
                // is offered at most 700 minus padding and its own margins.
                this.measureChildWithMargins(child, widthMeasureSpec, measuredWidth, heightMeasureSpec, 0);
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                measuredWidth += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
                measuredHeight = Math.max(measuredHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
            }
        }

        // For one particular width mode, the parent's size is used as is. Otherwise the width is
        // the sum of the children plus horizontal padding. Height follows the same rule below.
        if (specModeWidth == 1073741824) {
            measuredWidth = specSizeWidth;
        } else {
            measuredWidth += getPaddingLeft() + getPaddingRight();
        }

        if (specModeHeight == 1073741824) {
            measuredHeight = specSizeHeight;
        } else {
            measuredHeight += getPaddingTop() + getPaddingBottom();
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public static class ReverseLayoutParams extends ViewGroup.MarginLayoutParams {

        public int gravity = -1;

        public ReverseLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ReverseMeasureLinearLayout_Layout);
            // Defaults to -1 when the attribute is absent, which matches neither centering
            // constant, so the child is top-aligned.
            gravity = a.getInt(0, -1);
            a.recycle();
        }

        /**
         * Copies from generic params leave gravity at -1.
         */
        public ReverseLayoutParams(LayoutParams p) {
            super(p);
        }
    }
}
