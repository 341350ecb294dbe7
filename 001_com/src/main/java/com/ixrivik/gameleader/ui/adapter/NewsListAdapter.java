/*
 * Feeds a news list in two modes. Normally, row 0 is a header of up to three category images and
 * each later row is one news item; in load mode the list shows a single load row that carries
 * loadStatus. setLoadStatus switches into load mode, and load or refresh switches back: load
 * appends news, while refresh replaces both lists. Clicking a category or a news row reports an
 * analytics event and starts the matching activity with that item's id.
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
import com.ixrivik.gameleader.ui.activity.NewsCategoryActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.logic.LabelLoader;
import com.ixrivik.gameleader.ui.logic.LoadViewHolder;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on when creating and binding rows.
     */
    private final static int LOAD = 2;
    private final static int ITEM = 1;
    private final static int CATEGORY = 0;
    private List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.CategoryBean> categoryBeanList = new ArrayList<>();
    private List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> contents = new ArrayList<>();
    /**
     * While true the list shows only the load row; the stored news and categories are kept but not
     * shown.
     */
    private boolean isLoadMode;
    private int loadStatus;
    private Context context;
    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reports the click with the category id, then opens the category screen with the name as the
     * "title" extra and the id as a string "id" extra.
     */
    private void categoryClick(GetNewsListResponse.BodyBean.DataBean.TotalListBean.CategoryBean categoryBean) {
        UmengAnalyticsUtil.reportItemEvent(context, "click_discover_news_category", categoryBean.getCategoryId());
        Intent intent = new Intent(context, NewsCategoryActivity.class);
        intent.putExtra("title", categoryBean.getCategoryName());
        intent.putExtra("id", String.valueOf(categoryBean.getCategoryId()));
        context.startActivity(intent);
    }

    /**
     * A plain load with a placeholder and a cross-fade, without the cropping and rounding that
     * imageLoad applies.
     */
    private void categoryImageLoad(ImageView img, String url) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.icon_defalut1)
                .crossFade()
                .into(img);
    }

    /**
     * Crops the image to fill the view, then rounds all four corners with a 4dp radius converted
     * to device pixels; the placeholder shows while loading.
     */
    private void imageLoad(ImageView img, String url) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(R.mipmap.info_default)
                .bitmapTransform(new CenterCrop(MyApplication.getInstance()), new RoundedCornersTransformation(MyApplication.getInstance(), DeviceUtil.dip2px(MyApplication.getInstance(), 4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(img);
    }

    @Override
    public int getItemCount() {
        // One extra row for the category header. For example, 3 news items give 4 rows, and load
        // mode always gives 1.
        return isLoadMode ? 1 : contents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Load mode ignores the position, so its single row is always the load row.
        if (isLoadMode) return LOAD;
        switch (position) {
            case 0:
                return CATEGORY;
            default:
                return ITEM;
        }
    }

    public boolean isLoadMode() {
        return isLoadMode;
    }

    /**
     * Appends the next page of news and leaves load mode, so the load row gives way to the full
     * list.
     */
    public void load(List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> list) {
        isLoadMode = false;
        contents.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CATEGORY:
                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Null or empty categories bind nothing, so the three images keep what they showed
                // before. Only the first three entries have a slot; the switch skips any others.
                if (categoryBeanList != null && categoryBeanList.size() != 0) {
                    for (int i = 0; i < categoryBeanList.size(); i++) {
                        // A final local, so each click listener opens the category it was bound
                        // with.
                        final GetNewsListResponse.BodyBean.DataBean.TotalListBean.CategoryBean categoryBean = categoryBeanList.get(i);
                        switch (i) {
                            case 0:
                                categoryImageLoad(categoryViewHolder.leftIv, categoryBean.getCategoryImg());
                                categoryViewHolder.leftIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        categoryClick(categoryBean);
                                    }
                                });
                                break;
                            case 1:
                                categoryImageLoad(categoryViewHolder.middleIv, categoryBean.getCategoryImg());
                                categoryViewHolder.middleIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        categoryClick(categoryBean);
                                    }
                                });
                                break;
                            case 2:
                                categoryImageLoad(categoryViewHolder.rightIv, categoryBean.getCategoryImg());
                                categoryViewHolder.rightIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        categoryClick(categoryBean);
                                    }
                                });
                                break;
                        }
                    }
                }
                break;
            case ITEM:
                // Offset by one because row 0 is the header; for example, row 2 shows contents[1].
                final GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean newsBean = contents.get(position - 1);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                imageLoad(itemViewHolder.imgIv, newsBean.getPicUrl());
                CommonUtil.setTextSafely(itemViewHolder.titleTv, newsBean.getTitle());
                CommonUtil.setTextSafely(itemViewHolder.dateTv, newsBean.getDeployTime());
                CommonUtil.setTextSafely(itemViewHolder.labelTv, newsBean.getLabelName());
                LabelLoader.setLabelStyle(context, itemViewHolder.labelTv, newsBean.getLabelColor());
                // Reports the click with the news id and opens the detail screen with that id as
                // the "id" extra.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalyticsUtil.reportItemEvent(context, "click_discover_news_item", newsBean.getNewsId());
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("id", newsBean.getNewsId());
                        context.startActivity(intent);
                    }
                });
                break;
            case LOAD:
                ((LoadViewHolder) holder).loadLayout.setStatus(loadStatus);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with the parent for its layout params but is not attached;
        // getItemViewType yields only the three types handled below.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case CATEGORY:
                View categoryView = inflater.inflate(R.layout.item_info_category, parent, false);
                viewHolder = new CategoryViewHolder(categoryView);
                break;
            case ITEM:
                View itemView = inflater.inflate(R.layout.item_info_item, parent, false);
                viewHolder = new ItemViewHolder(itemView);
                break;
            case LOAD:
                View loadView = inflater.inflate(R.layout.item_load, parent, false);
                viewHolder = new LoadViewHolder(loadView);
                break;
        }
        return viewHolder;
    }

    /**
     * Stores the given lists themselves rather than copies, so a later load appends into the
     * caller's contents list.
     */
    public void refresh(List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.NewsListBean> contents, List<GetNewsListResponse.BodyBean.DataBean.TotalListBean.CategoryBean> categoryBeanList) {
        isLoadMode = false;
        this.contents = contents;
        this.categoryBeanList = categoryBeanList;
        notifyDataSetChanged();
    }

    /**
     * Shows only the load row until load or refresh is called; the news and categories stay stored
     * meanwhile.
     */
    public void setLoadStatus(int state) {
        isLoadMode = true;
        loadStatus = state;
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_left)
        ImageView leftIv;
        @BindView(R.id.category_middle)
        ImageView middleIv;
        @BindView(R.id.category_right)
        ImageView rightIv;

        /**
         * ButterKnife.bind fills the three image fields by their annotated ids.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imgIv;
        @BindView(R.id.title)
        TextView titleTv;
        @BindView(R.id.label)
        TextView labelTv;
        @BindView(R.id.date)
        TextView dateTv;

        /**
         * ButterKnife.bind fills the image, title, label and date fields by their annotated ids.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
