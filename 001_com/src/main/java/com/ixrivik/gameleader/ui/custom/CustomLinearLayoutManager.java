/*
 * Lets a caller turn vertical scrolling off for a RecyclerView; while enabled it still defers to
 * LinearLayoutManager, so a horizontal layout never scrolls vertically either way.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可禁止纵向滑动的LinearLayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
