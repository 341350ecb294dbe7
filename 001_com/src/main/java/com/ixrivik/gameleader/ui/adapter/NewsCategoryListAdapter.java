/*
 * Shows one news category as a RecyclerView list of cards, each with a cover image, title, date
 * and colored label. refresh swaps in the caller's list as the backing list, and load appends
 * later pages to it; each call redraws every row. A tap first reports an analytics event with the
 * news id, then opens the news detail screen for that id.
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
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.logic.LabelLoader;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object the caller last passed to refresh, so load appends into the
     * caller's list.
     */
    private List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> contents;
    private Context context;

    public NewsCategoryListAdapter(Context context) {
        this.contents = new ArrayList<>();
        this.context = context;
    }

    private void imageLoad(ImageView iv, String imagePath) {
        // Uses the same Glide chain as the collection rows: application-context lifetime, center
        // crop, 4dp rounded corners on all sides and a placeholder.
        Glide.with(MyApplication.getInstance())
                .load(imagePath)
                .placeholder(R.mipmap.info_default)
                .bitmapTransform(new CenterCrop(MyApplication.getInstance()), new RoundedCornersTransformation(MyApplication.getInstance(), DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(iv);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void load(List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> newsListBeans) {
        // A null page throws from addAll. Otherwise notifyDataSetChanged then redraws every row.
        contents.addAll(newsListBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean newsListBean = contents.get(i);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The cover comes from getPicUrl, whereas the collection rows use getBanner.
        imageLoad(itemViewHolder.imgIv, newsListBean.getPicUrl());
        CommonUtil.setTextSafely(itemViewHolder.titleTv, newsListBean.getTitle());
        CommonUtil.setTextSafely(itemViewHolder.dateTv, newsListBean.getDeployTime());
        CommonUtil.setTextSafely(itemViewHolder.labelTv, newsListBean.getLabelName());
        LabelLoader.setLabelStyle(context, itemViewHolder.labelTv, newsListBean.getLabelColor());
        // A new listener on each bind captures this row's bean, so a recycled holder opens the
        // item it now shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported before the activity starts, under the name
                // click_discover_news_item with the news id as the item.
                UmengAnalyticsUtil.reportItemEvent(context, "click_discover_news_item", newsListBean.getNewsId());
                Intent i = new Intent(context, NewsDetailActivity.class);
                i.putExtra("id", String.valueOf(newsListBean.getNewsId()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses item_info_item, which provides the img, title, label and date ids that
        // ItemViewHolder binds.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_info_item, viewGroup, false);
        return new ItemViewHolder(v);
    }

    public void refresh(List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> newsListBeans) {
        // Stores the given list itself, not a copy, so later load calls add to the caller's list.
        contents = newsListBeans;
        notifyDataSetChanged();
    }

    /**
     * As an inner class, each holder also references the adapter instance.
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
            // bind fills the four fields through
            // NewsCategoryListAdapter$ItemViewHolder_ViewBinding. The returned Unbinder is
            // discarded.
            ButterKnife.bind(this, itemView);
        }
    }
}
