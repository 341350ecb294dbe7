/*
 * Shows a news list in a RecyclerView inside a SwipeToLoadLayout, starting from a first page
 * passed in through the fragment arguments instead of a request. newInstance stores that page
 * under "obj", and initActivity renders it through handleNewsData, which needs the adapter that
 * initUI creates. Refresh and load-more both go through queryNewsList; a successful reply goes to
 * handleNewsData, and every failure or missing network ends in resetRefreshState. currentPage
 * decides whether a reply replaces the list or is appended to it.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.GetNewsListRequest;
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;
import com.ixrivik.gameleader.callback.GetNewsListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.NewsListAdapter;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.RecyclerViewDivider;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class NewsFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.swipe_target)
    RecyclerView infoRv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private NewsListAdapter newsAdapter;
    /**
     * Number of the last page shown; 1 makes handleNewsData replace the list and anything higher
     * makes it append.
     */
    private int currentPage = 1;

    public NewsFragment() {
    }

    /**
     * The page has to be Serializable because the Bundle stores it with putSerializable;
     * initActivity casts it back to DataBean.
     */
    public static NewsFragment newInstance(GetNewsListResponse.BodyBean.DataBean newsList) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", newsList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stops the spinners and shows a toast; the list, its status and currentPage stay as they
     * were.
     */
    private void showResponseError() {
        resetRefreshState();
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_response_error));
    }

    private void queryNewsList(int pageNo) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            resetRefreshState();
        } else {
            GetNewsListRequest request = new GetNewsListRequest();
            request.setCurrentPage(pageNo);
            request.setPageSize(Constant.PAGE_SIZE);
            // Categories are asked for only with the first page, since only the replacing path in
            // handleNewsData passes them to the adapter.
            request.setNeedCategory(1 == pageNo ? 1 : 0);
            request.setCategoryId("15");
            HttpApi.getNewsList(
                    request,
                    new GetNewsListCallback() {
                        @Override
                        public void onResponse(GetNewsListResponse response, int id) {
                            try {
                                // A respCode of "0" means success; any other code, or an exception
                                // raised while reading the reply, ends in showResponseError.
                                if ("0".equals(response.getBody().getRespCode())) {
                                    // Read before handleNewsData clears the loading flag. The page
                                    // advances only when a load-more succeeds, so after a failed
                                    // one the next load-more asks for the same page again.
                                    if (swipeToLoadLayout.isLoadingMore()) {
                                        currentPage += 1;
                                    }

                                    handleNewsData(response.getBody().getData());
                                } else {
                                    //服务端异常，提示给客户端响应错误
                                    showResponseError();
                                }
                            } catch (Exception e) {
                                L.logDebug("--00--", "queryNewsList onResponse,e:" + e.getMessage());
                                showResponseError();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showResponseError();
                        }
                    }
            );
        }
    }

    //重置刷新的状态
    private void resetRefreshState() {
        // Called on every outcome of a request so that no spinner keeps running; each flag is
        // cleared only if it is set.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void handleNewsData(GetNewsListResponse.BodyBean.DataBean data) {
        resetRefreshState();

        // An empty first page shows the empty status and turns off both gestures; nothing in this
        // class turns them back on except setRefresh.
        if (1 == currentPage) {
            if (0 == data.getNewsListTotal()) {
                newsAdapter.setLoadStatus(LoadLayout.STATE_EMPTY);
                swipeToLoadLayout.setRefreshEnabled(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);

                //页码重置为1，下次，继续从第一页开始刷新
                currentPage = 1;
                return;
            } else {
                newsAdapter.refresh(data.getTotalList().getNewsList(), data.getTotalList().getCategory());
            }
        } else {
            newsAdapter.load(data.getTotalList().getNewsList());
        }

        // The helper's result goes straight to setLoadMoreEnabled, so it decides from the total,
        // the page size and currentPage whether another page can be asked for.
        boolean canLoadMore = CommonUtil.isExceedingPageLimit(data.getNewsListTotal(), Constant.PAGE_SIZE, currentPage);
        swipeToLoadLayout.setLoadMoreEnabled(canLoadMore);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The fragment must be created through newInstance, since this reads the page that
        // newInstance stored.
        GetNewsListResponse.BodyBean.DataBean data = (GetNewsListResponse.BodyBean.DataBean) getArguments().getSerializable("obj");
        handleNewsData(data);
    }

    @Override
    public void initUI(View contentView) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRv.setLayoutManager(manager);
        infoRv.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.VERTICAL, 1, R.color.color_f2f2f2));

        newsAdapter = new NewsListAdapter(activity);
        infoRv.setAdapter(newsAdapter);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, viewGroup, false);
    }

    @Override
    public void onLoadMore() {
        // For example, with currentPage 2 this asks for page 3; currentPage only becomes 3 once
        // that reply succeeds.
        queryNewsList(currentPage + 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics library can time each visit.
        MobclickAgent.onPageEnd(NewsFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Reset before the request so that handleNewsData sees page 1 and replaces the list
        // instead of appending to it.
        currentPage = 1;
        queryNewsList(currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewsFragment.class.getSimpleName());
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        super.setRefresh(isRefresh);
        // Passes on the parent's refresh setting only once the adapter and the layout exist and
        // the adapter is not in load mode.
        if (null != newsAdapter && !newsAdapter.isLoadMode() && null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshEnabled(isRefresh);
        }
    }
}
