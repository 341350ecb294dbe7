/*
 * Puts a gap above every item whose layout position isn't 0, so gaps fall only between items; the
 * gap is what dip2px returns for 10, computed once when the decoration is made.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valronor.android.util.DeviceUtil;

/**
 * 纵向列表的item间距：除第一个外，每个item上方留出间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(Context context) {
        this.space = DeviceUtil.dip2px(context, 10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, parent.getChildLayoutPosition(view) == 0 ? 0 : space, 0, 0);
    }
}
