/*
 * Persists the push SDK's extension data in two MsgSharedStore files. "msg_store" holds the
 * channel ID, the push switch and a JSON object of user key/value pairs; "msg_store_service" holds
 * the IMSI and a validated phone number. One lazily created instance is shared through
 * getInstance, and each write is committed right after its put. Because user data lives in a
 * single JSON string, each add or remove reads the whole object, changes it and writes it back
 * while holding the instance lock.
 */
package com.unicom.push.core.storage;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtDataStorage {
    
    /**
     * Preference key names; of these, only the channel ID, IMSI and phone number keys are used
     * inside this class.
     */
    public static final String EXT_DATA_IP_ADDRESS = "ip";
    public static final String EXT_DATA_PHONE_NUMBER = "phone_number";
    public static final String EXT_DATA_PHONE_IMSI = "phone_imsi";
    public static final String EXT_DATA_SIM_NETWORK_TYPE = "simtype";
    public static final String EXT_DATA_CHANNEL_ID = "channelid";
    public static final String EXT_DATA_SIM_SERIAL_NUMBER = "serialnumber";

    protected static final String EXT_USER_DATA = "ext_user_data";
    public static final String PUSH_SERVICE_SWITCH = "push_service_switch";

    private MsgSharedStore mSharedStore;
    private MsgSharedStore mServiceSharedStore;

    private Context mContext;

    private static ExtDataStorage instance;

    private ExtDataStorage(Context context){
        mContext = context;
        mSharedStore = new MsgSharedStore(mContext, "msg_store");
        mServiceSharedStore = new MsgSharedStore(mContext, "msg_store_service");
    }

    /**
     * The first Context passed creates the instance; later calls return that instance and ignore
     * their argument.
     */
    public static ExtDataStorage getInstance(Context context){
        if(instance == null){
            instance = new ExtDataStorage(context);
        }

        return instance;
    }

    public void setChannelId(String channelid){
        setSharedPreferenceData(EXT_DATA_CHANNEL_ID, channelid);
    }

    public String getChannelId(){
        // Returns "" when no channel ID has been stored.
        return getSharedPreferenceData(EXT_DATA_CHANNEL_ID, "");
    }

    public void setIMSI(String imsi){
        setServiceSharedPreferenceData(EXT_DATA_PHONE_IMSI, imsi);
    }

    public String getIMSI(){
        return getServiceSharedPreferenceData(EXT_DATA_PHONE_IMSI, "");
    }

    public void setPhoneNumber(String phonenumber){
    	// Only numbers that pass checkPhoneNumber are stored, and only their last 11 digits;
    	// invalid input leaves any earlier value unchanged.
    	String pn = checkPhoneNumber(phonenumber);
    	if(!TextUtils.isEmpty(pn)){
    		setServiceSharedPreferenceData(EXT_DATA_PHONE_NUMBER, pn);
    	}
    }
    
    public String getPhoneNumber(){
        // Validated again on read, so a missing entry (the "" default) comes back as null.
        String data = getServiceSharedPreferenceData(EXT_DATA_PHONE_NUMBER, "").trim();
        return checkPhoneNumber(data);
    }
    
    private String checkPhoneNumber(String phonenumber){
    	String tmp = null;
        // Input shorter than 11 characters returns null. Otherwise the last 11 characters must all
        // be digits: "x-12345678901" gives "12345678901", while "1234567890a" gives null.
        if(phonenumber.length() >= 11){
	    	try {
				tmp = phonenumber.substring(phonenumber.length() -11 , phonenumber.length());
				String regex = "^\\d{11}$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(tmp);
				if(!matcher.matches()){
					tmp = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				tmp = null;
			}
        }
    	return tmp;
    }

    public synchronized JSONObject getUserData(){
        String data = getSharedPreferenceData(EXT_USER_DATA, "");
        // An empty string, as written by clearUserData, and unparsable JSON both produce a new
        // empty object, so callers never receive null.
        if(TextUtils.isEmpty(data)){
            return new JSONObject();
        }else{
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
    }

    public synchronized String getUserData(String key){
        JSONObject json = getUserData();
        // optString returns an empty string when the key is absent.
        return json.optString(key);
    }

    public synchronized void setUserData(String key, String value){
        // Read-modify-write of the whole object; synchronized so two setters on the shared
        // instance cannot overwrite each other's keys.
        JSONObject json = getUserData();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setSharedPreferenceData(EXT_USER_DATA, json.toString());
    }

    /**
     * 存储push设置的开关状态
     * */
    public synchronized void setPushServiceSwitch(boolean pushSwitch) {
        setSharedPreferenceData(PUSH_SERVICE_SWITCH, pushSwitch);
    }

    /**
     * 获取push状态
     * */
    public synchronized boolean getPushServiceSwitch() {
        // Defaults to true, so the switch counts as on until it is explicitly set to false.
        return getSharedPreferenceData(PUSH_SERVICE_SWITCH, true);
    }

    public synchronized void removeUserData(String key){
        JSONObject json = getUserData();
        json.remove(key);
        setSharedPreferenceData(EXT_USER_DATA, json.toString());
    }

    public synchronized void clearUserData(){
        // Writes an empty string instead of removing the key, and getUserData maps that back to an
        // empty object.
        setSharedPreferenceData(EXT_USER_DATA, "");
    }

    private void setSharedPreferenceData(String key, boolean value){
        // Each put is committed at once, so every public setter reaches storage on its own.
        mSharedStore.putBoolean(key, value);
        mSharedStore.commit();
    }

    private void setSharedPreferenceData(String key, String value){
        mSharedStore.putString(key, value);
        mSharedStore.commit();
    }

    private void setServiceSharedPreferenceData(String key, String value){
        mServiceSharedStore.putString(key, value);
        mServiceSharedStore.commit();
    }

    private String getSharedPreferenceData(String key, String defValue){
        return mSharedStore.getString(key, defValue);
    }

    private boolean getSharedPreferenceData(String key, boolean defValue){
        return mSharedStore.getBoolean(key, defValue);
    }

    private String getServiceSharedPreferenceData(String key, String defValue){
        return mServiceSharedStore.getString(key, defValue);
    }
}
