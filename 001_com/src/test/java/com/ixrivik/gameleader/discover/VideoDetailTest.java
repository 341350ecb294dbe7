/*
 * Drives a video's detail screen under Robolectric. openVideo starts each test the same way: it
 * taps a row of the Discover video list, takes the detail activity that tap started, and waits
 * until the activity's title has loaded. Playback checks follow one pattern. The clip's length is
 * registered with ShadowMediaPlayer before play is tapped. The main looper's clock is then moved
 * forward, and the player and its control bar are read; both are reached through the activity's
 * playerManager field and the manager's mediaControl field. showControls brings the bar up before
 * each read of its time text.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.manager.VideoPlayerManager;
import com.ixrivik.gameleader.manager.player.MediaControl;
import com.ixrivik.gameleader.manager.player.PlayerControl;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** A video's page: its info, playback with its controls, and its best comments. */
public class VideoDetailTest extends DiscoverTestBase {

    /**
     * The row index follows the list's order. Row 0 is the desert speed run and row 2 is the
     * card-battler video whose comments the third test seeds. Waiting for a non-empty title lets
     * callers assert on the detail fields without racing the detail request.
     */
    private VideoDetailActivity openVideo(int row) {
        tap(row(list(openVideoPage()), row));
        VideoDetailActivity detail = startNext();
        TextView title = detail.findViewById(R.id.video_detail_title);
        waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    @Test
    public void videoPlaysPausesSeeksGoesFullScreenAndBackAndCompletes() {
        VideoDetailActivity detail = openVideo(0);
        assertEquals("Speed run: desert map in four minutes", text(detail, R.id.video_detail_title));
        assertEquals("时长 03' 25\"", text(detail, R.id.video_detail_time));
        assertEquals("来源：Play channel", text(detail, R.id.video_detail_resource));
        assertEquals("Speed run: desert map in four minutes. Recorded in one take, with commentary.",
                text(detail, R.id.introduction_content));
        assertTrue(text(detail, R.id.video_detail_watch_count).endsWith("万次播放"));

        // The clip the stand-in serves, as the host's media player knows it: 3 min 25 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(baseUrl() + "video/2001.mp4")),
                new ShadowMediaPlayer.MediaInfo(205000, 0));
        // The clip's media info is registered above, before this tap, so that the player created
        // by the tap finds it. 205000 ms is 205 s, which the bar shows as 03:25.
        tap(detail.findViewById(R.id.video_detail_play));
        // field() is given member names as strings, so renaming playerManager or mediaControl
        // breaks these lookups.
        VideoPlayerManager manager = field(detail, "playerManager");
        PlayerControl player = manager.getPlayer();
        waitFor(player::isPlaying);
        MediaControl controls = field(manager, "mediaControl");
        View operate = controls.findViewById(R.id.portrait_operate);
        TextView time = controls.findViewById(R.id.portrait_duration);

        // (The host's clock also moves on with each animation frame, so times are checked to the second.)
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        showControls(detail);
        // The portrait operate button toggles playback: this tap pauses, and the later tap on the
        // same view resumes.
        tap(operate);
        assertFalse(player.isPlaying());
        showControls(detail);
        String pausedAt = time.getText().toString();
        // After 65 s of looper time the position should be 01:05. The pattern accepts 01:05 to
        // 01:07 to allow for the extra clock movement.
        assertTrue(pausedAt, pausedAt.matches("01:0[5-7]/03:25"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        showControls(detail);
        // Ten more seconds while paused must leave the shown time unchanged, so the paused
        // position is held rather than tracking the clock.
        assertEquals(pausedAt, time.getText().toString());
        tap(operate);
        assertTrue(player.isPlaying());

        SeekBar seek = controls.findViewById(R.id.portrait_seekbar);
        // Progress uses the same millisecond scale as the 205000 ms duration, so 120000 is 02:00.
        // The seek is triggered by calling onStopTrackingTouch, the point where a user's drag
        // ends, and the shown time must then read 02:00 to 02:02.
        seek.setProgress(120000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        showControls(detail);
        assertTrue(time.getText().toString(), time.getText().toString().matches("02:0[0-2]/03:25"));

        // With a navigation bar along the bottom, the fullscreen buttons keep their margin.
        Display display = ShadowDisplay.getDefaultDisplay();
        // Making the real height 48 px taller than the display height gives a bottom navigation
        // bar. The close button's right margin is recorded before fullscreen and must be the same
        // after a second of landscape layout.
        shadowOf(display).setRealHeight(display.getHeight() + 48);
        View close = controls.findViewById(R.id.landspace_close_fullscreen);
        int margin = ((RelativeLayout.LayoutParams) close.getLayoutParams()).rightMargin;
        tap(controls.findViewById(R.id.portrait_open_fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertTrue(detail.mIsFullscreen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(margin, ((RelativeLayout.LayoutParams) close.getLayoutParams()).rightMargin);
        // In fullscreen, back returns to portrait instead of leaving the screen, so the activity
        // must not be finishing.
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.mIsFullscreen);
        assertFalse(detail.isFinishing());

        // Played to the end: the player stops and the time shows the whole length.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        // Playback was at about 02:00 after the seek, plus about a second in fullscreen. 90 s more
        // therefore passes 03:25 (205 s), so the player has stopped and both sides of the time
        // show the full length.
        assertFalse(player.isPlaying());
        showControls(detail);
        assertEquals("03:25/03:25", time.getText().toString());
    }

    @Test
    public void aSecondTapOnPlayStopsTheFirstPlayerAndAfterARebufferTheButtonShowsPlaying() {
        VideoDetailActivity detail = openVideo(0);
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(205000, 0);
        // The shadow player reports buffering 5000 ms into the clip and for 2000 ms. The clip is
        // registered for the same URL as in the first test.
        clip.scheduleBufferUnderrunAtOffset(5000, 2000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(baseUrl() + "video/2001.mp4")), clip);
        tap(detail.findViewById(R.id.video_detail_play));
        VideoPlayerManager manager = field(detail, "playerManager");
        PlayerControl first = manager.getPlayer();
        waitFor(first::isPlaying);

        // Play tapped again while its button fades: only the new player plays.
        tap(detail.findViewById(R.id.video_detail_play));
        // getPlayer() is read again because the second tap makes the manager hold a new player;
        // the first one must no longer be playing.
        PlayerControl second = manager.getPlayer();
        waitFor(second::isPlaying);
        assertFalse(first.isPlaying());

        // The stream stalls at 5 s and goes on at 7 s: the button shows it playing again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(second.isPlaying());
        MediaControl controls = field(manager, "mediaControl");
        // The operate button's tag records the state it shows. Once the stream has resumed, ten
        // seconds in, it must read "play".
        assertEquals("play", controls.findViewById(R.id.portrait_operate).getTag());
    }

    @Test
    public void bestCommentsShowTheTopFiveWithPraiseAndWriteACommentOpensThePublisher() {
        // Seven comments are seeded for type "3" and video "2003", more than the five best
        // comments shown, so a count of exactly 5 shows the cap.
        seedComments("3", "2003", 7);
        VideoDetailActivity detail = openVideo(2);
        RecyclerView best = detail.findViewById(R.id.comment_rv);
        waitFor(() -> best.getAdapter().getItemCount() == 5);

        // Signed out, "write a comment" starts the login screen instead of the publisher.
        tap(detail.findViewById(R.id.want_comment));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000801");

        // Praise is tried only after signing in, on the first of the best comments.
        assertPraiseToggles(row(best, 0));

        tap(detail.findViewById(R.id.want_comment));
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), publish.getComponent().getClassName());
        // The publisher learns what is being commented on from extras: type "3" for a video, plus
        // the video's id and title.
        assertEquals("3", publish.getStringExtra("type"));
        assertEquals("2003", publish.getStringExtra("videoId"));
        assertEquals("How to start in the card battler", publish.getStringExtra("videoTitle"));
    }

    /** A tap on the video shows its controls (a second tap would hide them). */
    private static void showControls(VideoDetailActivity detail) {
        MediaControl controls = field(field(detail, "playerManager"), "mediaControl");
        // Hiding the bar first makes the following tap on the surface always leave it visible,
        // since that tap toggles it.
        if (controls.isShowing()) {
            controls.hide();
        }
        tap(detail.findViewById(R.id.video_detail_surfaceview));
    }

    private static String text(VideoDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
