/*
 * Checks the Game tab on the main screen: its first page of games, the next page, and the strip in
 * row 1. The strip's title and its "more" target switch between what this user recently played and
 * what everyone plays. That switch is driven by sign-in, by a played-game report sent through
 * ReportPlayedH5GameManager, and by signing out and back in through the Me tab and the login
 * screen.
 */
package com.ixrivik.gameleader.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.manager.ReportPlayedH5GameManager;
import com.ixrivik.gameleader.ui.activity.EveryOnePlayActivity;
import com.ixrivik.gameleader.ui.activity.RecentlyPlayActivity;

import org.junit.Test;

public class GameListTest extends GameTestBase {

    @Test
    public void gameTabListsGamesPageByPage() {
        Activity main = launchFromLauncher();
        RecyclerView list = gameList(main);

        // Page 1: ten of the stand-in's twelve games, plus the played strip at row 1.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Tower Guard", text(row(list, 0), R.id.title));
        assertEquals("Hold the line for twenty waves", text(row(list, 0), R.id.des));
        assertEquals("Pocket Racer", text(row(list, 2), R.id.title));
        assertEquals(app.getString(R.string.everyone_play), stripTitle(list));

        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // Loading more adds the last 2 games, 13 rows in all. Because that reaches the total, the
        // layout leaves its loading-more state.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Tile Quest", text(row(list, 12), R.id.title));
        assertFalse(swipe.isLoadingMore());
    }

    @Test
    public void playedStripFollowsPlayFlagAfterSignInAndOut() {
        // A user who has played Farm Days: the stand-in answers playFlag "0" for them.
        signIn("13800000101");
        GetH5GameListResponse.BodyBean.DataBean.H5GameListBean farmDays = new GetH5GameListResponse.BodyBean.DataBean.H5GameListBean();
        farmDays.setId("3004");
        // The report is sent before the main screen opens. Waiting for one acknowledged report
        // makes the first game list already reflect the play.
        ReportPlayedH5GameManager.getInstance().reportPlayedH5Game(app, farmDays);
        waitFor(() -> reportsDone() == 1);

        Activity main = launchFromLauncher();
        RecyclerView list = gameList(main);
        assertEquals(app.getString(R.string.recently_play), stripTitle(list));
        // While the strip is titled "recently played", its "more" opens RecentlyPlayActivity.
        tap(row(list, 1).findViewById(R.id.more_tv));
        assertEquals(RecentlyPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signing out (Me tab, "sign out") posts LogoutMsg: the strip shows what everyone plays.
        tap(main.findViewById(R.id.main_bottom_nv_me));
        tap(main.findViewById(R.id.lv_quit));
        // btn_logout lives on the screen that the quit row starts.
        tap(startNext().findViewById(R.id.btn_logout));
        waitFor(() -> app.getString(R.string.everyone_play).equals(stripTitle(list)));
        tap(row(list, 1).findViewById(R.id.more_tv));
        assertEquals(EveryOnePlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signing in again posts LoginSuccessMsg: back to what this user played.
        tap(main.findViewById(R.id.btn_login));
        // signInOn fills in the login screen that btn_login started.
        signInOn(startNext(), "13800000101");
        waitFor(() -> app.getString(R.string.recently_play).equals(stripTitle(list)));
        // The strip now lists the one game this user played.
        assertEquals(1, strip(list).getAdapter().getItemCount());
    }
}
