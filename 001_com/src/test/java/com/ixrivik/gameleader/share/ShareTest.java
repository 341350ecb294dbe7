/*
 * Checks the two share paths. A news detail's share icon opens a chooser that wraps an ACTION_SEND
 * intent carrying the headline, summary and page link. WXEntryActivity handles WeChat requests: a
 * get request restarts the app through the splash, and a show request toasts its extra info. The
 * news list helpers and news item 1001 come from DiscoverTestBase.
 */
package com.ixrivik.gameleader.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.discover.DiscoverTestBase;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.activity.SplashActivity;
import com.ixrivik.gameleader.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ShareTest extends DiscoverTestBase {

    @Test
    public void sharingANewsItemHandsItsTitleTextAndLinkToTheChooser() {
        // Row 1 is taken as the newest headline, with id 1001.
        tap(row(list(openNewsPage()), 1)); // the newest headline, 1001
        Activity detail = startNext();
        assertEquals(NewsDetailActivity.class, detail.getClass());
        View share = detail.findViewById(R.id.icon_share);
        waitFor(() -> detail.findViewById(R.id.bottom).isShown());

        tap(share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("A new season of tower defence opens today", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the title, a period and the summary, followed somewhere by the page URL
        // built from baseUrl and the id.
        assertTrue(text, text.startsWith("A new season of tower defence opens today. A short summary for the list and for sharing."));
        assertTrue(text, text.contains(baseUrl() + "page/news/1001.html"));
    }

    @Test
    public void aWeChatRequestOpensTheAppOrShowsItsExtraInfo() {
        Intent get = new Intent(app, WXEntryActivity.class);
        get.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET_MESSAGE);
        // A get-message request finishes WXEntryActivity at once and starts SplashActivity.
        assertTrue(start(get).isFinishing());
        Activity splash = startNext();
        assertEquals(SplashActivity.class, splash.getClass());
        // Four seconds of main-looper time let the splash's delayed move to MainActivity run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class, startNext().getClass());

        Intent show = new Intent(app, WXEntryActivity.class);
        show.putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW_MESSAGE);
        // A show-message request toasts its extra info unchanged.
        show.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "room=42");
        start(show);
        assertEquals("room=42", ShadowToast.getTextOfLatestToast());
    }
}
