/*
 * Lists the comments on one game, each with author icon, name, relative time, expandable text and
 * a praise toggle that talks to the server. A row's displayed praise count is the item's server
 * count plus the matching entry of praseNum. This adapter moves that entry up or down after each
 * successful praise or cancel. Tapping the praise area checks the network and login, refreshes the
 * cached account fields, and then sends either a praise or a cancel request depending on the
 * item's isPraise value. Replies update the tapped row's views directly and flip isPraise on the
 * item, so the next tap sends the opposite request.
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
import com.ixrivik.gameleader.bean.response.SingleH5GameCommentListResponse;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 游戏评论列表（单游戏）
 */
public class H5GameCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> mList;

    /**
     * Cached from the context once and used for toast strings in the click and reply handlers.
     */
    private Resources resources;

    /**
     * Net count of successful praise and cancel actions per row made in this adapter, because
     * getPraiseCount on the item is not updated here. Its length follows the list and it is
     * rebuilt whenever the list is refreshed, keeping the changes of rows still in place.
     */
    private int[] praseNum;

    /**
     * Account fields sent with each praise request; they stay empty until getAccountInfo finds a
     * logged-in user with user info.
     */
    private String userId = "";
    private String userName = "";
    private String userIcon = "";
    private String phone = "";

    public H5GameCommentListAdapter(Context context, List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> list) {
        mContext = context;
        resources = mContext.getResources();
        mList = new ArrayList<>();
        mList.addAll(list);
        initPraseNum();
    }

    private void getAccountInfo() {
        // Overwrites the fields only when a user is logged in and user info is present; otherwise
        // they keep their previous values, which start as empty strings.
        if (AccountManager.getInstance().isLoggedIn() && null != AccountManager.getInstance().getCurrentUserInfo()) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
            userName = AccountManager.getInstance().getCurrentUserInfo().getNickName();
            userIcon = AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl();
            phone = AccountManager.getInstance().getPhoneNumber();
        }
    }

    private void initPraseNum() {
        // Sized from getItemCount, so it must run after mList is filled; the constructor and
        // refresh both call it after addAll.
        praseNum = new int[getItemCount()];
        for (int i = 0; i < praseNum.length; i++) {
            praseNum[i] = 0;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean item = mList.get(position);
        viewHolder.nameTv.setText(item.getUserName());
        viewHolder.dateTv.setText(CommonUtil.formatRelativeTime(item.getCommentTime()));
        viewHolder.commentTv.setText(item.getCommentContent());
        // For example, a server count of 12 plus a local change of +1 after a praise in this
        // adapter shows 13.
        viewHolder.praiseTv.setText(""+(item.getPraiseCount() + praseNum[position]));
        //加载用户头像
        Glide.with(MyApplication.getInstance()).load(item.getUserIcon())
                .placeholder(R.mipmap.comment_icon_defalut)
                .error(R.mipmap.comment_icon_defalut)
                .bitmapTransform(new CropCircleTransformation(MyApplication.getInstance()))
                .into(viewHolder.iconIv);

        // "0" means the current user has not praised the comment; any other value is drawn with
        // the praised icon and the highlight color.
        if (item.getIsPraise().equals("0")) {
            viewHolder.praiseIv.setImageResource(R.mipmap.unpraised);
            viewHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
        } else {
            viewHolder.praiseIv.setImageResource(R.mipmap.praised);
            viewHolder.praiseTv.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
        }

        // The last row hides its divider; INVISIBLE rather than GONE keeps that row the same
        // height as the others.
        if (position == getItemCount() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Lets a late praise answer tell whether this row still shows its comment.
        viewHolder.praiseLl.setTag(item);
        viewHolder.praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: no network ends the tap with a toast, no login opens
                // the login page, and only a logged-in user sends a request.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    //无网络提示
                    ToastUtil.showToast(mContext, resources.getString(R.string.toast_network_error));
                    return;
                }
                if (!AccountManager.getInstance().isLoggedIn()) {
                    //未登录跳转登录页
                    LoginActivity.start(mContext);
                } else {
                    //获取账号相关信息
                    getAccountInfo();
                    // The choice follows the item's current isPraise, which the reply handlers
                    // flip on success, so successful taps alternate between praise and cancel.
                    if (item.getIsPraise().equals("0")) {
                        //点赞
                        praise(item, viewHolder.praiseLl, viewHolder.praiseIv, viewHolder.praiseTv, position);
                    } else {
                        //取消点赞
                        unPraise(item, viewHolder.praiseLl, viewHolder.praiseIv, viewHolder.praiseTv, position);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * 点赞
     */
    private void praise(final SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean comment,
                        final LinearLayout praiseLayout,
                        final ImageView praiseIcon,
                        final TextView praiseText,
                        final int position) {
        // The praise and cancel requests carry the same fields; only the HttpApi call differs.
        PraiseRequest request = new PraiseRequest();
        request.setUserId(userId);
        request.setUserName(userName);
        request.setUserIcon(userIcon);
        request.setType("5");
        request.setCommentId(String.valueOf(comment.getCommentId()));
        request.setPhone(phone);
        request.setH5GameId(comment.getH5GameId());
        // Blocks further taps while the request is in flight. Every reply path turns it back on:
        // success, a failure code, a thrown exception and a network error.
        praiseLayout.setClickable(false);
        HttpApi.praise(request, new PraiseCallback() {
            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    // A respCode of "0" is the only reply treated as success; any other code, or a
                    // reply that throws while being read, shows the failure toast and changes
                    // nothing.
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIcon.setImageResource(R.mipmap.praised);
                        praiseText.setTextColor(mContext.getResources().getColor(R.color.color_f1717b));
                        comment.setIsPraise("1");
                        // The count is computed before praseNum is raised. With a server count of
                        // 12 and no earlier change, 12 + 1 + 0 shows 13 and praseNum becomes 1,
                        // which a later rebind also shows as 12 + 1.
                        int num = comment.getPraiseCount() + 1 + praseNum[position];
                        praiseText.setText("" + num);
                        praseNum[position]++;
                        // Recycled for another comment while waiting: redraw the rows from the data.
                        if (praiseLayout.getTag() != comment) notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                }
                praiseLayout.setClickable(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.star_fail));
                praiseLayout.setClickable(true);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void unPraise(final SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean comment,
                          final LinearLayout praiseLayout,
                          final ImageView praiseIcon,
                          final TextView praiseText,
                          final int position) {
        PraiseRequest request = new PraiseRequest();
        request.setUserId(userId);
        request.setUserName(userName);
        request.setUserIcon(userIcon);
        request.setType("5");
        request.setCommentId(String.valueOf(comment.getCommentId()));
        request.setPhone(phone);
        request.setH5GameId(comment.getH5GameId());
        praiseLayout.setClickable(false);
        HttpApi.cancelPraise(request, new PraiseCallback() {
            @Override
            public void onResponse(PraiseResponse response, int id) {
                try {
                    if ("0".equals(response.getBody().getRespCode())) {
                        praiseIcon.setImageResource(R.mipmap.unpraised);
                        praiseText.setTextColor(mContext.getResources().getColor(R.color.color_b2b2b2));
                        comment.setIsPraise("0");
                        // Mirrors the praise case: right after that praise, 12 - 1 + 1 shows 12
                        // and praseNum returns to 0.
                        int num = comment.getPraiseCount() - 1 + praseNum[position];
                        praiseText.setText("" + num);
                        praseNum[position]--;
                        // Same recycled-row check as in praise: rebinding from the data redraws
                        // whichever row displayed this reply.
                        if (praiseLayout.getTag() != comment) notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                    }
                } catch (Exception e) {
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                }
                praiseLayout.setClickable(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug("--00--", "onError,e:" + e.getMessage());
                ToastUtil.showToast(mContext, resources.getString(R.string.cancel_star_fail));
                praiseLayout.setClickable(true);
            }
        });
    }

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
            // Fills the @BindView fields through the generated binding class; the returned
            // unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    public void refresh(List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> list) {
        // Rows kept in place (a next page appended) keep their praise changes.
        int[] kept = list.size() >= mList.size() && list.subList(0, mList.size()).equals(mList) ? praseNum : new int[0];
        mList.clear();
        mList.addAll(list);
        // Rebuilt before redrawing so its length matches the new list; only the kept rows' local
        // changes carry over.
        initPraseNum();
        // Copies the kept counts into the front of the new zeroed array; when kept is empty,
        // nothing is copied.
        System.arraycopy(kept, 0, praseNum, 0, kept.length);
        notifyDataSetChanged();
    }

}
