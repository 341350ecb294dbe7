package cn.valronor.android.util;

import android.util.Log;

/**
 * Log utility class.
 */
public class L {
    /**
     * Logging starts enabled. This one static switch gates every method, so setEnabled(false)
     * silences all callers in the process.
     */
    private static boolean enabled = true;

    /**
     * Used only by the *Tag methods. setTag changes it for every later call.
     */
    private static String tag = "valronor";

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Verbose level log.
     * @param clazz
     *            The class in which the log belongs to.
     * @param content
     *            The content.
     */
    public static void logVerbose(Class<?> clazz, String content) {
        // The class overloads use the fully qualified class name as the tag. A null clazz throws
        // NullPointerException, but only while logging is enabled.
        if (enabled) {
            Log.v(clazz.getName(), content);
        }
    }

    /**
     * Verbose level log.
     * @param tagAny
     *            The tag.
     * @param content
     *            The content.
     */
    public static void logVerbose(String tagAny, String content) {
        // The given tag is passed through unchanged; the stored tag is not used here.
        if (enabled) {
            Log.v(tagAny, content);
        }
    }

    /**
     * Verbose level log with the current tag.
     * @param content
     *            The content.
     */
    public static void logVerboseTag(String content) {
        if (enabled) {
            Log.v(tag, content);
        }
    }

    /**
     * Debug level log.
     * @param clazz
     *            The class in which the log belongs to.
     * @param content
     *            The content.
     */
    public static void logDebug(Class<?> clazz, String content) {
        if (enabled) {
            Log.d(clazz.getName(), content);
        }
    }

    /**
     * Debug level log.
     * @param tagAny
     *            The tag.
     * @param content
     *            The content.
     */
    public static void logDebug(String tagAny, String content) {
        if (enabled) {
            Log.d(tagAny, content);
        }
    }

    /**
     * Debug level log with the current tag.
     * @param content
     *            The content.
     */
    public static void logDebugTag(String content) {
        if (enabled) {
            Log.d(tag, content);
        }
    }

    /**
     * Info level log.
     * @param clazz
     *            The class in which the log belongs to.
     * @param content
     *            The content.
     */
    public static void logInfo(Class<?> clazz, String content) {
        if (enabled) {
            Log.i(clazz.getName(), content);
        }
    }

    /**
     * Info level log.
     * @param tagAny
     *            The tag.
     * @param content
     *            The content.
     */
    public static void logInfo(String tagAny, String content) {
        if (enabled) {
            Log.i(tagAny, content);
        }
    }

    /**
     * Info level log with the current tag.
     * @param content
     *            The content.
     */
    public static void logInfoTag(String content) {
        if (enabled) {
            Log.i(tag, content);
        }
    }

    /**
     * Error level log.
     * @param clazz
     *            The class in which the log belongs to.
     * @param content
     *            The content.
     */
    public static void logError(Class<?> clazz, String content) {
        if (enabled) {
            Log.e(clazz.getName(), content);
        }
    }

    /**
     * Error level log.
     * @param tagAny
     *            The tag.
     * @param content
     *            The content.
     */
    public static void logError(String tagAny, String content) {
        if (enabled) {
            Log.e(tagAny, content);
        }
    }

    /**
     * Error level log with the current tag.
     * @param content
     *            The content.
     */
    public static void logErrorTag(String content) {
        if (enabled) {
            Log.e(tag, content);
        }
    }

    /**
     * Set log tag.
     * @param tag
     *            The tag.
     */
    public static void setTag(String tag) {
        // Affects only the *Tag methods. The overloads that take a tag or a class ignore it.
        L.tag = tag;
    }

    /**
     * Get log tag.
     * @return The tag.
     */
    public static String getTag() {
        return tag;
    }

    /**
     * Enable or disable the log.
     * @param enabled
     *            true to enable the log, false to disable the log.
     */
    public static void setEnabled(boolean enabled) {
        // Only this flag is checked; BuildConfig.DEBUG does not affect logging.
        L.enabled = enabled;
    }

    /**
     * Check if the log is enabled or not.
     * @return true if the log is enabled, otherwise false.
     */
    public static boolean isEnabled() {
        return L.enabled;
    }
}
