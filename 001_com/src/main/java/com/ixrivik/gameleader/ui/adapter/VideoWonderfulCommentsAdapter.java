/*
 * Shows a video's highlighted comments in a RecyclerView and lets a logged-in user like or unlike
 * each one. The adapter keeps its own copy of the comment list and a parallel int array of per-row
 * like adjustments made on this page, and the constructor and refresh rebuild both together. A tap
 * on a row's like area routes to praise or unPraise. Each builds a request from
 * getCommonPraiseRequest, disables the area until the HTTP callback arrives, then updates the
 * icon, colour, comment flag and displayed count on success.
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
import com.ixrivik.gameleader.bean.response.SingleVideoWonderfulCommentsResponse;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 神评adapter
 */

public class VideoWonderfulCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Filled from the caller's list into a new ArrayList, so adding or removing items in that list
     * does not reach the adapter until refresh is called.
     */
    private List<SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean> mList;
    private Resources resources;
    /**
     * 当前页面的点赞数量
     */
    private int[] praseNum;
    private Context mContext;
    /**
     * Sent in every like and unlike request; setVideoId changes it for requests built afterwards.
     */
    private String videoId;


    public VideoWonderfulCommentsAdapter(Context context, List<SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean> list, String videoId) {
        mContext = context;
        resources = mContext.getResources();
        mList = new ArrayList<>();
        mList.addAll(list);
        this.videoId = videoId;
        // Must follow filling mList, because the counter array is sized from getItemCount and so
        // from mList.
        initPraseNum();
    }

    /**
     * 创建点赞请求基本实体
     */
    private PraiseRequest getCommonPraiseRequest() {
        PraiseRequest request = new PraiseRequest();
        // Without user info, user id, name and icon are sent as empty strings; phone, type and
        // video id are set in both cases.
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
     * 初始化已点赞的总数
     */
    private void initPraseNum() {
        // One slot per row, indexed by adapter position, and every slot starts at zero. The count
        // shown after a tap is the server count plus this slot.
        praseNum = new int[getItemCount()];
        for (int i = 0; i < praseNum.length; i++) {
            praseNum[i] = 0;
        }
    }


    /**
     * 点赞
     */
    private void praise(final SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean comment, final LinearLayout praiseLayout, final ImageView praiseIcon, final TextView praiseText, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        // The area stays unclickable until a callback runs, so a second tap cannot send another
        // request for the same row while one is pending; both callbacks make it clickable again.
        praiseLayout.setClickable(false);
        HttpApi.praise(request, new PraiseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                praiseLayout.setClickable(true);
            }

            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    // Only a respCode of "0" counts as success. Any other code, or an exception
                    // thrown while reading the response, shows the failure toast and leaves the
                    // row's look and flag unchanged.
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIcon.setImageResource(R.mipmap.praised);
                        praiseText.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
                        comment.setIsPraise("1");
                        int praiseCount;
                        // comment.getPraiseCount is never changed here, so the slot carries the
                        // likes and unlikes already applied on this page. Example: server count 5
                        // and slot 0 show 6, then the slot becomes 1.
                        praiseCount = comment.getPraiseCount() + 1 + praseNum[position];
                        praiseText.setText(praiseCount + "");
                        praseNum[position]++;
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                }
                // Runs after success, a failure code and a caught exception alike.
                praiseLayout.setClickable(true);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void unPraise(final SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean comment, final LinearLayout praiseLayout, final ImageView praiseIcon, final TextView praiseText, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        praiseLayout.setClickable(false);
        // Same flow as praise but through cancelPraise, with the unliked icon and grey colour on
        // success.
        HttpApi.cancelPraise(request, new PraiseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                praiseLayout.setClickable(true);
            }

            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        int praiseCount;
                        praiseIcon.setImageResource(R.mipmap.unpraised);
                        praiseText.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
                        comment.setIsPraise("0");
                        // With server count 5 and slot 1 after an earlier like, this shows 5 - 1 +
                        // 1 = 5 and the slot returns to 0.
                        praiseCount = comment.getPraiseCount() - 1 + praseNum[position];
                        praiseText.setText(praiseCount + "");
                        praseNum[position]--;
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                }
                praiseLayout.setClickable(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean comment = mList.get(position);
        commentHolder.nameTv.setText(comment.getUserName());
        // The comment time is shown in relative form through CommonUtil.formatRelativeTime.
        commentHolder.dateTv.setText(com.ixrivik.gameleader.util.CommonUtil.formatRelativeTime(comment.getCommentTime()));
        commentHolder.commentTv.setText(comment.getCommentContent());
        // A freshly bound row shows the server count alone, without the page's slot in praseNum.
        commentHolder.praiseTv.setText(comment.getPraiseCount() + "");
        // Loads through the application context, falls back to the default comment icon on error,
        // and crops the image to a circle.
        Glide.with(mContext.getApplicationContext()).load(comment.getUserIcon()).error(R.mipmap.comment_icon_defalut).bitmapTransform(new CropCircleTransformation(mContext)).into(commentHolder.iconIv);
        // Any value other than "0" is drawn as liked; the same test in onClick chooses between
        // like and unlike.
        if (comment.getIsPraise().equals("0")) {
            commentHolder.praiseIv.setImageResource(R.mipmap.unpraised);
            commentHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else {
            commentHolder.praiseIv.setImageResource(R.mipmap.praised);
            commentHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
        }
        // The last row hides its divider but keeps its space. Other rows set it visible again
        // because a recycled holder may still be hidden from an earlier last row.
        if (position == getItemCount() - 1) {
            commentHolder.line.setVisibility(View.INVISIBLE);
        } else {
            commentHolder.line.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener that replaces the one from the holder's earlier row; it
        // captures this row's comment, views and position.
        commentHolder.praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.logDebug("--00--", "onClick");
                // A user who is not logged in is sent to the login screen and no request is made.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (comment.getIsPraise().equals("0")) {
                        praise(comment, commentHolder.praiseLl, commentHolder.praiseIv, commentHolder.praiseTv, position);
                    } else {
                        unPraise(comment, commentHolder.praiseLl, commentHolder.praiseIv, commentHolder.praiseTv, position);
                    }
                } else {
                    LoginActivity.start(mContext);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binding class and must match ids
     * in item_comment.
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

    /**
     * Replaces all rows, then resizes and zeroes the counters to match the new size, then redraws
     * every row.
     */
    public void refresh(List<SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean> list) {
        mList.clear();
        mList.addAll(list);
        initPraseNum();
        notifyDataSetChanged();
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
