package com.ixrivik.gameleader.game;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the Game tab tests share: signing in, the main screen's controller, list rows. */
public abstract class GameTestBase extends AppTestBase {

    /** Signs in on the login screen as the user does: phone, "get code", the code from the SMS, "sign in". */
    protected static void signInOn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        tap(login.findViewById(R.id.btn_get_verification_code));
        ((EditText) login.findViewById(R.id.edit_vercode)).setText(smsCode());
        tap(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
    }

    /** Like launchFromLauncher, keeping the main screen's controller so it can be paused and resumed. */
    protected ActivityController<MainActivity> launchMain() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return startNextController();
    }

    /** The Game tab's list, once its first page is shown. */
    protected static RecyclerView gameList(android.app.Activity main) {
        RecyclerView list = main.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The title of the played strip (row 1 of the game list). */
    protected static String stripTitle(RecyclerView list) {
        return ((TextView) row(list, 1).findViewById(R.id.type_tv)).getText().toString();
    }

    /** The strip's own horizontal list of played games. */
    protected static RecyclerView strip(RecyclerView list) {
        return row(list, 1).findViewById(R.id.rv);
    }

    /** How many played-game reports the stand-in has acknowledged in this test. */
    protected static long reportsDone() {
        return ShadowLog.getLogsForTag("--00--").stream().filter(l -> "上报成功".equals(l.msg)).count();
    }

    protected static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
