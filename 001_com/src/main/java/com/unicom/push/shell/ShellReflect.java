/*
 * Bridges the shell to a core library that is loaded at run time. Most public methods look up a
 * core class by name, find a method by name and parameter types through reflection, and invoke it.
 * The target is null for static methods, or an object from an earlier call such as getAppStorage
 * or getUUMsgClient. Every lookup goes through getClass, which uses the context's own class loader
 * in test mode and otherwise one cached DexClassLoader built lazily by getClassLoader. Each
 * wrapper catches failures and returns a fixed default (null, "", false, true or 0), so callers
 * never see the reflective exception.
 */
package com.unicom.push.shell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.unicom.push.shell.utils.FileOperator;

import dalvik.system.DexClassLoader;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShellReflect {
	/**
	 * Shared loader for the core library. It stays null until the first non-test getClass call,
	 * and releaseClassLoader or resetCoreLib set it back to null so the next lookup rebuilds it.
	 */
	private static DexClassLoader classLoader = null;
	/**
	 * When true, getClass resolves classes from the context's class loader and never builds the
	 * dex loader; only setTestMode changes it.
	 */
	private static boolean isTest = false;
	
	/**
	 * Instance call: appStorage must be an AppStorage built by getAppStorage from the current
	 * loader. After releaseClassLoader, an object from the old loader is of a different class, so
	 * invoke throws IllegalArgumentException, which is caught and printed here.
	 */
	public static void addAppInfo(Context context, Object appStorage, JSONObject info) {
		try {
			getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("addAppInfo", Context.class, JSONObject.class).invoke(appStorage, context, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static method on MessageStorage, hence the null target passed to invoke.
	 */
	public static void addExpiredTogether(Context context, String allExpired) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("addExpiredTogether", Context.class, String.class).invoke(null, context, allExpired);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addExtInfo(Context context, String key, String value) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("addExtInfo", Context.class, String.class,
							String.class).invoke(null, context, key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addMessage(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("addMessage", Context.class, JSONObject.class).invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void applyAppInfos(Context context, Object appStorage) {
		try {
			getClass(context, "com.unicom.push.core.storage.AppStorage").getMethod("applyAppInfo")
					.invoke(appStorage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void awakeProcess(Context context) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("awakeProcess", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearExtInfo(Context context) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("clearExtInfo", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearRecordTogether(Context context) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("clearRecordTogether", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The core method fills the caller's message object from body. WotuiBaseReceiver passes a
	 * fresh UnicomMessage and reads it afterwards, so the result comes back through the argument,
	 * not a return value.
	 */
	public static void convert(Context context, JSONObject body, Object message) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("convert", Context.class, JSONObject.class,
							Object.class).invoke(null, context, body, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void displayMessage(Context context, JSONObject body, Object message) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("displayMessage", Context.class,
							JSONObject.class, Object.class).invoke(null, context, body, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void downLoad(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("downLoad", Context.class, JSONObject.class)
					.invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null if the class or method cannot be found or the call throws.
	 */
	public static JSONObject getAllSyncData(Context context) {
		JSONObject allSync = null;
		try {
			allSync = (JSONObject) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getAllSyncData", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return allSync;
	}

	/**
	 * Builds an AppStorage through its Context constructor; the result is the target for the
	 * instance wrappers below. On failure it returns null, and those wrappers then fail inside
	 * invoke and fall back to their defaults.
	 */
	public static Object getAppStorage(Context context) {
		Object appstorage = null;
		try {
			appstorage = getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getDeclaredConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appstorage;
	}

	@SuppressLint("NewApi")
	private static Class<?> getClass(Context context, String className) throws ClassNotFoundException{
		return isTest ? context.getClassLoader().loadClass(className) : getClassLoader(context)
				.loadClass(className);
	}

	/**
	 * Defaults to "" on failure; a null returned by the core method is passed through unchanged.
	 */
	public static String getChannelId(Context context) {
		String _id = "";
		try {
			_id = (String) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getChannelId", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return _id;
	}

	/**
	 * Synchronized so that concurrent first calls build a single loader. If every attempt fails it
	 * returns null.
	 */
	private static synchronized DexClassLoader getClassLoader(Context context) {
		if (classLoader == null) {
			String path = CoreLibHelper.getCacheFolder(context);
			CoreLibHelper.check(context);
			// Up to five attempts. Each one re-fetches the core library file, checks it against
			// the cache folder and builds a loader. Once a loader survives the probe below, the
			// next iteration sees it non-null and breaks.
			for (int i = 0; i < 5; i++) {
				if (classLoader == null) {
					String file = CoreLibHelper.getCoreLib(context);
					CoreLibHelper.checkCoreLib(file, path);
					// Parented to the system loader's parent rather than the app's loader, so core
					// classes are resolved from the dex file and the platform classes, not from
					// the app's own classpath.
					classLoader = new DexClassLoader(file, path, null,
							ClassLoader.getSystemClassLoader().getParent());
					// Probe: getSDKVersion re-enters this method through getClass. The lock is
					// reentrant and classLoader is already set, so the probe uses the new loader.
					// A result of 0 means a failed lookup or a zero version; resetCoreLib then
					// clears the loader and the loop tries again.
					if (getSDKVersion(context) == 0)
						resetCoreLib(context, path);
				} else {
					break;
				}
			}
		}
		return classLoader;
	}

	/**
	 * Boolean.TYPE matches a primitive boolean parameter; invoke unboxes the autoboxed argument.
	 */
	public static JSONObject getCurrentAppInfo(Context context, boolean force_update) {
		JSONObject appinfo = null;
		try {
			appinfo = (JSONObject) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("getCurrentAppInfo", Context.class, Boolean.TYPE)
					.invoke(null, context, force_update);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appinfo;
	}

	public static String getCurrentAppKey(Context context) {
		String appkey = "";
		try {
			appkey = (String) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getCurrentAppKey", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appkey;
	}

	public static String getDefaultUpdateURL(Context context) {
		String url = null;
		try {
			url = (String) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getDefaultUpdateURL", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}

	/**
	 * Renders the whole stack trace, including causes, into a string; null gives "".
	 */
	public static String getDetailError(Throwable e) {
		String message = "";
		if (e != null) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			e.printStackTrace(printWriter);
			message = stringWriter.toString();
		}
		return message;
	}

	public static JSONArray getDisplayRecord(Context context) {
		JSONArray array = null;
		try {
			array = (JSONArray) getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("getDisplayRecord", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	public static JSONArray getNotShownMessage(Context context) {
		JSONArray array = null;
		try {
			array = (JSONArray) getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("getNotShownMessage", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return array;
	}

	/**
	 * Defaults to true, so a core library that cannot be reached reports the switch as on. Errors
	 * go to Log.d with the full trace instead of standard error.
	 */
	public static boolean getPushServiceSwitch(Context context) {
		boolean bool = true;
		try {
			// If the core method returns null, unboxing into the primitive throws
			// NullPointerException inside the try, and the result stays true.
			bool = (Boolean) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getPushServiceSwitch", Context.class).invoke(null, context);
		} catch (Exception e) {
			Log.d(ShellReflect.class.getName(), getDetailError(e));
		}
		Log.d(ShellReflect.class.getName(), "getPushServiceSwitch: " + bool);
		return bool;
	}

	/**
	 * Calls a no-argument static method. The 0 returned on any failure is what getClassLoader
	 * treats as a broken core library.
	 */
	public static int getSDKVersion(Context context) {
		int version = 0;
		try {
			version = (Integer) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getSDKVersion").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * The returned client is the target that openMSGLog, startUUMsgClient and stopUUMsgClient
	 * invoke on.
	 */
	public static Object getUUMsgClient(Context context, Object config) {
		Object client = null;
		
		try {
			client = getClass(context, "com.unicom.android.msg.protocol.UUMsgClient")
					.getMethod("getInstance", Context.class, Object.class).invoke(null, context,
							config);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return client;
	}

	public static String getUserId(Context context) {
		String id_str = "";
		try {
			id_str = (String) getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("getUserId", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id_str;
	}

	public static boolean hasGotPriority(Context context, Object appstorage) {
		boolean has = false;
		try {
			has = (Boolean) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("hasGotPriority").invoke(appstorage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return has;
	}

	public static boolean hasGotVersionPriority(Context context, Object appstorage) {
		boolean has = false;
		try {
			has = (Boolean) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("hasGotVersionPriority").invoke(appstorage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return has;
	}

	public static void initCrashHandler(Context context, boolean enable) {
		try {
			getClass(context, "com.unicom.push.core.handler.CrashHandlerHelper")
					.getMethod("initCrashHandler", Context.class, Boolean.TYPE)
					.invoke(null, context, enable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isBasedOnSelf(Context context, Object appstorage) {
		boolean has = false;
		try {
			has = (Boolean) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("isBasedOnSelf").invoke(appstorage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return has;
	}


	/**
	 * A failure returns true, so the message is treated as already displayed.
	 */
	public static boolean isDisplayedMessage(Context context, JSONObject message) {
		boolean is_show = true;
		try {
			is_show = (Boolean) getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("isDisplayedMessage", Context.class, JSONObject.class).invoke(null,
							context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return is_show;
	}

	/**
	 * As with isDisplayedMessage, a failure returns true, so the message counts as already
	 * received.
	 */
	public static boolean isReceivedMessage(Context context, JSONObject message) {
		boolean received = true;
		try {
			received = (Boolean) getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("isReceivedMessage", Context.class, JSONObject.class).invoke(null,
							context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return received;
	}

	public static boolean isUpdated(Context context, Object appstorage) {
		boolean is_update = false;
		try {
			is_update = (Boolean) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("isUpdated").invoke(appstorage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return is_update;
	}

	public static boolean needSyncCoreLib(Context context, Object appstorage) {
		boolean isSync = false;
		try {
			isSync = (Boolean) getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("needSyncCoreLib").invoke(appstorage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSync;
	}

	public static void openActivity(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("openActivity", Context.class, JSONObject.class)
					.invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void openApp(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("openApp", Context.class, JSONObject.class).invoke(null, context,
							message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void openMSGLog(Context context, Object client, boolean isOpenLog) {
		try {
			getClass(context, "com.unicom.android.msg.protocol.UUMsgClient")
					.getMethod("openMSGLog", Boolean.TYPE).invoke(client, isOpenLog);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void openUrl(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("openUrl", Context.class, JSONObject.class)
					.invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void readAppTimeFile(Context context) {
		try {
			getClass(context, "com.unicom.device.extinfo.application.AppTimeUsage")
					.getMethod("readFileData", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void recordClickEnvent(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationHelper")
					.getMethod("recordClickEnvent", Context.class, JSONObject.class)
					.invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only drops the reference, without locking. The next getClass builds a new loader, and
	 * objects created earlier keep their old classes.
	 */
	public static void releaseClassLoader() {
		classLoader = null;
	}

	public static void removeExtInfo(Context context, String key) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("removeExtInfo", Context.class, String.class).invoke(null, context,
							key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetAppStorage(Context context, Object appstorage) {
		try {
			getClass(context, "com.unicom.push.core.storage.AppStorage")
					.getMethod("resetAppStorage", Context.class).invoke(appstorage, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Order matters. The rollback comes first, then the loader is dropped so the next attempt must
	 * rebuild it, then the cache folder is deleted so the rebuild starts from an empty folder.
	 */
	private static void resetCoreLib(Context context, String path) {
		CoreLibHelper.rollback(context);
		releaseClassLoader();
		FileOperator.remove(path);
	}

	public static void saveDisplayMessage(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.storage.MessageStorage")
					.getMethod("saveDisplayMessage", Context.class, JSONObject.class).invoke(null,
							context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setAllSyncData(Context context, JSONObject allSync) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("setAllSyncData", Context.class, JSONObject.class).invoke(null,
							context, allSync);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setChannelId(Context context, String regId) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("setChannelId", Context.class, String.class).invoke(null, context,
							regId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setPushServiceSwitch(Context context, boolean enable) {
		try {
			getClass(context, "com.unicom.push.core.DataFactory")
					.getMethod("setPushServiceSwitch", Context.class, Boolean.TYPE)
					.invoke(null, context, enable);
		} catch (Exception e) {
			Log.d(ShellReflect.class.getName(), getDetailError(e));
		}
	}

	/**
	 * Affects only later lookups; a loader already built is kept in classLoader.
	 */
	public static void setTestMode(boolean isTest){
		ShellReflect.isTest = isTest;
	}

	public static void showNotificaion(Context context, JSONObject message) {
		try {
			getClass(context, "com.unicom.push.core.notification.NotificationIntent")
					.getMethod("showNotificaion", Context.class, JSONObject.class)
					.invoke(null, context, message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calls the no-argument start on a client from getUUMsgClient; a null client makes invoke
	 * throw, which is caught.
	 */
	public static void startUUMsgClient(Context context, Object client) {
		try {
			getClass(context, "com.unicom.android.msg.protocol.UUMsgClient")
					.getMethod("start").invoke(client);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void stopUUMsgClient(Context context, Object client) {
		try {
			getClass(context, "com.unicom.android.msg.protocol.UUMsgClient")
					.getMethod("stop").invoke(client);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateAppSetting(Context context, JSONObject setting) {
		try {
			getClass(context, "com.unicom.push.core.storage.AppSetting")
					.getMethod("updateAppSetting", Context.class, JSONObject.class).invoke(null,
							context, setting);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateAppTimeInfo(Context context) {
		try {
			getClass(context, "com.unicom.device.extinfo.application.AppTimeUsage")
					.getMethod("update", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void updateTrafficData(Context context) {
		try {
			getClass(context, "com.unicom.device.extinfo.application.UnicomTrafficStats")
					.getMethod("updateData", Context.class).invoke(null, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * writeFile takes no arguments; the context only serves to reach the class loader.
	 */
	public static void writeAppTimeFile(Context context) {
		try {
			getClass(context, "com.unicom.device.extinfo.application.AppTimeUsage")
					.getMethod("writeFile").invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
