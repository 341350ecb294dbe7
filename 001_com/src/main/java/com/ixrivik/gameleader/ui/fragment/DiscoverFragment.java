/*
 * Builds the Discover tab, whose news and video pages only appear after the first news page has
 * loaded. initActivity requests that page; onBefore shows the loading state, and a good answer
 * hides it and builds a ViewPager with a NewsFragment holding the loaded data plus a
 * VideoFragment, while a bad answer or error shows the error state, whose retry repeats the
 * request. Tab clicks move the pager and page changes mark the tab, so the two stay in step.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.GetNewsListRequest;
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;
import com.ixrivik.gameleader.callback.GetNewsListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.DiscoverFragmentPagerAdapter;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 发现tab：资讯、视频两页
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pager positions; they must match the order in which initPages adds the fragments.
     */
    private static final int PAGE_NEWS = 0;
    private static final int PAGE_VIDEO = 1;

    private TextView newsTabTv;
    private TextView videoTabTv;
    private ViewPager discoverVp;
    private LoadLayout loadLayout;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void initUI(View rootView) {
        LinearLayout tabLl = (LinearLayout) rootView.findViewById(R.id.discover_tab_ll);
        newsTabTv = (TextView) rootView.findViewById(R.id.discover_tab_news_tv);
        videoTabTv = (TextView) rootView.findViewById(R.id.discover_tab_video_tv);
        discoverVp = (ViewPager) rootView.findViewById(R.id.discover_vp);
        loadLayout = (LoadLayout) rootView.findViewById(R.id.layout_load);

        // 内容延伸到透明状态栏下，标签栏让出状态栏高度
        tabLl.setPadding(0, CommonUtil.getStatusBarHeight(activity), 0, 0);
        newsTabTv.setOnClickListener(this);
        videoTabTv.setOnClickListener(this);
        // Swipes reach the tabs through here; clicks reach the pager through onClick, so both
        // paths end in selectTab.
        discoverVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFirstNewsPage();
            }
        });
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Relies on initUI having run first, since the request path uses loadLayout and
        // discoverVp.
        requestFirstNewsPage();
    }

    /**
     * NewsFragment shows page 1 from its arguments, so page 1 with its categories is fetched here,
     * with the same parameters NewsFragment uses for a refresh, before the two pages are built.
     */
    private void requestFirstNewsPage() {
        // Offline, no request is made, so onBefore never runs and the no-network state is shown
        // instead of loading.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
            return;
        }
        GetNewsListRequest request = new GetNewsListRequest();
        request.setCurrentPage(1);
        request.setPageSize(Constant.PAGE_SIZE);
        request.setNeedCategory(1);
        request.setCategoryId("15");
        HttpApi.getNewsList(request, new GetNewsListCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadLayout.setStatus(LoadLayout.STATE_LOADING);
            }

            @Override
            public void onResponse(GetNewsListResponse response, int id) {
                // Pages are built only when the response, its body and its data all exist and
                // respCode is "0"; anything else shows the error state.
                if (response != null && response.getBody() != null
                        && "0".equals(response.getBody().getRespCode())
                        && response.getBody().getData() != null) {
                    loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
                    initPages(response.getBody().getData());
                } else {
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the offline case, an error shows no toast, only the error state.
                loadLayout.setStatus(LoadLayout.STATE_ERROR);
            }
        });
    }

    private void initPages(GetNewsListResponse.BodyBean.DataBean newsFirstPage) {
        List<BaseFragment> fragments = new ArrayList<>();
        // NewsFragment gets the loaded first page through newInstance instead of fetching it
        // again.
        fragments.add(NewsFragment.newInstance(newsFirstPage));
        fragments.add(new VideoFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.discover_tab_news));
        titles.add(getString(R.string.discover_tab_video));
        // Each successful load sets a new adapter over freshly made fragments.
        discoverVp.setAdapter(new DiscoverFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Setting an adapter does not call onPageSelected for the first page, so the tab is marked
        // here by hand.
        selectTab(PAGE_NEWS);
    }

    private void selectTab(int position) {
        newsTabTv.setSelected(position == PAGE_NEWS);
        videoTabTv.setSelected(position == PAGE_VIDEO);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.discover_tab_news_tv) {
            // The event is reported before the page changes; a swipe reports nothing, as only
            // clicks come here.
            UmengAnalyticsUtil.reportEvent(activity, "click_discover_tab_news");
            discoverVp.setCurrentItem(PAGE_NEWS);
        } else if (v.getId() == R.id.discover_tab_video_tv) {
            UmengAnalyticsUtil.reportEvent(activity, "click_discover_tab_video");
            discoverVp.setCurrentItem(PAGE_VIDEO);
        }
    }
}
