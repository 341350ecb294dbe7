/*
 * Shows one H5 game's detail page, using the id from the launching intent. initData sets up the
 * two lists and starts the game-info request. A successful response fills the header, label,
 * screenshot and description views, and builds officialUrl and h5GameInfo; the play and
 * all-comments buttons do nothing useful until both exist. Comments come from a separate request
 * made in onResume and on retry: only the first page is fetched, at most five entries are kept,
 * and they go into a non-scrolling list with an image shown when it is empty. loadLayout shows
 * only the game-info request's state, and its retry button reloads both game info and comments.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.DeviceUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.request.GetH5GameInfoRequest;
import com.ixrivik.gameleader.bean.request.SingleH5GameCommentListRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameInfoResponse;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.SingleH5GameCommentListResponse;
import com.ixrivik.gameleader.callback.GetH5GameInfoCallback;
import com.ixrivik.gameleader.callback.SingleH5GameCommentListCallback;
import com.ixrivik.gameleader.manager.ReportPlayedH5GameManager;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.adapter.GameScreenShotListAdapter;
import com.ixrivik.gameleader.ui.adapter.H5GameCommentListAdapter;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomLinearLayoutManager;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.logic.LabelLoader;
import com.ixrivik.gameleader.util.Constant;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The view fields below are assigned by GameDetailActivity_ViewBinding and set back to null by its
 * unbind(), so they only hold views between those two calls.
 */
