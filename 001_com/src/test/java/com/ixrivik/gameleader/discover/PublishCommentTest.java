/*
 * Takes one signed-in user from a news item with no comments, through its comment list, to the
 * publish screen and back. Activity controllers are kept for the list and the publish screen. The
 * list can then be stopped while publishing and restarted afterwards, which is when it is expected
 * to reload and show the new comment.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.NewsAllCommentActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Writing a comment on a news item, from its page through its comment list. */
public class PublishCommentTest extends DiscoverTestBase {

    @Test
    public void emptyAndOverLongTextsAreRefusedAndAPublishedCommentShowsInTheList() {
        signIn("13800000701");
        tap(row(list(openNewsPage()), 4));
        NewsDetailActivity detail = startNext();
        TextView count = detail.findViewById(R.id.tv_comment);
        waitFor(() -> detail.findViewById(R.id.bottom).isShown());
        // Row 4 of the news page is an item with no comments yet, so the count starts at zero and
        // the list opens empty.
        assertEquals("评论 0", count.getText().toString());

        tap(count);
        ActivityController<NewsAllCommentActivity> comments = startNextController();
        waitFor(() -> comments.get().findViewById(R.id.no_comment_iv).isShown());
        tap(comments.get().findViewById(R.id.go_comment));
        ActivityController<PublishCommentActivity> publish = startNextController();
        comments.pause().stop();
        EditText text = publish.get().findViewById(R.id.comment_et);
        View send = publish.get().findViewById(R.id.right_action_item_iv);

        // Text made only of whitespace counts as empty: the send is refused with a toast and the
        // screen stays open.
        text.setText("   ");
        tap(send);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.get().isFinishing());

        // 2000 GBK bytes at most: the 1001st two-byte character is not taken.
        String limit = new String(new char[1000]).replace('\0', '评');
        text.setText(limit + "好");
        assertEquals(limit, text.getText().toString());

        text.setText("Clear and useful, thanks.");
        tap(send);
        // Publishing answers asynchronously, and the screen finishing marks the success.
        waitFor(() -> publish.get().isFinishing());
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        // NewsCommentSuccessMsg: the news page counts one more.
        assertEquals("评论 1", count.getText().toString());

        // Restarting the stopped list brings the new comment into it. Its one row holds the
        // signed-in user's name and the text just sent.
        comments.restart().start().resume();
        View swipe = comments.get().findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(swipe) == 1);
        assertTrue(texts(row(list(swipe), 0)).containsAll(java.util.Arrays.asList("用户0701", "Clear and useful, thanks.")));
    }
}
