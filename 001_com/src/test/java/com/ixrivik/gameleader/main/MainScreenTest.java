/*
 * Drives the app from a launcher start to the main screen, then checks tab switching, the two-step
 * back exit, and that other keys are passed on. Each tab check goes through assertShown, which
 * looks up each tab's fragment by its index as a string tag. That lookup works only while TABS and
 * the fragment classes are listed in the same order. back dispatches the key and idles the main
 * looper, so posted work such as the quit toast runs before the assertions read it.
 */
package com.ixrivik.gameleader.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.fragment.DiscoverFragment;
import com.ixrivik.gameleader.ui.fragment.GameFragment;
import com.ixrivik.gameleader.ui.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The app starts from the launcher and reaches the main screen with its three tabs. */
public class MainScreenTest extends AppTestBase {

    /**
     * Bottom bar tab ids for tabs 0 to 2. Each index is also the fragment tag that assertShown
     * looks up, so this order must match the fragments array in the first test.
     */
    private static final int[] TABS = {R.id.main_bottom_nv_game, R.id.main_bottom_nv_discover, R.id.main_bottom_nv_me};

    @Test
    public void launcherReachesMainScreenAndEachTabShowsItsFragment() {
        FragmentActivity main = launchFromLauncher();
        assertTrue(main instanceof MainActivity);
        assertShown(main, 0, GameFragment.class);

        Class<?>[] fragments = {GameFragment.class, DiscoverFragment.class, MeFragment.class};
        // The order 2, 1, 0, 2 visits every tab, returns to tab 0 from another tab, and comes back
        // to tab 2 after it was created, so both creating and re-showing a fragment are checked.
        for (int tab : new int[]{2, 1, 0, 2}) {
            tap(main.findViewById(TABS[tab]));
            assertShown(main, tab, fragments[tab]);
        }
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeavesTheApp() {
        MainActivity main = launchFromLauncher();

        // The first press only warns with the quit toast, and the activity stays open.
        back(main);
        assertEquals(main.getString(R.string.app_quit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press finishes the activity and kills the process, which Robolectric records
        // instead of carrying out.
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        MainActivity main = launchFromLauncher();
        // A false result means the activity did not consume the key.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /** The fragment of this tab is the visible one in the container and only its tab is marked selected. */
    private static void assertShown(FragmentActivity main, int tab, Class<?> type) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (i == tab) {
                assertTrue(type.isInstance(fragment));
                assertTrue(fragment.isVisible());
                assertEquals(R.id.container, ((android.view.View) fragment.getView().getParent()).getId());
            } else {
                // A tab not yet visited may have no fragment at all, so null is accepted as well
                // as a hidden fragment.
                assertTrue(fragment == null || !fragment.isVisible());
            }
            // The selected state is read from the first child of each tab's layout, so moving that
            // child in the layout breaks this check.
            assertEquals(i == tab, ((RelativeLayout) main.findViewById(TABS[i])).getChildAt(0).isSelected());
        }
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs anything the key handling posted, such as the toast or the finish, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
