/*
 * A MediaController subclass that inflates one layout holding both a portrait and a landscape
 * control bar, and shows one of them depending on the orientation given to show. setAnchorView
 * binds the anchor, hooks a layout listener and looks up all child views through initAnchorView.
 * It then makes the inflated layout the only child. Until that runs, the view fields are null and
 * the setters return early. PlayerControl pushes in time text, seek bar max and progress, and each
 * setter updates both bars together. Button clicks and seek bar releases go to three listener
 * interfaces. The layout listener stretches the controller to screen height in fullscreen or
 * landscape and moves the right-hand landscape buttons clear of a side navigation bar.
 */
package com.ixrivik.gameleader.manager.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.valronor.android.util.DeviceUtil;
import cn.valronor.android.util.L;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.manager.VideoPlayerManager;
import com.ixrivik.gameleader.util.CommonUtil;

@SuppressWarnings("ResourceType")
public class MediaControl extends MediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    /**
     * The inflated controller layout. It is inflated in the constructor and inflated again in
     * initAnchorView only if it is null.
     */
    private View anchorView;
    private TextView lCurrentPositionTv;
    private TextView lDurationTv;
    private SeekBar lSeekBar;
    private SeekBar pSeekBar;
    private ImageView lOperateIv;
    private ImageView pOperateIv;
    private ImageView pOpenFullScreenIv;
    private ImageView lCloseFullScreenIv;
    private ImageView lBackIv;
    private ImageView pBackIv;
    /**
     * Kept next to the copy MediaController holds from setMediaPlayer.
     */
    private MediaPlayerControl playerControl;
    private OnStopTrackingTouchListener onStopTracking;
    private FullScreenWithPortraitListener fullScreenWithPortraitListener;
    private OnPlayButtonListener onPlayButtonListener;
    private TextView pDurationTv;
    private TextView lTitleTv;
    private RelativeLayout landspaceTopRlyt;
    private RelativeLayout landspaceRlyt;
    private RelativeLayout portraitRlyt;
    /**
     * The view last passed to setAnchorView; it carries mLayoutChangeListener, which moves over
     * when the anchor changes.
     */
    private View mAnchor;
    /**
     * 控制栏的屏幕方向
     */
    private int orientation;
    /**
     * 控制栏默认高度
     */
    private int mDefaultHeight;
    /**
     * 标记是否已设置锚点View
     */
    private boolean anchorIsSet = false;
    /**
     * 横屏时右上角关闭按钮距离右端的默认距离
     */
    private int lCloseFullScreenIvRightMargin;
    /**
     * 横屏时播放按钮距离右端的默认距离
     */
    private int lOperateIvRightMargin;
    /**
     * 用来刷新控制栏位置的监听
     */
    private final View.OnLayoutChangeListener mLayoutChangeListener =
            new View.OnLayoutChangeListener() {
                // Runs on every layout of the anchor but changes parameters only while the
                // controller is showing. The casts require the anchor and both landscape buttons
                // to sit in a RelativeLayout. Any failure ends in the catch and is only logged.
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (isShowing()) {
                        try {
                            RelativeLayout.LayoutParams mediaControllerParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            RelativeLayout.LayoutParams landspaceCloseParams = (RelativeLayout.LayoutParams) lCloseFullScreenIv.getLayoutParams();
                            RelativeLayout.LayoutParams landspacePlayParams = (RelativeLayout.LayoutParams) lOperateIv.getLayoutParams();
                            // Captured once, so heights and margins set further down never become
                            // the baseline.
                            if (mDefaultHeight == 0) {
                                mDefaultHeight = mediaControllerParams.height;
                                lCloseFullScreenIvRightMargin = landspaceCloseParams.rightMargin;
                                lOperateIvRightMargin = landspacePlayParams.rightMargin;
                            }
                            // Fullscreen (0, as the player manager passes it) or landscape (2, as
                            // Configuration has it) take this branch. 0 is also the field's value
                            // before show() is first called.
                            if (orientation == VideoPlayerManager.STATE_FULLSCREEN || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // mScreenHeight is read in setAnchorView, so it reflects the
                                // screen at the time the anchor was set.
                                mediaControllerParams.height = mScreenHeight;
                                Point size = getNavigationBarSize(mContext);
                                // Margins are rebuilt from the captured defaults every time, so
                                // repeated layouts do not add the offset again. A bar at the bottom
                                // spans the whole usable width and moves no button.
                                if (size.x != 0 && size.x < getAppUsableScreenSize(mContext).x) {
                                    // Example: a 126-pixel side bar with a default right margin of
                                    // 20 gives both buttons a right margin of 146.
                                    landspaceCloseParams.rightMargin = lCloseFullScreenIvRightMargin + size.x;
                                    landspacePlayParams.rightMargin = lOperateIvRightMargin + size.x;
                                } else {
                                    landspaceCloseParams.rightMargin = lCloseFullScreenIvRightMargin;
                                    landspacePlayParams.rightMargin = lOperateIvRightMargin;
                                }
                            } else {
                                // Every other orientation value restores the captured default
                                // height.
                                mediaControllerParams.height = mDefaultHeight;
                            }
                        } catch (Exception e) {
                            L.logDebugTag("MediaControl OnLayoutChangeListener fail:"+e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            };
    private WindowManager mWindowManager;
    /**
     * Screen height read in setAnchorView and used as the controller height in fullscreen and
     * landscape.
     */
    private int mScreenHeight;

    /**
     * 获得应用可用的屏幕大小
     */
    public static Point getAppUsableScreenSize(Context cx) {
        WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * 获取虚拟导航栏的大小
     */
    public static Point getNavigationBarSize(Context cx) {
        Point usableScreenSize = getAppUsableScreenSize(cx);
        Point realScreenSize = getRealScreenSize(cx);

        if (usableScreenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - usableScreenSize.x, usableScreenSize.y);
        }

        if (usableScreenSize.y < realScreenSize.y) {
            return new Point(usableScreenSize.x, realScreenSize.y - usableScreenSize.y);
        }
        return new Point();
    }

    /**
     * 获得屏幕的真实大小
     */
    public static Point getRealScreenSize(Context cx) {
        WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                L.logDebugTag("MediaControl getRealScreenSize fail:"+e.toString());
            }
        }
        return size;
    }

    /**
     * Only the layout is inflated here. The child views are looked up later, when setAnchorView
     * runs initAnchorView.
     */
    public MediaControl(Context context) {
        super(context);
        mContext = context;
        anchorView = View.inflate(mContext, R.layout.layout_media_controller, null);
    }

    /**
     * 改变播放按钮的显示状态
     *
     * @param isPlaying true播放；false暂停
     */
    public synchronized void changePlayImgStatus(boolean isPlaying) {
        try {
            if (pOperateIv == null) {
                return;
            }
            if (isPlaying) {
                if ("play".equals(pOperateIv.getTag())) {
                    return;
                }
                pOperateIv.setImageResource(R.mipmap.video_pause);
                pOperateIv.setTag("play");
                lOperateIv.setImageResource(R.mipmap.video_pause);
                lOperateIv.setTag("play");
            } else {
                if ("pause".equals(pOperateIv.getTag())) {
                    return;
                }
                pOperateIv.setImageResource(R.mipmap.video_play);
                pOperateIv.setTag("pause");
                lOperateIv.setImageResource(R.mipmap.video_play);
                lOperateIv.setTag("pause");
            }
        } catch (Exception e) {
            L.logDebugTag("MediaControl changePlayImgStatus fail:"+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            hide();
            if (onStopTracking != null) {
                onStopTracking.onBack();
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    public void hideAnchorView() {
        if (anchorView != null) {
            anchorView.setVisibility(GONE);
        }
    }

    /**
     * 初始化界面
     */
    public void initAnchorView() {
        int statusBarHeight = CommonUtil.getStatusBarHeight(mContext);
        if (anchorView == null) {
            anchorView = View.inflate(mContext, R.layout.layout_media_controller, null);
        }
        landspaceRlyt = (RelativeLayout) anchorView.findViewById(R.id.landspace_mediacontroller);
        portraitRlyt = (RelativeLayout) anchorView.findViewById(R.id.portrait_mediacontroller);

        landspaceTopRlyt = (RelativeLayout) anchorView.findViewById(R.id.landspace_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) landspaceTopRlyt.getLayoutParams();
            // The height is set absolutely rather than added, so repeated calls give the same
            // status bar height plus 41 dp.
            lp.height = statusBarHeight + DeviceUtil.dip2px(mContext, 41.0F);
            landspaceTopRlyt.setLayoutParams(lp);
        }
        //横屏元件
        lBackIv = (ImageView) anchorView.findViewById(R.id.landspace_back);
        lCloseFullScreenIv = (ImageView) anchorView.findViewById(R.id.landspace_close_fullscreen);
        lOperateIv = (ImageView) anchorView.findViewById(R.id.landspace_operate);
        lTitleTv = (TextView) anchorView.findViewById(R.id.landspace_title);
        lCurrentPositionTv = (TextView) anchorView.findViewById(R.id.landspace_current_position);
        lDurationTv = (TextView) anchorView.findViewById(R.id.landspace_duration);
        lSeekBar = (SeekBar) anchorView.findViewById(R.id.landspace_seekbar);

        //竖屏元件
        pBackIv = (ImageView) anchorView.findViewById(R.id.portrait_back);
        pOpenFullScreenIv = (ImageView) anchorView.findViewById(R.id.portrait_open_fullscreen);
        pDurationTv = (TextView) anchorView.findViewById(R.id.portrait_duration);
        pSeekBar = (SeekBar) anchorView.findViewById(R.id.portrait_seekbar);
        pOperateIv = (ImageView) anchorView.findViewById(R.id.portrait_operate);
        // The status bar height is added to the top margin once, on the first anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !anchorIsSet) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pBackIv.getLayoutParams();
            lp.setMargins(lp.leftMargin, statusBarHeight + lp.topMargin, lp.rightMargin, lp.bottomMargin);
            pBackIv.setLayoutParams(lp);
        }

        lBackIv.setOnClickListener(this);
        lCloseFullScreenIv.setOnClickListener(this);
        lOperateIv.setOnClickListener(this);
        lSeekBar.setOnSeekBarChangeListener(this);
        pBackIv.setOnClickListener(this);
        pSeekBar.setOnSeekBarChangeListener(this);
        pOpenFullScreenIv.setOnClickListener(this);
        pOperateIv.setOnClickListener(this);

        // A tap on the controller outside its buttons hides it.
        anchorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    hide();
                }
            }
        });
    }

    /**
     * 获取状态
     */
    public boolean isAnchorIsSet() {
        return anchorIsSet;
    }

    /**
     * Writes the duration text as the current position too, so at the end both time labels read
     * the full length.
     */
    public void mediaComplete() {
        if ( lDurationTv== null) {
            return;
        }
        String durationStr = lDurationTv.getText().toString();
        setCurrentPostion(durationStr, durationStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_back:
                if (onStopTracking != null) {
                    onStopTracking.onBack();
                }
                break;
            case R.id.portrait_operate:
            case R.id.landspace_operate:
                if ("play".equals(lOperateIv.getTag()) || "play".equals(pOperateIv.getTag())) {
                    changePlayImgStatus(false);
                    if (onPlayButtonListener != null) {
                        onPlayButtonListener.onPlayToggled(false);
                    }
                } else {
                    changePlayImgStatus(true);
                    if (onPlayButtonListener != null) {
                        onPlayButtonListener.onPlayToggled(true);
                    }
                }
                break;
            case R.id.portrait_open_fullscreen:
                if (fullScreenWithPortraitListener != null) {
                    fullScreenWithPortraitListener.onOpenFullScreen();
                }
                break;
            case R.id.landspace_back:
                if (onStopTracking != null) {
                    onStopTracking.onExitFullScreen();
                }
                break;
            case R.id.landspace_close_fullscreen:
                if (onStopTracking != null) {
                    onStopTracking.onExitFullScreen();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (onStopTracking != null && pSeekBar.getMax() > 0) {
            onStopTracking.onSeekTo(seekBar.getProgress());
        }
    }

    /**
     * Replaces the layout params with full-width FrameLayout params of the given height, centred.
     */
    public void setAnchorHeight(int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        anchorView.setLayoutParams(lp);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mAnchor != null) {
            mAnchor.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mAnchor = view;
        if (mAnchor != null) {
            mAnchor.addOnLayoutChangeListener(mLayoutChangeListener);
        }
        mScreenHeight = DeviceUtil.getScreenHeight(mContext);
        initAnchorView();
        showAnchorView();
        removeAllViews();
        addView(anchorView);
        anchorIsSet = true;
    }

    /**
     * The landscape bar shows the position alone. The portrait bar shows position and duration
     * together through the video_detail_duration_format string.
     */
    public void setCurrentPostion(String currentPostion, String duration) {
        if ( lCurrentPositionTv== null) {
            return;
        }
        lCurrentPositionTv.setText(currentPostion);
        pDurationTv.setText(String.format(mContext.getResources().getString(R.string.video_detail_duration_format), currentPostion, duration));
    }

    /**
     * Writes only the landscape duration label; the portrait label gets the duration through
     * setCurrentPostion.
     */
    public void setDuration(String durationStr) {
        if ( pDurationTv== null) {
            return;
        }
        lDurationTv.setText(durationStr);
    }

    public void setFullScreenWithPortraitListener(FullScreenWithPortraitListener fullScreenWithPortraitListener) {
        this.fullScreenWithPortraitListener = fullScreenWithPortraitListener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        playerControl = player;
    }

    public void setOnPlayButtonListener(OnPlayButtonListener onPlayButtonListener) {
        this.onPlayButtonListener = onPlayButtonListener;
    }

    public void setOnStopTracking(OnStopTrackingTouchListener onStopTracking) {
        this.onStopTracking = onStopTracking;
    }

    /**
     * Converts a 0 to 100 percentage into a share of each bar's max. Example: 40 with a max of
     * 200000 gives a secondary progress of 80000.
     */
    public void setSeekBarBuffering(int buffering) {
        double bufferNum = (double) buffering / 100d;
        if (pSeekBar == null) {
            return;
        }
        pSeekBar.setSecondaryProgress((int) (bufferNum * pSeekBar.getMax()));
        lSeekBar.setSecondaryProgress((int) (bufferNum * lSeekBar.getMax()));
    }

    /**
     * Uses the same units as setSeekBarMax; PlayerControl passes milliseconds to both.
     */
    public void setSeekBarCurrent(int current) {
        if (pSeekBar == null) {
            return;
        }
        pSeekBar.setProgress(current);
        lSeekBar.setProgress(current);
    }

    public void setSeekBarMax(int max) {
        if (pSeekBar == null) {
            return;
        }
        pSeekBar.setMax(max);
        lSeekBar.setMax(max);
    }

    /**
     * 显示多少时间后隐藏
     *
     * @param timeout
     */
    public void show(int timeout, int orientation) {
        try {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                landspaceRlyt.setVisibility(View.GONE);
                portraitRlyt.setVisibility(View.VISIBLE);
            } else {
                landspaceRlyt.setVisibility(View.VISIBLE);
                portraitRlyt.setVisibility(View.GONE);
            }
            this.orientation = orientation;
            show(timeout);
        } catch (Exception e) {
        }
    }

    public void showAnchorView() {
        if (anchorView != null) {
            anchorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the landscape bar has a title label.
     */
    public void showVideoTitle(String title) {
        try {
            if (lTitleTv == null) {
                return;
            }
            lTitleTv.setText(title);
        } catch (Exception e) {
            L.logDebugTag("MediaControl showVideoTitle fail:"+e.toString());
            e.printStackTrace();
        }


    }

    /**
     * 开启全屏监听
     */
    public interface FullScreenWithPortraitListener {
        void onOpenFullScreen();
    }

    /**
     * 点击播放按钮监听
     */
    public interface OnPlayButtonListener {
        void onPlayToggled(boolean playToggled);
    }







    /**
     * seekBar拖动的监听
     */
    public interface OnStopTrackingTouchListener {
        void onSeekTo(int progress);

        void onBack();

        void onExitFullScreen();
    }
}
