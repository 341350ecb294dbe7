/*
 * Shows a user's favorited news items in a RecyclerView, with one item_info_item row per item.
 * refresh replaces the backing list and load appends a page to it, and each call redraws every
 * row. onCreateViewHolder inflates the row into an ItemViewHolder, whose views ButterKnife binds.
 * onBindViewHolder fills the banner, title, date and colored label, then makes the row open the
 * news detail screen for the item's newsId.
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
import com.ixrivik.gameleader.bean.response.GetMyCollectionListResponse;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.logic.LabelLoader;
import com.ixrivik.gameleader.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the backing list for all rows. refresh replaces it and load grows it. It starts
     * empty, so getItemCount works before any data arrives.
     */
    private List<GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean> favoriteList;
    /**
     * Used for label styling and to launch the detail screen. startActivity is called on it
     * without FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context context;

    public MyCollectionAdapter(Context context) {
        this.favoriteList = new ArrayList<>();
        this.context = context;
    }

    private void categoryImageLoad(ImageView imageView, String filePath) {
        Glide.with(MyApplication.getInstance())
                .load(filePath).placeholder(R.mipmap.icon_defalut1).crossFade().into(imageView);
    }

    private void imageLoad(ImageView imageView, String filePath) {
        // Glide is tied to the application context rather than to the row's activity. The image is
        // center-cropped first, then rounded by 4dp on all corners, with a placeholder until it
        // loads.
        Glide.with(MyApplication.getInstance())
                .load(filePath)
                .placeholder(R.mipmap.info_default)
                .bitmapTransform(new CenterCrop(MyApplication.getInstance()), new RoundedCornersTransformation(MyApplication.getInstance(), DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type: onCreateViewHolder ignores viewType and onBindViewHolder
        // casts every holder to ItemViewHolder.
        return 0;
    }

    public void load(List<GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean> datas) {
        // This appends to whatever list refresh last installed, so a list handed to refresh grows
        // as well. A null page throws from addAll.
        favoriteList.addAll(datas);
        // Redraws every row, not just the range that was appended.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean favoriteListBean = favoriteList.get(i);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Glide's into replaces any pending load on the same ImageView, so a recycled row ends up
        // showing its current item's banner.
        imageLoad(itemViewHolder.imgIv, favoriteListBean.getBanner());
        CommonUtil.setTextSafely(itemViewHolder.titleTv, favoriteListBean.getTitle());
        CommonUtil.setTextSafely(itemViewHolder.dateTv, favoriteListBean.getDeployTime());
        CommonUtil.setTextSafely(itemViewHolder.labelTv, favoriteListBean.getLabelName());
        // The label text is set first, then LabelLoader styles that same view from the item's
        // color value.
        LabelLoader.setLabelStyle(context, itemViewHolder.labelTv, favoriteListBean.getLabelColor());
        // The listener is replaced on every bind and captures the final bean, so a recycled row
        // opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, NewsDetailActivity.class);
                // The detail screen receives the id as text under the key "id", whatever type
                // getNewsId returns.
                i.putExtra("id", String.valueOf(favoriteListBean.getNewsId()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the parent's layout params apply while leaving the actual
        // attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_item, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The given list becomes the backing list itself, not a copy. Later load calls append to that
     * same list. Passing null shows an empty list.
     */
    public void refresh(List<GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean> datas) {
        favoriteList = datas == null ? new ArrayList<GetMyCollectionListResponse.BodyBean.DataBean.FavoriteListBean>() : datas;
        notifyDataSetChanged();
    }

    /**
     * As an inner class, each holder also keeps a reference to its adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imgIv;
        @BindView(R.id.title)
        TextView titleTv;
        @BindView(R.id.label)
        TextView labelTv;
        @BindView(R.id.date)
        TextView dateTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // bind fills the four annotated fields through
            // MyCollectionAdapter$ItemViewHolder_ViewBinding. The Unbinder it returns is not kept
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
}
