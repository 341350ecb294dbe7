/*
 * Shows the current user's comments in a paged vertical list with pull-to-refresh and load-more.
 * onRefresh resets page to 1 and calls loadPage, which sends a GetMyCommentRequest through
 * HttpApi. The callback passes each successful page to showItems, stops the spinners via
 * finishLoading, then increments page for the next onLoadMore. While firstLoad is true, the
 * LoadLayout covers the list with loading, empty, error or no-network states. After the first
 * non-empty success, failures only stop the spinners.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.GetMyCommentRequest;
import com.ixrivik.gameleader.bean.response.GetMyCommentsResponse;
import com.ixrivik.gameleader.callback.GetMyCommentsCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.MyCommentsAdapter;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.RecyclerViewDivider;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我的评论
 */

public class MyCommentFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    RecyclerView infoRv;

    @BindView(R.id.layout_load)
    LoadLayout loadLayout;

    private MyCommentsAdapter adapter;

    /**
     * Page number the next request asks for; onRefresh resets it to 1, and it goes up by one after
     * each successful page.
     */
    private int page = 1;

    /**
     * Stays true until a non-empty list has been shown; it gates the full-screen LoadLayout states
     * and the retry button.
     */
    private boolean firstLoad = true;

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to container and is returned to the caller.
        return   inflater.inflate(R.layout.fragment_mycomments, container, false);

    }

    @Override
    public void initUI(View contentView) {
        //Recyclerview装饰
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRv.setLayoutManager(layoutManager);
        infoRv.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.VERTICAL,0, R.color.color_f2f2f2));
        //实例化Adapter
        adapter = new MyCommentsAdapter(activity);
        infoRv.setAdapter(adapter);
        //设置SRF
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //LoadingLayout重新加载的数据
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstLoad){
                    onRefresh();
                }
            }
        });
        onRefresh();

    }
    @Override
    public void setRefresh(boolean visibleToUser) {
        super.setRefresh(visibleToUser);
        swipeToLoadLayout.setRefreshEnabled(visibleToUser);
    }

    /**
     * 加载数据
     *
     * @param pageNum
     */
    private void loadPage(int pageNum) {
        //如果是firstload判断是否有网
        if (firstLoad&&!NetworkUtil.isNetworkAvailable(activity)){
            loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            finishLoading();
            return;
        }
        //请求数据
        GetMyCommentRequest request=new GetMyCommentRequest();
        request.setCurrentPage(pageNum);
        // Only the page, the type value 99 and the user id are set on this request.
        request.setType(99);
        request.setUserId(AccountManager.getInstance().getCurrentUserInfo().getUserId());
        HttpApi.getMyComments(request, new GetMyCommentsCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                //firstload时布局随之变化
                if (firstLoad) {
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                }
                //关闭Loading布局
                finishLoading();
                L.logDebug("--00--", "onError,e:" + e.getMessage());

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                //firstload时布局随之变化
                if (firstLoad) {
                    loadLayout.setStatus(LoadLayout.STATE_LOADING);
                }
            }

            @Override
            public void onResponse(GetMyCommentsResponse bean, int id) {
                try {
                    //请求成功
                    if ("0".equals(bean.getBody().getRespCode())) {
                        if (firstLoad) {
                            // The empty state is only used on first load. Later, an empty page
                            // still reaches showItems and page still advances.
                            if (bean.getBody().getData().getComments() == null || bean.getBody().getData().getComments().size() == 0) {
                                loadLayout.setStatus(LoadLayout.STATE_EMPTY);
                                //关闭刷新、加载更多布局
                                finishLoading();
                                return;
                            }
                        }
                        //展示数据
                        showItems(bean.getBody().getData().getComments());
                        //关闭刷新、加载更多布局
                        finishLoading();
                        //判断是否还有下一页
                        if (!CommonUtil.isExceedingPageLimit(bean.getBody().getData().getTotal(), Constant.PAGE_SIZE,page)) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        // Incremented only on success, so a failed load-more requests the same
                        // page again.
                        page++;
                        loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                        if (firstLoad == true) {
                            firstLoad = false;
                        }

                    }
                    //请求失败
                    else {
                        if (firstLoad == true) {
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);

                        }
                        finishLoading();
                    }
                } catch (Exception e) {
                    L.logError(MyCommentFragment.class.getSimpleName(), e.toString());
                    if (firstLoad == true) {
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    }
                    finishLoading();

                }

            }
        });


    }

    /**
     * 展示数据
     *
     * @param data
     */

    private void showItems(List<GetMyCommentsResponse.BodyBean.DataBean.CommentsBean> data) {
        // A null list throws here on size(), and onResponse's catch then takes the error path.
        L.logError(MyCommentFragment.class.getSimpleName(), "size=" + data.size());
        // onResponse calls this before increasing page, so the first successful result after a
        // refresh replaces the adapter contents.
        if (1 == page) {
            //刷新
            adapter.refresh(data);
        } else {
            //加载更多
            adapter.load(data);
        }
    }


    @Override
    public void onLoadMore() {
        // page already names the page after the last one loaded.
        loadPage(page);

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showItems replace the adapter contents rather than append.
        page = 1;
        //打开底层LoadMore
        swipeToLoadLayout.setLoadMoreEnabled(true);
        loadPage(page);
    }

    /**
     * 关闭Loading布局
     */
    private void finishLoading() {
        // Both checks are needed because one callback ends either a refresh or a load-more.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

    }

}
