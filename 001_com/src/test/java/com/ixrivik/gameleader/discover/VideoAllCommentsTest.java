/*
 * Checks the full comment list of a video, reached from the video's detail screen or started
 * directly with a video id. Comments seeded for video 2004 make two pages, 10 and then 2. The
 * tests page to the total, toggle praise, and check that a refresh requested during a load-more
 * leaves both pages in place.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.VideoAllCommentActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;

import org.junit.Test;

/** All comments of a video, reached from its page: paging and praise. */
public class VideoAllCommentsTest extends DiscoverTestBase {

    @Test
    public void allCommentsPageToTheTotalAndTogglePraise() {
        seedComments("3", "2004", 12);
        signIn("13800000901");
        // Row 3 of the video page opens video 2004, the one seeded above. A non-empty title marks
        // the detail data as loaded.
        tap(row(list(openVideoPage()), 3));
        VideoDetailActivity detail = startNext();
        waitFor(() -> ((TextView) detail.findViewById(R.id.video_detail_title)).getText().length() > 0);
        tap(detail.findViewById(R.id.all_comment));
        VideoAllCommentActivity all = startNext();
        View swipe = all.findViewById(R.id.swipeToLoadLayout);
        RecyclerView list = list(swipe);
        waitFor(() -> count(swipe) == 10);
        assertTrue(texts(all.findViewById(R.id.tool_bar)).contains("全部评论"));

        pull(swipe, true);
        waitFor(() -> count(swipe) == 12);
        // All 12 are shown, so a second pull up leaves the layout out of its loading-more state.
        pull(swipe, true);
        assertFalse(((SwipeToLoadLayout) swipe).isLoadingMore());

        assertPraiseToggles(row(list, 0));
        // Praised, then scrolled away and back: the row, bound again, keeps the new count.
        tap(row(list, 0).findViewById(R.id.praise_ll));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.praise_tv)));
        row(list, 11);
        assertEquals("1", text(row(list, 0), R.id.praise_tv));
    }

    @Test
    public void aRefreshPulledWhileMoreIsLoadingKeepsTheLoadedPages() {
        seedComments("3", "2004", 12);
        VideoAllCommentActivity all = start(new Intent(app, VideoAllCommentActivity.class).putExtra("id", "2004"));
        SwipeToLoadLayout swipe = all.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(swipe) == 10);
        // Setting loading-more by hand starts the load of page 2 without a gesture.
        swipe.setLoadingMore(true);
        swipe.setRefreshing(true); // page 2 is still on its way: the refresh is ignored
        waitFor(() -> !swipe.isLoadingMore());
        assertEquals(12, count(swipe));
    }
}
