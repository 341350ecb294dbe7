/*
 * Shows a paged video list in a RecyclerView inside a SwipeToLoadLayout and loads the first page
 * over the network as soon as initActivity runs. Refresh and load-more both call loadVideos. Its
 * callback sets currentPage from the gesture in progress and hands successful data to
 * onDataLoaded, which replaces or appends the list and decides which gestures stay enabled.
 * firstPage stays true until a non-empty page has been shown, and until then failures appear as a
 * status inside the list rather than as a toast.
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
import com.ixrivik.gameleader.bean.request.GetMiaoVideoListRequest;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoListResponse;
import com.ixrivik.gameleader.callback.GetMiaoVideoListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.VideoListAdapter;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.SpaceItemDecoration;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;

public class VideoFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.swipe_target)
    RecyclerView videoRv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private VideoListAdapter videoAdapter;
    /**
     * Number of the last page shown; it is only set from a successful reply, so a failed request
     * leaves it unchanged.
     */
    private int currentPage = 1;
    //是否加载第一页的标志
    private boolean firstPage = true;

    /**
     * Before any page has been shown, the error status replaces the list and both gestures are
     * turned off; after that the list stays and only a toast appears.
     */
    private void onLoadFailed() {
        resetRefreshState();
        if (firstPage) {
            videoAdapter.setLoadStatus(LoadLayout.STATE_ERROR);
            swipeToLoadLayout.setRefreshEnabled(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_response_error));
        }
    }

    private void loadVideos(int page) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Unlike onLoadFailed, this path leaves both gestures enabled.
            if (firstPage) {
                videoAdapter.setLoadStatus(LoadLayout.STATE_NO_NETWORK);
            } else {
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            }
            resetRefreshState();
        } else {
            GetMiaoVideoListRequest request = new GetMiaoVideoListRequest();
            request.setCurrentPage(page);
            request.setPageSize(Constant.PAGE_SIZE);
            HttpApi.getMiaoVideoList(request, new GetMiaoVideoListCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onResponse(GetMiaoVideoListResponse response, int id) {
                    try {
                        // A respCode of "0" means success; any other code, or an exception raised
                        // while reading the reply, goes to onLoadFailed.
                        if ("0".equals(response.getBody().getRespCode())) {
                            // Checked before onDataLoaded clears the loading state. The page
                            // advances only after a successful load-more, and goes back to 1
                            // only after a successful refresh.
                            if (swipeToLoadLayout.isLoadingMore()) {
                                currentPage += 1;
                            } else {
                                currentPage = 1;
                            }
                            onDataLoaded(response.getBody().getData());
                        } else {
                            //服务端异常，提示给客户端响应错误
                            onLoadFailed();
                        }
                    } catch (Exception e) {
                        L.logDebug("--00--", "queryVideoList onResponse,e:" + e.getMessage());
                        onLoadFailed();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    onLoadFailed();
                }
            });
        }
    }

    private void onDataLoaded(GetMiaoVideoListResponse.BodyBean.DataBean data) {
        resetRefreshState();

        if (1 == currentPage) {
            // An empty first page shows the empty status, turns off both gestures and returns
            // before firstPage is cleared.
            if (0 == data.getTotal()) {
                videoAdapter.setLoadStatus(LoadLayout.STATE_EMPTY);
                swipeToLoadLayout.setRefreshEnabled(false);
                swipeToLoadLayout.setLoadMoreEnabled(false);

                //页码重置为1，下次，继续从第一页开始刷新
                currentPage = 1;
                return;
            } else {
                videoAdapter.refresh(data.getVideoList());
            }
        } else {
            videoAdapter.load(data.getVideoList());
        }

        // Only reached with data on screen, so later failures become toasts; refresh is turned
        // back on here, which undoes the lock set by onLoadFailed or by an empty first page.
        firstPage = false;
        // The helper's result goes straight to setLoadMoreEnabled, so it decides from the total,
        // the page size and currentPage whether load-more stays on.
        boolean canLoadMore = CommonUtil.isExceedingPageLimit(data.getTotal(), Constant.PAGE_SIZE, currentPage);
        swipeToLoadLayout.setLoadMoreEnabled(canLoadMore);
        swipeToLoadLayout.setRefreshEnabled(true);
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

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Starts the first network load right away; it relies on initUI having already created
        // videoAdapter and bound swipeToLoadLayout.
        onRefresh();
    }

    @Override
    public void initUI(View contentView) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRv.setLayoutManager(manager);
        videoRv.addItemDecoration(new SpaceItemDecoration(activity));

        videoAdapter = new VideoListAdapter(activity);
        videoRv.setAdapter(videoAdapter);

        // Load-more starts enabled, and onDataLoaded then sets it from the first reply.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, viewGroup, false);
    }

    @Override
    public void onLoadMore() {
        // For example, with currentPage 2 this asks for page 3; currentPage becomes 3 only if that
        // reply succeeds while the load-more is still marked as running.
        loadVideos(currentPage + 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics library can time each visit.
        MobclickAgent.onPageEnd(VideoFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        // currentPage is reset when page 1 arrives, so onDataLoaded replaces the list; a failed
        // refresh keeps the pages shown and their count.
        loadVideos(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(VideoFragment.class.getSimpleName());
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        super.setRefresh(isRefresh);
        // Passes on the parent's refresh setting only once the adapter and the layout exist and
        // the adapter is not in load mode.
        if (null != videoAdapter && !videoAdapter.isLoadMode() && null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshEnabled(isRefresh);
        }
    }
}
