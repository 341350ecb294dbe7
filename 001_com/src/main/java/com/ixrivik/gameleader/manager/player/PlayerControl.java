/*
 * Adapts an IMediaPlayer to MediaController.MediaPlayerControl. Each position or duration query
 * also pushes formatted times and seek bar values into a MediaControl, so setMediaControl must be
 * called before getCurrentPosition or getDuration. When the player reports a duration of -1,
 * positions come from a one-second Timer counter instead of the player. clearPlayer drops the
 * player reference, after which player calls do nothing and queries return zero.
 */
package com.ixrivik.gameleader.manager.player;

import android.content.Context;
import android.widget.MediaController;

import cn.valronor.android.util.L;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerControl  implements MediaController.MediaPlayerControl {

    IMediaPlayer player;
    /**
     * Positions this close to the end, in milliseconds, are shown as the end.
     */
    private static final int completionThresholdMs = 500;
    MediaControl mediaControl;
    Context context;
    Timer timer;
    TimerTask timerTask;
    /**
     * Milliseconds counted by the timer task; it is volatile because the timer thread writes it
     * and the caller's thread reads it.
     */
    private volatile int elapsedMillis = 0;

    public PlayerControl(IMediaPlayer player) {
        this.player = player;
    }
    public PlayerControl(IMediaPlayer player,Context context) {
        this.player = player;
        this.context = context;
    }

    /**
     * A hour count above 24 (25 hours or more) and a duration of -1 both become 0. Example:
     * 7,200,000 ms stays as it is, while 90,000,000 ms (25 h) becomes 0.
     */
    private int computeDuration() {
        if (player == null) {
            return 0;
        }
        int msec = (int) player.getDuration();
        if (msec / 3600000 > 24) {
            msec = 0;
        }
        return player.getDuration() == -1 ? 0 : msec;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Formats a millisecond count as an elapsed time. Example: 3,725,000 ms gives "01:02:05".
     * 65,000 ms gives "01:05", because the hour is left out when it is 0.
     */
    public String formatTime(int time) {
        String result = "00:00";
        try {
            int hour = time / 3600000;
            result = String.format(Locale.US, "%02d:%02d", time / 60000 % 60, time / 1000 % 60);
            if (hour > 0) {
                if (hour > 9) {
                    // Hours above 9 are not padded: 36,000,000 ms gives 10:00:00. Minutes and
                    // seconds wrap at 60.
                    result = hour + ":" + result;
                } else {
                    result = "0" + hour + ":" + result;
                }
            }
        } catch (Exception e) {
            L.logDebugTag("PlayerControl getFormatTime fail:"+e.toString());
        }
        return result;
    }

    @Override
    public int getCurrentPosition() {
        int result = 0;
        if (player != null) {
            if (player.getDuration() == -1) {
                mediaControl.setCurrentPostion(formatTime(elapsedMillis), formatTime(computeDuration()));
                result = elapsedMillis;
            } else {
                long remainingTimeMs = player.getDuration() - player.getCurrentPosition();
                if (remainingTimeMs <= completionThresholdMs) {
                    mediaControl.setCurrentPostion(formatTime((int) player.getDuration()), formatTime(computeDuration()));
                    mediaControl.setSeekBarCurrent((int) player.getDuration());
                    result = (int) player.getDuration();
                } else {
                    mediaControl.setCurrentPostion(formatTime((int) player.getCurrentPosition()), formatTime(computeDuration()));
                    mediaControl.setSeekBarCurrent((int) player.getCurrentPosition());
                    result = (int) player.getCurrentPosition();
                }
            }
        }
        return result;
    }
    /**
     * IjkPlayerLogic calls this before resetting and releasing the player.
     */
    public void clearPlayer (){
        player = null;
    }

    @Override
    public int getDuration() {
        int result = computeDuration();
        mediaControl.setDuration(formatTime(result));
        mediaControl.setSeekBarMax(result);
        return result;
    }

    @Override
    public boolean isPlaying() {
        boolean result = false;
        if (player != null) {
            result = player.isPlaying();
        }
        return result;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }


    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
    }
    /**
     * 开始计时
     */
    public void startTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
                timerTask = new CustomTimeTask();
                elapsedMillis = 0;
                timer.schedule(timerTask, 1000, 1000);
            }
        } catch (Exception e) {
            L.logDebugTag("PlayerControl startTimer fail:"+e.toString());
            e.printStackTrace();
        }
    }



    /**
     * 停止计时
     */
    public void stopTimer() {
        try {
            if (timer != null && timerTask != null) {
                timerTask.cancel();
                timer.cancel();

                timer = null;
            }
        } catch (Exception e) {
            L.logDebugTag("PlayerControl stopTimer fail:"+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            long v = player.getDuration() == -1 ? 0 : Math.min(Math.max(0, position), getDuration());
            this.player.seekTo(v);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    class CustomTimeTask extends TimerTask {
        @Override
        public void run() {
            elapsedMillis += 1000;
        }
    }
}
