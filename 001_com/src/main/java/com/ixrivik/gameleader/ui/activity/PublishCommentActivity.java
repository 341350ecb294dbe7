/*
 * Lets a signed-in user write and send a comment on a news item, a video or an H5 game. Each
 * static starter puts a type code ("1", "3" or "5") and the target's id into the intent. initData
 * copies those extras into fields, turns missing ones into "", and limits the text box to
 * MAX_COMMENT_LENGTH characters. The toolbar's right action checks the network and login before
 * calling publishComment. publishComment reads the user's details at send time and uses the
 * submitting flag to block double submission. On success it posts NewsCommentSuccessMsg(true) on
 * EventBus and closes the screen.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.NewsCommentSuccessMsg;
import com.ixrivik.gameleader.bean.request.CommentRequest;
import com.ixrivik.gameleader.bean.response.CommentResponse;
import com.ixrivik.gameleader.callback.CommentCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.MaxLengthWatcher;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PublishCommentActivity extends BaseActivity {

    /**
     * The character limit handed to MaxLengthWatcher for the comment box in initData.
     */
    private static final int MAX_COMMENT_LENGTH = 2000;

    @BindView(R.id.tool_bar)
    CustomToolBar mCustomToolBar;
    @BindView(R.id.comment_et)
    EditText commentEt;

    private String type;//1资讯 ，3视频
    private String newsId;//资讯ID
    private String videoId;//视频ID
    /**
     * Set only by startH5GameComment, where it is paired with type "5". It is "" for the other
     * types.
     */
    private String h5GameId;
    private String userId;//用户ID
    private String content;//评论内容
    private String phone;//用户手机号码
    private String userName;//用户名
    private String userIcon;//用户图标(头像)URL
    private String videoTitle;//视频标题

    /**
     * Becomes true when a send starts. It is cleared when the send fails or the text turns out to
     * be empty. On success it stays true while the activity finishes, so a second tap cannot post
     * twice.
     */
    private boolean submitting;

    /**
     * 启动H5游戏评论
     */
    public static void startH5GameComment(Context context, String h5GameId) {
        // Only type and h5GameId are set here. initData turns the other ids into "", so the
        // request still carries every field.
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra("type", "5");
        intent.putExtra("h5GameId", h5GameId);
        context.startActivity(intent);
    }


    /**
     * 启动视频评论
     */
    public static void startVideoComment(Context context, String videoId, String videoTitle) {
        // Video comments also carry the title, which is sent in the request as videoTitle.
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * 启动资讯评论
     */
    public static void startNewsComment(Context context, String mNewsId) {
        Intent intent = new Intent(context, PublishCommentActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newsId", mNewsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setTitle(getResources().getString(R.string.publish_comment));
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowBack(true);
        mCustomToolBar.setShowRightActionItem(true);
        mCustomToolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {
                // 检查网络是否可用
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
                } else {
                    // Login is checked after the network. A signed-out user goes to LoginActivity,
                    // and the text stays in the box for a later tap.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        LoginActivity.start(activity);
                    } else {
                        publishComment();
                    }
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * Fills the user fields only when the user is signed in and user info is available. Otherwise
     * the fields keep the "" that initData set.
     */
    private void loadUserInfo() {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getCurrentUserInfo() != null) {
                userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
                phone = AccountManager.getInstance().getPhoneNumber();
                userName = AccountManager.getInstance().getCurrentUserInfo().getNickName();
                userIcon = AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra("newsId");//资讯ID
            videoId = intent.getStringExtra("videoId");//视频ID
            type = intent.getStringExtra("type");//1资讯 ，3视频
            videoTitle = intent.getStringExtra("videoTitle");//视频标题
            h5GameId = intent.getStringExtra("h5GameId");
        }

        // loadUserInfo has not run yet at this point, so the user fields are null and become "".
        // The same pass turns each missing extra into "", so no request field is ever null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        if (TextUtils.isEmpty(userIcon)) {
            userIcon = "";
        }
        if (TextUtils.isEmpty(newsId)) {
            newsId = "";
        }
        if (TextUtils.isEmpty(videoId)) {
            videoId = "";
        }
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = "";
        }
        if (TextUtils.isEmpty(h5GameId)) {
            h5GameId = "";
        }
        commentEt.addTextChangedListener(new MaxLengthWatcher(MAX_COMMENT_LENGTH, commentEt));
        submitting = false;
    }

    private void publishComment() {
        // A tap while a request is still outstanding is ignored.
        if (!submitting) {
            submitting = true;

            L.logDebug("--00--", "comment");

            // The text is trimmed, so a comment made only of spaces counts as empty. It shows the
            // tips3 toast instead of being sent.
            content = commentEt.getText().toString().trim();

            if (!TextUtils.isEmpty(content)) {
                // User details are read now rather than in initData, so a login completed after
                // the screen opened is still used.
                loadUserInfo();

                CommentRequest commentRequest = new CommentRequest();
                commentRequest.setUserId(userId);
                commentRequest.setNewsId(newsId);
                commentRequest.setContent(content);
                commentRequest.setPhone(phone);
                commentRequest.setUserName(userName);
                commentRequest.setUserIcon(userIcon);
                commentRequest.setVideoId(videoId);
                commentRequest.setType(type);
                commentRequest.setVideoTitle(videoTitle);
                commentRequest.setH5GameId(h5GameId);
                HttpApi.publishComment(commentRequest, new CommentCallback() {

                    @Override
                    public void onResponse(CommentResponse commentResponse, int id) {
                        L.logDebug("--00--", "onResponse");
                        try {
                            if ("0".equals(commentResponse.getBody().getRespCode())) {
                                ToastUtil.showToast(PublishCommentActivity.this, activity.getResources().getString(R.string.publish_comment_success));
                                // NewsDetailActivity receives this message and adds one to its
                                // shown comment count.
                                EventBus.getDefault().post(new NewsCommentSuccessMsg(true));
                                finish();
                            } else {
                                ToastUtil.showToast(PublishCommentActivity.this, activity.getResources().getString(R.string.publish_comment_faild));
                                // Clearing the flag lets the user retry from the same screen.
                                submitting = false;
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a null body, is
                            // treated like a failure code.
                            ToastUtil.showToast(PublishCommentActivity.this, activity.getResources().getString(R.string.publish_comment_faild));
                            submitting = false;
                            L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(PublishCommentActivity.this, activity.getResources().getString(R.string.publish_comment_faild));
                        submitting = false;
                        L.logDebug("--00--", "onError,e:" + e.getMessage());
                    }
                });
            } else {
                submitting = false;
                ToastUtil.showToast(this, activity.getResources().getString(R.string.tips3));
            }
        }
    }
}
