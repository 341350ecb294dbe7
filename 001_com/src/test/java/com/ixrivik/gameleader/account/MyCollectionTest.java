package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.MyCollectionActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.util.Constant;

import org.junit.Test;

/** My collection, from the Me tab. */
public class MyCollectionTest extends AccountTestBase {

    @Test
    public void favouritesShowNewestFirstAndOpenTheirNews() {
        signIn("13912340041");
        favourite("1003");
        favourite("1001");
        favourite("1007");
        tap(me(openMeTab()).findViewById(R.id.lv_collcetion));
        MyCollectionActivity collection = startNext();
        RecyclerView list = collection.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("Review: a calm farming game with a sharp edge", text(row(list, 0), R.id.title));
        assertEquals("A new season of tower defence opens today", text(row(list, 1), R.id.title));
        assertEquals("Review: the racing game that fits in a browser tab", text(row(list, 2), R.id.title));
        Intent open = assertOpens(row(list, 1), NewsDetailActivity.class);
        assertEquals("1001", open.getStringExtra("id"));
    }

    @Test
    public void refusedRefreshStopsTheSpinner() {
        signIn("13912340042");
        favourite("1003");
        tap(me(openMeTab()).findViewById(R.id.lv_collcetion));
        MyCollectionActivity collection = startNext();
        RecyclerView list = collection.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        refreshRefused(collection);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Refreshes the list while the backend refuses the app's key; the spinner must stop once the answer is in. */
    static void refreshRefused(Activity screen) {
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        String key = Constant.API_KEY;
        Constant.API_KEY = "SOME_OTHER_KEY";
        try {
            swipe.setRefreshing(true); // as a pull's release does
            waitFor(() -> !swipe.isRefreshing());
        } finally {
            Constant.API_KEY = key;
        }
    }
}
