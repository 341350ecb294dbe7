package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.NewsCategoryActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;

import org.junit.Test;

import java.util.Arrays;

/** Discover › News: the first page with its categories, paging, refresh, and the ways out of the list. */
public class NewsListTest extends DiscoverTestBase {

    @Test
    public void newsPageShowsCategoriesPagesToTheTotalAndOpensItemsAndCategories() {
        View page = openNewsPage();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page;
        RecyclerView list = list(page);

        // The category header, then the 10 newest headlines (category 15 holds 14).
        assertEquals(11, count(page));
        assertEquals(Arrays.asList("A new season of tower defence opens today", "Headlines", "2024-05-28 09:00"),
                texts(row(list, 1)));

        pull(page, true);
        waitFor(() -> count(page) == 15);
        assertEquals("Qualifiers open for the autumn cup", texts(row(list, 14)).get(0));

        // All 14 are shown: pulling up again loads nothing.
        pull(page, true);
        assertFalse(swipe.isLoadingMore());
        assertEquals(15, count(page));

        pull(page, false);
        waitFor(() -> count(page) == 11 && !swipe.isRefreshing());

        tap(row(list, 2));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("id"));

        // The header's first image is the first category other than the list's own.
        tap(row(list, 0).findViewById(R.id.category_left));
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Reviews", category.getStringExtra("title"));
        assertEquals("16", category.getStringExtra("id"));
    }
}
