package cn.valronor.android.util;

import android.content.Context;

/**
 * Device related utility class.
 */
public class DeviceUtil {
    private DeviceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Convert dp to px.
     * @param context
     *            The context of the application.
     * @param dpValue
     *            The value in dp.
     * @return The value in px, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Convert sp to px.
     * @param context
     *            The context of the application.
     * @param spValue
     *            The value in sp.
     * @return The value in px, rounded.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * Get the screen height.
     * @param context
     *            The context of the application.
     * @return The screen height in px.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
