/*
 * Hosts a web-based game in a full-screen WebView, loading the URL and id that gotoActivity passes
 * as intent extras. initData reads the extras and calls loadGameUrl, which puts the LoadLayout
 * into the loading, error or no-network state. MyWebViewClient hides the overlay when a page
 * finishes, and the retry button reloads the same URL. A floating button closes the screen, and
 * Back steps through web history before leaving. The start time taken in initData becomes a play
 * duration in onDestroy, which is stored in UmengAnalyticsUtil's shared static field when a game
 * id was given.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.umeng.GameDuration;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.MoveableFABLayout;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

public class GamePlayActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(R.id.moveable_fab)
    MoveableFABLayout mMoveableFABLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    /**
     * URL from the "url" extra, kept so the retry button can reload exactly the same address.
     */
    private String loadGameUrl;
    /**
     * Game id from the "id" extra; when it is null or empty, no play duration is recorded.
     */
    private String gameId;
    private WebSettings webSettings;
    /**
     * Wall-clock milliseconds when initData ran, used as the base for the duration saved in
     * onDestroy.
     */
    private long startTime;

    private boolean loading = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game_play;
    }

    /**
     * Sets one of three LoadLayout states before anything reaches the WebView. An empty URL shows
     * the error state and a toast, and no network shows the no-network state. Otherwise the state
     * is loading until onPageFinished hides it. An exception thrown synchronously by loadUrl falls
     * back to the error state.
     */
    private void loadGameUrl(String url) {
        loading = true;
        if (TextUtils.isEmpty(url)) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
            ToastUtil.showToast(this,
                    getResources().getString(R.string.tips4));
            L.logDebug("--00--", "url is empty");
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                loadLayout.setStatus(LoadLayout.STATE_LOADING);
                try {
                    mWebView.loadUrl(url);
                } catch (Exception e) {
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    ToastUtil.showToast(this,
                            getResources().getString(R.string.tips4));
                    L.logDebug("--00--", "e:" + e);
                }

            } else {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
                ToastUtil.showToast(this,
                        getResources().getString(R.string.toast_network_error));
                L.logDebug("--00--", "no network");
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        webSettings = mWebView.getSettings();
        // Game pages depend on script and DOM storage, so both must stay enabled for them to run.
        webSettings.setJavaScriptEnabled(true);
        //支持缩放(适配到当前屏幕)
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Without this custom client, page completion would never reach onPageFinished, and the
        // load overlay would stay up.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        mMoveableFABLayout.setOnMoveableFABListener(new MoveableFABLayout.OnMoveableFABListener() {
            @Override
            public void onItemClick() {
                // Collapses the expanded buttons before the screen closes.
                mMoveableFABLayout.collapseButtons();
                finish();
            }

            @Override
            public void onStateChanged(int state) {

            }
        });

        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the stored URL, so the same checks run again; an empty URL goes
                // straight back to the error state.
                loadGameUrl(loadGameUrl);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Lets the system choose the orientation instead of fixing one for the game.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Taken before the load starts, so the recorded duration includes the page loading time.
        this.startTime = System.currentTimeMillis();
        loadGameUrl = getIntent().getStringExtra("url");
        gameId = getIntent().getStringExtra("id");
        loadGameUrl(loadGameUrl);
        L.logDebug("--00--", "mUrl:" + loadGameUrl);
    }

    @Override
    public void onBackPressed() {
        //当前链接非空、以http开头且可以回退时，WebView回退
        if (!TextUtils.isEmpty(mWebView.getUrl())
                && mWebView.getUrl().startsWith("http") && mWebView.canGoBack()) {
            // Only pages whose URL starts with "http" are stepped back through. For example, a
            // "file:" or "about:" page closes the activity even when the WebView has history.
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses only startTime and gameId, so it does not depend on the WebView, which is torn down
        // below.
        saveGameDuration();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // destroy comes last because the WebView must not be used afterwards; nulling the
            // field makes the null check skip a repeated teardown.
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The keys "url" and "id" must match the ones initData reads. A null or empty URL still opens
     * the screen, which then shows the error state.
     */
    public static void gotoActivity(Context context, String url,
                                    String id) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 设置沉浸式全屏
     */
    private void setImmersiveFullscreen() {
        // The sticky immersive flags need KitKat (API 19) or later; older devices keep the normal
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//设置黏性沉浸的flag
            // Skips the call when the flags are already set, because onResume runs this on every
            // return to the screen.
            if (decorView.getSystemUiVisibility() != option) {
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    private void saveGameDuration() {
        //记录游戏使用时长
        if (!TextUtils.isEmpty(gameId)) {
            GameDuration gameDuration = new GameDuration();
            gameDuration.setId(gameId);
            // Elapsed milliseconds are narrowed to int. For example, a start at 1,000,000 and a
            // destroy at 1,090,000 give 90000 (90 s); an int holds up to about 24.8 days of play.
            gameDuration.setDuration((int) (System.currentTimeMillis() - startTime));
            // Overwrites any earlier value in the shared static field, so only the latest game's
            // duration is kept there.
            UmengAnalyticsUtil.currentGameDuration = gameDuration;
        }
    }

    /**
     * Logs navigation and errors; onPageFinished is the only override that changes the screen, and
     * the others keep the default WebView behaviour.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            L.logDebug("--00--", "onPageStarted,url:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            L.logDebug("--00--", "onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The default handling cancels the load on an SSL error, so such a page is not shown.
            super.onReceivedSslError(view, handler, error);
            L.logDebug("--00--", "onReceivedSslError");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the overlay for any finished page; onReceivedError leaves the overlay as it
            // is.
            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
            L.logDebug("--00--", "onPageFinished,url:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            L.logDebug("--00--", "shouldOverrideUrlLoading");
            // Returning the default lets the WebView follow links itself rather than handing them
            // to another app.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's processing along with the activity; onResume resumes it.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, because the system can clear the immersive flags while the
        // screen is away.
        setImmersiveFullscreen();
        mWebView.onResume();
    }
}
