/*
 * Tests the phone-and-SMS-code sign-in and registration screens opened from the Me tab. Each flow
 * types a phone number, taps the code button, fetches the sent code with smsCode, types it and
 * taps the main button. It then checks AccountManager, the stored logout flag, the recorded
 * events, the latest toast and the Me tab's views. The refusal test walks the checks in order:
 * phone format before a code is requested, then an empty code, a wrong code and the unticked
 * agreement. type and assertToast are package-private statics, so other tests in the package can
 * call them.
 */
package com.ixrivik.gameleader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.RegisterActivity;
import com.ixrivik.gameleader.ui.activity.UserDealActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign in and register with a phone number and an SMS code, from the Me tab. */
public class SignInTest extends AccountTestBase {

    @Test
    public void signInFromMeTab() {
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.btn_login));
        LoginActivity login = startNext();

        type(login, R.id.edit_phone, "13912340001");
        TextView getCode = login.findViewById(R.id.btn_get_verification_code);
        // Requesting a code toasts success and leaves no loading dialog behind.
        tap(getCode);
        assertEquals(login.getString(R.string.vercode_success), ShadowToast.getTextOfLatestToast());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        // The button stays disabled while the countdown runs, so a second request cannot be sent
        // from it.
        assertFalse(getCode.isEnabled());
        // The 60 s countdown: its first tick, a second later, reads 59s.
        waitFor(() -> "59s".contentEquals(getCode.getText()));
        assertFalse(getCode.isEnabled());

        // The code is fetched only after the request that produced it.
        type(login, R.id.edit_vercode, smsCode());
        tap(login.findViewById(R.id.btn_login));

        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("13912340001", AccountManager.getInstance().getPhoneNumber());
        // The flag is stored as FALSE, not left null, once sign-in succeeds.
        assertEquals(Boolean.FALSE, logoutState(app));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof LoginSuccessMsg);
        assertEquals(login.getString(R.string.loginsuccess_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertUserShown(main);
    }

    @Test
    public void registerFromMeTab() {
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.tv_register));
        RegisterActivity register = startNext();
        // The agreement link opens the user agreement screen before anything is typed.
        assertOpens(register.findViewById(R.id.tv_register_new), UserDealActivity.class);

        type(register, R.id.edit_phone, "13912340002");
        tap(register.findViewById(R.id.btn_get_verification_code));
        type(register, R.id.edit_vercode, smsCode());
        // Registration needs this box ticked; without the tap it is refused, as the refusal test
        // shows.
        tap(register.findViewById(R.id.cb_gree));
        tap(register.findViewById(R.id.btn_login));

        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("13912340002", AccountManager.getInstance().getPhoneNumber());
        assertEquals(Boolean.FALSE, logoutState(app));
        assertEquals(1, events.size());
        assertEquals(register.getString(R.string.registersuccess_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertUserShown(main);
    }

    /** The rules of both screens: phone format, empty and wrong code, the agreement box. */
    @Test
    public void badPhoneEmptyOrWrongCodeAndUntickedAgreementAreRefused() {
        MainActivity main = openMeTab();
        tap(me(main).findViewById(R.id.btn_login));
        LoginActivity login = startNext();
        View getCode = login.findViewById(R.id.btn_get_verification_code);
        View signIn = login.findViewById(R.id.btn_login);

        tap(getCode);
        // An empty phone field gets its own message, separate from the format error.
        assertToast(login, R.string.login_phone);
        // (The field takes at most 11 characters.)
        for (String bad : new String[]{"1391234000", "12912340003", "1391234000a"}) {
            type(login, R.id.edit_phone, bad);
            tap(getCode);
            assertToast(login, R.string.login_phone_error);
            assertTrue(getCode.isEnabled());
            tap(signIn);
            assertToast(login, R.string.login_phone_error);
        }
        // Nothing was logged under the SMS tag, so no code went out for any bad number.
        assertTrue(ShadowLog.getLogsForTag("SMS").isEmpty());

        type(login, R.id.edit_phone, "13912340003");
        tap(getCode);
        String code = smsCode();
        // With the code field still empty, sign-in is refused with the empty-code message.
        tap(signIn);
        assertToast(login, R.string.login_vercode);
        // The wrong code adds 1 to the real one and keeps six digits: 123456 becomes 123457, and
        // 999999 wraps to 000000. It can never equal the real code.
        type(login, R.id.edit_vercode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap(signIn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the user signed out and the screen open.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());

        tap(login.findViewById(R.id.tv_register_new));
        RegisterActivity register = startNext();
        type(register, R.id.edit_phone, "13912340003");
        // The code already sent for this number is reused on the register screen, so only the
        // unticked box can stop it.
        type(register, R.id.edit_vercode, code);
        tap(register.findViewById(R.id.btn_login));
        assertToast(register, R.string.regiseter_deal);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // No event was recorded, and the Me tab still shows the signed-out label.
        assertTrue(events.isEmpty());
        assertEquals(main.getString(R.string.user_unlogin),
                ((TextView) me(main).findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** A second tap on "sign in" while the first one's loading dialog is up. */
    @Test
    public void secondSignInTapWhileTheDialogShows() {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        type(login, R.id.edit_phone, "13912340004");
        tap(login.findViewById(R.id.btn_get_verification_code));
        type(login, R.id.edit_vercode, smsCode());
        View signIn = login.findViewById(R.id.btn_login);
        // performClick starts the sign-in without letting queued work run. After the pending
        // transaction runs, the dialog is up while the answer is still outstanding.
        signIn.performClick();
        login.getSupportFragmentManager().executePendingTransactions(); // the dialog is added, the answer not in yet
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
        // A second tap while the dialog shows must not stop the first sign-in, which still
        // completes.
        tap(signIn);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Both screens, left with Back before the code is sent, start no countdown on their button. */
    @Test
    public void screenLeftBeforeTheCodeIsSentStartsNoCountdown() throws InterruptedException {
        MainActivity main = openMeTab();
        for (int entry : new int[]{R.id.btn_login, R.id.tv_register}) {
            tap(me(main).findViewById(entry));
            // A controller is used so the screen can be paused, stopped and destroyed by hand
            // after Back.
            ActivityController<Activity> screen = startNextController();
            type(screen.get(), R.id.edit_phone, "13912340004");
            TextView getCode = screen.get().findViewById(R.id.btn_get_verification_code);
            String label = getCode.getText().toString();
            // The click asks for a code, but the screen is left before any answer is handled.
            getCode.performClick();
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
            // The test idles, waits 1.5 s, then idles again. That is long enough for a first
            // one-second countdown tick to have run, had a countdown started.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            // The button still shows its original label, so no countdown touched the left screen's
            // view.
            assertEquals(label, getCode.getText().toString());
        }
    }

    private void assertUserShown(MainActivity main) {
        View me = me(main);
        assertEquals(AccountManager.getInstance().getCurrentUserInfo().getNickName(),
                ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        // When signed in, the login button is hidden and the quit entry is shown.
        assertFalse(me.findViewById(R.id.btn_login).isShown());
        assertTrue(me.findViewById(R.id.lv_quit).isShown());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void assertToast(Activity activity, int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
