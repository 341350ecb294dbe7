package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        pull(swipe, true);
        assertFalse(((SwipeToLoadLayout) swipe).isLoadingMore());

        assertPraiseToggles(row(list, 0));
    }
}
