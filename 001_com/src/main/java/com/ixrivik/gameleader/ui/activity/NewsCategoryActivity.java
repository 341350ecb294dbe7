/*
 * Lists the news of one category as a paged, pull-to-refresh list; the category id and title come
 * from the intent. Refresh asks for page 1 and load-more asks for the page after currentPage. On a
 * zero respCode, loadPage's callback updates currentPage and hands the data to showNews, which
 * fills or extends the adapter and decides whether more pages can be loaded. firstPage chooses
 * between full-screen LoadLayout states and toasts for problems, and stays true until a page with
 * news has been shown.
 */
package com.ixrivik.gameleader.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.ixrivik.gameleader.ui.adapter.NewsCategoryListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.RecyclerViewDivider;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;

import okhttp3.Call;
import okhttp3.Request;

public class NewsCategoryActivity extends BaseActivity implements OnLoadMoreListener,
        OnRefreshListener, CustomToolBar.OnCustomToolBarListener {

    @BindView(R.id.tool_bar)
    CustomToolBar toolBar;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    /**
     * Taken from the "id" intent extra and sent as the category filter of each request.
     */
    private String categoryId = "";
    /**
     * One-based number of the last page shown; it changes only when an answer arrives, never when
     * a request is sent.
     */
    private int currentPage = 1;
    private NewsCategoryListAdapter adapter;
    /**
     * True until showNews has displayed a non-empty page; while true, failures fill the screen
     * through LoadLayout instead of showing a toast.
     */
    private boolean firstPage = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_category;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");

        // With an empty title, the toolbar keeps the title it already has.
        if (!TextUtils.isEmpty(title)) {
            toolBar.setTitle(title);
        }

        initRecycleView();

        toolBar.setShowLogo(false);
        toolBar.setShowBack(true);
        toolBar.setShowTitle(true);
        toolBar.setShowRightActionItem(false);
        toolBar.setOnCustomToolBarListener(this);
        adapter = new NewsCategoryListAdapter(activity);
        swipeTarget.setAdapter(adapter);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 through the same path as a pull.
                onRefresh();
            }
        });
        loadLayout.setLoadCallbackInterface(new LoadLayout.LoadCallbackInterface() {
            @Override
            public void onStateChanged(int status) {
                // Status 0 from LoadLayout hides the swipe list; any other status shows it.
                swipeToLoadLayout.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        swipeTarget.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.VERTICAL,
                1,
                R.color.color_f2f2f2));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: with page 3 shown, this asks for page 4, and currentPage becomes 4 only if that
        // answer succeeds.
        loadPage(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // currentPage drops to 1 only when page 1 arrives (so showNews replaces the list); a
        // failed refresh keeps the count of the pages still shown.
        loadPage(1);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightActionItemClick() {

    }

    private void loadPage(final int pageNum) {
        // Offline calls send nothing and leave currentPage unchanged; the indicators are stopped
        // so the gesture can be repeated.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (firstPage) {
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            } else {
                ToastUtil.showToast(activity, getString(R.string.toast_network_error));
            }
            hideRefreshing();
            return;
        }
        GetNewsListRequest request = new GetNewsListRequest();
        request.setCurrentPage(pageNum);
        request.setNeedCategory(0);
        request.setCategoryId(categoryId);
        request.setPageSize(Constant.PAGE_SIZE);
        HttpApi.getNewsList(request, new GetNewsListCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (firstPage) {
                    loadLayout.setStatus(LoadLayout.STATE_LOADING);
                }
            }

            @Override
            public void onResponse(GetNewsListResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        // The load-more indicator is still on at this point and is only turned off
                        // inside showNews, so this check must run before it. A refresh sets
                        // currentPage back to 1 only here, once its page has come.
                        if (pageNum == 1) {
                            currentPage = 1;
                        } else if (swipeToLoadLayout.isLoadingMore()) {
                            currentPage++;
                        }
                        // showNews reads currentPage, so it must run after the update above.
                        showNews(response.getBody().getData());
                    } else {
                        showError();
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    // Parse failures, such as a null body or data, are handled like a server
                    // error.
                    showError();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }
        });
    }

    /**
     * After the first page, failures keep the list on screen and only show a toast.
     */
    private void showError() {
        hideRefreshing();
        if (firstPage) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
        } else {
            ToastUtil.showToast(activity, getString(R.string.toast_response_error));
        }
    }

    private void hideRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Expects currentPage to match the page in data: page 1 replaces the adapter's items and any
     * other page appends them.
     */
    private void showNews(GetNewsListResponse.BodyBean.DataBean data) {
        hideRefreshing();
        if (1 == currentPage) {
            //总数目为0
            if (data.getNewsListTotal() == 0) {
                loadLayout.setStatus(LoadLayout.STATE_EMPTY);
                currentPage = 1;
                return;
            }
            adapter.refresh(data.getTotalList().getNewsList());
        } else {
            adapter.load(data.getTotalList().getNewsList());
        }
        loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
        firstPage = false;
        // When the helper returns false, load-more is turned off; the next successful page with
        // news sets it again.
        boolean hasMore = CommonUtil.isExceedingPageLimit(data.getNewsListTotal(), Constant.PAGE_SIZE,
                currentPage);
        swipeToLoadLayout.setLoadMoreEnabled(hasMore);
        swipeToLoadLayout.setRefreshEnabled(true);
    }
}
