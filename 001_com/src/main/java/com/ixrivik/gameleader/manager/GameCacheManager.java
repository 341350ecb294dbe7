/*
 * Keeps a most-recent-first list of the H5 games the user played, stored as one serialized object
 * in a file under the app's cache directory through FileUtil. saveHumanPlayedGame reads the stored
 * list with loadGameList, drops any entry with the same id, puts the new game at the front and
 * writes the list back through saveGameList, which trims it to MAX_CACHE_SIZE entries.
 * loadGameList returns null when nothing could be read, while clearGameList writes an empty list
 * rather than removing the file.
 */
package com.ixrivik.gameleader.manager;

import android.content.Context;

import cn.valronor.android.util.FileUtil;

import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Title:游戏缓存管理类
 */

public class GameCacheManager {

    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static GameCacheManager instance = null;
    //游戏缓存最大个数
    public static int MAX_CACHE_SIZE = 30;

    private GameCacheManager (){}

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static GameCacheManager getInstance() {
        if (instance == null) {
            synchronized (GameCacheManager.class) {
                if (instance == null) {
                    instance = new GameCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取游戏缓存存储地址
     * @param context
     * @return
     */
    public String getCacheFilePath(Context context){
        // The same fixed file name is used for reading, writing and clearing, so all three always
        // act on one file.
        return FileUtil.getCacheDirPath(context)+ File.separator+ "HumanPlayedGameList.data";
    }
    /**
     * 保存用户玩过的H5游戏
     * @param context
     * @param humanPlayedGameListBean
     */
    public void saveHumanPlayedGame(Context context, GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean humanPlayedGameListBean) {

        // A null game is ignored and the stored list is left unchanged.
        if (humanPlayedGameListBean == null) {
            return;
        }

        List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list = loadGameList(context);
        //如果缓存中没有数据
        if (list == null) {
            // Nothing could be read, so the new game alone becomes the stored list.
            List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> newList = new ArrayList<>();
            newList.add(humanPlayedGameListBean);
            saveGameList(context,newList);
            return;
        }else{
            //存储的数据中，移除重复的数据
            Iterator<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> it = list.iterator();
            while (it.hasNext()) {
                GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean bean = it.next();
                // Entries are matched by id with equals; when the new game has a null id nothing
                // is removed, so such a game can appear more than once.
                if (humanPlayedGameListBean.getId()!=null&&humanPlayedGameListBean.getId().equals(bean.getId())) {
                    it.remove();
                }
            }
            // Index 0 holds the newest game, which is why trimming in saveGameList keeps the head
            // of the list.
            list.add(0,humanPlayedGameListBean);
            saveGameList(context,list);
        }
    }

    /**
     * 保存缓存数据
     * @param context
     * @param list
     */
    public void saveGameList(Context context, List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list) {
        // Example: a list of 31 games is cut to its first 30, so the oldest game at the tail is
        // dropped.
        if (list.size()>MAX_CACHE_SIZE) {
            // subList is only a view of the larger list, so it is copied into a new ArrayList
            // before being written.
            ArrayList<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> reList = new ArrayList<>(list.subList(0,MAX_CACHE_SIZE));
            FileUtil.writeObject(getCacheFilePath(context),reList);
        }else{
            FileUtil.writeObject(getCacheFilePath(context),list);
        }

    }

    /**
     * 从持久化文件中读取出游戏列表数据
     * @param context
     * @return
     */
    public List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> loadGameList(Context context) {
        Object object = FileUtil.readObject(getCacheFilePath(context));
        List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean> list = null;
        if (object!=null) {
            // Unchecked cast: whatever object was stored is returned as a list of played games.
            list = (List<GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean>)object;
        }
        return list;
    }

    /**
     * 清空缓存
     * @param context
     */
    public void clearGameList(Context context) {
        // Clearing writes an empty list, so loadGameList afterwards returns an empty list rather
        // than null.
        FileUtil.writeObject(getCacheFilePath(context),new ArrayList());
    }

}
