/*
 * Shows a list of played games as rows, each with a rounded icon, a name, a one-line
 * recommendation and a start button. The constructor and refresh each copy the given beans into
 * the adapter's own list, which drives getItemCount and onBindViewHolder. Each bind sets the text,
 * loads the icon and attaches two click listeners. Tapping the row opens the game detail page and
 * tapping the button starts play; both first send an analytics event and check the network. The
 * playFlag chosen at construction only changes which event names are reported.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.manager.ReportPlayedH5GameManager;
import com.ixrivik.gameleader.ui.activity.GameDetailActivity;
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class GameItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private copy of the caller's list, so later changes to the caller's list reach the adapter
     * only when refresh is called.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> mList;

    private Context mContext;
    /**
     * A value of 1 selects the "others" event names; any other value selects the "recent" ones.
     */
    private int playFlag;

    public GameItemListAdapter(Context context, List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list, int playFlag) {
        mContext = context;
        mList = new ArrayList<>();
        mList.addAll(list);
        this.playFlag = playFlag;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds GameItemViewHolder.
        final GameItemViewHolder itemHolder = (GameItemViewHolder) holder;
        final GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean item = mList.get(position);
        itemHolder.nameTv.setText(item.getName());
        itemHolder.introTv.setText(item.getOneWordRecommend());

        // Loads the icon as a bitmap so setResource can wrap it; the default icon shows while
        // loading and on failure.
        Glide.with(MyApplication.getInstance()).load(item.getIcon()).asBitmap().placeholder(R.mipmap.icon_defalut2).error(R.mipmap.icon_defalut2).into(new BitmapImageViewTarget(itemHolder.iconIv) {
            @Override
            protected void setResource(Bitmap rspource) {
                // Rounds the corners with a 15 dp radius, converted to pixels for the device,
                // before drawing the bitmap into the icon view.
                RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), rspource);
                circleDrawable.setCornerRadius(DeviceUtil.dip2px(MyApplication.getInstance(), 15.0F));
                itemHolder.iconIv.setImageDrawable(circleDrawable);

            }
        });

        // Listeners are replaced on every bind, so a recycled row always acts on the item now at
        // its position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportItemEvent(mContext, 1 == playFlag ? "click_others_play_item" : "click_recent_play_item", item.getId());
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    GameDetailActivity.start(mContext, item.getId());
                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_network_error));
                }
            }
        });

        itemHolder.beginPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportItemEvent(mContext,  1 == playFlag ? "click_others_play_item_start" : "click_recent_play_item_start", item.getId());
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    // Without a logged-in account the user is sent to login, and the game is
                    // neither opened nor reported.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        LoginActivity.start(mContext);
                    } else {
                        GamePlayActivity.gotoActivity(mContext, item.getOfficalUrl(), item.getId());
                        //通知上报
                        ReportPlayedH5GameManager.getInstance().reportPlayedGame(mContext, item);
                    }
                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_network_error));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_play, parent, false);
        return new GameItemViewHolder(view);
    }

    /**
     * Replaces the contents in place and redraws all rows; an empty list clears the view.
     */
    public void refresh(List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_iv)
        ImageView iconIv;

        @BindView(R.id.begin_play_btn)
        Button beginPlayBtn;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.intro_tv)
        TextView introTv;


        public GameItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so the row layout
            // must contain all four ids.
            ButterKnife.bind(this, itemView);
        }

    }
}
