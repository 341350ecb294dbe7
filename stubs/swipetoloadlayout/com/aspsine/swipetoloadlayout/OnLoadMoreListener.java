/*
 * Stand-in for the SwipeToLoadLayout library's load-more callback (com.aspsine:swipetoloadlayout),
 * which no public Maven repository serves. Written from this app's callers.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {

    /** Called when the layout switches to the loading-more state. */
    void onLoadMore();
}
