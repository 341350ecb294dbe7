/*
 * Tests sign-out through LogoutActivity, opened from the Me tab's quit entry after a sign-in. The
 * first test confirms sign-out and checks AccountManager, the stored logout flag, the single
 * LogoutMsg event and the Me tab's signed-out views. The second test cancels once and then
 * confirms. It then re-runs AccountManager.init to load the account from the device again, and
 * checks that a fresh Me tab sends the collection and comment entries to the login screen.
 */
package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LogoutMsg;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.LogoutActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;

import org.junit.Test;

/** Sign out from the Me tab. */
public class SignOutTest extends AccountTestBase {

    @Test
    public void signOutFromMeTab() {
        signIn("13912340011");
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.lv_quit));
        LogoutActivity logout = startNext();

        tap(logout.findViewById(R.id.btn_logout));

        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Sign-out stores the flag as TRUE, the opposite of what sign-in stores.
        assertEquals(Boolean.TRUE, logoutState(app));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof LogoutMsg);
        assertTrue(logout.isFinishing());
        View me = me(main);
        assertEquals(main.getString(R.string.user_unlogin), ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(me.findViewById(R.id.btn_login).isShown());
        assertFalse(me.findViewById(R.id.lv_quit).isShown());
        assertFalse(me.findViewById(R.id.lv_editinfo).isShown());
    }

    /** Cancel keeps the user; after sign out the state holds across a restart and guards the entries. */
    @Test
    public void signedInStateAfterSignOut() {
        signIn("13912340012");
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.lv_quit));
        LogoutActivity cancelled = startNext();
        // Cancel finishes the screen with no event and leaves the user signed in.
        tap(cancelled.findViewById(R.id.btn_cancel));
        assertTrue(cancelled.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(events.isEmpty());

        tap(me(main).findViewById(R.id.lv_quit));
        tap(((LogoutActivity) startNext()).findViewById(R.id.btn_logout));
        // A restart of the app loads the account from the device again: still signed out.
        AccountManager.getInstance().init(app);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // After the reload there is no current user object at all.
        assertEquals(null, AccountManager.getInstance().getCurrentUserInfo());

        MainActivity again = openMeTab();
        assertEquals(main.getString(R.string.user_unlogin),
                ((TextView) me(again).findViewById(R.id.tv_user_name)).getText().toString());
        // While signed out, both entries open the login screen instead of their lists.
        assertOpens(me(again).findViewById(R.id.lv_collcetion), LoginActivity.class);
        assertOpens(me(again).findViewById(R.id.lv_recommend), LoginActivity.class);
    }
}
