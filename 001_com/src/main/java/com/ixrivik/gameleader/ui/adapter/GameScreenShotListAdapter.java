/*
 * Shows a game's screenshots as rounded images in a list whose orientation is fixed by the type
 * passed to the constructor. Type 0 selects the vertical row layout and the vertical placeholder,
 * and every other value selects the horizontal ones. onCreateViewHolder and onBindViewHolder read
 * the same field, so the layout and the placeholder always match. The list is copied at
 * construction, and nothing in the adapter replaces it afterwards.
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

import cn.valronor.android.util.DeviceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.response.GetH5GameInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏
 */
public class GameScreenShotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Fixed at construction: 0 means vertical screenshots, and any other value means horizontal
     * ones.
     */
    private int type;

    private List<GetH5GameInfoResponse.BodyBean.DataBean.CaptureImgsBean> mList;

    public GameScreenShotListAdapter(Context context, List<GetH5GameInfoResponse.BodyBean.DataBean.CaptureImgsBean> list, int type) {
        mContext = context;
        this.type = type;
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
        // For example, type 0 gives screenshot_default_v, while type 1 or 2 gives
        // screenshot_default_h; the same image is used while loading and after a failed load.
        int resPlace = (0 == type ? R.mipmap.screenshot_default_v : R.mipmap.screenshot_default_h);
        GetH5GameInfoResponse.BodyBean.DataBean.CaptureImgsBean item = mList.get(position);
        Glide.with(MyApplication.getInstance()).load(item.getCaptureImgUrl())
                .asBitmap()
                .placeholder(resPlace)
                .error(resPlace)
                .into(new BitmapImageViewTarget(viewHolder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F));
                        viewHolder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (0 == type ?
                LayoutInflater.from(mContext).inflate(R.layout.item_game_screen_shot_v, parent, false) :
                LayoutInflater.from(mContext).inflate(R.layout.item_game_screen_shot_h, parent, false));
        return new GameRecentHItemViewHolder(view);
    }

    class GameRecentHItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public GameRecentHItemViewHolder(View itemView) {
            super(itemView);
            // Both layouts must have an ImageView as their root view, or this cast fails.
            imageView = (ImageView) itemView;
        }
    }

}
