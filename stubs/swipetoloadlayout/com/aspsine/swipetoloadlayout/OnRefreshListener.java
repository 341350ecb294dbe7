/*
 * Stand-in for the SwipeToLoadLayout library's refresh callback (com.aspsine:swipetoloadlayout),
 * which no public Maven repository serves. Written from this app's callers.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    /** Called when the layout switches to the refreshing state. */
    void onRefresh();
}
