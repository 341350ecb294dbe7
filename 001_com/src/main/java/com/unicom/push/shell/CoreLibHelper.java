package com.unicom.push.shell;

import android.content.Context;

import com.unicom.push.shell.utils.FileOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The core lib file that ShellReflect loads: app-private core.jar, the previous one kept as
 * core_bak.jar for a rollback, and the folder for its optimized dex. SDK apps hand a newer core lib
 * to each other through PushReceiver's SYNC broadcasts.
 */
final class CoreLibHelper {
	private static final String LIB_FOLDER = "unicom_push_lib";
	private static final String CACHE_FOLDER = "unicom_push_cache";
	private static final String CORE_LIB = "core.jar";
	private static final String CORE_LIB_BAK = "core_bak.jar";
	private static final String SDK_VERSION = "sdk_version";

	private static File getLibFile(Context context, String name) {
		return new File(context.getDir(LIB_FOLDER, Context.MODE_PRIVATE), name);
	}

	public static String getCoreLib(Context context) {
		return getLibFile(context, CORE_LIB).getPath();
	}

	public static String getCacheFolder(Context context) {
		return context.getDir(CACHE_FOLDER, Context.MODE_PRIVATE).getPath();
	}

	/**
	 * An update that stopped between moving the lib aside and writing the new one leaves no lib:
	 * the previous one comes back.
	 */
	public static void check(Context context) {
		if (!getLibFile(context, CORE_LIB).exists()) {
			rollback(context);
		}
	}

	/**
	 * The optimized dex goes to path, which must exist.
	 */
	public static void checkCoreLib(String file, String path) {
		new File(path).mkdirs();
	}

	public static void rollback(Context context) {
		File lib = getLibFile(context, CORE_LIB);
		File bak = getLibFile(context, CORE_LIB_BAK);
		if (bak.exists()) {
			lib.delete();
			bak.renameTo(lib);
		} else {
			FileOperator.remove(lib.getPath());
		}
	}

	/**
	 * Sends this app's core lib and its version to the other SDK apps.
	 */
	public static void syncCoreLib(Context context) {
		File lib = getLibFile(context, CORE_LIB);
		if (!lib.exists()) {
			return;
		}
		try {
			byte[] data = new byte[(int) lib.length()];
			FileInputStream in = new FileInputStream(lib);
			try {
				int read = 0;
				while (read < data.length) {
					read += in.read(data, read, data.length - read);
				}
			} finally {
				in.close();
			}
			JSONObject json = new JSONObject();
			json.put(SDK_VERSION, ShellReflect.getSDKVersion(context));
			PushReceiver.syncCoreLib(context, json.toString(), data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a core lib sent by another SDK app if it is newer than the one in use; the current one
	 * is kept for a rollback and the next core call loads the new one.
	 */
	public static void syncCoreLib(Context context, String json, byte[] data) {
		if (data == null || json == null) {
			return;
		}
		try {
			if (new JSONObject(json).optInt(SDK_VERSION) <= ShellReflect.getSDKVersion(context)) {
				return;
			}
			File lib = getLibFile(context, CORE_LIB);
			File bak = getLibFile(context, CORE_LIB_BAK);
			bak.delete();
			lib.renameTo(bak);
			FileOutputStream out = new FileOutputStream(lib);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			ShellReflect.releaseClassLoader();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
