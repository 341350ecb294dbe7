/*
 * Shows a paged list of H5 games plus a capped "recently played" section, fed by two network
 * calls. requestH5GameList fetches one page at a time: refresh and retry reset currentPage to 1,
 * load-more sends the current counter, and each successful response advances it. Page 1 can also
 * carry the recent list, which is asked for only when checkNeedHumanPlayedGameList sees an account
 * change or no recent list yet. Login and logout events refetch that list alone through
 * requestHumanPlayedGameList. Responses save the recent list through GameCacheManager, and
 * onResume redraws it from there. isFirstPage decides whether failures show as a full-page state
 * or as a toast.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.bean.eventbus.LogoutMsg;
import com.ixrivik.gameleader.bean.request.GetH5GameListRequest;
import com.ixrivik.gameleader.bean.request.GetHumanPlayedGameListRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.GetHumanPlayedGameListResponse;
import com.ixrivik.gameleader.callback.GetH5GameListCallback;
import com.ixrivik.gameleader.callback.GetHumanPlayedGameListCallback;
import com.ixrivik.gameleader.manager.GameCacheManager;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.GameListAdapter;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.SpaceItemDecoration;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the swipe layout for pull-to-refresh and pull-up load-more; both lead to
 * requestH5GameList and differ only in whether the page counter is reset first.
 */
