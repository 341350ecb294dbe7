/*
 * Tests the news detail screen opened from rows of the news page. It checks the comment count and
 * the web page shown, the link and error rules of its WebViewClient, the error state and its
 * retry, the favourite star, and the share chooser. The client callbacks are called by hand on the
 * client the screen installed, and the main looper is idled after each so that queued UI work runs
 * before the load layout is checked. favouritesOf reads favourites back through HttpApi.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.webview.BaseJsInterface;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.GetMyCollectionRequest;
import com.ixrivik.gameleader.bean.response.GetMyCollectionListResponse;
import com.ixrivik.gameleader.callback.GetMyCollectionListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** A news item's page: what getNewsInfo returns, the web page, the favourite star and sharing. */
public class NewsDetailTest extends DiscoverTestBase {

    /**
     * Opens the detail screen for a news-page row and waits until its bottom bar shows before any
     * test reads the screen.
     */
    private NewsDetailActivity openDetail(int row) {
        tap(row(list(openNewsPage()), row));
        NewsDetailActivity detail = startNext();
        waitFor(() -> detail.findViewById(R.id.bottom).isShown());
        return detail;
    }

    @Test
    public void detailShowsTheNewsPageWithCommonParametersAndRetriesAfterAPageError() {
        // Row 0 of the news page is the category header, so row 1 is news 1001, whose page and
        // comment count are checked below.
        NewsDetailActivity detail = openDetail(1);
        WebView web = detail.findViewById(R.id.news_detail_wv);
        LoadLayout load = detail.findViewById(R.id.load_layout);

        assertEquals("评论 2", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL is the base URL plus the news id, then a preassemble parameter, then the
        // common parameters in the loop. Only their presence is asserted, not their values.
        assertTrue(url, url.startsWith(baseUrl() + "page/news/1001.html?preassemble="));
        for (String param : new String[]{"&userid=", "&m=", "&imei=", "&imsi="}) {
            assertTrue(url, url.contains(param));
        }
        assertTrue(shadowOf(web).getJavascriptInterface("valronor") instanceof BaseJsInterface);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links to the article's own site open in the page; others go to the browser, away from the bridge.
        assertFalse(client.shouldOverrideUrlLoading(web, request(baseUrl() + "page/news/1002.html", true)));
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://elsewhere.example/page.html", true)));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page.html", browser.getDataString());

        // An image of the page that fails to load leaves the page shown.
        client.onReceivedError(web, request(baseUrl() + "img/missing.png", false), error());
        // The only error so far was for a subframe resource, so the finished page is expected to
        // leave the load layout hidden.
        client.onPageFinished(web, url);
        // Idling runs anything the callbacks queued on the main thread, so the visibility check
        // sees the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(load.isShown());

        // The page fails: the error state shows; its retry loads the page again, and this time it succeeds.
        client.onReceivedError(web, request(url, true), error());
        // This time the error is for the main frame at the page's own URL, so the finished page
        // shows the error state.
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(load.isShown());
        assertEquals(LoadLayout.STATE_ERROR, load.getStatus());

        // The retry reloads the page. The finish of that load, with no error reported, hides the
        // layout again.
        tap(load.findViewById(R.id.load_content));
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadLayout.STATE_HIDDEN, load.getStatus());
        assertFalse(load.isShown());
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        };
    }

    @Test
    public void starAddsAFavouriteForTheSignedInUserAndShareOpensTheChooser() {
        // Row 3 of the news page is news 1003, the id expected in favourites and in the shared
        // page link.
        NewsDetailActivity detail = openDetail(3);

        tap(detail.findViewById(R.id.icon_star));
        // While signed out, the star leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000501");
        tap(detail.findViewById(R.id.icon_star));
        // The request answers asynchronously, so the test waits for the expected toast.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newly signed-in user's favourites hold exactly this news id, so the star added one
        // entry.
        assertEquals(Collections.singletonList("1003"),
                favouritesOf(AccountManager.getInstance().getCurrentUserInfo().getUserId()));

        tap(detail.findViewById(R.id.icon_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the subject and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Review: the racing game that fits in a browser tab", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Review: the racing game that fits in a browser tab. A short summary"));
        assertTrue(text, text.contains(baseUrl() + "page/news/1003.html"));
        // The shared text carries the summary, the page link and the image link of news 1003.
        assertTrue(text, text.contains(baseUrl() + "img/27ae60/720x360.png"));
    }

    /** What the stand-in holds as the user's favourites, newest first. */
    private static List<String> favouritesOf(String userId) {
        // Only the first page of 10 is read, which is enough for the single favourite the test
        // adds.
        GetMyCollectionRequest request = new GetMyCollectionRequest();
        request.setUserId(userId);
        request.setCurrentPage(1);
        request.setPageSize(10);
        List<String> ids = new ArrayList<>();
        // Array holders let the anonymous callback hand back the result the method waits for. Any
        // request error fails the test.
        boolean[] done = {false};
        HttpApi.getMyCollectionList(request, new GetMyCollectionListCallback() {
            @Override
            public void onResponse(GetMyCollectionListResponse response, int id) {
                for (GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean f : response.getBody().getData().getFavoriteList()) {
                    ids.add(f.getNewsId());
                }
                done[0] = true;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> done[0]);
        return ids;
    }

    /**
     * A GET request with no headers, no gesture and no redirect. Only the URL and the main-frame
     * flag change between calls.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
