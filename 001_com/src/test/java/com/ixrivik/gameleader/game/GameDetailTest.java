/*
 * Exercises a web game's detail screen and its all-comments screen. It covers opening the game
 * from the Game tab list, the game's fields, expanding the introduction, praising a comment and
 * undoing it, and the intents sent to the comment publisher and the game player. One test first
 * publishes twelve comments through HttpApi.publishComment. It waits for each callback and lets a
 * second of looper time pass before the next, so their order by time is fixed. Another test opens
 * H5GameAllCommentActivity directly with a game that has no comments.
 */
package com.ixrivik.gameleader.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.CommentRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.CommentResponse;
import com.ixrivik.gameleader.callback.CommentCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.H5GameAllCommentActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

public class GameDetailTest extends GameTestBase {

    @Test
    public void detailShowsTheGameItsCommentsAndItsActions() {
        // Signing in first lets "write a comment" open the publisher directly.
        signIn("13800000201");
        RecyclerView list = gameList(launchFromLauncher());
        tap(row(list, 0));
        Activity detail = startNext();
        assertEquals("3001", detail.getIntent().getStringExtra("id"));
        // Waiting for the name ensures the detail response has arrived before the other fields are
        // read.
        waitFor(() -> "Tower Guard".equals(text(detail, R.id.name_tv)));

        assertEquals("Hold the line for twenty waves", text(detail, R.id.brief_tv));
        TextView label = detail.findViewById(R.id.label_tv);
        assertEquals("Strategy", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.screenshot_rv)).getAdapter().getItemCount());
        ImageView icon = detail.findViewById(R.id.icon_iv);
        // The icon arrives asynchronously and ends up as a RoundedBitmapDrawable.
        waitFor(() -> icon.getDrawable() instanceof RoundedBitmapDrawable);
        TextView intro = detail.findViewById(R.id.introduction_content);
        assertEquals("A tower defence game with short levels and many ways to build.", intro.getText().toString());
        // The introduction starts collapsed at three lines; a tap lifts the limit to
        // Integer.MAX_VALUE.
        assertEquals(3, intro.getMaxLines());
        tap(intro);
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());

        // Comments: praise the first one, then take the praise back.
        RecyclerView comments = detail.findViewById(R.id.comment_rv);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0);
        View first = row(comments, 0);
        // The starting count is read first, so the checks hold for any number. Each tap on
        // praise_ll moves it by one: for example, 4 becomes 5 and then 4 again.
        int praises = Integer.parseInt(text(first, R.id.praise_tv));
        tap(first.findViewById(R.id.praise_ll));
        waitFor(() -> text(first, R.id.praise_tv).equals(String.valueOf(praises + 1)));
        tap(first.findViewById(R.id.praise_ll));
        waitFor(() -> text(first, R.id.praise_tv).equals(String.valueOf(praises)));

        tap(detail.findViewById(R.id.want_comment));
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), publish.getComponent().getClassName());
        // Type "5" marks a game comment (the video detail uses "3"), and the game id travels in
        // "h5GameId".
        assertEquals("5", publish.getStringExtra("type"));
        assertEquals("3001", publish.getStringExtra("h5GameId"));

        tap(detail.findViewById(R.id.begin_play));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        // The play URL is baseUrl() plus page/game/ plus the game id plus .html.
        assertEquals(baseUrl() + "page/game/3001.html", play.getStringExtra("url"));
        assertEquals("3001", play.getStringExtra("id"));
    }

    @Test
    public void allCommentsComeTenAtATimeAndTakePraise() {
        signIn("13800000202");
        // The signed-in user's id goes on every request, so all twelve comments belong to this
        // user.
        String userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        AtomicInteger published = new AtomicInteger();
        for (int i = 1; i <= 12; i++) {
            final int n = i;
            CommentRequest request = new CommentRequest();
            request.setType("5");
            request.setH5GameId("3002");
            request.setUserId(userId);
            request.setUserName("Racer");
            request.setContent("Lap " + i);
            HttpApi.publishComment(request, new CommentCallback() {
                @Override
                public void onResponse(CommentResponse response, int id) {
                    published.incrementAndGet();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed publish fails the test at once instead of leaving the wait below to
                    // time out.
                    throw new AssertionError(e);
                }
            });
            // Waiting for the n-th callback before sending the next request keeps the publishes in
            // order; for example, a count of 3 means the third comment has been answered.
            waitFor(() -> published.get() == n);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // one comment a second
        }

        RecyclerView list = gameList(launchFromLauncher());
        tap(row(list, 2)); // Pocket Racer
        Activity detail = startNext();
        RecyclerView top = detail.findViewById(R.id.comment_rv);
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0);
        assertEquals(5, top.getAdapter().getItemCount()); // the detail page shows the newest five

        waitFor(() -> "Pocket Racer".equals(text(detail, R.id.name_tv)));
        tap(detail.findViewById(R.id.all_comment));
        Activity all = startNext();
        RecyclerView comments = all.findViewById(R.id.swipe_target);
        // The all-comments screen loads ten at a time, newest first: Lap 12 leads the list, and
        // loading more adds the last two, ending with Lap 1 in row 11.
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
        assertEquals("Lap 12", text(row(comments, 0), R.id.expand_text_view));
        SwipeToLoadLayout swipe = all.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitFor(() -> comments.getAdapter().getItemCount() == 12);
        assertEquals("Lap 1", text(row(comments, 11), R.id.expand_text_view));

        View first = row(comments, 0);
        // A new comment has no praise yet, so one tap must show 1.
        assertEquals("0", text(first, R.id.praise_tv));
        tap(first.findViewById(R.id.praise_ll));
        waitFor(() -> "1".equals(text(first, R.id.praise_tv)));
        // Scrolled away and back, the row is bound again and keeps the new count.
        row(comments, 11);
        assertEquals("1", text(row(comments, 0), R.id.praise_tv));
        // Reloaded from the stand-in, the praise is there.
        swipe.setRefreshing(true);
        // The refresh must finish before the first row is read, so the count comes from the
        // reloaded data.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("1", text(row(comments, 0), R.id.praise_tv));
    }

    @Test
    public void aRefreshThatFindsNoCommentsStopsSpinning() {
        GetH5GameListResponse.BodyBean.DataBean.H5GameListBean game = new GetH5GameListResponse.BodyBean.DataBean.H5GameListBean();
        game.setId("3004"); // Farm Days: no comments
        // The screen takes the game bean in the "obj" extra, and only its id is set here.
        Activity all = start(new Intent(app, H5GameAllCommentActivity.class).putExtra("obj", game));
        SwipeToLoadLayout swipe = all.findViewById(R.id.swipeToLoadLayout);
        // With no comments, the no-comment image is shown. A refresh that again finds nothing must
        // still leave the refreshing state.
        waitFor(() -> all.findViewById(R.id.no_comment_iv).isShown());
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
    }
}
