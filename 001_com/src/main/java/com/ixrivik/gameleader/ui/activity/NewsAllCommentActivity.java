/*
 * Shows every comment on one news item as a paged, pull-to-refresh list and lets the user open the
 * screen for writing a new one. Refresh, load-more, retry and resume all lead into loadComments,
 * which requests the page in currentPage. On success it replaces or extends the shared
 * commentList, updates the adapter and advances currentPage. The loading flag keeps one request in
 * flight at a time, and firstPage decides whether a problem fills the screen through LoadLayout or
 * only shows a toast. Each successful answer also posts the server's comment total on the
 * EventBus.
 */
package com.ixrivik.gameleader.ui.activity;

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
import com.ixrivik.gameleader.bean.eventbus.NewsCommentSuccessMsg;
import com.ixrivik.gameleader.bean.request.SingleCommentListRequest;
import com.ixrivik.gameleader.bean.response.SingleCommentListResponse;
import com.ixrivik.gameleader.callback.SingleCommentListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.NewsCommentListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class NewsAllCommentActivity extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener {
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

    /**
     * One list instance, created in initView and also passed to the adapter; a page-1 answer
     * clears and refills it, and later pages append to it.
     */
    private List<SingleCommentListResponse.BodyBean.DataBean.CommentListBean> commentList;
    private NewsCommentListAdapter commentAdapter;
    /**
     * One-based number of the next page to request; onRefresh sets it to 1, each request captures
     * it, and a successful non-empty answer moves it one past the page received.
     */
    private int currentPage = 1;
    /**
     * Stays empty when no user is logged in or no user info is available; initData fills it and
     * each request sends it.
     */
    private String userId = "";
    /**
     * Read from the "id" intent extra in initView; sent with each request and passed to the
     * publish-comment screen.
     */
    private String newsId;

    // 集合为0时，隐藏评论列表
    private void showEmptyState(boolean empty) {
        // The null check makes this a no-op once the binding's unbind has cleared the view fields;
        // cardView and rootView are assumed to be bound whenever noCommentIv is. The root
        // background switches between color_ffffff behind the empty image and bg_color behind the
        // card.
        if (noCommentIv != null) {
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
    }

    /**
     * True until the first non-empty page succeeds. While true, network, server and parse failures
     * show full-screen LoadLayout states; afterwards a network failure only shows a toast and
     * other failures show nothing.
     */
    private boolean firstPage = true;
    /**
     * Set just before a request is sent and cleared on each callback path, so online calls that
     * arrive meanwhile return without sending a second request.
     */
    private boolean loading = false;

    /**
     * Offline, it only reports the problem and stops the swipe indicators, leaving currentPage and
     * loading untouched.
     */
    private void loadComments() {

        // 判断网络连接情况
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (firstPage) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            }
            hideRefreshing();
        } else {
            // Checked only after the network test, so an offline call still reports the problem
            // even while a request is pending.
            if (loading) {
                return;
            }
            L.logDebug("--00--", "singleH5GameCommentList");
            loading = true;
            final SingleCommentListRequest request = new SingleCommentListRequest();
            request.setUserId(userId);
            request.setNewsId(newsId);
            request.setCurrentPage(String.valueOf(currentPage));
            request.setPageSize(String.valueOf(Constant.PAGE_SIZE));
            // Captured for the callback. For example, if page 2 is pending when a refresh resets
            // currentPage to 1, the answer restores 2, appends the rows and advances to 3 instead
            // of replacing the list with page-2 data.
            final int page = currentPage;
            HttpApi.getSingleCommentList(request, new SingleCommentListCallback() {
                @Override
                public void onResponse(SingleCommentListResponse response, int id) {
                    // A refresh ignored while this request was pending may have reset currentPage;
                    // this answer is for the page requested.
                    currentPage = page;
                    try {
                        if ("0".equals(response.getBody().getRespCode())) {
                            // 发送刷新评论条数的 event
                            EventBus.getDefault().post(new NewsCommentSuccessMsg(response.getBody().getData().getTotal()));
                            List<SingleCommentListResponse.BodyBean.DataBean.CommentListBean> listData =
                                    response.getBody().getData().getCommentList();
                            final int total = response.getBody().getData().getTotal();
                            // Page 1 replaces the rows shown before, which is how a refresh or
                            // resume clears the list; the adapter gets the whole list either way.
                            if (currentPage == 1) {
                                commentList.clear();
                                commentList.addAll(listData);
                                commentAdapter.refresh(commentList);
                            } else {
                                commentList.addAll(listData);
                                commentAdapter.refresh(commentList);
                            }

                            // 没有评论
                            if (commentList.size() == 0) {
                                showEmptyState(true);
                                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                                hideRefreshing();
                                loading = false;
                                return;
                            } else {
                                showEmptyState(false);
                            }
                            // 判断是否加载完毕
                            boolean hasMore = CommonUtil.isExceedingPageLimit(total,
                                    Constant.PAGE_SIZE, currentPage);
                            if (!hasMore) {
                                hideRefreshing();
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                            // Advances only after a non-empty success, so a failed load-more asks
                            // for the same page again.
                            currentPage++;

                            if (firstPage) {
                                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                                firstPage = false;
                            }
                        } else {
                            // After the first page, a non-zero respCode leaves the list as it is
                            // and shows no message.
                            if (firstPage) {
                                loadLayout.setStatus(LoadLayout.STATE_ERROR);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response, such as a null body or data,
                        // ends up here.
                        if (firstPage) {
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);
                        }
                        loading = false;
                        L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    }
                    // Runs after success, server error and caught exception alike. The empty-list
                    // return above skips it and stops the indicators itself.
                    hideRefreshing();
                    loading = false;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (firstPage) {
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    }
                    hideRefreshing();
                    loading = false;
                    L.logDebug("--00--", "onError,e:" + e.getMessage());
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Only the first load shows the full-screen loading state; later pages rely on
                    // the swipe layout's own indicator.
                    if (firstPage) {
                        loadLayout.setStatus(LoadLayout.STATE_LOADING);
                    }
                }
            });
        }
    }


    /**
     * Turns off whichever swipe indicator is active; each path that ends a load calls it so the
     * layout is ready for the next gesture.
     */
    private void hideRefreshing() {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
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
                // 不需要
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        beginPlayRl.setVisibility(View.GONE);
        // Created only if absent, so the adapter and the response callback work on the same list.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        newsId = getIntent().getStringExtra("id");
        commentAdapter = new NewsCommentListAdapter(this, commentList, newsId);
        //设置recyclerview的LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(commentAdapter);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Sets the card's bottom margin to 9dp converted to pixels and keeps its other three
        // margins from the layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView
                .getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                DeviceUtil.dip2px(activity, 9.0F));
        cardView.setLayoutParams(layoutParams);
        commentTitleTv.setText(getString(R.string.comment_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both checks guard the lookup, so a logged-in state without user info still sends an
        // empty userId.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getCurrentUserInfo() != null) {
                userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
            }
        }
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only acts while firstPage is true, the only time the full-screen error
                // state is shown.
                if (firstPage) {
                    onRefresh();
                }
            }
        });
        onRefresh();
    }

    @OnClick(R.id.go_comment)
    public void goToPublishComment() {
        // Guests are sent to log in first; logged-in users open the publish screen for this
        // newsId.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(activity);
        } else {
            PublishCommentActivity.startNewsComment(activity, newsId);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests currentPage, which already points one past the last page received.
        loadComments();
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more after a final page switched it off. If a request is pending, that
        // request's answer overrides the reset page and no new request is sent.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        currentPage = 1;
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume while fewer than PAGE_SIZE comments are shown, for
        // example on return from the publish screen; longer lists keep their position. If a load
        // is still pending, the loading guard drops this call.
        if (commentList.size() < Constant.PAGE_SIZE) {
            onRefresh();
        }
    }
}
