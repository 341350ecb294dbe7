/*
 * Exercises the comment list of a news item, reached through the detail page's comment label or
 * started directly with an id extra. seedComments posts comments first, so the list spans a page
 * of 10 and a second page. The tests then page to the 12 total, toggle praise on the top row, and
 * check that a praise survives rebinding and paging. The last test covers a refresh over a list
 * that came back empty.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.NewsAllCommentActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;

import org.junit.Test;

/** All comments of a news item: paging, praise and its cancel, and the way to write one. */
public class NewsCommentsTest extends DiscoverTestBase {

    @Test
    public void commentsPageToTheTotalAndPraiseTogglesCountAndIcon() {
        // 12 comments on news 1006: the first page holds 10 and the second holds the other 2.
        seedComments("1", "1006", 12);
        tap(row(list(openNewsPage()), 6));
        NewsDetailActivity detail = startNext();
        waitFor(() -> detail.findViewById(R.id.bottom).isShown());
        tap(detail.findViewById(R.id.tv_comment));
        NewsAllCommentActivity comments = startNext();
        View swipe = comments.findViewById(R.id.swipeToLoadLayout);
        RecyclerView list = list(swipe);
        waitFor(() -> count(swipe) == 10);

        // The seeded comments are all this news has, so row 0 shows the seeding user's name.
        assertEquals("Seed", ((TextView) row(list, 0).findViewById(R.id.name_tv)).getText().toString());
        // The list reports its total to the detail page's comment count.
        assertEquals("评论 12", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());

        pull(swipe, true);
        waitFor(() -> count(swipe) == 12);
        pull(swipe, true);
        assertFalse(((SwipeToLoadLayout) swipe).isLoadingMore());

        // Signed out, writing a comment asks for sign-in first.
        tap(comments.findViewById(R.id.go_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The sign-in prompt is checked while signed out, and the praise taps below run after
        // signing in.
        signIn("13800000601");

        assertPraiseToggles(row(list, 0));
        // Praised, then scrolled away and back: the row, bound again, keeps the new count.
        tap(row(list, 0).findViewById(R.id.praise_ll));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.praise_tv)));
        row(list, 11);
        assertEquals("1", text(row(list, 0), R.id.praise_tv));

        tap(comments.findViewById(R.id.go_comment));
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1", publish.getStringExtra("type"));
        assertEquals("1006", publish.getStringExtra("newsId"));
    }

    @Test
    public void aPraiseOutlastsLoadingTheNextPage() {
        seedComments("1", "1003", 12);
        signIn("13800000602");
        // Started directly with news id 1003 instead of going through the news page.
        NewsAllCommentActivity comments = start(new Intent(app, NewsAllCommentActivity.class).putExtra("id", "1003"));
        View swipe = comments.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(swipe) == 10);
        tap(row(list(swipe), 0).findViewById(R.id.praise_ll));
        waitFor(() -> "1".equals(text(row(list(swipe), 0), R.id.praise_tv)));
        // The second page loads after the praise, so the check below shows that appending rows
        // leaves the praised row's count as it was.
        pull(swipe, true);
        waitFor(() -> count(swipe) == 12);
        assertEquals("1", text(row(list(swipe), 0), R.id.praise_tv));
    }

    @Test
    public void aRefreshThatFindsNoCommentsStopsSpinning() {
        // Nothing is seeded for 1003 in this test, so the first load comes back empty and the
        // no-comment image shows. A refresh started from that state must still end.
        NewsAllCommentActivity comments = start(new Intent(app, NewsAllCommentActivity.class).putExtra("id", "1003"));
        SwipeToLoadLayout swipe = comments.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> comments.findViewById(R.id.no_comment_iv).isShown());
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
    }
}
