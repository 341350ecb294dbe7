/*
 * Shows the recently played games in a vertical RecyclerView under a toolbar with a back button.
 * initView sets up the toolbar and the layout manager, and initData creates the backing list and
 * the adapter. Each onResume reloads the list from GameCacheManager and hands it to the adapter,
 * so games played since the screen was last shown appear when it comes back. The static start
 * helper opens the screen from any Context.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.manager.GameCacheManager;
import com.ixrivik.gameleader.ui.adapter.GameItemListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 最近游戏
 */

public class RecentlyPlayActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    CustomToolBar mCustomToolBar;
    private LinearLayoutManager layoutManager;
    private GameItemListAdapter adapter;
    /**
     * Backing list for the adapter. onResume empties and refills this same object rather than
     * replacing it.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> playedGames;

    public static void start(Context context) {
        Intent starter = new Intent(context, RecentlyPlayActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recently_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setShowBack(true);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setTitle(getResources().getString(R.string.recently_play));
        mCustomToolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightActionItemClick() {

            }
        });

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps a list that is already set, so only the first call allocates one.
        if (playedGames == null) {
            playedGames = new ArrayList<>();
        }
        adapter = new GameItemListAdapter(this, playedGames,2);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. If the cache returns null, the previous contents stay in place.
        // The clear() call needs initData to have run first, because playedGames and adapter are
        // created there.
        List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> cachedGames = GameCacheManager.getInstance().loadGameList(this);
        if (cachedGames != null) {
            playedGames.clear();
            playedGames.addAll(cachedGames);
        }
        if (playedGames == null) {
            playedGames = new ArrayList<>();
        }
        adapter.refresh(playedGames);

        // Reports a duration event through the analytics helper on each resume.
        UmengAnalyticsUtil.uploadDurationEvent(this);
    }
}
