/*
 * Covers GamePlayActivity: the game page it loads and closing it from the moveable button's menu.
 * It also covers the play time kept in UmengAnalyticsUtil.currentGameDuration, its report after
 * the main screen resumes, and the states the moveable button reports when dragged. The main and
 * game screens are held as ActivityControllers, so the test drives their pause, stop, destroy and
 * resume in a fixed order.
 */
package com.ixrivik.gameleader.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.umeng.GameDuration;
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.custom.MoveableFABLayout;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GamePlayTest extends GameTestBase {

    @Test
    public void playingLoadsTheGameAndItsTimeIsReportedWhenTheMainScreenResumes() throws Exception {
        signIn("13800000301");
        ActivityController<MainActivity> main = launchMain();
        RecyclerView list = gameList(main.get());
        tap(row(list, 0).findViewById(R.id.start));
        Intent start = shadowOf(app).getNextStartedActivity();
        // The main screen is paused before the game opens, as it would be when covered, and its
        // later resume is what leads to the report.
        main.pause();
        long beforeOpen = System.currentTimeMillis();
        ActivityController<GamePlayActivity> game = startController(start);
        // The open moment is bracketed by wall-clock readings taken before and after
        // startController, because the duration is checked against System.currentTimeMillis rather
        // than the looper's clock.
        long open = System.currentTimeMillis();
        Thread.sleep(1000); // a game played for a second at least: shorter plays are not reported
        WebView web = game.get().findViewById(R.id.wv);
        assertEquals(baseUrl() + "page/game/3001.html", shadowOf(web).getLastLoadedUrl());

        // The moveable button: a tap opens it, its "back" item closes the game.
        View icon = game.get().findViewById(R.id.main_iv);
        // A down and an up at the same point 50 ms apart open the button's menu. A second of
        // looper time then lets the menu open before its item is tapped.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(game.get().findViewById(R.id.btn_container_ll));
        assertTrue(game.get().isFinishing());
        long close = System.currentTimeMillis();
        // The game screen goes through pause, stop and destroy before the duration is read.
        game.pause().stop().destroy();
        long afterClose = System.currentTimeMillis();

        // The time the game screen was open is kept for the game.
        GameDuration played = UmengAnalyticsUtil.currentGameDuration;
        assertEquals("3001", played.getId());
        // The duration must lie between the shortest possible window (close minus open) and the
        // longest (afterClose minus beforeOpen). With the one-second sleep, both bounds exceed
        // 1000 ms.
        assertTrue(played.getDuration() >= close - open && played.getDuration() <= afterClose - beforeOpen);

        // Back on the main screen the time is reported half a second later, once.
        main.resume();
        // The report comes 500 ms after resume: at 400 ms the same GameDuration is still held, and
        // 100 ms later it has been cleared to null.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertSame(played, UmengAnalyticsUtil.currentGameDuration);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(UmengAnalyticsUtil.currentGameDuration);
    }

    /** The moveable button dragged sideways: its listener hears the drag and its end. */
    @Test
    public void aSidewaysDragOfTheButtonIsReported() {
        GamePlayActivity game = start(new Intent(app, GamePlayActivity.class)
                .putExtra("url", baseUrl() + "page/game/3001.html").putExtra("id", "3001"));
        final List<Integer> states = new ArrayList<>();
        ((MoveableFABLayout) game.findViewById(R.id.moveable_fab)).setOnMoveableFABListener(new MoveableFABLayout.OnMoveableFABListener() {
            public void onItemClick() {
            }

            public void onStateChanged(int state) {
                states.add(state);
            }
        });
        View icon = game.findViewById(R.id.main_iv);
        // The x positions 10, 100, 200 and 200 move 190 px sideways, with events 20 ms apart.
        // Despite the two moves, the assertion requires exactly one DRAGGING state followed by one
        // DRAG_END.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] xs = {10, 100, 200, 200};
        for (int i = 0; i < actions.length; i++) {
            icon.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], xs[i], 10, 0));
        }
        assertEquals(Arrays.asList(MoveableFABLayout.STATE_DRAGGING, MoveableFABLayout.STATE_DRAG_END), states);
    }
}
