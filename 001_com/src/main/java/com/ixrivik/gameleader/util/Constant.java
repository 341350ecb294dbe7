package com.ixrivik.gameleader.util;

/**
 * @ClassName: Constant
 * @Description:常量类
 */
public class Constant
{
    public static final String objKey="obj";
    public static final String idKey="id";
    public static final String titleKey="title";

    public static final String newsIdKey="newsId";
    public static final String videoIdKey="videoId";
    public static final String typeKey="type";
    public static final String videoTitleKey="videoTitle";
    public static final String h5GameIdKey="h5GameId";
    public static final String urlKey="url";

    /**
     * Backend base URL (ends with "/"), this machine by default; tests may point it elsewhere.
     */
    public static String BASE_URL="http://127.0.0.1:8090/";
    /**
     * The key every request carries in its header (BaseRequest.setKey).
     */
    public static String API_KEY="APP_KEY_PLACEHOLDER";

    /**
     * Any caller passing this to isExceedingPageLimit needs it non-zero to avoid division by zero.
     */
    public static final int PAGE_SIZE=10;

    /**
     * Type values are strings, so compare them with equals. There is no constant for 4.
     */
    public static final String TYPE_VALUE_1="1";
    public static final String TYPE_VALUE_2="2";
    public static final String TYPE_VALUE_3="3";

    public static final String TYPE_VALUE_5="5";
}
