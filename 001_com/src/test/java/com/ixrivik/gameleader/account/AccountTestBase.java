package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.bean.eventbus.LogoutMsg;
import com.ixrivik.gameleader.bean.request.FavoriteRequest;
import com.ixrivik.gameleader.bean.response.FavoriteResponse;
import com.ixrivik.gameleader.callback.FavoriteCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import okhttp3.Call;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the account tests share: the Me tab, the SMS code, a signed-in user, the events seen. */
public abstract class AccountTestBase extends AppTestBase {

    /** The LoginSuccessMsg and LogoutMsg posted during the test, in order. */
    protected final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginSuccessMsg msg) {
        events.add(msg);
    }

    @Subscribe
    public void onLogout(LogoutMsg msg) {
        events.add(msg);
    }

    /** From the launcher to the main screen, then a tap on the Me tab. */
    protected MainActivity openMeTab() {
        MainActivity main = launchFromLauncher();
        tap(main.findViewById(R.id.main_bottom_nv_me));
        return main;
    }

    /** The Me tab's view. */
    protected static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    /** Taps the view and checks that the screen it starts is of this class; returns its intent. */
    protected Intent assertOpens(View entry, Class<?> screen) {
        tap(entry);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Adds a favourite the way the news screen's star does (HttpApi.addFavorite) and waits for the answer. */
    protected static void favourite(String newsId) {
        FavoriteRequest request = new FavoriteRequest();
        request.setUserId(AccountManager.getInstance().getCurrentUserInfo().getUserId());
        request.setNewsId(newsId);
        request.setPhone(AccountManager.getInstance().getPhoneNumber());
        final String[] respCode = {null};
        HttpApi.addFavorite(request, new FavoriteCallback() {
            @Override
            public void onResponse(FavoriteResponse response, int id) {
                respCode[0] = response.getBody().getRespCode();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                respCode[0] = e.toString();
            }
        });
        waitFor(() -> respCode[0] != null);
        assertEquals("0", respCode[0]);
    }

    /** Lets the main looper run a frame, so lists lay out their rows. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The signed-out flag the screens store (ShareProferencesUtil.saveLogoutState), or null when never stored. */
    protected static Boolean logoutState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gameleader_config", Context.MODE_PRIVATE);
        return prefs.contains("logout_state") ? prefs.getBoolean("logout_state", false) : null;
    }
}
