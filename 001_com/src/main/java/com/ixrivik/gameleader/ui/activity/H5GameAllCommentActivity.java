/*
 * Lists the comments of one H5 game page by page, with pull-to-refresh and load-more from
 * SwipeToLoadLayout. start passes the game bean, initData takes the id and play URL from it, and
 * onResume sends the first request while the list holds fewer than one page of comments.
 * requestCommentList sends one request at a time, guarded by requesting. Its callback fills the
 * list shared with the adapter, advances currentPage and clears firstPage after the first
 * non-empty page. While firstPage is true, loading, errors and no-network use the full-screen
 * LoadLayout; after that they only show toasts.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.SingleH5GameCommentListRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.SingleH5GameCommentListResponse;
import com.ixrivik.gameleader.callback.SingleH5GameCommentListCallback;
import com.ixrivik.gameleader.manager.ReportPlayedH5GameManager;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.H5GameCommentListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class H5GameAllCommentActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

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
    H5GameCommentListAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; page 1 replaces its contents and later pages append
     * to it.
     */
    private List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> commentList;
    /**
     * Next page to request, starting at 1 and incremented after each successful non-empty
     * response.
     */
    private int currentPage = 1;

    /**
     * Stays empty when nobody is logged in, and is sent in the request as it is.
     */
    private String userId = "";
    private String gameId = "";
    /**
     * True until the first non-empty page arrives; it chooses full-screen states over toasts and
     * is the only case in which retry does anything.
     */
    private boolean firstPage = true;
    /**
     * Set when a request is sent and cleared on every callback path, so overlapping refresh,
     * load-more and resume calls are dropped rather than queued.
     */
    private boolean requesting = false;
    private String officialUrl;
    private GetH5GameListResponse.BodyBean.DataBean.H5GameListBean gameBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setElevationValue(0);
        mCustomToolBar.setTitle(getResources().getString(R.string.all_comment));
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowBack(true);
        mCustomToolBar
                .setOnCustomToolBarListener(
                        new CustomToolBar.OnCustomToolBarListener() {
                            @Override
                            public void onRightActionItemClick() {

                            }

                            @Override
                            public void onBackClick() {
                                finish();
                            }
                        });

        beginPlayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network, then login, then URL. A missing official URL does
                // nothing.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
                } else if (!AccountManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                } else if (!TextUtils.isEmpty(officialUrl)) {
                    // The game id is passed too, so GamePlayActivity can record the play time.
                    GamePlayActivity.gotoActivity(activity, officialUrl, gameId);
                    //上报已玩H5游戏
                    ReportPlayedH5GameManager.getInstance().reportPlayedH5Game(activity, gameBean);
                }
            }
        });
        goComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked before the id, so a logged-out user is sent to login even when
                // there is no game.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity);
                    return;
                }
                if (!TextUtils.isEmpty(gameId)) {
                    PublishCommentActivity.startH5GameComment(H5GameAllCommentActivity.this, gameId);
                }
            }
        });
        //数据为空时的处理
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        // onResume reads commentList.size(), so the list must already exist when it runs.
        commentAdapter = new H5GameCommentListAdapter(this, commentList);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setAdapter(commentAdapter);
        // The activity handles both gestures itself: onLoadMore keeps currentPage and onRefresh
        // resets it.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The bean arrives under the "obj" key written by start. Without it, gameId stays ""
            // and officialUrl null, so the play and comment buttons do nothing.
            gameBean = (GetH5GameListResponse.BodyBean.DataBean.H5GameListBean) getIntent().getSerializableExtra("obj");
            if (null != gameBean) {
                gameId = gameBean.getId();
                officialUrl = gameBean.getOfficalUrl();
            }
        }


        // userId is read only here, so logging in while this screen is open does not change it.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getCurrentUserInfo() != null)
                userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }

        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only while no page has succeeded; later failures show a toast and
                // leave the load layout out of its error state.
                if (firstPage) {
                    currentPage = 1;
                    requestCommentList();
                }
            }
        });
        // No request is sent here; onResume sends the first one.
        currentPage = 1;


    }

    /**
     * Without network, the first page shows the no-network state and later pages show a toast,
     * then the spinners stop. Otherwise, unless a request is pending, it sends currentPage with
     * Constant.PAGE_SIZE and lets the callback apply the result.
     */
    private void requestCommentList() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (firstPage) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            }
            stopLoading();
        } else if (!requesting) {
            L.logDebug("--00--", "singleH5GameCommentList");

            requesting = true;
            SingleH5GameCommentListRequest request = new SingleH5GameCommentListRequest();
            request.setUserId(userId);
            request.setH5GameId(gameId);
            request.setCurrentPage(currentPage);
            request.setPageSize(Constant.PAGE_SIZE);
            final int page = currentPage;

            HttpApi.getSingleH5GameCommentList(request, new SingleH5GameCommentListCallback() {
                @Override
                public void onResponse(SingleH5GameCommentListResponse response, int id) {
                    // A refresh ignored while this request was pending may have reset currentPage;
                    // this answer is for the page requested.
                    currentPage = page;
                    try {
                        // Any respCode other than "0" goes to showError, and a null body or null
                        // data throws into the catch.
                        if ("0".equals(response.getBody().getRespCode())) {
                            List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> list = response.getBody().getData().getCommentList();
                            int total = response.getBody().getData().getTotal();
                            // Page 1 replaces the list, so a refresh drops the old comments; a
                            // later page, for example page 3, is appended after those already
                            // shown.
                            if (currentPage == 1) {
                                commentList.clear();
                                commentList.addAll(list);
                                commentAdapter.refresh(commentList);
                            } else {
                                commentList.addAll(list);
                                commentAdapter.refresh(commentList);
                            }
                            // The whole list is checked, so an empty later page still counts as
                            // non-empty. An empty page 1 shows the empty state and returns early,
                            // with currentPage unchanged and firstPage still true.
                            if (commentList.size() == 0) {
                                showEmptyState(true);
                                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                                stopLoading();
                                requesting = false;
                                return;
                            } else {
                                showEmptyState(false);
                            }


                            // When CommonUtil.isExceedingPageLimit returns false for this total,
                            // page size and page, this page is treated as the last one. Load-more
                            // stays off until onRefresh or onResume turns it back on.
                            if (!CommonUtil.isExceedingPageLimit(total, Constant.PAGE_SIZE, currentPage)) {
                                //已经是最后一页了
                                stopLoading();
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                            }

                            // For example, when page 1 succeeds currentPage becomes 2, so the next
                            // load-more asks for page 2.
                            currentPage++;
                            if (firstPage) {
                                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                                firstPage = false;
                            }
                        } else {
                            showError();
                        }
                    } catch (Exception e) {
                        // A null comment list also ends up here, because addAll rejects null.
                        showError();
                        requesting = false;
                        L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    }
                    // Reached after the success branch, the respCode error branch and the catch,
                    // so the spinners stop and requesting is cleared on each of them.
                    stopLoading();
                    requesting = false;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Clearing requesting lets the next gesture or retry send a new request.
                    showError();
                    requesting = false;
                    L.logDebug("--00--", "onError,e:" + e.getMessage());
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Later pages use the SwipeToLoadLayout spinner instead of the full-screen
                    // overlay.
                    if (firstPage) {
                        loadLayout.setStatus(LoadLayout.STATE_LOADING);
                    }
                }
            });


        }
    }

    /**
     * 是否显示无评论状态
     */

    private void showEmptyState(boolean isShow) {
        // Does nothing when the views are not bound. The empty state shows the icon, hides the
        // card and uses a white background; the other state reverses this and uses bg_color.
        if (noCommentIv != null) {
            if (isShow) {
                noCommentIv.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                rootView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            } else {
                noCommentIv.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
            }
        }
    }

    /**
     * Calls stopLoading first, so a failed refresh or load-more does not leave its spinner
     * running.
     */
    private void showError() {
        stopLoading();
        if (firstPage) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
        } else {
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
        }
    }

    /**
     * 结束刷新和加载更多
     */
    private void stopLoading() {
        // Each indicator is turned off only when it is active, so this can be called from any
        // path.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        requestCommentList();
    }

    @Override
    public void onRefresh() {
        // Turned back on because an earlier last page may have disabled load-more; if a request is
        // still pending, this new request is dropped.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        currentPage = 1;
        requestCommentList();
    }


    /**
     * The bean is sent as a serializable extra under "obj", the key that initData reads.
     */
    public static void start(Context context, GetH5GameListResponse.BodyBean.DataBean.H5GameListBean bean) {
        Intent intent = new Intent(context, H5GameAllCommentActivity.class);
        intent.putExtra("obj", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();


        //H5游戏评论
        if (commentList.size() < Constant.PAGE_SIZE) {
            currentPage = 1;
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            requestCommentList();
        }

        UmengAnalyticsUtil.uploadDurationEvent(this);
    }
}
