/*
 * Draws horizontal dividers below RecyclerView rows (above them in a reverse layout), extending
 * the flexible-divider library's base decoration with left and right insets that can differ per
 * position. The Builder holds a MarginProvider that defaults to zero on both sides, and the
 * constructor copies it out of the builder. setItemOffsets reserves the gap for a divider and
 * getDividerBound places its rectangle. Both take the thickness from getDividerSize, which checks
 * the paint, size and drawable providers in that order.
 */
package app.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class DividerDecoration extends FlexibleDividerDecoration {

    /**
     * Gives the inward insets from the parent's padded edges. It is copied from the builder and is
     * zero on both sides unless replaced.
     */
    public MarginProvider marginProvider;

    public DividerDecoration(Builder builder) {
        super(builder);

        marginProvider = Builder.getMarginProvider(builder);
    }

    @Override
    public Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect dest = new Rect(0, 0, 0, 0);


        // The left inset and top are applied to every edge so the divider moves with a shifted
        // row. For example, translationX 30 moves both dest.left and dest.right 30 pixels to the
        // right.
        int left = (int) ViewCompat.getTranslationX(child);
        int top = (int) ViewCompat.getTranslationY(child);

        // This cast requires RecyclerView layout params on the child. The row's top and bottom
        // margins push the divider beyond the row's margin box.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        //please note that we consider translationX and translationY value in Bounds.
        dest.left = parent.getPaddingLeft()
                + marginProvider.getLeftMargin(position, parent)
                + left;
        // Worked example: width 1080, paddingRight 16, right margin 24 and translation 0 give a
        // right edge of 1040.
        dest.right = parent.getWidth() - parent.getPaddingRight()
                - marginProvider.getRightMargin(position, parent)
                + left;

        int size = getDividerSize(position, parent);

        boolean isReverseLayout = isReverseLayout(parent);

        // A drawable divider needs a band of real height. It is a size-pixel band that starts at
        // the row's bottom margin edge, or ends at its top margin edge when the layout is
        // reversed.
        if (dividerType == DividerType.DRAWABLE) {
            if (isReverseLayout) {
                dest.bottom = child.getTop() - params.topMargin + top;
                dest.top = dest.bottom - size;
            } else {
                dest.top = child.getBottom() + params.bottomMargin + top;
                dest.bottom = dest.top + size;
            }
        } else {
            int center = size / 2;
            if (isReverseLayout) {
                dest.top = child.getTop() - params.topMargin - center + top;
            } else {
                dest.top = child.getBottom() + params.bottomMargin + center + top;
            }
            dest.bottom = dest.top;
        }

        // A divider drawn inside the item moves back by its full size, so it overlaps the row's
        // own edge rather than the gap.
        if (positionInsideItem) {
            if (isReverseLayout) {
                dest.top += size;
                dest.bottom += size;
            } else {
                dest.top -= size;
                dest.bottom -= size;
            }
        }

        return dest;
    }

    @Override
    public void setItemOffsets(Rect outRect, int position, RecyclerView parent) {

        // An inside-item divider overlaps the row, so no extra gap is reserved.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        boolean isReverseLayout = isReverseLayout(parent);

        // The gap goes on the side where getDividerBound draws: above the row when reversed, below
        // it otherwise.
        if (isReverseLayout) {
            outRect.set(0, getDividerSize(position, parent), 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        }

    }

    /**
     * Returns the thickness in pixels from the first provider that is set. A paint's stroke width
     * is truncated, so 2.7 gives 2. If no provider is set, it throws a RuntimeException.
     */
    public final int getDividerSize(int position, RecyclerView parent) {

        if (paintProvider != null) {
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            return sizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.drawableProvider(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    /**
     * Adds a margin provider to the library's generic builder. Margins stay zero unless setMargins
     * or setMarginProvider replaces them.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public static MarginProvider getMarginProvider(Builder builder) {
            return builder.marginProvider;
        }

        /**
         * Runs the base builder's parameter check before constructing the decoration.
         */
        public DividerDecoration build() {
            checkBuilderParams();
            return new DividerDecoration(this);
        }

        /**
         * Wraps fixed pixel insets in a provider that returns the same values for every position.
         */
        public Builder setMargins(final int leftMargin, final int rightMargin) {
            return setMarginProvider(new MarginProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            });
        }

        /**
         * Replaces any earlier provider, including one set by setMargins. A null provider makes
         * getDividerBound throw when it asks for margins.
         */
        public Builder setMarginProvider(MarginProvider marginProvider) {
            this.marginProvider = marginProvider;
            return this;
        }
    }

    /**
     * Supplies the left and right insets in pixels for a given row position.
     */
    public interface MarginProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }
}