public class GameFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private GameListAdapter adapter;
    /**
     * Accumulates every H5 game page loaded so far; the same instance is handed to the adapter in
     * initUI, so responses clear and refill it in place instead of reassigning it.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> h5GameList;
    /**
     * Holds the whole recent list from the latest response; only its first 10 entries are passed
     * to the adapter.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> humanPlayedGameList;
    @BindView(R.id.swipe_target) RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.layout_load) LoadLayout loadLayout;
    private LinearLayoutManager layoutManager;

    /**
     * Page number the next H5 request sends; refresh and retry reset it to 1 and only a successful
     * page advances it, so after a failure the next load-more asks for the same page again.
     */
    private int currentPage = 1;// 游戏列表页码
    //  表示是否需要在获取H5游戏列表的同时获取最近在玩列表，1需要，0不需要
    private int needHumanPlayedGameList = 0;
    /**
     * Keeps the id sent with the previous request until refreshUserId runs, which is what lets
     * checkNeedHumanPlayedGameList spot an account switch.
     */
    private String userId = "";// 获取H5游戏列表接口的用户ID参数
    /**
     * Both flags are set only by successful responses and cleared in initActivity and on logout;
     * onResume reads the cache only while one of them is true.
     */
    private boolean hasRecentPlayedGameList = false;// 是否已经获取"最近在玩"游戏列表
    private boolean hasPlayedCache = false;// 是否已获取playFlag为"1"的游戏列表
    /**
     * Stays true until a non-empty first page arrives; until then failures show full-page states
     * and the retry button works, afterwards failures show as toasts.
     */
    private boolean isFirstPage = true;// 是否是首次加载

    /**
     * 设置用户ID
     */
    private void refreshUserId() {
        // Falls back to the empty id unless the user is logged in and user info is present.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
            this.userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        } else {
            this.userId = "";
        }
        L.logDebug("--00--", "userId:" + this.userId);
    }

    private void requestH5GameList() {
        // Offline, nothing is sent and currentPage is left alone; before the first page loads a
        // no-network state is shown along with the toast, afterwards only the toast, and the
        // spinners are stopped either way.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (isFirstPage) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            }
            stopRefreshAndLoadMore();
            return;
        }
        // Must run before refreshUserId: it compares the id sent last time with the current
        // account, and refreshing first would make the two always equal.
        checkNeedHumanPlayedGameList();
        refreshUserId();

        GetH5GameListRequest getHGameListRequest = new GetH5GameListRequest();
        getHGameListRequest.setCurrentPage(this.currentPage);// 游戏列表页码
        // Keep this in step with the 10 passed to CommonUtil.isExceedingPageLimit below, or the last-page check
        // goes wrong.
        getHGameListRequest.setPageSize(Constant.PAGE_SIZE);
        // A value of 1 asks the server to include the recent list with this page; only page 1 can
        // send 1.
        getHGameListRequest.setNeedHumanPlayedGameList(this.needHumanPlayedGameList);
        getHGameListRequest.setUserId(this.userId);

        HttpApi.getH5GameList(getHGameListRequest, new GetH5GameListCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only the first load shows the full-page loading state; later requests rely on
                // the swipe layout's own spinner.
                if (isFirstPage) {
                    loadLayout.setStatus(LoadLayout.STATE_LOADING);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showErrorState();
                L.logDebug("--00--", "onError,e:" + e.getMessage());
            }

            @Override
            public void onResponse(GetH5GameListResponse response, int id) {
                try {
                    // A respCode of "0" marks success; any other code, and any exception while
                    // reading the body such as a missing data object, ends in showErrorState.
                    if ("0".equals(response.getBody().getRespCode())) {
                        List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> currentH5GameList = response.getBody().getData().getH5GameList();// 获取当前页面列表的游戏
                        // Returns before currentPage++ and without clearing isFirstPage, so retry
                        // and refresh start again from page 1.
                        if (isFirstPage && currentH5GameList.size() == 0) {// 首次加载且列表为空时显示空页面
                            loadLayout.setStatus(LoadLayout.STATE_EMPTY);
                            stopRefreshAndLoadMore();
                            return;
                        }
                        List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> currentHumanPlayedGameList = response.getBody().getData().getHumanPlayedGameList();// 获取当前最近在玩游戏列表
                        int h5GameListTotal = response.getBody().getData().getH5GameListTotal();
                        int humanPlayedGameListTotal = response.getBody().getData().getHumanPlayedGameListTotal();
                        String playFlag = response.getBody().getData().getPlayFlag();
                        // Page 1 (first load, refresh or retry) replaces the accumulated list,
                        // while later pages append to it.
                        if (currentPage == 1) {// 是否是第一页
                            GameFragment.this.h5GameList.clear();
                            GameFragment.this.h5GameList.addAll(currentH5GameList);
                            // With a total of 0, humanPlayedGameList is not touched and the
                            // adapter receives only the game list and playFlag.
                            if (humanPlayedGameListTotal > 0) {// 刷新最近在玩游戏列表数据
                                GameFragment.this.humanPlayedGameList.clear();
                                GameFragment.this.humanPlayedGameList.addAll(currentHumanPlayedGameList);

                                // Caps the section at 10 entries: for 14 received games a copy of
                                // the first 10 goes to the adapter while humanPlayedGameList keeps
                                // all 14. The copy is detached from the backing list, whereas a
                                // bare subList view would become unusable once that list is
                                // cleared by a later response.
                                if (GameFragment.this.humanPlayedGameList.size() > 10) {
                                    List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> subList =
                                            new ArrayList<>(GameFragment.this.humanPlayedGameList.subList(0, 10));
                                    GameFragment.this.adapter.refreshAll(GameFragment.this.h5GameList, subList, playFlag);
                                } else {
                                    GameFragment.this.adapter.refreshAll(GameFragment.this.h5GameList, GameFragment.this.humanPlayedGameList, playFlag);
                                }

                                // For playFlag "1" an empty list is saved in place of the received
                                // one and only hasPlayedCache is set; any other flag saves the
                                // received list and sets hasRecentPlayedGameList, which makes
                                // checkNeedHumanPlayedGameList stop asking for it while the
                                // account stays the same.
                                if ("1".equals(playFlag)) {
                                    hasPlayedCache = true;
                                    List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list = new ArrayList<>();
                                    GameCacheManager.getInstance().saveGameList(activity, list);
                                } else {// 获取"最近在玩"列表
                                    hasRecentPlayedGameList = true;
                                    GameCacheManager.getInstance().saveGameList(activity, currentHumanPlayedGameList);
                                }

                                L.logDebug("--00--", "refreshAll,currentPage==1");
                            } else {// 刷新之前的数据,不用刷新"最近在玩"列表
                                GameFragment.this.adapter.refreshH5GameList(GameFragment.this.h5GameList, playFlag);
                                L.logDebug("--00--", "refreshH5GameList,currentPage==1");
                            }
                        } else {// 不是第一页
                            GameFragment.this.h5GameList.addAll(currentH5GameList);
                            // Later pages redraw the whole accumulated list through the overload
                            // that takes no playFlag.
                            GameFragment.this.adapter.refreshH5GameList(GameFragment.this.h5GameList);
                            L.logDebug("--00--", "refreshH5GameList,currentPage!=1");
                        }

                        // 没有更多数据时关闭上拉加载
                        if (!CommonUtil.isExceedingPageLimit(h5GameListTotal, Constant.PAGE_SIZE, currentPage)) {
                            stopRefreshAndLoadMore();
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }

                        currentPage++;

                        // Clearing isFirstPage only after a non-empty successful page switches
                        // later errors from full-page states to toasts and makes the retry
                        // listener do nothing.
                        if (isFirstPage) {
                            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);// 显示数据界面
                            isFirstPage = false;
                        }
                    } else {
                        showErrorState();
                    }
                } catch (Exception e) {
                    showErrorState();
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                }
                // Reached on the success, error-code and exception paths alike, so neither spinner
                // is left running.
                stopRefreshAndLoadMore();
            }
        });
    }

    /**
     * 显示错误状态
     */
    private void showErrorState() {
        // The request is over whatever the outcome, so the spinners stop before the failure is
        // shown.
        stopRefreshAndLoadMore();
        if (isFirstPage) {// 首次加载
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
        } else {// 刷新或者加载更多
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
        }
    }

    @Override
    protected void initActivity(Bundle bundle) {
        L.logDebug("--00--", "initActivity");
        hasRecentPlayedGameList = false;
        hasPlayedCache = false;

        // Retry reloads page 1 only while no page has loaded yet; once isFirstPage is false the
        // listener does nothing.
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstPage) {
                    currentPage = 1;
                    requestH5GameList();
                }
            }
        });
        // Starts the first load; the network callbacks use adapter and both lists without null
        // checks, so initUI must have set them up before a response arrives.
        currentPage = 1;
        requestH5GameList();
    }

    @Override
    public void initUI(View view) {

        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(activity));
        // The lists are created once and reused if initUI runs again, so data already loaded
        // carries over into the new adapter.
        if (h5GameList == null) {
            h5GameList = new ArrayList<>();
        }
        if (humanPlayedGameList == null) {
            humanPlayedGameList = new ArrayList<>();
        }
        adapter = new GameListAdapter(activity, h5GameList, humanPlayedGameList);
        mRecyclerView.setAdapter(adapter);

        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy bounds the span in which the login and logout
        // subscribers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            L.logDebug("--00--", "onHiddenChanged");
        }
    }

    @Override
    public void onLoadMore() {
        requestH5GameList();
    }

    /**
     * Login refetches only the recent list; the flags are not cleared here and are set again by
     * its response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessMsg msg) {
        requestHumanPlayedGameList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg msg) {
        // Clearing the flags stops onResume from redrawing the cached list of the logged-out
        // account before the new response arrives.
        hasRecentPlayedGameList = false;
        hasPlayedCache = false;
        requestHumanPlayedGameList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics pair
        // closes.
        MobclickAgent.onPageEnd(GameFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Re-enabled because reaching a last page earlier may have turned load-more off; with
        // currentPage back at 1 the response replaces the accumulated list.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);//each refresh set need load more is true.
        currentPage = 1;
        requestH5GameList();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.logDebug("--00--", "onResume");
        MobclickAgent.onPageStart(GameFragment.class.getSimpleName());
        // Redraws the recent section from the cache only after a successful response has set a
        // flag and once the adapter exists; the same cap applies, so 12 cached entries show as the
        // first 10.
        if ((hasRecentPlayedGameList || hasPlayedCache) && adapter != null) {
            L.logDebug("--00--", "getHumanPlayedGameListFromLocal");
            List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> playedList = GameCacheManager.getInstance().loadGameList(activity);
            if (playedList != null && playedList.size() > 0) {
                if (playedList.size() > 10) {
                    List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> subList =
                            new ArrayList<>(playedList.subList(0, 10));

                    adapter.refreshHumanPlayedGameList(subList, "2");// 2表示本地数据刷新
                } else {
                    adapter.refreshHumanPlayedGameList(playedList, "2");
                }
            }
        }
    }

    /**
     * 刷新"最近在玩"游戏列表
     */
    public void requestHumanPlayedGameList() {
        // Offline, the call only logs and returns, leaving the section and the spinners untouched.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            L.logDebug("--00--", "获取大家在玩/最近在玩失败,无网络");
            return;
        }

        // Updates userId, so the next page-1 H5 request sees no account change and relies on
        // hasRecentPlayedGameList instead.
        refreshUserId();

        GetHumanPlayedGameListRequest getHumanPlayedGameListRequest = new GetHumanPlayedGameListRequest();
        getHumanPlayedGameListRequest.setUserId(this.userId);
        getHumanPlayedGameListRequest.setPageSize(Constant.PAGE_SIZE);
        // Always asks for page 1 with playFlag "0"; no page counter is kept for this list.
        getHumanPlayedGameListRequest.setCurrentPage(1);
        getHumanPlayedGameListRequest.setPlayFlag("0");
        HttpApi.getHumanPlayedGameList(getHumanPlayedGameListRequest, new GetHumanPlayedGameListCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Shares showErrorState with the game list, so before the first page has loaded a
                // failure here also shows the full-page error state.
                showErrorState();
                L.logDebug("--00--", "获取大家在玩/最近在玩失败,e:" + e.getMessage());
            }

            @Override
            public void onResponse(GetHumanPlayedGameListResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        // The recent games are read from the response's h5GameList getter.
                        List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> currentHumanPlayedGameList =
                                response.getBody().getData().getH5GameList();// 获取当前最近在玩游戏列表
                        String playFlag = response.getBody().getData().getPlayFlag();
                        // A total of 0 empties the section: the cleared list is passed to the
                        // adapter, while the flags and the cache stay as they were.
                        if (response.getBody().getData().getTotal() > 0) {// 刷新最近在玩游戏列表数据
                            GameFragment.this.humanPlayedGameList.clear();
                            GameFragment.this.humanPlayedGameList.addAll(currentHumanPlayedGameList);
                            if (GameFragment.this.humanPlayedGameList.size() > 10) {
                                List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> subList =
                                        new ArrayList<>(GameFragment.this.humanPlayedGameList.subList(0, 10));
                                GameFragment.this.adapter.refreshHumanPlayedGameList(subList, playFlag);
                            } else {
                                GameFragment.this.adapter.refreshHumanPlayedGameList(GameFragment.this.humanPlayedGameList, playFlag);
                            }
                            if ("1".equals(playFlag)) {
                                hasPlayedCache = true;
                                List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list = new ArrayList<>();
                                GameCacheManager.getInstance().saveGameList(activity, list);
                            } else {// 获取"最近在玩"列表
                                hasRecentPlayedGameList = true;
                                GameCacheManager.getInstance().saveGameList(activity, currentHumanPlayedGameList);
                            }

                            L.logDebug("--00--", "获取大家在玩/最近在玩成功");
                        } else {// 获取"最近在玩"列表失败,则刷新数据，不显示"最近在玩"列表
                            GameFragment.this.humanPlayedGameList.clear();
                            GameFragment.this.adapter.refreshHumanPlayedGameList(GameFragment.this.humanPlayedGameList, playFlag);
                            L.logDebug("--00--", "获取大家在玩/最近在玩失败，total==0");
                        }
                    } else {
                        L.logDebug("--00--", "获取大家在玩/最近在玩失败");
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "获取大家在玩/最近在玩失败,e:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 刷新结束后关闭刷新动画
     */
    private void stopRefreshAndLoadMore() {
        // Each state is checked before it is cleared, so the call does nothing harmful when no
        // spinner is running, as on the offline paths.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 检查是否需要获取"最近在玩"列表数据
     */
    private void checkNeedHumanPlayedGameList() {
        // Later pages never ask for the recent list.
        if (this.currentPage != 1) {// 如果不是第一页
            this.needHumanPlayedGameList = 0;// 不需要获取"最近在玩"游戏列表数据
            L.logDebug("--00--", "checkNeedHumanPlayedGameList:currentPage != 1");
        } else {
            String userId;
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
                userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
            } else {
                userId = "";
            }
            // The id sent by the previous request is compared with the current account: a request
            // made while logged out followed by a login makes them differ, so the list is asked
            // for (1). With an unchanged account it is asked for only until
            // hasRecentPlayedGameList becomes true.
            if (!this.userId.equals(userId)) {// 如果登录用户ID不同
                this.needHumanPlayedGameList = 1;// 需要获取"最近在玩"游戏列表数据
                L.logDebug("--00--", "checkNeedHumanPlayedGameList:userId不同");
            } else if (hasRecentPlayedGameList) {// 已经获取"最近在玩"游戏列表
                this.needHumanPlayedGameList = 0;
                L.logDebug("--00--", "checkNeedHumanPlayedGameList:hasGetRecentPlayedGameList==true");
            } else {
                this.needHumanPlayedGameList = 1;
                L.logDebug("--00--", "checkNeedHumanPlayedGameList:else");
            }
        }
    }
}
