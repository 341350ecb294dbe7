/*
 * Tests the played-games record kept by GameCacheManager and what the Game tab builds from it.
 * Starting a game while signed in saves it to the local cache, newest first, and reports it to the
 * server at baseUrl(). The recently-played strip and screen read that cache, while the
 * everyone-plays screen reads the server's list. The last test calls saveHumanPlayedGame directly
 * to check the cache's size limit and how it handles a game saved twice.
 */
package com.ixrivik.gameleader.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean;
import com.ixrivik.gameleader.manager.GameCacheManager;
import com.ixrivik.gameleader.ui.activity.GamePlayActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayedGamesTest extends GameTestBase {

    /**
     * This is the instance returned by getInstance, and every check reads it back through
     * loadGameList with the app context.
     */
    private final GameCacheManager cache = GameCacheManager.getInstance();

    @Test
    public void aPlayedGameGoesFirstIntoTheCacheAndToTheStandIn() {
        Activity main = launchFromLauncher();
        RecyclerView list = gameList(main);

        // Signed out, "start" asks for sign-in and nothing is kept.
        tap(row(list, 2).findViewById(R.id.start));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cache.loadGameList(app).isEmpty());

        signIn("13800000401");
        tap(row(list, 2).findViewById(R.id.start)); // Pocket Racer
        tap(row(list, 0).findViewById(R.id.start)); // Tower Guard
        assertEquals(GamePlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pocket Racer (3002) was started before Tower Guard (3001), so the newer 3001 comes
        // first.
        assertEquals(Arrays.asList("3001", "3002"), ids(cache.loadGameList(app)));

        // The stand-in now lists them as this user's: a refresh turns the strip to "recently played".
        waitFor(() -> reportsDone() == 2);
        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitFor(() -> app.getString(R.string.recently_play).equals(stripTitle(list)));
        RecyclerView strip = strip(list);
        assertEquals(2, strip.getAdapter().getItemCount());
        // Row 0 of the strip is the latest game, Tower Guard, so its URL ends in 3001.html.
        tap(row(strip, 0));
        assertEquals(baseUrl() + "page/game/3001.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void recentlyPlayedShowsTheLocalCache() {
        signIn("13800000402");
        ActivityController<MainActivity> main = launchMain();
        RecyclerView list = gameList(main.get());
        tap(row(list, 0).findViewById(R.id.start)); // Tower Guard
        tap(row(list, 2).findViewById(R.id.start)); // Pocket Racer

        // Back from the games, the strip shows the cache as "recently played"; "more" opens the list.
        main.pause().resume();
        waitFor(() -> app.getString(R.string.recently_play).equals(stripTitle(list)));
        // The start taps queued GamePlayActivity intents. Clearing them makes the next started
        // activity the one opened by "more".
        shadowOf(app).clearNextStartedActivities();
        tap(row(list, 1).findViewById(R.id.more_tv));
        Activity recent = startNext();
        RecyclerView games = recent.findViewById(R.id.rv);
        waitFor(() -> games.getAdapter().getItemCount() == 2);
        // Tower Guard was started first and Pocket Racer second, so Pocket Racer heads the list.
        assertEquals("Pocket Racer", text(row(games, 0), R.id.name_tv));
        assertEquals("Tower Guard", text(row(games, 1), R.id.name_tv));

        tap(row(games, 1).findViewById(R.id.begin_play_btn));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(baseUrl() + "page/game/3001.html", play.getStringExtra("url"));
        // Playing Tower Guard again from this screen moves 3001 back to the front, so the order
        // flips back to 3001, 3002.
        assertEquals(Arrays.asList("3001", "3002"), ids(cache.loadGameList(app)));
    }

    @Test
    public void everyonePlaysListsWhatTheStandInSaysWasPlayed() {
        signIn("13800000403");
        Activity main = launchFromLauncher();
        RecyclerView list = gameList(main);
        // Because the strip occupies row 1, row 10 is the last game on the first page.
        tap(row(list, 10).findViewById(R.id.start)); // Space Tanks
        waitFor(() -> reportsDone() == 1);

        // This user's first list came with playFlag "1": the strip is everyone's, "more" opens it.
        assertEquals(app.getString(R.string.everyone_play), stripTitle(list));
        shadowOf(app).clearNextStartedActivities();
        tap(row(list, 1).findViewById(R.id.more_tv));
        Activity everyone = startNext();
        RecyclerView games = everyone.findViewById(R.id.swipe_target);
        waitFor(() -> games.getAdapter().getItemCount() > 0);
        assertEquals("Space Tanks", text(row(games, 0), R.id.name_tv)); // the latest play first
        assertEquals("Aim, fire, reload", text(row(games, 0), R.id.intro_tv));
    }

    @Test
    public void theCacheKeepsTheNewestFirstOnceEachAndAtMostItsMaximum() {
        int max = GameCacheManager.MAX_CACHE_SIZE;
        // Saving max + 1 distinct games overflows the cache by one. The newest, g(max+1), must be
        // first, and g2 must be last.
        for (int i = 1; i <= max + 1; i++) {
            cache.saveHumanPlayedGame(app, game("g" + i));
        }
        List<String> kept = ids(cache.loadGameList(app));
        assertEquals(max, kept.size());
        assertEquals("g" + (max + 1), kept.get(0));
        assertEquals("g2", kept.get(max - 1)); // the oldest, g1, is dropped

        cache.saveHumanPlayedGame(app, game("g5")); // played again: moves to the front, once
        kept = ids(cache.loadGameList(app));
        assertEquals(max, kept.size());
        assertEquals("g5", kept.get(0));
        // g5 must appear only once, so saving a game already in the cache replaces its old entry
        // instead of adding a second one.
        assertEquals(1, kept.stream().filter("g5"::equals).count());
    }

    private static HumanPlayedGameListBean game(String id) {
        HumanPlayedGameListBean bean = new HumanPlayedGameListBean();
        bean.setId(id);
        return bean;
    }

    private static List<String> ids(List<HumanPlayedGameListBean> games) {
        List<String> ids = new ArrayList<>();
        for (HumanPlayedGameListBean game : games) {
            ids.add(game.getId());
        }
        return ids;
    }
}
