/*
 * Feeds a RecyclerView either with video cards or, in load mode, with a single status row.
 * setLoadStatus switches to load mode and records the status while keeping the stored cards. load
 * leaves load mode and appends to the stored cards; refresh leaves it and replaces them. Each of
 * these three calls notifyDataSetChanged so that the view type reported for the current mode
 * matches the holders the view asks for. Tapping a card reports an analytics event and opens the
 * detail screen with the video's id.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valronor.android.util.DeviceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoListResponse;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;
import com.ixrivik.gameleader.ui.logic.LoadViewHolder;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty; refresh swaps in the caller's list itself, so later load calls append into
     * that same list.
     */
    private List<GetMiaoVideoListResponse.BodyBean.DataBean.VideoListBean> contents = new ArrayList<>();
    /**
     * Drawn only while isLoadMode is true, and passed to the status layout unchanged.
     */
    private int loadStatus;
    private boolean isLoadMode;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Load mode hides the cards without discarding them. Example: with 20 cards, setLoadStatus
        // gives 1 row, then load with 10 more gives 30 cards.
        return isLoadMode ? 1 : contents.size();
    }

    // The status row and the cards are different view types, so a recycled status row is never
    // bound as a card.
    @Override
    public int getItemViewType(int position) {
        return isLoadMode ? 1 : 0;
    }

    public boolean isLoadMode() {
        return isLoadMode;
    }

    public void load(List<GetMiaoVideoListResponse.BodyBean.DataBean.VideoListBean> videoListBeen) {
        isLoadMode = false;
        contents.addAll(videoListBeen);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class, fixed by the view type when it was created, decides which branch
        // binds it.
        if (viewHolder instanceof LoadViewHolder) {
            ((LoadViewHolder) viewHolder).loadLayout.setStatus(loadStatus);
        } else {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final GetMiaoVideoListResponse.BodyBean.DataBean.VideoListBean bean = contents.get(i);
            // Crops the image to the view, then rounds only its top corners; the default picture
            // shows while loading and on failure, and the application context keeps the load off
            // any activity's lifecycle.
            Glide.with(MyApplication.getInstance())
                    .load(bean.getImgUrl())
                    .placeholder(R.mipmap.video_default)
                    .error(R.mipmap.video_default)
                    .bitmapTransform(new CenterCrop(MyApplication.getInstance()), new RoundedCornersTransformation(MyApplication.getInstance(), DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                    .crossFade()
                    .into(holder.pic);

            holder.watchCount.setText(CommonUtil.formatVideoCount(context, bean.getClicks()));
            holder.duration.setText(CommonUtil.formatDuration(context, bean.getTimeLength()));
            CommonUtil.setTextSafely(holder.title, bean.getTitle());
            CommonUtil.setTextSafely(holder.time, CommonUtil.formatPublishTime(bean.getVideoTime()));

            // The listener captures this bean, so a tap opens the video last bound to this card.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtil.reportItemEvent(context, "click_discover_video_item", bean.getId());

                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // The holder type follows isLoadMode, which getItemViewType reports as the view type, so
        // the mode only changes through methods that call notifyDataSetChanged.
        if (isLoadMode) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load, viewGroup, false);
            viewHolder = new LoadViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    public void refresh(List<GetMiaoVideoListResponse.BodyBean.DataBean.VideoListBean> videoListBeen) {
        // Takes the caller's list as it is, without copying it, and leaves load mode.
        isLoadMode = false;
        contents = videoListBeen;
        notifyDataSetChanged();
    }

    public void setLoadStatus(int loadStatus) {
        // The stored cards are kept, so a later load appends to them.
        isLoadMode = true;
        this.loadStatus = loadStatus;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binding class
     * for this holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.watch_count)
        TextView watchCount;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title)
        TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
