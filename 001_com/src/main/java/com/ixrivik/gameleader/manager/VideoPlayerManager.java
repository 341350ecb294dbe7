/*
 * Connects a SurfaceView, an IjkPlayerLogic player and a MediaControl overlay, and switches the
 * view between portrait and fullscreen. The manager registers itself as the surface holder
 * callback, as the listener for the overlay's buttons and seek bar, and as the player's
 * MediaInterface, so events from all three come back here. A video is opened with setVideoUrl or
 * setVideoUri, which build a new player; when the player reports it is prepared, setOrientation
 * anchors the overlay, binds the surface and shows the controls. currentOrientation,
 * savedOrientation and defaultHeight are shared between setOrientation, restoreScreenState and
 * updateLayoutParams, and most of these steps need the context to be a BaseActivity.
 */
package com.ixrivik.gameleader.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.interfaces.MediaInterface;
import com.ixrivik.gameleader.manager.player.IjkPlayerLogic;
import com.ixrivik.gameleader.manager.player.MediaControl;
import com.ixrivik.gameleader.manager.player.PlayerControl;
import com.ixrivik.gameleader.ui.base.BaseActivity;

import java.util.Map;

/**
 * 视频播放器管理类
 */

public class VideoPlayerManager implements SurfaceHolder.Callback, MediaInterface, MediaControl.FullScreenWithPortraitListener, MediaControl.OnPlayButtonListener, MediaControl.OnStopTrackingTouchListener {
    /**
     * Must be an Activity for getActivity to return anything; the casts in this class also expect
     * it to be a BaseActivity.
     */
    private Context context;
    private SurfaceView surfaceView;
    private MediaControl mediaControl;
    private IjkPlayerLogic playerLogic;
    private int videoWidth;
    private int videoHeight;
    /**
     * The source and headers are kept so that resetPlayer can reopen the same video.
     */
    private Uri videoUri;
    private Map<String, String> headers;
    private String videoTitle;
    private MediaControlAttachStateChangedListener attachStateListener;
    private ParentViewHeightOfSurfaceViewListener parentHeightListener;
    /**
     * Sentinel meaning no orientation has been saved; it lies outside the -1 to 14 range accepted
     * elsewhere.
     */
    private final int defaultOrientation = -2;
    /**
     * Holds the configuration orientation seen before setOrientation requested a change;
     * restoreScreenState treats any non-sentinel value as a change to undo.
     */
    private int savedOrientation = defaultOrientation;
    /**
     * Holds STATE_FULLSCREEN or STATE_PORTRAIT once setOrientation has run, and -1 before that.
     */
    private int currentOrientation = -1;
    /**
     * Height of the surface's layout params when the manager was created; -1 when it could not be
     * read.
     */
    private int defaultHeight = -1;

    /**
     * These values are passed straight to setRequestedOrientation, where 0 means landscape and 1
     * means portrait in ActivityInfo.
     */
    public static final int STATE_FULLSCREEN = 0;
    public static final int STATE_PORTRAIT = 1;

    public interface MediaControlAttachStateChangedListener {
        void onViewDetached();

        void onViewAttached();
    }

    /**
     * Receives the same layout params that are then set on the surface, so a parent layout can
     * take on the same height.
     */
    public interface ParentViewHeightOfSurfaceViewListener {
        void updateParentHeight(RelativeLayout.LayoutParams layoutParams);
    }

    /**
     * Registers as the holder callback so surface creation and destruction reach the player, and
     * reads the surface height before any layout change here can alter it.
     */
    public VideoPlayerManager(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        if (surfaceView != null && surfaceView.getHolder() != null) {
            surfaceView.getHolder().addCallback(this);
        }
        getDefaultHeight();
        mediaControl = new MediaControl(context);
        mediaControl.setOnPlayButtonListener(this);
        mediaControl.setOnStopTracking(this);
        mediaControl.setFullScreenWithPortraitListener(this);
        mediaControl.setEnabled(true);
    }

    private void setupPlayer(Uri source, Map<String, String> headers) {
        // A player set up before (another tap on play) is released, so it stops playing.
        releasePlayer();
        // Each call builds a new player for the given source and headers.
        playerLogic = new IjkPlayerLogic(context, source, headers);
        playerLogic.setMediaInterface(this);
        // The overlay and the player control are linked both ways so each can drive the other.
        mediaControl.setMediaPlayer(playerLogic.getPlayerControl());
        playerLogic.getPlayerControl().setMediaControl(mediaControl);

    }

