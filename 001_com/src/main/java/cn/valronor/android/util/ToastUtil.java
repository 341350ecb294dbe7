package cn.valronor.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast utility class.
 */
public class ToastUtil {
    /**
     * Holds at most one toast, so a new toast replaces the visible one instead of queuing behind
     * it.
     */
    private static Toast currentToast;

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Cancel the current toast.
     */
    public static void cancelCurrentToast() {
        if (null != currentToast) {
            currentToast.cancel();
            // Clearing the field makes repeated cancel calls do nothing.
            currentToast = null;
        }
    }

    /**
     * Show short toast.
     * @param context
     *            The context of the application.
     * @param text
     *            The displayed text.
     */
    public static void showToast(Context context, String text) {
        // Toast.makeText needs a thread with a Looper, normally the main thread. Cancel runs first
        // so the earlier toast does not stay on screen.
        cancelCurrentToast();
        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /**
     * Show toast.
     * @param context
     *            The context of the application.
     * @param text
     *            The displayed text.
     * @param duration
     *            The displayed duration. Valid values are Toast.LENGTH_SHORT
     *            and Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text, int duration) {
        cancelCurrentToast();
        currentToast = Toast.makeText(context, text, duration);
        currentToast.show();
    }

    /**
     * Show long toast.
     * @param context
     *            The context of the application.
     * @param text
     *            The displayed text.
     */
    public static void showLongToast(Context context, String text) {
        cancelCurrentToast();
        currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        currentToast.show();
    }
}
