/*
 * Covers the Discover video list: paging up to the server's total, pulling down to refresh back to
 * the first page, and opening a video. It also covers recovery after the page was first shown with
 * no network. Network state is switched by replacing the ConnectivityManager's active NetworkInfo
 * through its shadow; the original is kept so it can be restored.
 */
package com.ixrivik.gameleader.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.VideoDetailActivity;
import com.ixrivik.gameleader.ui.fragment.VideoFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Discover › Video: the list of videos, paging, refresh and opening one. */
public class VideoListTest extends DiscoverTestBase {

    @Test
    public void videoPagePagesToTheTotalAndOpensAVideo() {
        View page = openVideoPage();
        RecyclerView list = list(page);
        // The first page holds 10 of the 12 videos at baseUrl(), so one pull up loads the
        // remaining 2.
        assertEquals(10, count(page));
        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList(
                "Speed run: desert map in four minutes", "时长 03' 25\"", "2024-05-27 20:00")));
        assertTrue(first.toString(), first.contains("1.7万次播放"));

        // pull(page, true) loads more; pull(page, false) refreshes, as the checks on isLoadingMore
        // and isRefreshing that follow each call show.
        pull(page, true);
        waitFor(() -> count(page) == 12);
        assertTrue(texts(row(list, 11)).contains("Tower defence: building the perfect maze"));
        // All 12 are shown: pulling up again loads nothing.
        pull(page, true);
        // Because the count has reached the total, a second pull up must leave the layout out of
        // its loading-more state.
        assertFalse(((SwipeToLoadLayout) page).isLoadingMore());

        pull(page, false);
        // A refresh replaces the list with the first page, so the count drops from 12 back to 10,
        // and the spinner must stop.
        waitFor(() -> count(page) == 10 && !((SwipeToLoadLayout) page).isRefreshing());

        tap(row(list, 1));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is the second video, and the detail screen receives its id in the "id" extra.
        assertEquals("2002", detail.getStringExtra("id"));
    }

    @Test
    public void aVideoPageFirstShownOfflineShowsTheVideosAfterARefresh() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        MainActivity main = launchFromLauncher();
        // The network is removed only after the main screen is up, so the Discover fragment's
        // first request fails and its load view is shown.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.main_bottom_nv_discover));
        android.support.v4.app.Fragment discover = main.getSupportFragmentManager().findFragmentByTag("1");
        View load = discover.getView().findViewById(R.id.layout_load);
        waitFor(load::isShown);

        // Back online, the retry asks for the news; the network drops again before the video page asks.
        shadowOf(network).setActiveNetworkInfo(online);
        load.findViewById(R.id.load_content).performClick();
        shadowOf(network).setActiveNetworkInfo(null);
        waitFor(() -> discover.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VideoFragment && f.getView() != null));
        View page = discover.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get().getView();
        // Offline, the video page holds a single item instead of the ten videos.
        assertEquals(1, count(page));

        shadowOf(network).setActiveNetworkInfo(online);
        pull(page, false);
        // With the network restored, a pull-down refresh must bring the first page of ten.
        waitFor(() -> count(page) == 10);
        View first = row(list(page), 0);
        assertTrue(texts(first).toString(), texts(first).contains("Speed run: desert map in four minutes"));
    }
}
