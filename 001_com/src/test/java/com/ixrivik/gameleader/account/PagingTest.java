/*
 * Checks that the Me tab's collection and comment lists page ten rows at a time. The test signs
 * in, then favourites and comments on twelve news items through the backend, then opens each list
 * and pulls to load more. pageThroughAll takes both lists through the same sequence: ten rows, one
 * pull to twelve, then a pull that adds nothing. comment posts each comment through HttpApi and
 * blocks until its callback fills a one-slot array. All seeding runs before the Me tab opens, so
 * both lists see all twelve items.
 */
package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.valronor.android.account.manager.AccountManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.CommentRequest;
import com.ixrivik.gameleader.bean.response.CommentResponse;
import com.ixrivik.gameleader.callback.CommentCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.teltavik.account.UserInfo;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/** My collection and my comments load 10 a page; a pull at the end loads the next page, up to the last. */
public class PagingTest extends AccountTestBase {

    @Test
    public void loadMoreGetsPageTwoThenStopsAtTheLastPage() {
        signIn("13912340061");
        Set<String> comments = new HashSet<>();
        // Ids run from 1001 to 1012, and each item gets both a favourite and one comment. That
        // gives each list 12 rows, two more than a page of 10.
        for (int i = 1; i <= 12; i++) {
            favourite(String.valueOf(1000 + i));
            comment(String.valueOf(1000 + i), "comment " + i);
            // These are the expected comment texts, kept as a set because the order of rows on
            // screen is not asserted.
            comments.add("comment " + i);
        }
        MainActivity main = openMeTab();

        // This tap opens My collection, and startNext returns the screen it started.
        tap(me(main).findViewById(R.id.lv_collcetion));
        // 12 different news items; the two favoured first (1001, 1002) come last, on page 2.
        Set<String> titles = pageThroughAll(startNext(), R.id.title);
        // The titles are collected as a set, so a size of 12 proves that no row repeats across the
        // two pages.
        assertEquals(12, titles.size());
        assertTrue(titles.contains("A new season of tower defence opens today"));
        assertTrue(titles.contains("Ten pocket puzzlers worth a lunch break"));

        tap(me(main).findViewById(R.id.lv_recommend));
        // The comments are compared whole: exactly the same twelve texts, no more and no fewer.
        assertEquals(comments, pageThroughAll(startNext(), R.id.expand_text_view));
    }

    /** Page 1 (10 rows), one pull for page 2 (the other 2), then a pull that loads nothing; returns the rows. */
    private static Set<String> pageThroughAll(Activity screen, int textId) {
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        // Page 1 must reach exactly 10 rows before the first pull, so the pull is sure to ask for
        // page 2.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        pull(swipe, true);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The third pull finds no page 3, because 12 rows are one full page plus 2. Loading stops
        // and the count stays at 12.
        pull(swipe, true);
        waitFor(() -> !swipe.isLoadingMore());
        assertEquals(12, list.getAdapter().getItemCount());

        Set<String> rows = new HashSet<>();
        // Rows 0 to 11 are read by position. A duplicate text would shrink the set and fail the
        // callers' checks.
        for (int i = 0; i < 12; i++) {
            rows.add(text(row(list, i), textId));
        }
        return rows;
    }

    /** Writes a comment on a news item the way PublishCommentActivity sends it. */
    private static void comment(String newsId, String content) {
        UserInfo user = AccountManager.getInstance().getCurrentUserInfo();
        CommentRequest request = new CommentRequest();
        request.setUserId(user.getUserId());
        request.setNewsId(newsId);
        request.setContent(content);
        request.setPhone(user.getPhoneNumber());
        request.setUserName(user.getNickName());
        request.setUserIcon(user.getPortraitUrl());
        request.setVideoId("");
        request.setType("1");
        request.setVideoTitle("");
        request.setH5GameId("");
        // A one-slot array lets the anonymous callback write its result, and null means no answer
        // yet. onError stores the exception text, so a failure also ends the wait and shows up in
        // the assertion.
        final String[] respCode = {null};
        HttpApi.publishComment(request, new CommentCallback() {
            @Override
            public void onResponse(CommentResponse response, int id) {
                respCode[0] = response.getBody().getRespCode();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                respCode[0] = e.toString();
            }
        });
        waitFor(() -> respCode[0] != null);
        // "0" is the success code the backend returns in the response body.
        assertEquals("0", respCode[0]);
    }
}
