/*
 * Shows a video's comments as RecyclerView rows and lets a signed-in user praise a comment or
 * withdraw praise from it. The adapter keeps its own copy of the comments plus a per-position
 * array of praise-count changes made since the last load. A row's count is drawn as the server
 * count plus that change. A tap on a row's praise area picks praise or unPraise from the comment's
 * current flag and sends the request with the current user's details; on success it updates the
 * comment, the change array and the row's views. Users who are not signed in are sent to the login
 * screen instead.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.PraiseRequest;
import com.ixrivik.gameleader.bean.response.PraiseResponse;
import com.ixrivik.gameleader.bean.response.SingleVideoCommentListResponse;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class VideoCommentListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: the constructor and refresh copy the given lists into it rather than
     * holding them.
     */
    private List<SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean> mList;

    private Context mContext;

    /**
     * 每条评论的点赞数变化,先默认为0，根据点赞或者取消点赞自动+1或者-1，刷新时清零
     */
    private int[] praseNum;

    private Resources resources;

    //视频id
    private String videoId;

    /**
     * mList has to be filled before initPraseNum, which sizes the change array from getItemCount.
     */
    public VideoCommentListAdapter(Context context, List<SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean> list, String videoId) {
        mContext = context;
        resources = mContext.getResources();
        mList = new ArrayList<>();
        mList.addAll(list);
        this.videoId = videoId;
        initPraseNum();
    }

    //项目http接口共同部分设置
    private PraiseRequest getCommonPraiseRequest() {
        // Builds the fields that every praise and cancel request shares. With no current user, the
        // three user fields are sent as empty strings, and the video id is whichever value the
        // constructor or setVideoId set last.
        PraiseRequest request = new PraiseRequest();
        if (AccountManager.getInstance().getCurrentUserInfo() != null) {
            request.setUserId(AccountManager.getInstance().getCurrentUserInfo().getUserId());
            request.setUserName(AccountManager.getInstance().getCurrentUserInfo().getNickName());
            request.setUserIcon(AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl());
        } else {
            request.setUserId("");
            request.setUserName("");
            request.setUserIcon("");
        }
        request.setType("3");
        request.setPhone(AccountManager.getInstance().getPhoneNumber());
        request.setVideoId(videoId);
        return request;
    }

    /**
     * Sizes the change array to the current comment count, so it has to run after each change to
     * mList; refresh copies back any changes it keeps afterwards.
     */
    private void initPraseNum() {
        //默认0
        praseNum = new int[getItemCount()];
        for (int i = 0; i < praseNum.length; i++) {
            praseNum[i] = 0;
        }
    }

    /**
     * Sends a praise for one comment; on code "0" it marks the comment praised and raises its
     * change by one. The views passed in belong to the holder at tap time, and if that holder now
     * shows another comment, a full redraw from the data replaces the direct updates. Example: a
     * server count of 5 with change 0 shows 6 and leaves the change at 1, which onBindViewHolder
     * draws as 5 + 1 = 6 again.
     */
    private void praise(final SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean comment,
                        final LinearLayout praiseLl, final ImageView praiseIv, final TextView praiseTv, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        // Disabling the praise area stops repeated taps from sending a second request before this
        // one answers; both callbacks enable it again.
        praiseLl.setClickable(false);
        HttpApi.praise(request, new PraiseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                praiseLl.setClickable(true);
            }

            @Override
            public void onResponse(PraiseResponse response, int id) {
                // Any exception while reading the response, such as a null body, is shown as a
                // failed praise instead of leaving the callback.
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIv.setImageResource(R.mipmap.praised);
                        praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));

                        comment.setIsPraise("1");
                        // The number is computed from the change before it is incremented, so it
                        // equals the server count plus the new change.
                        int num = comment.getPraiseCount() + 1 + praseNum[position];
                        praiseTv.setText("" + num);
                        praseNum[position]++;
                        // Recycled for another comment while waiting: redraw the rows from the data.
                        if (praiseLl.getTag() != comment) notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                }

                // Placed after the try so the area is enabled again whether the code was "0",
                // another code, or an exception.
                praiseLl.setClickable(true);
            }
        });
    }

    /**
     * Mirror of praise for withdrawing: on code "0" it marks the comment not praised and lowers
     * its change by one. Example: a server count of 5 with change 1 shows 5 - 1 + 1 = 5 and leaves
     * the change at 0.
     */
    private void unPraise(final SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean comment,
                          final LinearLayout praiseLl, final ImageView praiseIv, final TextView praiseTv, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        praiseLl.setClickable(false);
        HttpApi.cancelPraise(request, new PraiseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                praiseLl.setClickable(true);
            }

            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIv.setImageResource(R.mipmap.unpraised);
                        praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));

                        comment.setIsPraise("0");

                        int num = comment.getPraiseCount() - 1 + praseNum[position];
                        praiseTv.setText("" + num);
                        praseNum[position]--;
                        if (praiseLl.getTag() != comment) notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                }

                praiseLl.setClickable(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every view is set on each bind, including icon, colour and divider, because a recycled
        // holder still carries the previous comment's values.
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean comment = mList.get(position);
        viewHolder.nameTv.setText(comment.getUserName());
        viewHolder.dateTv.setText(CommonUtil.formatRelativeTime(comment.getCommentTime()));
        viewHolder.commentTv.setText(comment.getCommentContent());

        // Server count plus the local change at this position; refresh decides whether that change
        // is kept or reset.
        viewHolder.praiseTv.setText("" + (comment.getPraiseCount() + praseNum[position]));
        Glide.with(mContext.getApplicationContext())
                .load(comment.getUserIcon())
                .error(R.mipmap.comment_icon_defalut)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(viewHolder.iconIv);

        // Only the exact flag "0" counts as not praised; any other value draws the row as praised.
        if (comment.getIsPraise().equals("0")) {
            //没点赞
            viewHolder.praiseIv.setImageResource(R.mipmap.unpraised);
            viewHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else {
            //点赞
            viewHolder.praiseIv.setImageResource(R.mipmap.praised);
            viewHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
        }

        // Only the last row hides its divider; INVISIBLE keeps the divider's space, so the last
        // row's layout matches the others.
        if (position == getItemCount() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Lets a late praise answer tell whether this row still shows its comment.
        viewHolder.praiseLl.setTag(comment);
        // The listener captures this comment and position but reads the flag at tap time, so a tap
        // after a successful praise sends a cancel.
        viewHolder.praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.logDebug("--00--", "onClick");
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (comment.getIsPraise().equals("0")) {
                        //没点赞
                        praise(comment, viewHolder.praiseLl, viewHolder.praiseIv, viewHolder.praiseTv, position);
                    } else {
                        //点过赞  取消赞
                        unPraise(comment, viewHolder.praiseLl, viewHolder.praiseIv, viewHolder.praiseTv, position);
                    }
                } else {
                    //没有登录
                    LoginActivity.start(mContext);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Replaces the content with a copy and resets the deltas of positions that now refer to new
     * comments; rows still in place (a next page appended) keep theirs.
     */
    public void refresh(List<SingleVideoCommentListResponse.BodyBean.DataBean.CommentListBean> list) {
        // Rows kept in place (a next page appended) keep their praise changes.
        int[] kept = list.size() >= mList.size() && list.subList(0, mList.size()).equals(mList) ? praseNum : new int[0];
        // kept has to be taken before the clear, since the prefix test compares against the old
        // contents.
        mList.clear();
        mList.addAll(list);
        initPraseNum();
        // kept is never longer than the new array, because it is the old array only when the new
        // list is at least as long. Example: 10 old comments and 20 new ones whose first 10 equal
        // them keep the first 10 changes; any other list starts every change at 0.
        System.arraycopy(kept, 0, praseNum, 0, kept.length);
        notifyDataSetChanged();
    }

    /**
     * Affects only requests built after this call; rows and stored changes stay as they are.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching generated
     * binding class.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.expand_text_view)
        ExpandableTextView commentTv;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.praise_tv)
        TextView praiseTv;
        @BindView(R.id.praise_iv)
        ImageView praiseIv;
        @BindView(R.id.praise_ll)
        LinearLayout praiseLl;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
