/*
 * Static entry points that route push SDK data calls to the storage and device-info helpers. Sync
 * data goes through MessageStorageHelper. Extension key/value data, the push switch and the
 * channel ID write go to the ExtDataStorage singleton. Device identity and the app key come from
 * WoTuiUUID and MsgDeviceInfo. The class keeps no state of its own: each call fetches the helper
 * it needs from the given Context, and only updateSuccess edits a preference store directly.
 */
package com.unicom.push.core;

import android.content.Context;

import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;
import com.unicom.android.msg.protocol.utils.MsgSharedStore;
import com.unicom.android.msg.protocol.utils.WoTuiUUID;
import com.unicom.push.core.helper.MessageStorageHelper;
import com.unicom.push.core.storage.ExtDataStorage;
import com.unicom.push.core.utils.Constant;

import org.json.JSONObject;

public class DataFactory {
    
    /**
     * 获取待同步的数据
     * @param context
     * @return
     */
    public static JSONObject getAllSyncData(Context context){
        return MessageStorageHelper.getInstance(context).getSyncAllData();
    }

    /**
     * 设置待同步的数据
     * @param context
     * @param data 待同步的数据
     */
    public static void setAllSyncData(Context context, JSONObject data){
    	// A null or empty object is ignored, so any sync data stored earlier stays in place
    	// instead of being replaced by nothing.
    	if(data != null && data.length() > 0){
    		MessageStorageHelper.getInstance(context).syncAllData(data);
    	}
    }
    
    /**
     * 获取appKey
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
	public static String getCurrentAppKey(Context context){
    	return MsgDeviceInfo.getCurrentAppKeyFromAssets(context);
    }

    /**
     * 设备唯一ID
     * @param context
     * @return
     */
    public static String getUserId(Context context){
    	return WoTuiUUID.getInstance(context).getUUID();
    }

    /**
     * 添加扩展数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void addExtInfo(Context context, String key, String value){
        // The pair is merged into the JSON object that ExtDataStorage keeps under one preference
        // key, and a value already stored for the same key is overwritten.
        ExtDataStorage.getInstance(context).setUserData(key, value);
    }

    /**
     * 存储push设置的开关状态
     * */
    public static void setPushServiceSwitch(Context context, boolean pushSwitch) {
        ExtDataStorage.getInstance(context).setPushServiceSwitch(pushSwitch);
    }

    /**
     * 获取push状态
     * */
    public static boolean getPushServiceSwitch(Context context) {
        return ExtDataStorage.getInstance(context).getPushServiceSwitch();
    }

    /**
     * 删除扩展数据
     *
     * @param key
     */
    public static void removeExtInfo(Context context, String key){
        ExtDataStorage.getInstance(context).removeUserData(key);
    }

    /**
     * 清空扩展数据
     *
     * @param context
     */
    public static void clearExtInfo(Context context){
        ExtDataStorage.getInstance(context).clearUserData();
    }

    /**
     * 获取sdk版本号
     * 
     * @return
     */
    public static int getSDKVersion() {
    	// A fixed number compiled into the class; nothing is read from the manifest or from
    	// storage.
    	return 16;
    }

    /**
     * 获取默认升级地址
     * 
     * @return
     */
    public static String getDefaultUpdateURL(Context context) {
    	return Constant.buildUpdateUrl(context, null);
    }

    /**
     * 升级完毕后，重置注册PUSH服务时间间隔
     * @param context
     */
    public static void updateSuccess(Context context) {
    	// Opens the same "msg_store_service" store that ExtDataStorage uses for the IMSI and phone
    	// number, then drops the saved agent and provider endpoints and the last registration
    	// time.
    	MsgSharedStore mss = new MsgSharedStore(context, "msg_store_service");
    	mss.remove("msg_agent_host");
    	mss.remove("msg_agent_port");
    	mss.remove("msg_provider_host");
    	mss.remove("msg_provider_port");
    	mss.remove("last_reg_time");
    	// Committed once, after all five removals, so they are written together.
    	mss.commit();
    }

    /**
     * 保存渠道号
     * */
    public static void setChannelId(Context context, String channelid) {
        ExtDataStorage.getInstance(context).setChannelId(channelid);
    }

    /**
     * 获取渠道号
     * */
    public static String getChannelId(Context context) {
        // Unlike setChannelId, which writes through ExtDataStorage, the value here is read through
        // MsgDeviceInfo.getCurrentChannelID.
        return MsgDeviceInfo.getCurrentChannelID(context);
    }
}