    private void setVideoSize(int width, int height) {
        if (width == 0 || height == 0) return;
        try {
            videoHeight = height;
            videoWidth = width;
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            int screenWidth = metric.widthPixels;
            int screenHeight = metric.heightPixels;
            int x = width * screenHeight / height;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            if ((screenWidth - x) / 2 > 0 || layoutParams.leftMargin != 0) {
                getActivity().getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins((screenWidth - x) / 2, 0, (screenWidth - x) / 2, 0);
                surfaceView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the source first lets resetPlayer rebuild the player later with the same values.
     */
    public void setVideoUri(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        openVideo(videoUri, headers);
    }

    private void openVideo(Uri uri, Map<String, String> headers) {
        setupPlayer(uri, headers);
    }

    /**
     * Returns null when the context is not an Activity; otherwise the host must be a BaseActivity,
     * or the cast throws ClassCastException.
     */
    private Activity prepareActivity(final int state) {
        final BaseActivity host = (BaseActivity) getActivity();
        Activity activity;
        if (host != null) {
            activity = host;
            if (state == STATE_FULLSCREEN) {
                host.onFullscreenToggled(true);
            }

        } else {
            activity = null;
        }
        if (host != null) {
            // The listener shows the video title, or an empty title, whenever the overlay is
            // attached, and forwards attach and detach events to attachStateListener.
            mediaControl.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (host != null) {
                        mediaControl.showVideoTitle(TextUtils.isEmpty(videoTitle) ? "" : videoTitle);
                        if (attachStateListener != null) {
                            attachStateListener.onViewAttached();
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (host != null && attachStateListener != null) {
                        attachStateListener.onViewDetached();
                    }
                }
            });

            // The overlay is anchored to the surface only once, using the height read when the
            // manager was created.
            if (!mediaControl.isAnchorIsSet()) {
                mediaControl.setAnchorView(surfaceView);
                mediaControl.setAnchorHeight(defaultHeight);
            }
        }

        return activity;
    }

    public void setAttachStateListener(MediaControlAttachStateChangedListener attachStateListener) {
        this.attachStateListener = attachStateListener;
    }

    public void setParentHeightListener(ParentViewHeightOfSurfaceViewListener parentHeightListener) {
        this.parentHeightListener = parentHeightListener;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public void showControls() {
        try {
            if (playerLogic != null) {
                if (playerLogic != null && playerLogic.getPlayer().isPlaying()) {
                    mediaControl.changePlayImgStatus(true);
                } else {
                    mediaControl.changePlayImgStatus(false);
                }
                if (getActivity() != null) {
                    // The overlay is shown with a timeout of 4000 and told the current
                    // orientation.
                    mediaControl.show(4000, currentOrientation);
                }
            }
        } catch (Exception e) {
            L.logErrorTag("VideoPlayerManager showControls fail:" + e.toString());
        }
    }

    @Override
    public void onPlayerPrepared() {
        // Anchors the controls and hands the surface to the player before playback starts.
        setOrientation(STATE_PORTRAIT);
    }

    @Override
    public void onErrorOccurred() {
        // Showing the controls after an error gives the user the play button again.
        L.logErrorTag("VideoPlayerManager play error");
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    public void setVideoUrl(String videoUrl, Map<String, String> headers) {
        setVideoUri(Uri.parse(videoUrl), headers);
    }

    @Override
    public void setPlayingStatus(boolean isPlaying) {
        mediaControl.changePlayImgStatus(isPlaying);
    }

    @Override
    public void toggleOrientation() {
        // Any state other than fullscreen, including the initial -1, switches to fullscreen.
        if (currentOrientation != STATE_FULLSCREEN) {
            setOrientation(STATE_FULLSCREEN);
        } else {
            setOrientation(STATE_PORTRAIT);
        }
    }

    @Override
    public void onSeekTo(int progress) {
        if (playerLogic != null) {
            playerLogic.getPlayer().seekTo(progress);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        ((BaseActivity) getActivity()).showWaitingBar(isShow);
    }

    @Override
    public void exitFullScreen() {
        restoreScreenState();
    }

    /**
     * Example: STATE_FULLSCREEN (0) against a portrait configuration (1) differs, so landscape is
     * requested and 1 is saved; STATE_PORTRAIT (1) against a portrait configuration is equal, so
     * nothing is requested and savedOrientation is left as it was.
     */
    public void setOrientation(int orientation) {
        this.currentOrientation = orientation;
        if (surfaceView != null) {
            Activity activity = prepareActivity(orientation);
            if (activity != null) {
                int systemOrientation = activity.getResources().getConfiguration().orientation;
                // Only values between -1 and 14 are passed to setRequestedOrientation.
                if (orientation != systemOrientation && orientation >= -1 && orientation <= 14) {
                    savedOrientation = systemOrientation;
                    activity.setRequestedOrientation(orientation);
                }
                // The surface is handed to the player again after each change, then the overlay's
                // visibility is toggled.
                updateSurface();
                toggleControlsVisibility();
            }
        }

    }

    @Override
    public void onPlayToggled(boolean play) {
        if (play) startPlayback();
        else pausePlayback();
    }

    @Override
    public void release() {
        // Unlike releasePlayer, this also clears the reference, so hasPlayer returns false
        // afterwards.
        if (playerLogic != null) {
            playerLogic.releasePlayer();
            playerLogic = null;
        }
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    public PlayerControl getPlayer() {
        return playerLogic != null ? playerLogic.getPlayerControl() : null;
    }

    public void toggleControlsVisibility() {
        try {
            if (mediaControl.isShowing()) {
                mediaControl.hide();
            } else {
                showControls();
            }
        } catch (Exception e) {
            L.logErrorTag("VideoPlayerManager toggleControlsVisibility fail:" + e.toString());
        }

    }

    public void hideControls() {
        if (mediaControl != null && mediaControl.isShowing())
            mediaControl.hide();
    }

    public void startPlayback() {
        try {
            // start is called only when the player is not already playing.
            if (playerLogic != null)
                if (!playerLogic.getPlayer().isPlaying()) {
                    playerLogic.getPlayer().start();
                }
            // Without a player nothing plays.
            mediaControl.changePlayImgStatus(playerLogic != null);

        } catch (Exception e) {
            L.logErrorTag("VideoPlayerManager start fail:" + e.toString());
            e.printStackTrace();
        }
    }

    public void pausePlayback() {
        try {
            // Pausing without a player only resets the overlay's play icon.
            if (playerLogic != null) {
                if (playerLogic.getPlayer() != null)
                    playerLogic.getPlayer().pause();
            }
            mediaControl.changePlayImgStatus(false);
        } catch (Exception e) {
            L.logErrorTag("videoPlayManager  pause fail:" + e.toString());
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        // The reference is kept after releasing; release or resetPlayer clear or replace it.
        if (playerLogic != null) {
            playerLogic.releasePlayer();
        }
    }

    public void resetPlayer() {
        releasePlayer();
        playerLogic = null;
        // Before any setVideoUri call the stored source is null, and a player is still built from
        // it.
        openVideo(videoUri, headers);
    }


    public boolean hasPlayer() {
        return playerLogic != null;
    }

    public boolean isPlaying() {
        return playerLogic != null ? playerLogic.getPlayer().isPlaying() : false;
    }

    @Override
    public void onOpenFullScreen() {
        // currentOrientation is set first so that updateLayoutParams takes its fullscreen branch
        // before the orientation request.
        currentOrientation = STATE_FULLSCREEN;
        updateLayoutParams();
        hideControls();
        setOrientation(STATE_FULLSCREEN);
    }

    @Override
    public void onBack() {
        ((BaseActivity) getActivity()).finishActivity();
    }

    @Override
    public void onExitFullScreen() {
        restoreScreenState();
    }


    public void updateSurface() {
        try {
            // Nothing happens without a player; surfaceCreated hands over the surface once one
            // exists.
            if (playerLogic != null)
                playerLogic.getPlayer().setSurface(this.surfaceView.getHolder().getSurface());
        } catch (Exception e) {
            L.logErrorTag("VideoPlayerManager setSurface fail:" + e.toString());
        }
    }

    public void restoreScreenState() {
        BaseActivity host = (BaseActivity) getActivity();
        host.onFullscreenToggled(false);
        // The orientation is restored only when setOrientation actually requested a change; from
        // fullscreen the host is forced back to portrait, which equals STATE_PORTRAIT (1), and the
        // sentinel is set again.
        if (savedOrientation != defaultOrientation && savedOrientation >= -1 && savedOrientation <= 14) {
            if (currentOrientation == STATE_FULLSCREEN) {
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            savedOrientation = defaultOrientation;
        }
        showLoading(false);
        // Runs after the orientation reset so the portrait branch gives the surface its original
        // height.
        updateLayoutParams();
        toggleControlsVisibility();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface is handed to the player each time one is created, because the one from
        // before is no longer usable.
        if (playerLogic != null) {
            playerLogic.getPlayer().setSurface(holder.getSurface());

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving fullscreen first restores the host's orientation and layout before playback is
        // paused.
        if (currentOrientation == STATE_FULLSCREEN) {
            restoreScreenState();
        }
        pausePlayback();
    }


    public Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            assert false;
        }
        return null;
    }

    public void updateLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int anchorHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Example with defaultHeight 600: fullscreen gives the surface MATCH_PARENT (-1) height,
        // and portrait gives it 600 with an anchor of 600; when defaultHeight is already -1 the
        // fullscreen branch is skipped.
        if (currentOrientation == STATE_FULLSCREEN && defaultHeight != params.height) {
            if (parentHeightListener != null) {
                parentHeightListener.updateParentHeight(params);
            }
            this.surfaceView.setLayoutParams(params);
        } else if (currentOrientation == STATE_PORTRAIT) {
            params.height = defaultHeight;
            anchorHeight = defaultHeight;
            if (parentHeightListener != null) {
                parentHeightListener.updateParentHeight(params);
            }
            this.surfaceView.setLayoutParams(params);
        }
        // In any other state the layout is left alone, but the anchor height is still set to
        // MATCH_PARENT.
        if (mediaControl != null) {
            mediaControl.setAnchorHeight(anchorHeight);
        }
    }

    private int getDefaultHeight() {
        try {
            if (this.surfaceView != null) {
                // Throws when the surface has no layout params yet, in which case the height falls
                // back to -1.
                defaultHeight = this.surfaceView.getLayoutParams().height;
            }
        } catch (Exception e) {
            L.logErrorTag("VideoPlayerManager getDefaultHeightOfSurfaceView fail:" + e.toString());
            defaultHeight = -1;
        }
        return defaultHeight;
    }
}
