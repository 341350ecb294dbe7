/*
 * Shows a horizontal row of previously played games, each drawn as one rounded icon, and turns a
 * tap into a game launch. The adapter keeps its own copy of the game list, which only refresh
 * replaces. It also keeps a playFlag whose only job is to pick which analytics event name a tap
 * reports. A tap runs in a fixed order: the event is reported first, then the network and login
 * checks may stop it, and only then does the game page open and the play get reported.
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
import android.widget.ImageView;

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
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横版显示
 */
public class GameRecentHListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Private copy of the caller's list, so changes the caller makes later appear only after
     * refresh passes them in.
     */
    private List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> mList;

    /**
     * Only read when a row is tapped: 1 reports the "others play" event, and any other value,
     * including the default 0, reports the "recent play" event.
     */
    private int playFlag;

    public GameRecentHListAdapter(Context context, List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list) {
        mContext = context;
        mList = new ArrayList<>();
        mList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GameRecentHItemViewHolder viewHolder = (GameRecentHItemViewHolder) holder;
        final GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean item = mList.get(position);
        // The placeholder and the error image are the same default icon, so a missing or failed
        // icon URL still fills the row.
        Glide.with(MyApplication.getInstance()).load(item.getIcon())
                .asBitmap()
                .placeholder(R.mipmap.icon_defalut1)
                .error(R.mipmap.icon_defalut1)
                .into(new BitmapImageViewTarget(viewHolder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(DeviceUtil.dip2px(MyApplication.getInstance(), 10.0F));
                        viewHolder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported before any check, so it counts taps even when the network or login
                // check below ends the tap.
                UmengAnalyticsUtil.reportItemEvent(mContext,
                        1==playFlag ? "click_game_others_play_item" : "click_game_recent_play_item",
                        item.getId());
                if(!NetworkUtil.isNetworkAvailable(mContext)){
                    //没有网络
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_network_error));
                    return;
                }
                if(!AccountManager.getInstance().isLoggedIn()) {
                    // Sends the user to log in and drops the tap; this code does not open the game
                    // after the login.
                    LoginActivity.start(mContext);
                    return;
                }
                //已登录，跳转游戏
                GamePlayActivity.gotoActivity(mContext, item.getOfficalUrl(), item.getId());
                // Runs only after the game page has been asked to open, so reports cover only taps
                // that passed both checks.
                ReportPlayedH5GameManager.getInstance().reportPlayedGame(mContext, item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_recent_h, parent, false);
        return new GameRecentHItemViewHolder(view);
    }

    class GameRecentHItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public GameRecentHItemViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be an ImageView, or this cast throws.
            imageView = (ImageView) itemView;
        }
    }

    public void refresh(List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }

    public void setPlayFlag(int type) {
        playFlag = type;
    }

}
