/*
 * Builds a game list page in one RecyclerView that mixes game cards with a single row holding a
 * horizontal list of played games. When games exist the outer list has one extra row: position 1
 * is the played-games row and every other position maps to a game. The refresh methods keep both
 * lists, the label flag and the inner adapter in step. The inner adapter and its layout manager
 * are made once in the constructor and attached when the played-games row is created. That holder
 * is kept so its label can be changed without a rebind.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.DeviceUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.manager.ReportPlayedH5GameManager;
import com.ixrivik.gameleader.ui.activity.EveryOnePlayActivity;
import com.ixrivik.gameleader.ui.activity.GameDetailActivity;
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.RecentlyPlayActivity;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Horizontal layout manager for the inner played-games list; it is created once and set on the
     * played-games row when that row is built.
     */
    private LinearLayoutManager mLayoutManager;
    private List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> mH5GameList;
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> mHumanPlayedGameList;
    /**
     * Inner adapter for the played-games row; the refresh methods push the played list and the
     * flag into it.
     */
    private GameRecentHListAdapter mGameRecentHListAdapter;

    /**
     * View type for the single played-games row; TYPE_GAME below marks the game cards.
     */
    private static int TYPE_RECENT = 1;
    private static int TYPE_GAME = 0;

    private Context mContext;
    /**
     * Last played-games holder built by onCreateViewHolder. It is null until that row is first
     * created, so label updates check it first.
     */
    private GameRecentViewHolder mGameRecentViewHolder;

    /**
     * "1" labels the played-games row as what everyone plays. Any other value, including null
     * before the first refresh, labels it as recently played.
     */
    private String playFlag;

    /**
     * Copies both lists so the adapter owns them, then sets up the inner horizontal list with the
     * played games; the label flag stays null until a refresh sets it.
     */
    public GameListAdapter(Context context, List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> gameList, List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> playedGameList) {
        mContext = context;
        mH5GameList = new ArrayList<>();
        mH5GameList.addAll(gameList);

        mHumanPlayedGameList = new ArrayList<>();
        mHumanPlayedGameList.addAll(playedGameList);

        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mGameRecentHListAdapter = new GameRecentHListAdapter(mContext, mHumanPlayedGameList);
    }

    @Override
    public int getItemCount() {
        // With no games the list shows nothing, not even the played-games row; otherwise it adds
        // one row for it. Example: 3 games give 4 rows.
        if (mH5GameList.size() == 0) {
            return 0;
        } else {
            return mH5GameList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 1 is the played-games row, so whenever at least one game exists it sits
        // after the first game card.
        if (position == 1) {
            type = TYPE_RECENT;
        } else {
            type = TYPE_GAME;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types share this method, so the row type is recomputed from the position to
        // choose which holder to cast to.
        if(getItemViewType(position) == TYPE_RECENT) {
            GameRecentViewHolder recentHolder = (GameRecentViewHolder) holder;
            if ("1".equals(playFlag)) {
                recentHolder.typeTv.setText(mContext.getResources().getString(R.string.everyone_play));
            } else {
                recentHolder.typeTv.setText(mContext.getResources().getString(R.string.recently_play));
            }

        } else {
            GameItemViewHolder itemHolder = (GameItemViewHolder) holder;
            final GetH5GameListResponse.BodyBean.DataBean.H5GameListBean bean;
            // Maps the adapter position to a game index around the played-games row: position 0 is
            // game 0, and positions 2, 3, ... are games 1, 2, ... Example: with 3 games, position
            // 3 reads index 2.
            if (position == 0) {
                bean = mH5GameList.get(position);
            } else {
                bean = mH5GameList.get(position-1);
            }
            itemHolder.titleTv.setText(bean.getName());
            itemHolder.desTv.setText(bean.getOneWordRecommend());

            // Loads the promo image center-cropped with only the top corners rounded by 4 dp, and
            // shows the default game image while loading and on error.
            Glide.with(MyApplication.getInstance()).load(bean.getPublicityImg()).placeholder(R.mipmap.game_default).error(R.mipmap.game_default).
                    bitmapTransform(new CenterCrop(MyApplication.getInstance()), new RoundedCornersTransformation(MyApplication.getInstance(), DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F), 0, RoundedCornersTransformation.CornerType.TOP)
                    ).into(itemHolder.picIv);


            // A card tap logs the event, then opens the detail page only when the network is up;
            // otherwise it shows a toast.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtil.reportItemEvent(mContext, "click_game_list_item", bean.getId());
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        GameDetailActivity.start(mContext, bean.getId());
                    } else {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_network_error));
                    }

                }
            });

            itemHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtil.reportItemEvent(mContext,  "click_game_list_item_start", bean.getId());
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        // Play needs both a network and a logged-in account; when logged in, it
                        // opens the game and reports the play.
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            LoginActivity.start(mContext);
                        } else {
                            GamePlayActivity.gotoActivity(mContext, bean.getOfficalUrl(), bean.getId());
                            ReportPlayedH5GameManager.getInstance().reportPlayedH5Game(mContext, bean);
                        }
                    } else {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_network_error));
                    }

                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each played-games holder is set up once here: the layout manager, inner adapter and
        // spacing decoration are attached at creation rather than on bind, so binding only updates
        // the label.
        if(viewType == TYPE_RECENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_recent, parent, false);
            GameRecentViewHolder recentViewHolder = new GameRecentViewHolder(view);
            holder = recentViewHolder;
            recentViewHolder.mRecyclerView.setLayoutManager(mLayoutManager);
            recentViewHolder.mRecyclerView.setAdapter(mGameRecentHListAdapter);
            recentViewHolder.mRecyclerView.addItemDecoration(new SpaceItemDecoration());

            recentViewHolder.moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "more" link reads playFlag at tap time, so it follows the latest
                    // refresh.
                    if ("1".equals(playFlag)) {
                        //大家在玩
                        UmengAnalyticsUtil.reportEvent(mContext, "click_game_others_play_more");
                        EveryOnePlayActivity.launch(mContext);
                    } else {
                        //最近在玩
                        UmengAnalyticsUtil.reportEvent(mContext, "click_game_recent_play_more");
                        RecentlyPlayActivity.start(mContext);
                    }
                }
            });

            // Kept so the refresh methods can relabel the row directly.
            mGameRecentViewHolder = recentViewHolder;

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_game, parent, false);
            holder = new GameItemViewHolder(view);

        }
        return holder;
    }

    /**
     * Replaces the games and the played list with its flag, then redraws every row so the
     * positions match the new game count.
     */
    public void refreshAll(List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> gameList, List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> recentList, String flag) {
        mH5GameList.clear();
        mH5GameList.addAll(gameList);
        refreshHumanPlayedGameList(recentList, flag);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the games; the flag, the label and the played list stay as they were.
     */
    public void refreshH5GameList(List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> gameList) {
        mH5GameList.clear();
        mH5GameList.addAll(gameList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the games and applies a new flag. The inner adapter gets 1 for "1" and 2 otherwise,
     * and an already built played-games row has its label set at once.
     */
    public void refreshH5GameList(List<GetH5GameListResponse.BodyBean.DataBean.H5GameListBean> gameList, String flag) {
        mH5GameList.clear();
        mH5GameList.addAll(gameList);
        this.playFlag = flag;
        if ("1".equals(flag)) {
            mGameRecentHListAdapter.setPlayFlag(1);
        } else {
            mGameRecentHListAdapter.setPlayFlag(2);
        }

        if (mGameRecentViewHolder != null) {
            if ("1".equals(playFlag)) {
                mGameRecentViewHolder.typeTv.setText(mContext.getResources().getString(R.string.everyone_play));
                L.logDebug("--00--", "大家在玩1");
            } else {
                mGameRecentViewHolder.typeTv.setText(mContext.getResources().getString(R.string.recently_play));
                L.logDebug("--00--", "最近在玩1");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the played list and flag, hands both to the inner adapter and relabels an already
     * built row, but does not notify the outer adapter; refreshAll does that.
     */
    public void refreshHumanPlayedGameList(List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> recentList, String flag) {
        this.playFlag = flag;
        mHumanPlayedGameList.clear();
        mHumanPlayedGameList.addAll(recentList);
        if ("1".equals(flag)) {
            mGameRecentHListAdapter.setPlayFlag(1);
        } else {
            mGameRecentHListAdapter.setPlayFlag(2);
        }
        mGameRecentHListAdapter.refresh(mHumanPlayedGameList);


        if (mGameRecentViewHolder != null) {
            if ("1".equals(playFlag)) {
                mGameRecentViewHolder.typeTv.setText(mContext.getResources().getString(R.string.everyone_play));
                L.logDebug("--00--", "大家在玩");
            } else {
                mGameRecentViewHolder.typeTv.setText(mContext.getResources().getString(R.string.recently_play));
                L.logDebug("--00--", "最近在玩");
            }
        }
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView titleTv;

        @BindView(R.id.des)
        TextView desTv;

        @BindView(R.id.pic)
        ImageView picIv;

        @BindView(R.id.start)
        Button startBtn;


        public GameItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class GameRecentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv)
        RecyclerView mRecyclerView;

        @BindView(R.id.more_tv)
        TextView moreTv;

        @BindView(R.id.type_tv)
        TextView typeTv;


        public GameRecentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Spaces the items of the inner horizontal list: each item gets a 14 dp left gap except the
     * first, and the last item gets a 16 dp right gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int leftSpace;
        private int rightSpace;

        public SpaceItemDecoration() {
            this.leftSpace = DeviceUtil.dip2px(mContext, 14.0F);
            this.rightSpace = DeviceUtil.dip2px(mContext, 16.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = leftSpace;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;



            if (parent != null) {
                // The first check wins, so a single item gets no gap on either side. Example with
                // 3 items: item 0 gets left 0, item 1 gets left 14 dp, and item 2 gets left 14 dp
                // and right 16 dp.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                } else if (parent.getAdapter() != null && parent.getChildLayoutPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.right = rightSpace;
                }
            }
        }
    }

}
