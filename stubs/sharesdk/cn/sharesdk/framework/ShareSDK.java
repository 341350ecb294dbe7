/*
 * Stand-in for the share SDK (ShareSDK is not available here): entry point of the SDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Nothing to set up: this stand-in shares through Android's own chooser, which needs no app
     * keys or platform registration.
     */
    public static void initSDK(Context context) {
    }
}
