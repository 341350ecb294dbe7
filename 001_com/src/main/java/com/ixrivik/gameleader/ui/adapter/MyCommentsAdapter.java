/*
 * Lists the signed-in user's own comments. Each row shows the account's nickname and avatar, the
 * comment text, its type name, a relative time and the title of what was commented on. refresh
 * installs a new backing list and load appends pages, and each call redraws all rows.
 * onBindViewHolder chooses the title and click target from the comment's type code, so a tap on
 * the row's ll layout opens the matching video, game or news detail screen.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valronor.android.account.manager.AccountManager;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.response.GetMyCommentsResponse;
import com.ixrivik.gameleader.ui.activity.GameDetailActivity;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;
import com.ixrivik.gameleader.ui.custom.CircleImageView;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the backing list. It starts empty, refresh replaces it and load grows it.
     */
    private List<GetMyCommentsResponse.BodyBean.DataBean.CommentsBean> list;
    private LayoutInflater inflater;
    /**
     * Used to start the detail screens. startActivity is called on it directly, so an Activity
     * context is expected.
     */
    private Context context;

    public MyCommentsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    private void imageLoad(ImageView view, String imagePath) {
        // dontAnimate skips Glide's fade, so the avatar does not flash on each rebind. The
        // placeholder is the same default icon used when there is no portrait URL.
        Glide.with(MyApplication.getInstance())
                .load(imagePath)
                .dontAnimate()
                .placeholder(R.mipmap.comment_icon_defalut)
                .into(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void load(List<GetMyCommentsResponse.BodyBean.DataBean.CommentsBean> datas) {
        // This adds to whatever list refresh installed, so a list handed to refresh is modified
        // too. A null page throws from addAll.
        list.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final GetMyCommentsResponse.BodyBean.DataBean.CommentsBean commentsBean = list.get(i);

        // The name and avatar come from the current account on every row, not from the comment.
        // getCurrentUserInfo is read up to three times per bind and must return non-null.
        itemHolder.name_tv.setText(AccountManager.getInstance().getCurrentUserInfo().getNickName());
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl())) {
            imageLoad(itemHolder.icon_iv, AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl());
        } else {
            // With no portrait URL, the default icon is set as a resource directly rather than
            // through Glide.
            itemHolder.icon_iv.setImageResource(R.mipmap.comment_icon_defalut);
        }
        itemHolder.expand_text_view.setText(commentsBean.getCommentContent());
        itemHolder.praise_tv.setText(TextUtils.isEmpty(commentsBean.getTypeName()) ? "" : commentsBean.getTypeName());
        // formatRelativeTime only ever receives a non-empty time. Missing fields render as empty text
        // rather than null.
        itemHolder.date_tv.setText(TextUtils.isEmpty(commentsBean.getCommentTime()) ? "" : CommonUtil.formatRelativeTime(commentsBean.getCommentTime()));
        itemHolder.expand_text_view.setText(TextUtils.isEmpty(commentsBean.getCommentContent()) ? "" : commentsBean.getCommentContent());
        // The constant goes first, so a null type matches no branch. "3", "5" and "1" open the
        // video, game and news detail screens. "2" shows the video title, and its click does
        // nothing; any other type shows no title and opens nothing.
        if ("3".equals(commentsBean.getType())) {//视频
            itemHolder.msg.setText(TextUtils.isEmpty(commentsBean.getVideoTitle()) ? "" : commentsBean.getVideoTitle());
            // The listener goes on ll, not on the whole itemView. It reads getVideoId when tapped
            // and sends it as text under "id".
            itemHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("id", String.valueOf(commentsBean.getVideoId()));
                        context.startActivity(intent);
                }
            });
        } else if ("2".equals(commentsBean.getType())){
            // Even the empty listener replaces any listener left on ll by a previous bind of this
            // recycled holder.
            itemHolder.msg.setText(TextUtils.isEmpty(commentsBean.getVideoTitle()) ? "" : commentsBean.getVideoTitle());
            itemHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else if ("5".equals(commentsBean.getType())){//游戏
            // Type 5 takes its title from the H5 game name and hands getH5GameId to
            // GameDetailActivity.start when tapped.
            itemHolder.msg.setText(TextUtils.isEmpty(commentsBean.getH5GameName()) ? "" : commentsBean.getH5GameName());
            itemHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.start(context,commentsBean.getH5GameId());
                }
            });
        } else if ("1".equals(commentsBean.getType())) {//资讯
            itemHolder.msg.setText(TextUtils.isEmpty(commentsBean.getNewsTitle()) ? "" : commentsBean.getNewsTitle());
            itemHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same "id" key and String.valueOf conversion as the news rows in the
                    // other adapters.
                    Intent i = new Intent(context, NewsDetailActivity.class);
                    i.putExtra("id", String.valueOf(commentsBean.getNewsId()));
                    context.startActivity(i);
                }
            });
        } else {
            // A recycled row must not keep the previous item's title and link.
            itemHolder.msg.setText("");
            itemHolder.ll.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, leaving the attaching to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mycomment, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The given list becomes the backing list itself, not a copy. Passing null shows an empty
     * list that later pages are added to.
     */
    public void refresh(List<GetMyCommentsResponse.BodyBean.DataBean.CommentsBean> datas) {
        list = datas == null ? new ArrayList<GetMyCommentsResponse.BodyBean.DataBean.CommentsBean>() : datas;
        notifyDataSetChanged();
    }

    /**
     * As a static nested class, a holder keeps no reference to the adapter. All data reaches it
     * through onBindViewHolder.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.date_tv)
        TextView date_tv;
        @BindView(R.id.expand_text_view)
        ExpandableTextView expand_text_view;
        @BindView(R.id.msg)
        TextView msg;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.praise_tv)
        TextView praise_tv;
        @BindView(R.id.icon_iv)
        CircleImageView icon_iv;


        public ItemViewHolder(View view) {
            super(view);
            // bind fills the seven fields through MyCommentsAdapter$ItemViewHolder_ViewBinding.
            // The Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }
    }


}
