package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.activity.EditInfoActivity;
import com.ixrivik.gameleader.ui.activity.FeedBackActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.LogoutActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.MyCollectionActivity;
import com.ixrivik.gameleader.ui.activity.MyCommentActivity;
import com.ixrivik.gameleader.ui.activity.RegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's entries and its hidden debug switch. */
public class MeTabTest extends AccountTestBase {

    @Test
    public void entriesOpenTheirScreens() {
        View me = me(openMeTab());
        assertOpens(me.findViewById(R.id.btn_login), LoginActivity.class);
        assertOpens(me.findViewById(R.id.tv_register), RegisterActivity.class);
        assertOpens(me.findViewById(R.id.lv_collcetion), LoginActivity.class);
        assertOpens(me.findViewById(R.id.lv_recommend), LoginActivity.class);
        assertOpens(me.findViewById(R.id.lv_feed_back), FeedBackActivity.class);

        signIn("13912340021");
        me = me(openMeTab());
        assertOpens(me.findViewById(R.id.lv_editinfo), EditInfoActivity.class);
        assertOpens(me.findViewById(R.id.lv_collcetion), MyCollectionActivity.class);
        assertOpens(me.findViewById(R.id.lv_recommend), MyCommentActivity.class);
        assertOpens(me.findViewById(R.id.lv_feed_back), FeedBackActivity.class);
        assertOpens(me.findViewById(R.id.lv_quit), LogoutActivity.class);
    }

    @Test
    public void tenQuickTapsOnTheLogoToggleDebugLogging() {
        MainActivity main = openMeTab();
        View debug = me(main).findViewById(R.id.iv_debug);
        boolean before = L.isEnabled();
        try {
            for (int i = 0; i < 9; i++) {
                tap(debug);
            }
            assertEquals(before, L.isEnabled());
            tap(debug);
            assertEquals(!before, L.isEnabled());
            assertEquals(!before, app.getSharedPreferences("gameleader_config", Context.MODE_PRIVATE)
                    .getBoolean("debug_mode", before));
            assertEquals(main.getString(before ? R.string.log_debuge_close : R.string.log_debug_open),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            L.setEnabled(before);
        }
    }

    /** The tab's view destroyed and made again twice (as when it leaves and comes back): it still follows a sign-in. */
    @Test
    public void aViewMadeAgainIsBoundAgain() {
        MainActivity main = openMeTab();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag("2");
        for (int i = 0; i < 2; i++) {
            fm.beginTransaction().detach(tab).commitNow();
            fm.beginTransaction().attach(tab).commitNow();
        }
        signIn("13912340022");
        EventBus.getDefault().post(new LoginSuccessMsg());
        assertEquals(AccountManager.getInstance().getCurrentUserInfo().getNickName(), text(me(main), R.id.tv_user_name));
    }
}
