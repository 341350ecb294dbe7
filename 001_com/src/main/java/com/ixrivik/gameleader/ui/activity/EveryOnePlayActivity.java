/*
 * Shows a paged list of games in a RecyclerView, fetched for the current user id with a fixed play
 * flag, with pull-to-refresh and pull-up load-more. initView sets up the toolbar, adapter and
 * swipe listeners, and initData reads the user id and requests page 1. onRefresh restarts from
 * page 1 and onLoadMore asks for the next page; both go through requestPlayedGameList. The fields
 * dataList, currentPage and firstLoad carry state between requests. firstLoad decides whether
 * status shows in the full-screen LoadLayout or as toasts, and currentPage advances after each
 * successful page.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.GetHumanPlayedGameListRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.GetHumanPlayedGameListResponse;
import com.ixrivik.gameleader.callback.GetHumanPlayedGameListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.GameItemListAdapter;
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

/**
 * 大家玩
 */
public class EveryOnePlayActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * No extras are passed, so which games are listed depends only on the account state that
     * initData reads.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, EveryOnePlayActivity.class));
    }

    @BindView(R.id.tool_bar)
    CustomToolBar mCustomToolBar;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.layout_load)
    LoadLayout loadLayout;

    private GameItemListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> dataList;
    /**
     * One-based page for the next request, incremented only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Sent unchanged as the request's play flag; nothing in this class changes it.
     */
    private String playFlag = "1";
    /**
     * Stays empty when no user is logged in, and the request is still sent with it.
     */
    private String userId = "";
    /**
     * True until the first non-empty page arrives. While true, status goes to loadLayout;
     * afterwards errors become toasts. An empty first page shows the empty state but leaves this
     * true.
     */
    private boolean firstLoad = true;

    /**
     * Ends any spinner, then shows the error full-screen before the first page has loaded, or as a
     * toast once a list is on screen.
     */
    private void showError() {
        stopLoading();
        if (firstLoad) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
        } else {
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
        }
    }

    /**
     * Each flag is checked before it is cleared, so this can be called whether a refresh, a
     * load-more or neither is running; a single response may call it twice.
     */
    private void stopLoading() {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_every_one_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setShowBack(true);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setTitle(getResources().getString(R.string.everyone_play));
        mCustomToolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {
            }

            @Override
            public void onBackClick() {
                EveryOnePlayActivity.this.finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The list is created once, and the adapter receives this same instance, which onResponse
        // later clears, fills and passes to refresh.
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        adapter = new GameItemListAdapter(this, dataList, 1);
        mRecyclerView.setAdapter(adapter);
        // Registering this activity for both gestures sends pulls into onLoadMore and onRefresh.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Without a network it reports that state and stops the spinners without sending anything.
     * Otherwise it sends currentPage, and the callback updates the list, the page counter and the
     * load-more switch.
     */
    public void requestPlayedGameList() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (firstLoad) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            }
            stopLoading();
        } else {
            GetHumanPlayedGameListRequest request = new GetHumanPlayedGameListRequest();
            request.setUserId(userId);
            // This page size must match the one passed to isExceedingPageLimit below, or the end of the list
            // is detected wrongly.
            request.setPageSize(Constant.PAGE_SIZE);
            request.setCurrentPage(currentPage);
            request.setPlayFlag(playFlag);
            HttpApi.getHumanPlayedGameList(request, new GetHumanPlayedGameListCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    showError();
                    L.logDebug("--00--", "onError,e:" + e.getMessage());
                }

                @Override
                public void onResponse(GetHumanPlayedGameListResponse response, int id) {
                    try {
                        // Only a respCode of "0" counts as success; any other code goes through
                        // showError like a failed request.
                        if ("0".equals(response.getBody().getRespCode())) {
                            List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> dataBeen = response.getBody().getData().getH5GameList();
                            // Only an empty first page shows the empty state. An empty later page
                            // is appended as nothing, and currentPage still advances.
                            if (firstLoad && dataBeen.size() == 0) {
                                loadLayout.setStatus(LoadLayout.STATE_EMPTY);
                                stopLoading();
                                return;
                            }
                            int total = response.getBody().getData().getTotal();
                            // Page 1 replaces the list so a refresh does not duplicate rows.
                            if (currentPage == 1) {
                                dataList.clear();
                                dataList.addAll(dataBeen);
                            } else { //上拉加载更多，在原有数据上添加
                                dataList.addAll(dataBeen);
                            }
                            adapter.refresh(dataList);
                            //根据返回对象的数据总数量，判断是否显示加载
                            if (!CommonUtil.isExceedingPageLimit(total, Constant.PAGE_SIZE, currentPage)) {
                                stopLoading();
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                            // Advancing after the list update makes the next onLoadMore ask for
                            // the following page; after a refresh the counter goes from 1 to 2.
                            currentPage++;
                            // Hides the full-screen layout and switches later errors to toasts.
                            if (firstLoad) {
                                loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                                firstLoad = false;
                            }
                        } else {
                            showError();
                        }
                    } catch (Exception e) {
                        showError();
                        L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    }
                    // Runs on every path except the early return for an empty first page, which
                    // stops loading itself.
                    stopLoading();
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    if (firstLoad) {
                        loadLayout.setStatus(LoadLayout.STATE_LOADING);
                    }
                }

            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both checks must pass before the user id is read; otherwise userId keeps its empty
        // default.
        if (AccountManager.getInstance().isLoggedIn() && null != AccountManager.getInstance().getCurrentUserInfo()) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        currentPage = 1;
        requestPlayedGameList();
    }

    @Override
    public void onLoadMore() {
        requestPlayedGameList();
    }

    @Override
    public void onRefresh() {
        // Load-more may have been turned off when the earlier pages ran out, so it is enabled
        // again before restarting from page 1.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        currentPage = 1;
        requestPlayedGameList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a duration event to analytics each time the screen resumes.
        UmengAnalyticsUtil.uploadDurationEvent(this);
    }
}
