/*
 * Holds a process-wide notification small-icon id, 0 until set.
 */
package com.unicom.push.shell;

public class UnicomPushSetting {
	
	
	public static int NOTIFICATION_SMALL_ICON = 0;
	
	public static void setSmallIcon(int icon){
		NOTIFICATION_SMALL_ICON = icon;
	}

}
