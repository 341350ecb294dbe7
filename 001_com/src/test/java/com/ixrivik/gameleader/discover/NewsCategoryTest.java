/*
 * Opens the category screen from the first image of the news page's category header and checks
 * that one category's list: the title in its toolbar, its rows, the end of paging, a refresh, and
 * the id handed on when a row is tapped.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

/** The news of one category, reached from the category header of the news page. */
public class NewsCategoryTest extends DiscoverTestBase {

    @Test
    public void categoryScreenListsTheTappedCategory() {
        tap(row(list(openNewsPage()), 0).findViewById(R.id.category_left));
        NewsCategoryActivity screen = startNext();
        View swipe = screen.findViewById(R.id.swipeToLoadLayout);
        RecyclerView list = list(swipe);
        // Rows are read only after all 5 items of the category have arrived, and row 4 is then the
        // last one.
        waitFor(() -> count(swipe) == 5);

        assertTrue(texts(screen.findViewById(R.id.tool_bar)).contains("Reviews"));
        assertEquals(Arrays.asList("Ten pocket puzzlers worth a lunch break", "Top list", "2024-05-27 09:07"),
                texts(row(list, 0)));
        assertEquals("Review: a word game for two players", texts(row(list, 4)).get(0));

        // The category's 5 news fit on one page: pulling up loads nothing, pulling down reloads it.
        pull(swipe, true);
        // Everything is already shown, so the pull up leaves the layout out of its loading-more
        // state.
        assertFalse(((SwipeToLoadLayout) swipe).isLoadingMore());
        pull(swipe, false);
        waitFor(() -> !((SwipeToLoadLayout) swipe).isRefreshing());
        assertEquals(5, count(swipe));

        tap(row(list, 2));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 2 of this list carries news id 1007, which the detail screen receives as its id
        // extra.
        assertEquals("1007", detail.getStringExtra("id"));
    }
}
