/*
 * Base receiver that apps extend. Each broadcast's message_info JSON is converted through the core
 * library into a UnipushInfo, which is kept only when its app key matches the current app. It is
 * then dispatched by action: MESSAGE broadcasts whose ext "type" is the string "1" pass their
 * Base64-decoded desc to onMessage, and FEEDBACK broadcasts of type VALUE_CUSTOM pass the parsed
 * intentExtra to onCustomBehavior. CONNECTION broadcasts are matched, but no type is acted on.
 */
package com.unicom.push.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.push.shell.model.UnicomMessage;
import com.unicom.push.shell.model.UnipushInfo;
import com.unicom.push.shell.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WotuiBaseReceiver extends BroadcastReceiver {

    /**
     * 接收到服务器发来的消息
     */
    public static final String ACTION_ON_MESSAGE = "com.unicom.android.pushservice.action.MESSAGE";
    /**
     *联通push服务器的链接状态的变化
     */
    public static final String ACTION_ON_CONNECTION = "com.unicom.android.pushservice.action.CONNECTION";

    /**
     * 通知反馈
     */
    public static final String ACTION_ON_FEEDBACK = "com.unicom.android.pushservice.action.FEEDBACK";

    /**
     * 通知反馈/连接结果的json格式数据的key
     */
    public static final String EXTRA_MESSAGE_INFO = "message_info";
    /**
     * 通知反馈/链接结果的反馈类型key
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * 通知反馈接收到通知的标识
     */
    public static final int VALUE_RECEIVED = 1;
    /**
     * 通知反馈点击通知的标识
     */
    public static final int VALUE_CLICKED = 2;
    /**
     * 通知反馈删除通知的标识
     */
    public static final int VALUE_DELETED = 3;
    /**
     * 链接服务器成功
     */
    public static final int VALUE_CONNECT_SUCCESS = 4;
    /**
     * 链接服务器失败
     */
    public static final int VALUE_CONNECT_ERROE = 5;
    /**
     * 自定义行为
     * 接口已经开放给接入编码者
     */
    public static final int VALUE_CUSTOM = 6;

    private static final String INTENT_EXTRA = "intentExtra";

    public WotuiBaseReceiver() {
    }

    /**
     * Called only with a non-empty decoded payload; an empty desc or a failed decode never reaches
     * it.
     */
    public abstract void onMessage(Context context, long pushId, byte[] descDecode);

    /**
     * params is null when intentExtra is missing, empty or not valid JSON after unwrapping.
     */
    public abstract void onCustomBehavior(Context context, long pushId, JSONObject params);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // msg is null when the extra is missing or empty, is not JSON, or belongs to another app
        // key; each branch below checks for that before using it.
        UnipushInfo msg = generateUnicomMsg(context,intent.getStringExtra(EXTRA_MESSAGE_INFO));

        // A missing extra gives 0, which matches no handled case.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (ACTION_ON_MESSAGE.equals(action)) {
            if (isCustomMsg(msg)) {
                byte[] desc = getCustomMessage(msg);
                if (desc != null && desc.length!=0) {
                    onMessage(context, msg.getPushId(), desc);
                }
            }
        } else if (ACTION_ON_FEEDBACK.equals(action)) {
            if (msg != null) {
                long msg_id = msg.getPushId();
                switch (type) {
                    case VALUE_CUSTOM:
                        JSONObject params = getCustomParams(msg);
                        onCustomBehavior(context, msg_id, params);
                        break;
                    default:
                        break;
                }
            }

        } else if (ACTION_ON_CONNECTION.equals(action)) {
            switch (type) {
                default:
                    break;
            }
        }
    }

    /**
     * Returns null for an empty desc; a decode exception is printed and also yields null.
     */
    private byte[] getCustomMessage(UnipushInfo message) {
        byte[] buffer = null;
        if (message != null) {
            try {
                String desc = message.getDesc();
                if(!TextUtils.isEmpty(desc)){
                    buffer = Base64.decode(desc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Only JSONException is caught. For example, a stored value of '{"k":1}' inside one wrapper
     * character on each side is parsed as {"k":1}.
     */
    private JSONObject getCustomParams(UnipushInfo message) {
        JSONObject object = null;
        if (message != null) {
            try {
                String intentExtra = message.getExt().get(INTENT_EXTRA);
                // the stored value is wrapped in one extra character on each side
                if(!TextUtils.isEmpty(intentExtra))
                    object = new JSONObject(intentExtra.substring(1,intentExtra.length()-1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private boolean isCustomMsg(UnipushInfo message) {
        boolean bool = false;
        if (message != null) {
            // Compared as an Object, so only the String "1" marks a custom message, not a number
            // 1.
            Object type = message.getExt().get("type");
            if("1".equals(type))
                    bool = true;
          }
        return bool;
    }
    private UnipushInfo generateUnicomMsg(Context context, String raw) {
        UnipushInfo unipush = null;
        if (!TextUtils.isEmpty(raw)) {
            UnicomMessage msg = new UnicomMessage();
            try {
                JSONObject message = new JSONObject(raw);
                // The flag is added only to this parsed copy; the broadcast extra is left
                // unchanged.
                message.put("isWrite",false);
                ShellReflect.convert(context, message, msg);
                // A message whose app key differs from the current app's key leaves unipush null,
                // so this receiver ignores broadcasts meant for other apps.
                String currentappkey = ShellReflect.getCurrentAppKey(context);
                if (currentappkey.equals(msg.getAppkey()))
                    unipush = msg.getPushInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return unipush;
    }
}
