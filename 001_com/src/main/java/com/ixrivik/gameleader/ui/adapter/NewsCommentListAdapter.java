/*
 * Shows the comments on one news item in a RecyclerView and lets a logged-in user praise a comment
 * or cancel a praise. Rows come from the adapter's own copy of the list. The count shown is the
 * server count plus a per-position offset in praseNum, which the request callbacks change after a
 * successful answer, so the number moves without a reload. A click checks the network and login,
 * then chooses praise or unPraise from the comment's isPraise flag, and the row stays unclickable
 * until the request answers.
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
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.request.PraiseRequest;
import com.ixrivik.gameleader.bean.response.PraiseResponse;
import com.ixrivik.gameleader.bean.response.SingleCommentListResponse;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class NewsCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SingleCommentListResponse.BodyBean.DataBean.CommentListBean> mList;
    private Resources resources;
    /**
     * Sent with every request that getCommonPraiseRequest builds.
     */
    private String newsId;
    // per-position change of the praise count made since the list was loaded
    private int[] praseNum;

    public NewsCommentListAdapter(Context context, List<SingleCommentListResponse.BodyBean.DataBean.CommentListBean> list, String newsId) {
        mContext = context;
        resources = mContext.getResources();
        // The adapter keeps its own ArrayList, so changes to the caller's list don't alter the
        // rows until refresh.
        mList = new ArrayList<>();
        mList.addAll(list);
        this.newsId = newsId;
        // This must run after the list is filled, because the offset array is sized from
        // getItemCount.
        initPraseNum();
    }

    /**
     * Builds the fields that praise and cancel requests share: user id, nickname and portrait from
     * the current account, or empty strings when there is no user info, plus type "1", the account
     * phone number and this adapter's news id. Callers add the comment id.
     */
    private PraiseRequest getCommonPraiseRequest() {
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
        request.setType("1");
        request.setPhone(AccountManager.getInstance().getPhoneNumber());
        request.setNewsId(newsId);
        return request;
    }

    private void initPraseNum() {
        // One zero offset per current row, so the array has to be rebuilt whenever mList changes
        // size.
        praseNum = new int[getItemCount()];
        for (int i = 0; i < praseNum.length; i++) {
            praseNum[i] = 0;
        }
    }

    /**
     * On success, shows the row as praised with the count raised by one. For example, a stored
     * count of 5 with offset 0 shows 6, and the offset becomes 1.
     */
    private void praise(final SingleCommentListResponse.BodyBean.DataBean.CommentListBean comment, final LinearLayout praiseLl, final ImageView praiseIv, final TextView praiseTv, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        // Blocks more taps on this row until the answer arrives; every path in both callbacks
        // makes the row clickable again.
        praiseLl.setClickable(false);
        HttpApi.praise(request, new PraiseCallback() {
            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    // Only a response code of "0" counts as success; any other code shows the
                    // failure toast and leaves the row unchanged.
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIv.setImageResource(R.mipmap.praised);
                        praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
                        // Flipping the flag makes the next click on this row call unPraise.
                        comment.setIsPraise("1");
                        // Computed from the offset before it is raised, so the number shown equals
                        // the stored count plus the new offset.
                        int count = comment.getPraiseCount()+1+praseNum[position];
                        praiseTv.setText(count+"");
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
                praiseLl.setClickable(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                praiseLl.setClickable(true);
            }
        });
    }

    /**
     * Mirrors praise: on success it shows the row as not praised and one lower. For example, a
     * stored count of 5 with offset 1 shows 5, and the offset returns to 0.
     */
    private void unPraise(final SingleCommentListResponse.BodyBean.DataBean.CommentListBean comment, final LinearLayout praiseLl, final ImageView praiseIv, final TextView praiseTv, final int position) {
        PraiseRequest request = getCommonPraiseRequest();
        request.setCommentId(String.valueOf(comment.getCommentId()));
        praiseLl.setClickable(false);
        HttpApi.cancelPraise(request, new PraiseCallback() {
            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIv.setImageResource(R.mipmap.unpraised);
                        praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
                        comment.setIsPraise("0");
                        int count = comment.getPraiseCount()-1+praseNum[position];
                        praiseTv.setText(count+"");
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

            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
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
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final SingleCommentListResponse.BodyBean.DataBean.CommentListBean comment = mList.get(position);
        commentHolder.nameTv.setText(comment.getUserName());
        commentHolder.dateTv.setText(CommonUtil.formatRelativeTime(comment.getCommentTime()));
        commentHolder.commentTv.setText(comment.getCommentContent());
        // The count includes local changes, so a row that is rebound after scrolling still shows
        // the result of earlier taps.
        commentHolder.praiseTv.setText(comment.getPraiseCount() + praseNum[position] + "");
        // Loaded through the application context and cropped to a circle, with a default icon if
        // loading fails.
        Glide.with(MyApplication.getInstance())
                .load(comment.getUserIcon())
                .error(R.mipmap.comment_icon_defalut)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(commentHolder.iconIv);
        // Any value other than "0" is drawn as praised.
        if (comment.getIsPraise().equals("0")) {
            commentHolder.praiseIv.setImageResource(R.mipmap.unpraised);
            commentHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else {
            commentHolder.praiseIv.setImageResource(R.mipmap.praised);
            commentHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
        }
        // The last row hides its divider; INVISIBLE still keeps the divider's space.
        if (position == getItemCount() - 1)
            commentHolder.line.setVisibility(View.INVISIBLE);
        else
            commentHolder.line.setVisibility(View.VISIBLE);
        // Lets a late praise answer tell whether this row still shows its comment.
        commentHolder.praiseLl.setTag(comment);
        // The listener captures this comment and position, so the callbacks update the comment and
        // the offset slot as they were at bind time.
        commentHolder.praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: with no network only a toast appears, and a user who is not
                // logged in is sent to log in before any request is made.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showToast(mContext, resources.getString(R.string.toast_network_error));
                } else if (!AccountManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(mContext);
                } else if (comment.getIsPraise().equals("0")) {
                    praise(comment, commentHolder.praiseLl, commentHolder.praiseIv, commentHolder.praiseTv, position);
                } else
                    unPraise(comment, commentHolder.praiseLl, commentHolder.praiseIv, commentHolder.praiseTv, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Replaces all rows and resets the per-row count changes to zero, but for rows still in place,
     * before redrawing.
     */
    public void refresh(List<SingleCommentListResponse.BodyBean.DataBean.CommentListBean> list) {
        // Rows kept in place (a next page appended) keep their praise changes.
        int[] kept = list.size() >= mList.size() && list.subList(0, mList.size()).equals(mList) ? praseNum : new int[0];
        // The check above reads mList and the old praseNum, so it must run before the list is
        // cleared and initPraseNum replaces the array. For example, 10 shown rows and a 20-entry
        // list that starts with the same 10 copy 10 offsets into the new 20-slot array.
        mList.clear();
        mList.addAll(list);
        initPraseNum();
        // kept is never longer than the new array, because it is either empty or sized to the old
        // list, which is no longer than the new one.
        System.arraycopy(kept, 0, praseNum, 0, kept.length);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through the binding class, looking up each view by the
     * id in its annotation.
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
