/*
 * Builds an IjkMediaPlayer for one URI with optional headers, starts asynchronous preparation, and
 * turns the player's callbacks into calls on a MediaInterface. The constructor runs
 * initMediaPlayer. That method releases any earlier player, creates a new one and attaches a
 * shared MediaPlayerListener for buffering, completion, error, info, seek and size events. It then
 * wraps the player in a PlayerControl and calls prepareAsync. When preparation finishes, this
 * class's onPrepared tells the interface and starts playback. Most callbacks use mediaInterface
 * directly, so setMediaInterface has to be called before the player can report anything.
 */
package com.ixrivik.gameleader.manager.player;

import android.content.Context;
import android.net.Uri;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.interfaces.MediaInterface;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerLogic implements IMediaPlayer.OnPreparedListener {
    private Context context;
    private Uri uri;
    private Map<String, String> headers;
    /**
     * Receives every UI-facing event and stays null until setMediaInterface is called.
     */
    private MediaInterface mediaInterface;

    /**
     * Null after releasePlayer; initMediaPlayer builds a new player only when this is null.
     */
    private IMediaPlayer mediaPlayer;
    private PlayerControl playerControl;



    /**
     * Preparation starts inside the constructor, so setMediaInterface should follow straight away,
     * before the prepared callback can arrive.
     */
    public IjkPlayerLogic(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
        initMediaPlayer();
    }



    private void attachListeners()
    {
        // One listener instance serves every event type, so errors and info events share its
        // errorOccurred flag.
        MediaPlayerListener listener = new MediaPlayerListener();
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        // replaces the listener's prepared callback with this class's own
        mediaPlayer.setOnPreparedListener(this);
    }
    public IMediaPlayer getPlayer()
    {
        return mediaPlayer;
    }


    public void setMediaInterface(MediaInterface mediaInterface) {
        this.mediaInterface = mediaInterface;

    }
    public PlayerControl getPlayerControl() {
        return playerControl;
    }


    /**
     * releasePlayer runs first and always leaves mediaPlayer null, so each call tears down the
     * current player and builds a fresh one from the same uri and headers.
     */
    public void initMediaPlayer() {
        releasePlayer();
        if(mediaPlayer == null){
            mediaPlayer = new IjkMediaPlayer();
            attachListeners();
            // PlayerControl gets the same player instance, and releasePlayer later clears its
            // reference.
            playerControl = new PlayerControl(mediaPlayer,context);
            try {
                // A null header map is replaced by an empty one. If setDataSource or prepareAsync
                // throws, the failure is only logged and the unprepared player stays in place.
                mediaPlayer.setDataSource(context, uri, headers != null ? headers : new HashMap<String, String>());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                L.logDebugTag("IjkPlayerLogic initMediaPlayer fail:"+e.toString());
            }

        }
    }

    /**
     * PlayerControl drops its reference first, then the player is reset and released. The field is
     * nulled so initMediaPlayer can rebuild it, and a second call does nothing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            playerControl.clearPlayer();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mediaInterface.onPlayerPrepared();
        iMediaPlayer.start();
    }


    public class MediaPlayerListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
        /**
         * Set after the first reported error so later errors are not reported again; any info
         * event clears it.
         */
        boolean errorOccurred = false;

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mediaInterface.onBufferingUpdate(percent);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            mediaInterface.showLoading(false);


        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Errors whose what code is -38 are passed over. Other errors are reported once, until
            // onInfo resets the flag. Returning true marks every error as handled.
            if (!errorOccurred && what != -38) {
                if (mediaInterface != null) {
                    mediaInterface.onErrorOccurred();
                }
                mediaInterface.showLoading(false);
                mediaInterface.setPlayingStatus(false);
                errorOccurred = true;
            }
            return true;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            errorOccurred = false;
            // Info codes other than the three below only clear the error flag.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mediaInterface.showLoading(false);
                    mediaInterface.setPlayingStatus(true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mediaInterface.showLoading(true);
                    mediaInterface.setPlayingStatus(false);
                    break;
                // Buffering end reports whether the player goes on playing.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mediaInterface.showLoading(false);
                    mediaInterface.setPlayingStatus(iMediaPlayer.isPlaying());
                    break;
            }
            return true;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            mediaInterface.showLoading(true);
            mediaInterface.setPlayingStatus(true);
        }


        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            mediaInterface.showLoading(false);

        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            mediaInterface.showLoading(false);
            mediaInterface.onVideoSizeChanged(width, height);
        }
    }
}
