/*
 * Reserves dividerSize pixels after every item, the last one included, and paints that space with
 * one colour. getItemOffsets makes room below each item in a vertical list or to its right
 * otherwise, and onDraw fills the same strip for each child currently attached.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分割线：每个item后画一条指定粗细、颜色的线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private int orientation;
    private int dividerSize;
    private Paint paint;

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL（列表方向）
     * @param dividerSize 分割线粗细（px）
     * @param colorResId  分割线颜色资源
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int colorResId) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorResId));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is handled as a horizontal list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the child's margin, where the reserved offset begins: a
                // child with bottom 300 and bottomMargin 8 gets a 2 px divider from 308 to 310.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's width inside its padding, not the child's own width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
