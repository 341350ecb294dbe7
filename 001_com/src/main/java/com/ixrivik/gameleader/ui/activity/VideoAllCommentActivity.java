/*
 * Shows every comment on one video as a paged list with pull-to-refresh and load-more, and opens
 * the publish screen, or login first, from the comment button. onRefresh resets to page 1 and
 * loadComments fetches the current page; a success replaces the list on page 1 or appends to it
 * otherwise, then advances currentPage. The loading flag keeps one request in flight at a time,
 * and firstLoad decides whether states show in the full-screen LoadLayout or only as toasts and
 * indicators. The comments list is shared with the adapter, which is refreshed after each change.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.DeviceUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.SingleVideoCommentListRequest;
import com.ixrivik.gameleader.bean.response.SingleVideoCommentListResponse;
import com.ixrivik.gameleader.callback.SingleVideoCommentListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.VideoCommentListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class VideoAllCommentActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener{

    /**
     * The id extra is the video id used in requests; the title extra is passed on to the publish
     * screen.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, VideoAllCommentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.tool_bar)
    CustomToolBar mCustomToolBar;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.no_comment_iv)
    ImageView noCommentIv;

    @BindView(R.id.begin_play)
    RelativeLayout beginPlayRl;

    @BindView(R.id.go_comment)
    LinearLayout goComment;

    @BindView(R.id.root)
    RelativeLayout rootView;

    @BindView(R.id.comment_cv)
    CardView cardView;

    @BindView(R.id.layout_load)
    LoadLayout loadLayout;

    @BindView(R.id.comment_title)
    TextView commentTitleTv;

    private String videoId;
    private VideoCommentListAdapter adapter;
    private List<SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean> comments;
    /**
     * Next page to request, starting at 1; advanced only after a successful, non-empty answer.
     */
    private int currentPage = 1;
    private String title;
    /**
     * Empty when no one is logged in, and sent as the request's user id either way.
     */
    private String userId = "";

    /**
     * Stays true until the first non-empty page arrives; while it is true, errors go to LoadLayout
     * and its retry works.
     */
    private boolean firstLoad = true;
    /**
     * True while a request is outstanding; any loadComments call made in that time returns early.
     */
    private boolean loading = false;

    private void showEmptyState(boolean empty) {
        // noCommentIv is null after the binding's unbind, so a late response does not touch
        // cleared views here.
        if (noCommentIv == null)
            return;
        // The empty state hides the card and uses a white background; otherwise the card shows on
        // the regular background colour.
        if (empty) {
            noCommentIv.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            rootView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        } else {
            noCommentIv.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        }
    }

    // Loads the current page of comments
    private void loadComments() {
        // The network check comes before the loading check, so a pull made while offline still
        // ends its indicator.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (firstLoad)
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            else
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            hideRefreshing();
            return;
        }
        // A second refresh or load-more made while a request is pending is dropped, not queued.
        if (loading)
            return;
        L.logDebug("--00--", "singleVideoCommentList");
        loading = true;
        SingleVideoCommentListRequest request = new SingleVideoCommentListRequest();
        request.setUserId(userId);
        request.setVideoId(videoId);
        request.setCurrentPage(String.valueOf(currentPage));
        // Page size comes from Constant.PAGE_SIZE, the same value that isExceedingPageLimit and
        // onResume use.
        request.setPageSize(String.valueOf(Constant.PAGE_SIZE));
        request.setType("3");
        final int page = currentPage;
        HttpApi.getSingleVideoCommentList(request, new SingleVideoCommentListCallback() {
            @Override
            public void onResponse(SingleVideoCommentListResponse response, int id) {
                // A refresh ignored while this request was pending may have reset currentPage;
                // this answer is for the page requested.
                currentPage = page;
                try {
                    // Only respCode "0" counts as success. Any other code shows the error state on
                    // the first load and otherwise changes nothing; currentPage stays the same, so
                    // the next attempt asks for the same page.
                    if ("0".equals(response.getBody().getRespCode())) {
                        List<SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean> pageComments =
                                response.getBody().getData().getCommentList();
                        int total = response.getBody().getData().getTotal();
                        // Page 1 replaces the whole list, so a refresh drops pages loaded earlier;
                        // later pages are appended.
                        if (currentPage == 1) {
                            comments.clear();
                            comments.addAll(pageComments);
                            adapter.refresh(comments);
                        } else {
                            comments.addAll(pageComments);
                            adapter.refresh(comments);
                        }
                        // An empty list after a successful answer shows the empty image, hides the
                        // load layout, and returns without advancing currentPage or clearing
                        // firstLoad.
                        if (comments.size() == 0) {
                            showEmptyState(true);
                            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                            hideRefreshing();
                            loading = false;
                            return;
                        } else {
                            showEmptyState(false);
                        }
                        // When isExceedingPageLimit returns false, load-more is switched off until
                        // the next onRefresh turns it back on.
                        if (!CommonUtil.isExceedingPageLimit(total, Constant.PAGE_SIZE, currentPage)) {
                            hideRefreshing();
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        // Example: after page 1 succeeds, currentPage is 2, so the next load-more
                        // asks for page 2.
                        currentPage++;

                        if (firstLoad) {
                            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                            firstLoad = false;
                        }
                    } else {
                        if (firstLoad)
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    }
                } catch (Exception e) {
                    // A null body or data, or an exception from the adapter, ends up here; on the
                    // first load the error state shows.
                    if (firstLoad)
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    loading = false;
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                }
                // Reached after a success, an error code or an exception, but not after the
                // empty-list return, which does these same two steps itself.
                hideRefreshing();
                loading = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failure: the error state shows only on the first load; later
                // failures just stop the indicators.
                if (firstLoad)
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                hideRefreshing();
                loading = false;
                L.logDebug("--00--", "onError,e:" + e.getMessage());
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                // Runs before the request is sent, so the loading state appears only on the first
                // load.
                if (firstLoad)
                    loadLayout.setStatus(LoadLayout.STATE_LOADING);
            }
        });
    }

    // Stops the refresh and load-more indicators
    private void hideRefreshing() {
        // Both indicators are checked because this method ends both a pull-to-refresh and a
        // load-more.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if(mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setElevationValue(0.0F);
        mCustomToolBar.setTitle(getResources().getString(R.string.all_comment));
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowBack(true);
        mCustomToolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        beginPlayRl.setVisibility(View.GONE);
        // Created once; the same list object is passed to the adapter and is later cleared and
        // appended to in place.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        videoId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        adapter = new VideoCommentListAdapter(VideoAllCommentActivity.this, comments, videoId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        // Keeps the other margins and sets the bottom margin to 9 dp, converted to pixels.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DeviceUtil.dip2px(activity, 9.0F));
        cardView.setLayoutParams(params);

        commentTitleTv.setText(getString(R.string.video_comment));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both checks are needed; a logged-in account with no user info leaves userId empty.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry works only before the first page is shown; after that, LoadLayout is
                // hidden.
                if (firstLoad)
                    onRefresh();
            }
        });
        onRefresh();
    }

    @OnClick(R.id.go_comment)
    public void goToPublishComment() {
        // When not logged in, the login screen opens instead and nothing else happens.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(activity);
            return;
        }
        PublishCommentActivity.startVideoComment(activity, videoId, title);
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an exhausted list turned off, and resets to page 1 before
        // loading.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        currentPage = 1;
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on resume only while fewer than one page of comments is held; a longer list
        // keeps its position and loaded pages.
        if (comments.size()<Constant.PAGE_SIZE){
            onRefresh();
        }
    }
}
