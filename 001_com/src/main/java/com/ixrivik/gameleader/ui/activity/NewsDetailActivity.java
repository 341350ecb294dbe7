/*
 * Shows one news article. The "id" extra is fetched through HttpApi.getNewsInfo, and the link URL
 * in the returned record is loaded into a WebView that has JavaScript and a script bridge enabled.
 * Data flows through loadNewsInfo, then bindNews, then loadUrl. MyWebViewClient then reports the
 * page's outcome to LoadLayout through the shared pageLoadOk flag: loadUrl sets it, and
 * onReceivedError clears it for main-frame failures. The comment, share and favorite handlers all
 * read newsDetail, which only bindNews sets. An EventBus subscription, registered in initData and
 * removed in onDestroy, keeps the shown comment count current after PublishCommentActivity posts a
 * new comment.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;
import cn.valronor.android.util.UrlUtil;
import cn.valronor.android.webview.BaseJsInterface;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.NewsCommentSuccessMsg;
import com.ixrivik.gameleader.bean.request.FavoriteRequest;
import com.ixrivik.gameleader.bean.request.GetNewsInfoRequest;
import com.ixrivik.gameleader.bean.response.FavoriteResponse;
import com.ixrivik.gameleader.bean.response.GetNewsInfoResponse;
import com.ixrivik.gameleader.callback.FavoriteCallback;
import com.ixrivik.gameleader.callback.GetNewsInfoCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.ShareUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.top)
    CustomToolBar toolBar;
    @BindView(R.id.icon_comment)
    ImageView iconComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.icon_star)
    ImageView iconStar;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.news_detail_wv)
    WebView newsDetailWv;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.bottom)
    RelativeLayout bottomRlyt;

    /**
     * Taken from the launching intent's "id" extra. When it is empty, loadNewsInfo sends no
     * request at all.
     */
    private String newsId;

    //Web
    private WebSettings webSettings;
    /**
     * loadUrl resets this to true before each load, and onReceivedError sets it false only when
     * the main frame fails. onPageFinished reads it to choose between hiding LoadLayout and
     * showing an error state.
     */
    private boolean pageLoadOk = true;

    /**
     * Set only by bindNews, from a non-null server record. The comment, share, favorite and retry
     * paths all read it.
     */
    private GetNewsInfoResponse.BodyBean.DataBean newsDetail;

    /**
     * Becomes true when bindNews stores newsDetail. After that, a retry reloads only the web page
     * instead of fetching the news record again.
     */
    private boolean dataLoaded = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The id stays a string and is sent unchanged in the GetNewsInfoRequest.
        newsId = getIntent().getStringExtra("id");

        toolBar.setShowLogo(false);
        toolBar.setShowTitle(true);
        toolBar.setTitle(getString(R.string.news_detail));
        toolBar.setShowBack(true);
        toolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Kept hidden until bindNews has a record to act on.
        bottomRlyt.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //web init
        initWebView();

        // The fetch starts after initWebView, so the settings, script bridge and MyWebViewClient
        // are in place before bindNews loads the article URL.
        loadNewsInfo();
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataLoaded being true means newsDetail is set. A failure after the record
                // arrived retries only the page load; before that point, the whole fetch is
                // repeated.
                if (dataLoaded){
                    loadUrl(newsDetail.getLinkUrl());
                }else {
                    loadNewsInfo();
                }
            }
        });

        // Paired with the unregister in onDestroy. onNewsCommentEvent is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.icon_comment, R.id.tv_comment})
    public void comment() {
        // Opens the comment list for this article. The numeric news id is passed as a string under
        // the same "id" key this screen reads.
        Intent intent = new Intent(activity, NewsAllCommentActivity.class);
        intent.putExtra("id", String.valueOf(newsDetail.getNewsId()));
        activity.startActivity(intent);
    }

    @OnClick({R.id.icon_share, R.id.tv_share})
    public void share() {
        // Each empty or null field becomes "", so ShareUtil.share always receives non-null
        // strings. The last argument is "" as well.
        String title = TextUtils.isEmpty(newsDetail.getTitle()) ? "" : newsDetail.getTitle();
        String desc = TextUtils.isEmpty(newsDetail.getNewsDesc()) ? "" : newsDetail.getNewsDesc();
        String url = TextUtils.isEmpty(newsDetail.getLinkUrl()) ? "" : newsDetail.getLinkUrl();
        String pictureUrl = TextUtils.isEmpty(newsDetail.getBanner()) ? "" : newsDetail.getBanner();
        ShareUtil.share(activity, title, desc, url, pictureUrl, "");
    }

    @OnClick({R.id.icon_star, R.id.tv_star})
    public void collection() {
        // A signed-out user is sent to LoginActivity. The favorite is not sent after login, so the
        // user has to tap again.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(activity);
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, getString(R.string.toast_network_error));
            } else {
                // The request carries the current user's id and phone number, plus the news id
                // converted to a string.
                FavoriteRequest request = new FavoriteRequest();
                request.setUserId(AccountManager.getInstance().getCurrentUserInfo().getUserId());
                request.setNewsId(String.valueOf(newsDetail.getNewsId()));
                request.setPhone(AccountManager.getInstance().getPhoneNumber());
                HttpApi.addFavorite(request, new FavoriteCallback() {

                    @Override
                    public void onResponse(FavoriteResponse favoriteResponse, int id) {
                        try {
                            // A response code of "0" counts as success. Any other code shows the
                            // failure toast, and so does any exception while reading the body,
                            // such as a null body.
                            if ("0".equals(favoriteResponse.getBody().getRespCode())) {
                                ToastUtil.showToast(activity, getString(R.string.collection_success));
                            } else {
                                ToastUtil.showToast(activity, getString(R.string.collection_fail));
                            }
                        } catch (Exception e) {
                            L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                            ToastUtil.showToast(activity, getString(R.string.collection_fail));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(activity, getString(R.string.collection_fail));
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        //web逻辑
        if (!TextUtils.isEmpty(newsDetailWv.getUrl())) {
            // Back first walks the WebView's own history, but only while an http or https page is
            // showing and an earlier page exists. Otherwise the activity closes normally.
            if (newsDetailWv.getUrl().startsWith("http")) {
                if (newsDetailWv.canGoBack()) {
                    newsDetailWv.goBack();
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);

        if (newsDetailWv != null) {
            // History and cache, including disk files, are cleared before the WebView is
            // destroyed. The field is then nulled.
            newsDetailWv.clearHistory();
            newsDetailWv.clearCache(true);
            newsDetailWv.destroy();
            newsDetailWv = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsCommentEvent(NewsCommentSuccessMsg newsCommentSuccessMsg) {
        // Events that arrive before the record are dropped, since there is no count to adjust yet.
        if (newsDetail != null) {
            int count;
            // Example: with 5 comments shown, a message whose isCommentAddOne is true (as
            // PublishCommentActivity posts) gives 6. Otherwise the message's own count replaces
            // the value.
            if (newsCommentSuccessMsg.isCommentAddOne()) {
                count = newsDetail.getCommentCount() + 1;
            } else {
                count = newsCommentSuccessMsg.getCommentCount();
            }
            newsDetail.setCommentCount(count);
            tvComment.setText(String.format(getString(R.string.info_detail_comment_format), newsDetail.getCommentCount()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the WebView resume and pause its page processing together with the activity.
        newsDetailWv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        newsDetailWv.onPause();
    }

    //web逻辑
    private void loadUrl(String url) {
        // An empty link leaves nothing to load, so the error state and a toast are shown instead.
        if (TextUtils.isEmpty(url)) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
            L.logDebugTag("url  is empty");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            ToastUtil.showToast(activity, getString(R.string.toast_network_error));
            return;
        }
        // The overlay background is transparent once the WebView has history, and white before its
        // first page.
        if (newsDetailWv.canGoBack()) {
            loadLayout.setBackgroundResource(android.R.color.transparent);
        } else {
            loadLayout.setBackgroundResource(R.color.color_ffffff);
        }
        try {
            L.logDebugTag("request url:" + url);
            // onReceivedError clears this again if the main frame of this load fails.
            pageLoadOk = true;
            // The URL first passes through UrlUtil.appendCommonParams. Any exception from that
            // step or from loadUrl shows the error state.
            newsDetailWv.loadUrl(UrlUtil.appendCommonParams(activity, url));
        } catch (Exception e) {
            L.logDebug("--00--", "loadUrl,e:" + e.getMessage());
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
        }
    }

    //web逻辑
    private void initWebView() {
        webSettings = newsDetailWv.getSettings();
        // A wide viewport with overview mode lets pages lay out at their own width and open zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are on for article pages. The bridge added below is reachable
        // from page scripts under the name "valronor".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);

        // Text that declares no charset is decoded as UTF-8.
        webSettings.setDefaultTextEncodingName("utf-8");

        //与js交互
        newsDetailWv.addJavascriptInterface(new BaseJsInterface(this), "valronor");
        // MyWebViewClient handles page results and link routing. A plain WebChromeClient is set
        // alongside it.
        newsDetailWv.setWebViewClient(new MyWebViewClient());
        newsDetailWv.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 调用接口获取新闻内容
     */
    private void loadNewsInfo() {
        // Without an id nothing is requested, and LoadLayout keeps whatever state it already
        // shows.
        if (!TextUtils.isEmpty(newsId)) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
                ToastUtil.showToast(activity, getString(R.string.toast_network_error));
            } else {
                GetNewsInfoRequest getNewsInfoRequest = new GetNewsInfoRequest();
                getNewsInfoRequest.setId(newsId);
                HttpApi.getNewsInfo(getNewsInfoRequest, new GetNewsInfoCallback() {
                    @Override
                    public void onResponse(GetNewsInfoResponse getNewsInfoResponse, int id) {
                        try {
                            // "0" is success. A null body throws and lands in the catch block;
                            // null data is caught by the null check in bindNews.
                            if ("0".equals(getNewsInfoResponse.getBody().getRespCode())) {
                                bindNews(getNewsInfoResponse.getBody().getData());
                            } else {
                                loadLayout.setStatus(LoadLayout.STATE_ERROR);
                                ToastUtil.showToast(activity, getString(R.string.toast_response_error));
                            }
                        } catch (Exception e) {
                            L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);
                            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                        ToastUtil.showToast(activity, getString(R.string.toast_response_error));
                    }
                });
            }
        }
    }

    private void bindNews(GetNewsInfoResponse.BodyBean.DataBean data) {
        // A success response without data still ends in the error state.
        if (null == data) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
            return;
        }
        newsDetail = data;
        dataLoaded = true;
        bottomRlyt.setVisibility(View.VISIBLE);
        // LoadLayout switches to loading here. It stays there until onPageFinished either hides it
        // or shows an error.
        loadLayout.setStatus(LoadLayout.STATE_LOADING);
        tvComment.setText(String.format(getString(R.string.info_detail_comment_format), newsDetail.getCommentCount()));
        loadUrl(newsDetail.getLinkUrl());
    }

    //web逻辑
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // pageLoadOk still being true means no main-frame error occurred during this load, so
            // the overlay is hidden.
            if (pageLoadOk) {
                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                pageLoadOk = true;
            } else {
                // After a failed load, the connectivity at finish time picks between the
                // no-network and generic error states. Either way, the overlay turns white to
                // cover the failed page.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
                    ToastUtil.showToast(activity, getString(R.string.toast_network_error));
                } else {
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    ToastUtil.showToast(activity, getString(R.string.toast_response_error));
                }

                loadLayout.setBackgroundResource(R.color.color_ffffff);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // a failed image or script leaves the article shown; only the page itself failing does not
            if (request.isForMainFrame()) {
                pageLoadOk = false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to WebViewClient's default handling, which cancels any load that hits a
            // certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // only the article's own site opens here, beside the app's script bridge; other links go to the browser
            if (newsDetail != null && !TextUtils.equals(request.getUrl().getHost(), Uri.parse(newsDetail.getLinkUrl()).getHost())) {
                // A tapped link to another host is opened through ACTION_VIEW, and returning true
                // stops the WebView from loading it. A link on the article's own host, or any link
                // before newsDetail is set, falls through to the default, which lets the WebView
                // load it.
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

    }
}