public class GameDetailActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CustomToolBar mCustomToolBar;
    @BindView(R.id.screenshot_rv)
    RecyclerView mScreenshotRv;
    @BindView(R.id.begin_play)
    RelativeLayout beginPlayRl;
    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;
    @BindView(R.id.no_comment_iv)
    ImageView noCommentIv;
    @BindView(R.id.introduction_content)
    ExpandableTextView intrContentTv;
    @BindView(R.id.all_comment)
    TextView allCommentTv;
    @BindView(R.id.want_comment)
    CardView wantCommentCv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.brief_tv)
    TextView briefTv;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.layout_load)
    LoadLayout loadLayout;

    /**
     * The same list instance is handed to every screenshot adapter and refilled in place, so an
     * adapter always reads the current screenshots.
     */
    private List<GetH5GameInfoResponse.BodyBean.DataBean.CaptureImgsBean> captureImgList;//游戏截图数据模型数组
    /**
     * The same list instance is passed to the comment adapter when it is created and again on each
     * refresh; it holds at most five comments.
     */
    private List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> commentList;//游戏评论数据模型数组
    private GameScreenShotListAdapter screenshotAdapter;//截图适配器
    private H5GameCommentListAdapter commentAdapter;//评论适配器
    /**
     * initData replaces this with the intent extra, which is null if the extra is absent; the
     * TextUtils.isEmpty checks treat null and "" alike.
     */
    private String gameId="";//游戏id
    /**
     * Read once in initData and sent with each comment request; stays "" when no user is logged in
     * at that moment.
     */
    private String userId="";//用户id
    /**
     * Null until a game-info response with respCode "0" arrives; the play and all-comments clicks
     * need it to be non-empty.
     */
    private String officialUrl;//H5游戏链接地址
    /**
     * Built from the game-info response and passed to the played-game report and to the
     * all-comments screen.
     */
    private GetH5GameListResponse.BodyBean.DataBean.H5GameListBean h5GameInfo;

    /**
     * The extra key "id" must match the key initData reads.
     */
    public static void start(Context context, String id){
        Intent intent=new Intent(context, GameDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomToolBar.setTitle(getResources().getString(R.string.game_deatil));
        mCustomToolBar.setShowLogo(false);
        mCustomToolBar.setShowTitle(true);
        mCustomToolBar.setShowBack(true);
        mCustomToolBar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onBackClick() {
                GameDetailActivity.this.finish();
            }

            @Override
            public void onRightActionItemClick() {

            }
        });
        // Each click first records the analytics event, then tries network, login and loaded data
        // in that order. For example, a logged-in user on a working network who clicks before game
        // info has loaded only produces the event.
        beginPlayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportItemEvent(activity, "click_game_detail_start", gameId);
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
                } else if (!AccountManager.getInstance().isLoggedIn()) {//如果未登录账号则先登录
                    LoginActivity.start(activity);
                } else if (!TextUtils.isEmpty(officialUrl) && h5GameInfo != null) {
                    GamePlayActivity.gotoActivity(GameDetailActivity.this, officialUrl,gameId);
                    // Reports the game as played right after the play screen is launched, using
                    // the game entity built from the response.
                    ReportPlayedH5GameManager.getInstance().reportPlayedH5Game(activity, h5GameInfo);//上报玩过的游戏
                }
            }
        });
        allCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击"全部评论"
                UmengAnalyticsUtil.reportItemEvent(activity, "click_game_detail_all_comments",gameId);
                // Needs a non-empty gameId and officialUrl and a built h5GameInfo, so it does
                // nothing until game info has loaded successfully.
                if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(officialUrl) && h5GameInfo != null) {
                    H5GameAllCommentActivity.start(GameDetailActivity.this, h5GameInfo);
                }
            }
        });
        wantCommentCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击"我要评论"
                UmengAnalyticsUtil.reportItemEvent(activity, "click_game_detail_comment",gameId);
                // Unlike the play button, this needs only login and a gameId, not a loaded
                // game-info response.
                if (!AccountManager.getInstance().isLoggedIn()) {//如果未登录账号则先登录
                    LoginActivity.start(activity);
                } else if (!TextUtils.isEmpty(gameId)) {
                    PublishCommentActivity.startH5GameComment(GameDetailActivity.this, gameId);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            gameId=getIntent().getStringExtra("id");
        }
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
            userId =AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        // The lists are created only if absent, so the adapters keep the instances they were
        // given.
        if (captureImgList == null) {
            captureImgList=new ArrayList<>();
        }
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        //设置截图列表横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Screenshots scroll horizontally, with gaps set by SpaceItemDecoration.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mScreenshotRv.setLayoutManager(linearLayoutManager);
        //item间距
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        mScreenshotRv.addItemDecoration(itemDecoration);

        //禁止使用recycleView的滑动
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is turned off on the comment list's own layout manager.
        customLinearLayoutManager.setScrollEnabled(false);
        mCommentRv.setLayoutManager(customLinearLayoutManager);

        // Retry reloads comments as well as game info, although loadLayout only tracks the
        // game-info request.
        loadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新刷新游戏详情数据
                requestGameInfo();
                //重新刷新评论数据
                requestCommentList();
            }
        });
        //请求游戏详情数据
        requestGameInfo();
    }

    /**
     * 设置截图适配器
     * @param captureType
     */
    private void initScreenshotAdapter(String captureType){
        // "horizontal" selects adapter mode 1; any other value, including null, selects mode 0,
        // because equals is called on the literal.
        if ("horizontal".equals(captureType)) {
            screenshotAdapter=new GameScreenShotListAdapter(this, captureImgList,1);
        } else {
            screenshotAdapter=new GameScreenShotListAdapter(this, captureImgList,0);
        }
        // A new adapter is created and attached on each successful response instead of refreshing
        // the old one.
        mScreenshotRv.setAdapter(screenshotAdapter);
    }

    /**
     * 设置无评论View显示状态
     * @param visibility
     */
    private void setNoCommentVisible(boolean visibility) {
        // Null-checked because the callbacks that call this can run after the bound views have
        // been cleared.
        if (noCommentIv != null) {
            if (visibility) {
                noCommentIv.setVisibility(View.VISIBLE);
            } else {
                noCommentIv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 请求游戏详情数据
     */
    private void requestGameInfo() {
        // With no network, no request is sent: the layout shows the no-network state and the user
        // must press retry.
        if (!NetworkUtil.isNetworkAvailable(this)) {//判断网络异常
            loadLayout.setStatus(LoadLayout.STATE_NO_NETWORK);//无网络
            ToastUtil.showToast(this, getResources().getString(R.string.toast_network_error));
        } else {
            GetH5GameInfoRequest getH5GameInfoRequest = new GetH5GameInfoRequest();
            getH5GameInfoRequest.setId(gameId);
            HttpApi.getH5GameInfo(getH5GameInfoRequest, new GetH5GameInfoCallback() {

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // The loading state is shown in onBefore, before the request is sent.
                    loadLayout.setStatus(LoadLayout.STATE_LOADING);//加载中
                }

                @Override
                public void onResponse(GetH5GameInfoResponse response, int id) {
                    //解析游戏详情数据
                    try {
                        // respCode "0" counts as success; any other code shows the error state and
                        // leaves earlier content and fields unchanged.
                        if ("0".equals(response.getBody().getRespCode())) {//请求数据成功
                            // A null body or data throws here; the outer catch turns that into the
                            // error state.
                            String icon = response.getBody().getData().getIcon();//图标
                            String name = response.getBody().getData().getName();//游戏名称
                            String oneWordRecommend = response.getBody().getData().getOneWordRecommend();//游戏标题
                            String description = response.getBody().getData().getDescription();//游戏简介
                            List<GetH5GameInfoResponse.BodyBean.DataBean.CaptureImgsBean> captureImgList =
                                    response.getBody().getData().getCaptureImgs();//游戏截图
                            String captureType = response.getBody().getData().getCaptureType();//游戏截图切换类型
                            // This local shadows the field: h5GameInfo gets the server's id, while
                            // the gameId field keeps the intent value.
                            String gameId = response.getBody().getData().getId();//游戏id
                            officialUrl = response.getBody().getData().getOfficalUrl();//游戏官网链接
                            //标签设置
                            List<GetH5GameInfoResponse.BodyBean.DataBean.LabelListBean> labelList =
                                    response.getBody().getData().getLabelList();
                            // Only the first label is used. It is shown only if its name and color
                            // are non-empty and the color parses as an int; for example "3" passes
                            // 3 to LabelLoader, while "red" throws NumberFormatException, which is
                            // caught, and the label is hidden.
                            boolean isRightLabel = false;
                            if (labelList != null && labelList.size() > 0) {
                                GetH5GameInfoResponse.BodyBean.DataBean.LabelListBean labelBean = labelList.get(0);
                                if (labelBean != null) {
                                    String labelColor = labelBean.getLabelColor();//标签颜色
                                    if (!TextUtils.isEmpty(labelBean.getLabelName()) && !TextUtils.isEmpty(labelColor)) {
                                        try {
                                            int labelColorNum = Integer.parseInt(labelColor);
                                            labelTv.setText(labelBean.getLabelName());
                                            LabelLoader.setLabelStyle(GameDetailActivity.this, labelTv,
                                                    labelColorNum);
                                            isRightLabel = true;
                                        } catch (Exception e) {
                                            L.logDebug("--00--", "Integer.parseInt,e:" + e.getMessage());
                                        }
                                    }
                                }
                            }
                            if (isRightLabel) {
                                labelTv.setVisibility(View.VISIBLE);
                            } else {
                                labelTv.setVisibility(View.GONE);
                            }

                            //游戏实体
                            h5GameInfo = new GetH5GameListResponse.BodyBean.DataBean.H5GameListBean();
                            h5GameInfo.setId(gameId);
                            h5GameInfo.setIcon(icon);
                            h5GameInfo.setName(name);
                            h5GameInfo.setOfficalUrl(officialUrl);
                            h5GameInfo.setOneWordRecommend(oneWordRecommend);
                            h5GameInfo.setPublicityImg("");

                            //游戏截图
                            if (captureImgList != null) {
                                GameDetailActivity.this.captureImgList.clear();
                                GameDetailActivity.this.captureImgList.addAll(captureImgList);
                                initScreenshotAdapter(captureType);
                            }

                            //游戏icon设置
                            Glide.with(MyApplication.getInstance())
                                    .load(icon)
                                    .asBitmap()
                                    .placeholder(R.mipmap.icon_defalut2)
                                    .error(R.mipmap.icon_defalut2)
                                    .into(new BitmapImageViewTarget(iconIv) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(MyApplication.getInstance().getResources(), resource);
                                            circularBitmapDrawable.setCornerRadius(DeviceUtil.dip2px(MyApplication.getInstance(), 15.0F));
                                            iconIv.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            //游戏名字
                            nameTv.setText(name);
                            //游戏标题
                            briefTv.setText(oneWordRecommend);
                            //游戏简介
                            intrContentTv.setText(description);

                            // The content is revealed only after every view above has been filled.
                            loadLayout.setStatus(LoadLayout.STATE_HIDDEN);//加载完成
                        } else {//请求数据失败
                            loadLayout.setStatus(LoadLayout.STATE_ERROR);//加载失败
                        }
                    } catch (Exception e) {
                        loadLayout.setStatus(LoadLayout.STATE_ERROR);
                        L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                    }
                }

                //请求游戏详情数据失败
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure shows the same error state as a bad respCode, so retry
                    // covers both.
                    loadLayout.setStatus(LoadLayout.STATE_ERROR);
                    L.logDebug("--00--", "onError,e:" + e.getMessage());
                }
            });
        }
    }

    /**
     * 请求评论数据，最多保留前五条
     */
    private void requestCommentList() {
        // Always asks for page 1 with the shared page size; anything past the fifth comment is
        // dropped when the response arrives.
        SingleH5GameCommentListRequest commentListRequest = new SingleH5GameCommentListRequest();
        commentListRequest.setUserId(userId);
        commentListRequest.setH5GameId(gameId);
        commentListRequest.setCurrentPage(1);
        commentListRequest.setPageSize(Constant.PAGE_SIZE);

        HttpApi.getSingleH5GameCommentList(commentListRequest, new SingleH5GameCommentListCallback() {
            @Override
            public void onResponse(SingleH5GameCommentListResponse response, int id) {
                //解析评论数据
                try {
                    // Cleared first, so any result that is not a success with comments ends up as
                    // an empty list and the no-comment image.
                    commentList.clear();
                    if ("0".equals(response.getBody().getRespCode())) {//请求数据成功
                        List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> commentListBean =
                                response.getBody().getData().getCommentList();
                        if (commentListBean != null && commentListBean.size() > 0) {
                            // For example, 8 comments become subList(0, 5), so 5 are kept; 3
                            // comments are all kept.
                            if (commentListBean.size() > 5) {//取前五条数据
                                List<SingleH5GameCommentListResponse.BodyBean.DataBean.CommentListBean> fetchTopFiveBean =
                                        new ArrayList<>(commentListBean.subList(0, 5));
                                commentList.addAll(fetchTopFiveBean);
                            } else {
                                commentList.addAll(commentListBean);
                            }
                        }
                    }
                    refreshCommentList();
                } catch (Exception e) {
                    // An exception while parsing also ends with an empty, refreshed list instead
                    // of stale comments.
                    commentList.clear();
                    refreshCommentList();
                    L.logDebug("--00--", "onResponse,e:" + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                commentList.clear();
                refreshCommentList();
                L.logDebug("--00--", "onError,e:" + e.getMessage());
            }
        });
    }
    /**
     * 刷新评论列表
     */
    private void refreshCommentList() {
        // The adapter is created on the first call; later calls refresh it with the same list
        // instance.
        if (commentAdapter == null) {
            commentAdapter = new H5GameCommentListAdapter(this, commentList);
            mCommentRv.setAdapter(commentAdapter);
        } else {
            commentAdapter.refresh(commentList);
        }
        //无评论时显示无评论图标
        if (commentAdapter.getItemCount() == 0) {
            setNoCommentVisible(true);
        } else {
            setNoCommentVisible(false);
        }
    }
    /**
     * 设置item间距
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int itemLeftSpace;
        private int lastItemRightSpace;

        public SpaceItemDecoration() {
            // dip2px converts the dp sizes to pixels once, when the decoration is created.
            itemLeftSpace = DeviceUtil.dip2px(activity, 7.0F);
            lastItemRightSpace = DeviceUtil.dip2px(activity, 42.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All four sides are set on every call, because RecyclerView reuses the Rect between
            // items.
            outRect.left = itemLeftSpace;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            //第一个不需要左间距
            if (parent != null) {
                // With 3 items: position 0 gets left 0; position 1 gets left 7dp; position 2 gets
                // left 7dp and right 42dp. With a single item, the first-item branch wins, so it
                // gets no right gap.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                } else if (parent.getAdapter() != null && parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {//最后一个需要右间距
                    outRect.right = lastItemRightSpace;
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //刷新评论数据
        requestCommentList();
        // Reports the duration event to analytics on every resume.
        UmengAnalyticsUtil.uploadDurationEvent(this);
    }
}
