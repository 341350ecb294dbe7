/*
 * Stand-in for the sign-in SDK (phone number + SMS code accounts), which is not available here.
 * It keeps accounts on the device: a code request "sends" a random 6-digit code by writing it to the
 * log under the tag "SMS", as an SMS gateway would; signing in with that code creates or loads the
 * user for the phone number and keeps it in SharedPreferences, so the signed-in state survives
 * restarts. Results use the codes of com.teltavik.account.AccountSilentAPI and reach the listeners
 * on the main thread. The application calls init(Context) once before use.
 */
package cn.valronor.android.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.teltavik.account.AccountSilentAPI;
import com.teltavik.account.AccountSilentAPI.OnChangeNicknameResultListener;
import com.teltavik.account.AccountSilentAPI.OnGetSMSCodeResultListener;
import com.teltavik.account.AccountSilentAPI.OnLogoutResultListener;
import com.teltavik.account.AccountSilentAPI.OnSMSCodeLoginResultListener;
import com.teltavik.account.AccountSilentAPI.OnUploadPortraitResultListener;
import com.teltavik.account.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountManager {

    public static final int RESULT_SUCCESS = AccountSilentAPI.CODE_SUCCESS;

    private static final String SMS_TAG = "SMS";
    private static final String PREFS_NAME = "account";
    private static final String KEY_CURRENT_PHONE = "current_phone";
    private static final String KEY_USER_PREFIX = "user_";

    private static AccountManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** Codes issued and not yet used, by phone number. */
    private final Map<String, String> issuedCodes = new HashMap<String, String>();
    private Context context;
    private UserInfo currentUser;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Loads the signed-in user kept on the device.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        String phone = prefs().getString(KEY_CURRENT_PHONE, null);
        currentUser = phone == null ? null : loadUser(phone);
    }

    public synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * The signed-in user, or null when signed out.
     */
    public synchronized UserInfo getCurrentUserInfo() {
        return currentUser;
    }

    /**
     * The signed-in user's phone number, or null when signed out.
     */
    public synchronized String getPhoneNumber() {
        return currentUser == null ? null : currentUser.getPhoneNumber();
    }

    /**
     * Issues a 6-digit code for a well-formed number (11 digits starting with 1) and sends it
     * through the log.
     */
    public synchronized void getSMSCode(String phone, final OnGetSMSCodeResultListener listener) {
        if (!isPhoneNumber(phone)) {
            post(new Runnable() {
                public void run() {
                    listener.onResult(AccountSilentAPI.CODE_INVALID_INPUT, "手机号格式不正确");
                }
            });
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        issuedCodes.put(phone, code);
        Log.i(SMS_TAG, "to " + phone + ": your sign-in code is " + code);
        post(new Runnable() {
            public void run() {
                listener.onResult(AccountSilentAPI.CODE_SUCCESS, "验证码已发送");
            }
        });
    }

    /**
     * Signs in with the last code issued for the number; the code is used up on success.
     */
    public synchronized void smsCodeLogin(String phone, String smsCode, final OnSMSCodeLoginResultListener listener) {
        final int code;
        final String msg;
        if (!isPhoneNumber(phone)) {
            code = AccountSilentAPI.CODE_INVALID_INPUT;
            msg = "手机号格式不正确";
        } else if (smsCode == null || !smsCode.equals(issuedCodes.get(phone))) {
            code = AccountSilentAPI.CODE_INVALIDSMSCODE;
            msg = "验证码错误";
        } else {
            issuedCodes.remove(phone);
            UserInfo user = loadUser(phone);
            if (user == null) {
                user = new UserInfo(UUID.nameUUIDFromBytes(phone.getBytes()).toString(), phone,
                        "用户" + phone.substring(7), "", null);
            }
            currentUser = new UserInfo(user.getUserId(), phone, user.getNickName(), user.getPortraitUrl(),
                    UUID.randomUUID().toString());
            saveUser(currentUser);
            prefs().edit().putString(KEY_CURRENT_PHONE, phone).apply();
            code = AccountSilentAPI.CODE_SUCCESS;
            msg = "登录成功";
        }
        post(new Runnable() {
            public void run() {
                listener.onResult(code, msg);
            }
        });
    }

    public synchronized void logout(final OnLogoutResultListener listener) {
        currentUser = null;
        prefs().edit().remove(KEY_CURRENT_PHONE).apply();
        post(new Runnable() {
            public void run() {
                listener.onResult(AccountSilentAPI.CODE_SUCCESS, "已退出登录");
            }
        });
    }

    public synchronized void changeNickname(final String nickname, final OnChangeNicknameResultListener listener) {
        final int code;
        final String msg;
        if (currentUser == null) {
            code = AccountSilentAPI.CODE_NO_ACCOUNT;
            msg = "未登录";
        } else if (nickname == null || nickname.trim().length() == 0) {
            code = AccountSilentAPI.CODE_INVALID_INPUT;
            msg = "昵称不能为空";
        } else {
            currentUser.setNickName(nickname);
            saveUser(currentUser);
            code = AccountSilentAPI.CODE_SUCCESS;
            msg = "昵称已修改";
        }
        post(new Runnable() {
            public void run() {
                listener.onResult(code, msg, nickname);
            }
        });
    }

    /**
     * Stores the picture in the app's files dir and points the portrait URL at it (file://). Each
     * upload gets a new file name, so image caches keyed by URL show the new picture.
     */
    public synchronized void uploadPortrait(byte[] portraitImage, final OnUploadPortraitResultListener listener) {
        int result;
        String msg;
        if (currentUser == null) {
            result = AccountSilentAPI.CODE_NO_ACCOUNT;
            msg = "未登录";
        } else if (portraitImage == null || portraitImage.length == 0) {
            result = AccountSilentAPI.CODE_INVALID_INPUT;
            msg = "头像数据为空";
        } else {
            File file = new File(context.getFilesDir(),
                    "portrait_" + currentUser.getUserId() + "_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(portraitImage);
                } finally {
                    out.close();
                }
                String old = currentUser.getPortraitUrl();
                if (old != null && old.startsWith("file:")) {
                    new File(Uri.parse(old).getPath()).delete();
                }
                currentUser.setPortraitUrl(Uri.fromFile(file).toString());
                saveUser(currentUser);
                result = AccountSilentAPI.CODE_SUCCESS;
                msg = "头像已更新";
            } catch (IOException e) {
                file.delete();
                result = AccountSilentAPI.CODE_SYSTEMERROR;
                msg = "头像保存失败";
            }
        }
        final int code = result;
        final String slogan = msg;
        final String portraitUrl = currentUser == null ? null : currentUser.getPortraitUrl();
        post(new Runnable() {
            public void run() {
                listener.onResult(code, slogan, portraitUrl);
            }
        });
    }

    private static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private void post(Runnable result) {
        mainHandler.post(result);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private UserInfo loadUser(String phone) {
        String json = prefs().getString(KEY_USER_PREFIX + phone, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return new UserInfo(o.getString("userId"), phone, o.optString("nickName"),
                    o.optString("portraitUrl"), o.optString("accessToken", null));
        } catch (JSONException e) {
            return null;
        }
    }

    private void saveUser(UserInfo user) {
        try {
            JSONObject o = new JSONObject();
            o.put("userId", user.getUserId());
            o.put("nickName", user.getNickName());
            o.put("portraitUrl", user.getPortraitUrl());
            o.put("accessToken", user.getAccessToken());
            prefs().edit().putString(KEY_USER_PREFIX + user.getPhoneNumber(), o.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
