/*
 * Stand-in for the SwipeToLoadLayout library's footer base class (com.aspsine:swipetoloadlayout),
 * which no public Maven repository serves. Written from this app's LoadMoreFooterView: a
 * FrameLayout that SwipeToLoadLayout tells about each step of a load more.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull up from the end of the list (or a load more from code) is starting. */
    public void onPrepare() {
    }

    /**
     * The list is being pulled up.
     *
     * @param y          how far it is pulled, in px
     * @param isComplete whether the last load more has completed
     * @param automatic  whether the load more was started from code
     */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The pull was released far enough to load more. */
    public void onRelease() {
    }

    /** Loading more has started. */
    public void onLoadMore() {
    }

    /** Loading more has finished. */
    public void onComplete() {
    }

    /** The footer is back at rest. */
    public void onReset() {
    }
}
