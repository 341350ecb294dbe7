/*
 * Shows one video's detail page. initData picks the user id and requests the video info, and a
 * successful response fills the header and shows the play button. Every resume refetches the top
 * comments into the commentList that the adapter displays. Tapping play hands the URL to
 * VideoPlayerManager, fades out the thumbnail and play button, and starts a Timer whose task posts
 * to VideoActivityHandler, which copies the player's duration and position into
 * videoDetailProgress on the handler's thread. That same bar also serves as the waiting indicator.
 * Back leaves full screen before finishing, and onDestroy stops the timer, releases the player and
 * drops the handler.
 */
package com.ixrivik.gameleader.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.request.GetMiaoVideoInfoRequest;
import com.ixrivik.gameleader.bean.request.SingleVideoWonderfulCommentsRequest;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoInfoResponse;
import com.ixrivik.gameleader.bean.response.SingleVideoWonderfulCommentsResponse;
import com.ixrivik.gameleader.callback.GetMiaoVideoInfoCallback;
import com.ixrivik.gameleader.callback.SingleVideoWonderfulCommentsCallback;
import com.ixrivik.gameleader.manager.VideoPlayerManager;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.VideoWonderfulCommentsAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomLinearLayoutManager;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.content)
    RelativeLayout contentRlyt;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.video_detail_surfaceview)
    SurfaceView videoDetailSurfaceview;
    @BindView(R.id.video_detail_play)
    ImageView videoDetailPlay;
    @BindView(R.id.video_detail_screenshot)
    ImageView screenShotIv;
    @BindView(R.id.video_detail_progress)
    ProgressBar videoDetailProgress;
    @BindView(R.id.video_detail_videolayout)
    RelativeLayout videoDetailVideolayout;
    @BindView(R.id.video_detail_title)
    TextView videoDetailTitle;
    @BindView(R.id.video_detail_watch_count)
    TextView videoDetailWatchCount;
    @BindView(R.id.video_detail_time)
    TextView videoDetailTime;
    @BindView(R.id.video_detail_resource)
    TextView videoDetailResource;
    @BindView(R.id.introduction_title)
    TextView introductionTitle;
    @BindView(R.id.introduction_content)
    ExpandableTextView introductionContent;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.no_comment_iv)
    ImageView noCommentIv;
    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;

    /**
     * Created in initView. onDestroy null-checks it because it may be destroyed before initView
     * has run.
     */
    private VideoPlayerManager playerManager;
    /**
     * Stays null until a successful info response arrives, so the play button and the comment
     * actions depend on that request.
     */
    private GetMiaoVideoInfoResponse.BodyBean.DataBean videoInfo;
    private String videoId;
    private String userId;
    /**
     * The same list instance is handed to the adapter in initView and refilled in place by
     * loadComments, so it must not be reassigned after that.
     */
    private List<SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean> commentList;
    private VideoWonderfulCommentsAdapter commentAdapter;
    /**
     * Task of the running progress timer, or null when none is scheduled.
     */
    private SeekBarRefreshTimerTask seekBarTimerTask;
    private final int timeoutMillis = 1000;
    private final int intervalMillis = 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity.
     * onDestroy sets this to null so later timer ticks post nothing.
     */
    private VideoActivityHandler handler = new VideoActivityHandler(this);

    class VideoActivityHandler extends Handler {
        private WeakReference<VideoDetailActivity> activityRef;

        public VideoActivityHandler(VideoDetailActivity activity) {
            activityRef = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoDetailActivity activity = activityRef.get();
            // Drops the tick once the referenced activity has been collected.
            if (activity == null) {
                return;
            }
            try {
                // Updates only while playing, so a paused video keeps its last position on the
                // bar. Max is set again on each tick, so a duration of 90000 with a position of
                // 30000 fills a third of the bar.
                if (playerManager.hasPlayer() && playerManager.isPlaying()) {
                    videoDetailProgress.setMax(playerManager.getPlayer().getDuration());
                    videoDetailProgress.setProgress(playerManager.getPlayer().getCurrentPosition());
                }
            } catch (Exception ex) {
                L.logDebug("--00--", "VideoActivityHandler handleMessage,e:" + ex.getMessage());
            }
        }
    }

    // 刷新进度条
    class SeekBarRefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread, which must not touch views. It only posts an
            // empty message, so the handler does the update on its own thread. The null check
            // skips ticks that arrive after onDestroy.
            try {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    if (message != null) {
                        handler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                L.logDebug("--00--", "SeekBarRefreshTimerTask run,e:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void showVideoInfo(GetMiaoVideoInfoResponse.BodyBean.DataBean data){
        // Null data from a successful response counts as an error. Otherwise the info is kept for
        // play and comment actions, the loading overlay is hidden, and the thumbnail and play
        // button are shown over the surface.
        if (data == null) {
            loadLayout.setStatus(LoadLayout.STATE_ERROR);
        } else {
            videoInfo = data;
            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);
            screenShotIv.setVisibility(View.VISIBLE);
            videoDetailPlay.setVisibility(View.VISIBLE);

            Glide.with(MyApplication.getInstance()).load(videoInfo.getImgUrl())
                    .placeholder(R.mipmap.video_default)
                    .centerCrop().crossFade().into(screenShotIv);
            // A missing title becomes an empty string both on screen and in the player's title.
            String title = TextUtils.isEmpty(videoInfo.getTitle()) ? "" : videoInfo.getTitle();
            videoDetailTitle.setText(title);
            playerManager.setVideoTitle(title);
            videoDetailWatchCount.setText(CommonUtil.formatVideoCount(activity, videoInfo.getClicks()));
            videoDetailTime.setText(CommonUtil.formatDuration(activity, videoInfo.getTimeLength()));
            videoDetailResource.setText(String.format(getString(R.string.video_detail_resource_format), videoInfo.getOrigin()));
            introductionContent.setText(TextUtils.isEmpty(videoInfo.getDescription()) ? "" : videoInfo.getDescription());

            introductionTitle.setText(getString(R.string.video_introduce));
            commentTitle.setText(getString(R.string.video_comment));
        }
    }

    private void setNoCommentVisible(boolean visible){
        // Null-checked because the binding's unbind sets noCommentIv to null, and network
        // callbacks can arrive afterwards.
        if (noCommentIv != null){
            if (visible){
                noCommentIv.setVisibility(View.VISIBLE);
            }else{
                noCommentIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the video info and fills the page. With an empty videoId no
     * request is sent and the load layout keeps its current status.
     */
    private void loadVideoInfo(){
        if (!TextUtils.isEmpty(videoId)){
            if (NetworkUtil.isNetworkAvailable(activity)) {
                GetMiaoVideoInfoRequest request = new GetMiaoVideoInfoRequest();
                request.setId(videoId);
                // onBefore switches to loading before the request goes out. Every failure path
                // ends in the error state, whose retry button calls this method again: a transport
                // error, a respCode other than "0", or an exception while reading the body.
                HttpApi.getMiaoVideoInfo(request, new GetMiaoVideoInfoCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    }

                    @Override
                    public void onResponse(GetMiaoVideoInfoResponse response, int id) {
                        try{
                            // "0" is the only success code. A null body throws here and lands in
                            // the catch.
                            if ("0".equals(response.getBody().getRespCode())) {
                                showVideoInfo(response.getBody().getData());
                            }else{
                                loadLayout.setStatus(LoadLayout.STATE_ERROR);
                            }
                        }catch (Exception e){
                            L.logDebug("--00--", "getVideoDetail onResponse,e:" + e.getMessage());
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        loadLayout.setStatus(LoadLayout.STATE_LOADING);
                    }
                });
            }
            else{
                loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);
                ToastUtil.showToast(activity, getString(R.string.toast_network_error));
            }
        }
    }

    private void loadComments(){
        SingleVideoWonderfulCommentsRequest request = new SingleVideoWonderfulCommentsRequest();
        // videoId must parse as an int, or Integer.valueOf throws before any request is sent.
        // userId is the value set in initData, possibly empty.
        request.setVideoId(Integer.valueOf(videoId));
        request.setUserId(userId);
        request.setType(3);
        HttpApi.singleVideoWonderfulComments(request, new SingleVideoWonderfulCommentsCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                setNoCommentVisible(true);
            }

            @Override
            public void onResponse(SingleVideoWonderfulCommentsResponse response, int id) {
                try{
                    if ("0".equals(response.getBody().getRespCode())) {
                        List<SingleVideoWonderfulCommentsResponse.BodyBean.DataBean.CommentListBean> list = response.getBody().getData().getCommentList();
                        // Keeps at most the first five comments, so eight returned comments show
                        // only the first five. A null or empty list shows the empty image and
                        // leaves commentList as it was.
                        if (list != null && list.size() > 0){
                            commentList.clear();
                            if (list.size() > 5) {
                                commentList.addAll(list.subList(0, 5));
                            }else{
                                commentList.addAll(list);
                            }
                            refreshComments();
                        }
                        else{
                            setNoCommentVisible(true);
                        }
                    }else{
                        setNoCommentVisible(true);
                    }
                }catch (Exception e){
                    L.logDebug("--00--", "singleVideoWonderfulComments onResponse,e:" + e.getMessage());
                    setNoCommentVisible(true);
                }
            }
        });
    }

    private void refreshComments(){
        // The empty image follows the adapter's item count after the refresh, not the size of the
        // list.
        commentAdapter.refresh(commentList);
        if (commentAdapter.getItemCount() == 0){
            setNoCommentVisible(true);
        }else{
            setNoCommentVisible(false);
        }
    }

    private void fadeOutPlayButton(){
        // The thumbnail hides at once. The play button fades from its current alpha to 0 over one
        // second and becomes GONE only when the animation ends, so it can still be tapped while
        // fading.
        screenShotIv.setVisibility(View.INVISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(videoDetailPlay, "alpha", 0.0f);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                videoDetailPlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new AccelerateInterpolator(2.0f));// 透明度變化的時候，數度加速
        objectAnimator.start();
    }

    private void exitPage(){
        // Back and finishActivity both come here. In full screen they return to the normal layout,
        // and only a press from the normal layout finishes the page.
        if (mIsFullscreen){
            playerManager.exitFullScreen();
        }else {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 加载布局被点击
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVideoInfo();
            }
        });

        // 加载状态变化监听器
        loadLayout.setLoadCallbackInterface(new LoadLayout.LoadCallbackInterface() {
            @Override
            public void onStateChanged(int state) {
                // State 0 hides the page content, and any other state shows it.
                contentRlyt.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // 播放管理器
        playerManager = new VideoPlayerManager(this, videoDetailSurfaceview);
        // The manager computes new layout params for the surface's container, and they are applied
        // here.
        playerManager.setParentHeightListener(new VideoPlayerManager.ParentViewHeightOfSurfaceViewListener() {
            @Override
            public void updateParentHeight(RelativeLayout.LayoutParams layoutParams) {
                videoDetailVideolayout.setLayoutParams(layoutParams);
            }
        });
        // The thin progress bar hides while the player's controls are attached. When the controls
        // detach it comes back, except in full screen.
        playerManager.setAttachStateListener(new VideoPlayerManager.MediaControlAttachStateChangedListener() {
            @Override
            public void onViewDetached() {
                if (mIsFullscreen){
                    videoDetailProgress.setVisibility(View.GONE);
                }else{
                    videoDetailProgress.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onViewAttached() {
                videoDetailProgress.setVisibility(View.GONE);
            }
        });
        videoDetailSurfaceview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerManager.toggleControlsVisibility();
            }
        });

        // 播放视频
        videoDetailPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping does nothing until video info with a non-empty URL has loaded.
                if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                    return;
                }
                playerManager.setVideoUrl(videoInfo.getVideoUrl(),null);
                if (videoDetailSurfaceview.getVisibility() == View.INVISIBLE) {
                    videoDetailSurfaceview.setVisibility(View.VISIBLE);
                }
                fadeOutPlayButton();// 将缩略图和播放按钮消失
                startSeekBarTimer();// 定时器定时刷新时间进度条
            }
        });

        // 最精彩评论加载
        if (commentList == null){
            commentList = new ArrayList<>();
        }
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        // Scrolling is disabled on the layout manager, so the list does not scroll by itself.
        manager.setScrollEnabled(false);
        mCommentRv.setLayoutManager(manager);
        // videoId comes from the "id" extra. loadVideoInfo, loadComments and the adapter all read
        // it from here.
        videoId = getIntent().getStringExtra("id");
        commentAdapter = new VideoWonderfulCommentsAdapter(activity, commentList, videoId);
        mCommentRv.setAdapter(commentAdapter);
    }

    @OnClick(R.id.all_comment)
    public void allComments(){
        // Reads the title from videoInfo, so this relies on the info request having succeeded.
        String titleString = TextUtils.isEmpty(videoInfo.getTitle()) ? "" : videoInfo.getTitle();
        VideoAllCommentActivity.start(activity, videoId, titleString);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A logged-out user, or one without user info, gets an empty userId, which loadComments
        // still sends.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }else{
            userId = "";
        }

        // 获取视频播放详情
        loadVideoInfo();
    }

    @OnClick(R.id.want_comment)
    public void comment(){
        // Logged-out users are sent to the login screen instead of the comment editor.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(activity);
        } else {
            PublishCommentActivity.startVideoComment(activity, videoId, videoInfo.getTitle());
        }
    }

    @Override
    public void hideViewWithFullScreen() {
    }

    @Override
    public void showViewWithExitFullScreen() {
    }

    /**
     * Starts the progress timer, stopping the one a previous tap started. The
     * first tick comes after 1000 ms, then every 500 ms, so the bar updates twice a second.
     */
    public void startSeekBarTimer() {
        cancelSeekBarTimer();
        try {
            Timer timer = new Timer();
            seekBarTimerTask = new SeekBarRefreshTimerTask();
            timer.schedule(seekBarTimerTask, 1000L, 500L);
        } catch (Exception e) {
            L.logDebug("--00--", "startSeekBarTimer,e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stops the progress timer. The task is nulled, so calling this again
     * is a no-op.
     */
    public void cancelSeekBarTimer() {
        try {
            if (seekBarTimerTask != null) {
                seekBarTimerTask.cancel();
                seekBarTimerTask = null;
            }
        } catch (Exception e) {
            L.logDebug("--00--", "cancelSeekBarTimer,e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 页加载等待框（视频缩略图上加载的等待框，跟页面底部视图无关，注意区分）控制
    @Override
    public void showWaitingBar(boolean bWait) {
        // Changes visibility only when it differs from the requested state, so repeated calls with
        // the same flag do nothing. This is the same bar the timer fills with playback progress.
        if (bWait && videoDetailProgress.getVisibility() == View.GONE) {
            videoDetailProgress.setVisibility(View.VISIBLE);
        }
        else if (!bWait && videoDetailProgress.getVisibility() == View.VISIBLE) {
            videoDetailProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tick that fires after this finds handler null and posts nothing.
        cancelSeekBarTimer();
        if (playerManager != null){
            playerManager.releasePlayer();
        }
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one and the return from the comment screens,
        // so newly published comments appear.
        loadComments();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns and getCurrentOrientation reports 0, this reapplies the immersive
        // sticky flags. They hide the status and navigation bars and let the layout extend under
        // them. The flags are set again on each focus gain because they can be cleared while
        // another window holds focus.
        if (hasFocus && playerManager.getCurrentOrientation() == 0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
