/*
 * Tests the rules under the Discover screens: when paging stops, and how comment length is counted
 * and capped. It also covers how praise toggles and what a refused praise leaves, how the video
 * player switches orientation, and how playback times are formatted. The helpers in CommonUtil and
 * PlayerControl are checked directly with numbers. The screen rules run in real activities started
 * from intents, with comments seeded through the base class and an extra praise sent straight
 * through HttpApi. field fetches activity members such as playerManager and commentList by name.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.request.PraiseRequest;
import com.ixrivik.gameleader.bean.response.PraiseResponse;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.manager.VideoPlayerManager;
import com.ixrivik.gameleader.manager.player.PlayerControl;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.NewsAllCommentActivity;
import com.ixrivik.gameleader.ui.activity.PublishCommentActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;
import com.ixrivik.gameleader.util.CommonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import okhttp3.Call;

/** The rules the Discover screens rest on: paging end, comment length, praise toggle, orientation, time display. */
public class DiscoverRulesTest extends DiscoverTestBase {

    @Test
    public void pagingEndsWhenTheShownPagesCoverTheTotal() {
        // isExceedingPageLimit(total, pageSize, page) is true when items remain beyond page times
        // pageSize. That holds for 11 at page 1 and 25 at page 2. It fails for 0 or 10 at page 1,
        // for 11 at page 2 and for 25 at page 3.
        assertFalse(CommonUtil.isExceedingPageLimit(0, 10, 1));
        assertFalse(CommonUtil.isExceedingPageLimit(10, 10, 1));
        assertTrue(CommonUtil.isExceedingPageLimit(11, 10, 1));
        assertFalse(CommonUtil.isExceedingPageLimit(11, 10, 2));
        assertTrue(CommonUtil.isExceedingPageLimit(25, 10, 2));
        assertFalse(CommonUtil.isExceedingPageLimit(25, 10, 3));

        // Exactly one full page: the list offers no second one.
        seedComments("1", "1008", 10);
        View swipe = newsComments("1008").findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(swipe) == 10);
        pull(swipe, true);
        // The pull starts no load and the list stays at 10.
        assertFalse(((SwipeToLoadLayout) swipe).isLoadingMore());
        assertEquals(10, count(swipe));
    }

    @Test
    public void commentLengthIsCountedInGbkBytes() {
        // GBK counts an ASCII letter as 1 byte and a Chinese character as 2, so "a中" is 3 bytes.
        assertEquals(3, CommonUtil.getGbkByteLength("a中"));
        String twoThousandBytes = repeat('中', 1000);
        // 1000 such characters make exactly 2000 bytes, within the limit; one more letter makes
        // 2001, over it.
        assertTrue(CommonUtil.isWithinByteLimit(twoThousandBytes, 2000));
        assertFalse(CommonUtil.isWithinByteLimit(twoThousandBytes + "a", 2000));

        Intent intent = new Intent(app, PublishCommentActivity.class).putExtra("type", "1").putExtra("newsId", "1001");
        EditText text = ((PublishCommentActivity) start(intent)).findViewById(R.id.comment_et);
        // The comment field caps its input at 2000 GBK bytes as text is set.
        text.setText(repeat('a', 2000));
        assertEquals(2000, text.length());
        text.setText(repeat('a', 2001));
        assertEquals(repeat('a', 2000), text.getText().toString());
        // 1999 letters plus a 2-byte character would be 2001 bytes. The whole character is dropped
        // rather than split, leaving 1999 letters.
        text.setText(repeat('a', 1999) + "中");
        assertEquals(repeat('a', 1999), text.getText().toString());
    }

    @Test
    public void praiseTogglesBackAndForthAndARefusedPraiseChangesNothing() {
        seedComments("1", "1009", 1);
        signIn("13800001001");
        NewsAllCommentActivity comments = newsComments("1009");
        View swipe = comments.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(swipe) == 1);
        View row = row(list(swipe), 0);
        TextView praise = row.findViewById(R.id.praise_tv);
        // Four taps alternate the count 1, 0, 1, 0. Each wait also requires the praise area to be
        // clickable again, so each tap starts after the previous one has settled.
        for (String expected : new String[]{"1", "0", "1", "0"}) {
            tap(row.findViewById(R.id.praise_ll));
            waitFor(() -> expected.equals(praise.getText().toString()) && row.findViewById(R.id.praise_ll).isClickable());
        }

        // Praised meanwhile elsewhere: the stand-in refuses a second praise and the row stays as it is.
        praiseElsewhere(comments, "1009");
        tap(row.findViewById(R.id.praise_ll));
        // This tap sends a praise the server refuses. The row keeps its count of 0 and the
        // unpraised icon.
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", praise.getText().toString());
        assertEquals(R.mipmap.unpraised, imageOf(row.findViewById(R.id.praise_iv)));
    }

    @Test
    public void orientationToggleSwitchesBetweenPortraitAndFullScreen() {
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("id", "2005");
        ActivityController<VideoDetailActivity> controller = startController(intent);
        VideoDetailActivity detail = controller.get();
        // The activity's player manager is fetched by name.
        VideoPlayerManager manager = field(detail, "playerManager");

        // The first toggle asks for landscape and marks the activity full screen.
        manager.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertTrue(detail.mIsFullscreen);

        // The system turns the screen as asked; the activity handles the change itself.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        manager.toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
    }

    @Test
    public void backFromAFullScreenOpenedBeforePlaybackRestoresTheVideoHeight() {
        VideoDetailActivity detail = start(new Intent(app, VideoDetailActivity.class).putExtra("id", "2005"));
        View video = detail.findViewById(R.id.video_detail_surfaceview);
        // The height is recorded before full screen opens; playback is never started in this test.
        int height = video.getLayoutParams().height;
        ((VideoPlayerManager) field(detail, "playerManager")).onOpenFullScreen();
        // Back from full screen must restore the height recorded before it opened.
        detail.onBackPressed();
        assertEquals(height, video.getLayoutParams().height);
    }

    @Test
    public void timeDisplayDoesNotDependOnTheTimeZone() {
        // The default time zone is process-wide, so the finally block restores it for the other
        // tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            for (String zone : new String[]{"UTC", "America/New_York", "Asia/Shanghai"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // A PlayerControl built with null is enough to call formatTime.
                PlayerControl control = new PlayerControl(null);
                // Times are given in milliseconds. 65000 is 1 min 5 s, shown as "01:05". 3725000
                // is 1 h 2 min 5 s, shown as "01:02:05". 36000000 is 10 h, shown as "10:00:00".
                // The same text in all three zones shows that no zone offset enters the result.
                assertEquals(zone, "00:00", control.formatTime(0));
                assertEquals(zone, "01:05", control.formatTime(65000));
                assertEquals(zone, "01:02:05", control.formatTime(3725000));
                assertEquals(zone, "10:00:00", control.formatTime(36000000));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** The comment list of a news item, opened as its page opens it. */
    private NewsAllCommentActivity newsComments(String newsId) {
        return start(new Intent(app, NewsAllCommentActivity.class).putExtra("id", newsId));
    }

    /** The signed-in user praises the list's first comment from another device. */
    private static void praiseElsewhere(NewsAllCommentActivity comments, String newsId) {
        // Takes the comment id of the first entry in the activity's comment list.
        String commentId = ((com.ixrivik.gameleader.bean.response.SingleCommentListResponse.BodyBean.DataBean.CommentListBean)
                ((java.util.List<?>) field(comments, "commentList")).get(0)).getCommentId();
        PraiseRequest request = new PraiseRequest();
        request.setUserId(AccountManager.getInstance().getCurrentUserInfo().getUserId());
        request.setCommentId(commentId);
        request.setNewsId(newsId);
        request.setType("1");
        // done is set only on a successful answer with code "0"; that is what ends the wait.
        boolean[] done = {false};
        HttpApi.praise(request, new PraiseCallback() {
            @Override
            public void onResponse(PraiseResponse response, int id) {
                assertEquals("0", response.getBody().getRespCode());
                done[0] = true;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> done[0]);
    }

    private static String repeat(char c, int n) {
        // A new char array holds only '\0' characters, so replacing them gives n copies of c.
        return new String(new char[n]).replace('\0', c);
    }
}
