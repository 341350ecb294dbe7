package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.response.GetMyCommentsResponse.BodyBean.DataBean.CommentsBean;
import com.ixrivik.gameleader.ui.activity.GameDetailActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.MyCommentActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;
import com.ixrivik.gameleader.ui.adapter.MyCommentsAdapter;

import org.junit.Test;

import java.util.Collections;

/** My comments, from the Me tab. */
public class MyCommentsTest extends AccountTestBase {

    @Test
    public void writtenCommentsShowAndOpenWhatTheyAreAbout() {
        signIn("13912340051");
        MainActivity main = openMeTab();
        PublishCommentActivity.startNewsComment(main, "1002");
        write("Good list, thanks");
        PublishCommentActivity.startVideoComment(main, "2001", "Speed run: desert map in four minutes");
        write("That last jump!");
        PublishCommentActivity.startH5GameComment(main, "3001");
        write("Hard on level 3");

        tap(me(main).findViewById(R.id.lv_recommend));
        MyCommentActivity comments = startNext();
        RecyclerView list = comments.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        String name = AccountManager.getInstance().getCurrentUserInfo().getNickName();
        View game = row(list, 0);
        View video = row(list, 1);
        View news = row(list, 2);
        assertEquals("Hard on level 3", text(game, R.id.expand_text_view));
        assertEquals("Tower Guard", text(game, R.id.msg));
        assertEquals(name, text(game, R.id.name_tv));
        assertEquals("Speed run: desert map in four minutes", text(video, R.id.msg));
        assertEquals("Ten pocket puzzlers worth a lunch break", text(news, R.id.msg));
        assertEquals("Good list, thanks", text(news, R.id.expand_text_view));

        assertEquals("3001", assertOpens(game.findViewById(R.id.ll), GameDetailActivity.class).getStringExtra("id"));
        assertEquals("2001", assertOpens(video.findViewById(R.id.ll), VideoDetailActivity.class).getStringExtra("id"));
        assertEquals("1002", assertOpens(news.findViewById(R.id.ll), NewsDetailActivity.class).getStringExtra("id"));
    }

    /**
     * A refused refresh stops its spinner. A refresh with no list, then a page with a comment of a
     * type the screen does not link: its row (recycled from a game comment) shows no title and opens nothing.
     */
    @Test
    public void refusedRefreshNullRefreshAndUnknownType() {
        signIn("13912340052");
        MainActivity main = openMeTab();
        PublishCommentActivity.startH5GameComment(main, "3001");
        write("Hard on level 3");
        tap(me(main).findViewById(R.id.lv_recommend));
        MyCommentActivity comments = startNext();
        RecyclerView list = comments.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        MyCollectionTest.refreshRefused(comments);

        CommentsBean other = new CommentsBean();
        other.setType("4");
        other.setCommentContent("About something else");
        MyCommentsAdapter adapter = (MyCommentsAdapter) list.getAdapter();
        adapter.refresh(null);
        adapter.load(Collections.singletonList(other));
        View row = row(list, 0);
        assertEquals("About something else", text(row, R.id.expand_text_view));
        assertEquals("", text(row, R.id.msg));
        shadowOf(app).clearNextStartedActivities();
        tap(row.findViewById(R.id.ll));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Writes a comment on the screen just started, as the user would, and waits until it closes. */
    private void write(String comment) {
        PublishCommentActivity publish = startNext();
        ((EditText) publish.findViewById(R.id.comment_et)).setText(comment);
        tap(publish.findViewById(R.id.right_action_item_iv));
        waitFor(publish::isFinishing);
    }
}
