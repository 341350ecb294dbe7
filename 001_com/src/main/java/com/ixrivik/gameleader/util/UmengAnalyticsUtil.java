/*
 * Reports user-interaction and game-duration events to Umeng analytics through MobclickAgent. The
 * string constants are event IDs. Callers pass them to reportEvent, or to the banner, item or
 * parameter variants, which wrap one key-value pair in a map. Play time travels through the shared
 * static currentGameDuration: whatever it holds when the delayed task in uploadDurationEvent runs
 * is reported in whole seconds, and then it is cleared.
 */
package com.ixrivik.gameleader.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.valronor.android.util.L;

import com.ixrivik.gameleader.bean.umeng.GameDuration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalyticsUtil {

    public static final String CLICK_MAIN_GAME = "click_main_game";//（首页-游戏tab）
    public static final String CLICK_MAIN_DISCOVER = "click_main_discover";//（首页-发现tab）
    public static final String CLICK_MAIN_ME = "click_main_me";//（首页-我tab）
    /******************************************游戏频道********************************************/
    public static final String CLICK_GAME_LIST_ITEM = "click_game_list_item";//（首页-游戏tab-游戏列表游戏item）
    public static final String CLICK_GAME_LIST_ITEM_START = "click_game_list_item_start";//（首页-游戏tab-游戏列表游戏item-启动游戏）
    // 其他玩过
    public static final String CLICK_GAME_OTHERS_PLAY_ITEM = "click_game_others_play_item";// （首页-游戏tab-”其他人玩过”item）
    public static final String CLICK_GAME_OTHERS_PLAY_MORE = "click_game_others_play_more";//（首页-游戏tab-”其他人玩过”更多按钮）
    //最近玩过
    public static final String CLICK_GAME_RECENT_PLAY_ITEM = "click_game_recent_play_item";// （首页-游戏tab-”最近玩过”item）
    public static final String CLICK_GAME_RECENT_PLAY_MORE = "click_game_recent_play_more";//（首页-游戏tab-”最近玩过”更多按钮）
    // 其他玩过item启动游戏
    public static final String CLICK_OTHERS_PLAY_ITEM_START = "click_others_play_item_start";//（首页-游戏tab-”其他人玩过”item-启动游戏<id=游戏id>）
    public static final String CLICK_OTHERS_PLAY_ITEM = "click_others_play_item";//（”其他人玩过”item<id=游戏id>）
    // 最近玩过item启动游戏
    public static final String CLICK_RECENT_PLAY_ITEM_START = "click_recent_play_item_start";//（首页-游戏tab-”最近玩过”item-启动游戏<id=游戏id>）
    public static final String CLICK_RECENT_PLAY_ITEM = "click_recent_play_item";//（”最近玩过”item<id=游戏id>）
    //（游戏详情页）
    public static final String CLICK_GAME_DETAIL_COMMENT = "click_game_detail_comment";//（游戏详情页-内容-写评论）
    public static final String CLICK_GAME_DETAIL_ALL_COMMENTS = "click_game_detail_all_comments";//（游戏详情页-内容-全部评论）
    public static final String CLICK_GAME_DETAIL_START = "click_game_detail_start";//（游戏详情页-启动游戏按钮）
    public static final String EVENT_GAME_DURATION = "event_game_duration";// 游戏启动进入退出事件
    /******************************************发现频道********************************************/
    public static final String CLICK_DISCOVER_BANNER_ITEM = "click_discover_banner_item";
    public static final String CLICK_DISCOVER_TAB_NEWS = "click_discover_tab_news";
    public static final String CLICK_DISCOVER_TAB_VIDEO = "click_discover_tab_video";
    public static final String CLICK_DISCOVER_NEWS_CATEGORY = "click_discover_news_category";
    public static final String CLICK_DISCOVER_NEWS_ITEM = "click_discover_news_item";
    public static final String CLICK_DISCOVER_VIDEO_ITEM = "click_discover_video_item";
    /******************************************我********************************************/
    public static final String CLICK_ME_COLLECTION = "click_me_collection";
    public static final String CLICK_ME_COMMENT = "click_me_comment";
    public static final String CLICK_ME_FEEDBACK = "click_me_feedback";
    public static final String CLICK_ME_LOGOUT = "click_me_logout";


    /**
     * Shared between callers and the delayed task in uploadDurationEvent. It is reset to null
     * after each read, so a second upload without a new value reports nothing.
     */
    public static GameDuration currentGameDuration;

    public static void uploadDurationEvent(final Context context) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. The task then runs on that same thread after 500
        // ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentGameDuration != null) {
                    int duration = currentGameDuration.getDuration();
                    // Values under 1000 would truncate to 0 after the division by 1000, and
                    // reportDurationEvent rejects 0 anyway. For example, 2750 is sent as 2 and 999
                    // is skipped.
                    if (duration >= 1000) {
                        reportDurationEvent(context, EVENT_GAME_DURATION, currentGameDuration.getId(), duration / 1000);
                        L.logInfo("dmz", "uploadDurationEvent:id=" + currentGameDuration.getId() + "duration:" + duration / 1000);
                    }
                    // Cleared even when the duration was too short, so a short session is
                    // discarded rather than carried into the next upload.
                    currentGameDuration = null;

                }
            }
        }, 500);
    }


    /**
     * 上报不带参数的事件
     *
     * @param context Context
     * @param id      事件ID
     */
    public static void reportEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }


    /**
     * The index is sent as a string under banner_index, so index 3 gives the map {banner_index:
     * "3"}.
     */
    public static void reportBannerEvent(Context context, String id, int index) {
        reportEventWithParam(context, id, "banner_index", String.valueOf(index));
    }

    /**
     * Sends the item ID under item_id. A null or empty itenId makes reportEventWithParam drop the
     * event silently.
     */
    public static void reportItemEvent(Context context, String id, String itenId) {
        reportEventWithParam(context, id, "item_id", itenId);
    }


    /**
     * 给统计ID设置属性参数
     *
     * @param context Context
     * @param id      需要统计的事件ID
     * @param key     事件参数的英文key，参数名称
     * @param value   事件参数的英文key所对应的事件的值
     */
    public static void reportEventWithParam(Context context, String id, String key, String value) {
        // A null or empty id, key or value skips the event entirely, with no error and no fallback
        // to the parameterless reportEvent.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            HashMap<String, String> m = new HashMap<String, String>();
            m.put(key, value);
            MobclickAgent.onEvent(context, id, m);
        }
    }

    private static void reportDurationEvent(Context context, String id, String itemId, int duration) {
        // Nothing is sent for an empty ID or a non-positive duration. onEventValue attaches the
        // duration as the event's numeric value alongside the item_id attribute.
        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(id) && duration > 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("item_id", itemId);
            // 统计游戏运行时长
            MobclickAgent.onEventValue(context, id, map, duration);
        }
    }

}
