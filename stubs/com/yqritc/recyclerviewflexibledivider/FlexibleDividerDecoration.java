// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration (com.yqritc.recyclerviewflexibledivider): draws dividers between rows.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of a divider decoration. A subclass says where each divider goes (getDividerBound) and
 * how much room it takes (setItemOffsets); this class draws it, as a line of the set colour and
 * size or as a drawable, under every row but the last, unless the VisibilityProvider hides it.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public DividerType dividerType;
    public VisibilityProvider visibilityProvider;
    public PaintProvider paintProvider;
    public ColorProvider colorProvider;
    public SizeProvider sizeProvider;
    public DrawableProvider drawableProvider;
    /** The divider is drawn over the bottom of the row instead of below it. */
    public boolean positionInsideItem;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        visibilityProvider = builder.visibilityProvider;
        paintProvider = builder.paintProvider;
        colorProvider = builder.colorProvider;
        sizeProvider = builder.sizeProvider;
        drawableProvider = builder.drawableProvider;
        positionInsideItem = builder.positionInsideItem;
        if (paintProvider != null) {
            dividerType = DividerType.PAINT;
        } else if (colorProvider != null) {
            dividerType = DividerType.COLOR;
        } else {
            dividerType = DividerType.DRAWABLE;
        }
    }

    /** Where the divider of the row at this position is drawn. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** The room kept for the divider of the row at this position. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Rect bound = getDividerBound(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.drawableProvider(position, parent);
                drawable.setBounds(bound);
                drawable.draw(c);
                continue;
            }
            Paint linePaint;
            if (dividerType == DividerType.PAINT) {
                linePaint = paintProvider.dividerPaint(position, parent);
            } else {
                paint.setColor(colorProvider.dividerColor(position, parent));
                paint.setStrokeWidth(sizeProvider != null ? sizeProvider.dividerSize(position, parent) : 1);
                linePaint = paint;
            }
            c.drawLine(bound.left, bound.top, bound.right, bound.bottom, linePaint);
        }
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null
                && position < adapter.getItemCount() - 1
                && !visibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * Collects the look of the divider. Without a colour, paint or drawable it uses the theme's
     * list divider.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        private final Context context;
        private VisibilityProvider visibilityProvider;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private DrawableProvider drawableProvider;
        private boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
        }

        /** Back to the defaults: theme divider, shown under every row but the last. */
        public T withDefaults() {
            visibilityProvider = null;
            paintProvider = null;
            colorProvider = null;
            sizeProvider = null;
            drawableProvider = null;
            positionInsideItem = false;
            return (T) this;
        }

        public T setVisibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        /** The divider's thickness in pixels. */
        public T setDividerSize(final int size) {
            sizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        /** The divider's colour, as a colour resource id. */
        public T setColor(int colorResId) {
            final int color = ContextCompat.getColor(context, colorResId);
            colorProvider = new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            };
            return (T) this;
        }

        public T setPositionInsideItem(boolean positionInsideItem) {
            this.positionInsideItem = positionInsideItem;
            return (T) this;
        }

        /** Fills in what is left unset; a subclass's build() calls it first. */
        protected void checkBuilderParams() {
            if (visibilityProvider == null) {
                visibilityProvider = new VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                };
            }
            if (paintProvider == null && colorProvider == null && drawableProvider == null) {
                TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable drawableProvider(int position, RecyclerView parent) {
                        return divider;
                    }
                };
            }
        }
    }
}
