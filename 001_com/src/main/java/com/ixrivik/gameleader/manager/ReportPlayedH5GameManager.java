/*
 * Records an H5 game that a logged-in user played: the game is added to the local play history
 * through GameCacheManager and then reported to the server through HttpApi. The list-item bean is
 * first copied into a history bean, and the server's answer is only logged, never passed back to
 * the caller. When no user is logged in, nothing happens at all, so guest plays are neither cached
 * nor reported. The manager holds no state besides its lazily created single instance.
 */
package com.ixrivik.gameleader.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;

import com.ixrivik.gameleader.bean.request.ReportPlayedH5GameRequest;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;
import com.ixrivik.gameleader.bean.response.ReportPlayedH5GameResponse;
import com.ixrivik.gameleader.callback.ReportPlayedH5GameCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;

import okhttp3.Call;

/**
 * @Title:上报用户玩过H5游戏操作类
 */

public class ReportPlayedH5GameManager {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static ReportPlayedH5GameManager instance = null;

    private ReportPlayedH5GameManager (){}

    /**
     * Double-checked creation under the class lock, so concurrent first calls still end up with
     * one instance.
     */
    public static ReportPlayedH5GameManager getInstance() {
        if (instance == null) {
            synchronized (ReportPlayedH5GameManager.class) {
                if (instance == null) {
                    instance = new ReportPlayedH5GameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上报用户玩过的H5游戏，H5GameListBean类型转HumanPlayedGameListBean类型
     * @param context
     * @param h5GameListBean
     */
    public void reportPlayedH5Game(Context context, GetH5GameListResponse.BodyBean.DataBean.H5GameListBean h5GameListBean) {
        // A null game is ignored silently.
        if (h5GameListBean!=null) {
            // Only icon, id, name, official URL and the one-line recommendation are copied; the
            // history bean's other fields stay unset.
            GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean humanPlayedGameListBean = new GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean();
            humanPlayedGameListBean.setIcon(h5GameListBean.getIcon());
            humanPlayedGameListBean.setId(h5GameListBean.getId());
            humanPlayedGameListBean.setName(h5GameListBean.getName());
            humanPlayedGameListBean.setOfficalUrl(h5GameListBean.getOfficalUrl());
            humanPlayedGameListBean.setOneWordRecommend(h5GameListBean.getOneWordRecommend());
            reportPlayedGame(context, humanPlayedGameListBean);
        }
    }

    /**
     * 上报用户玩过的H5游戏
     * @param context
     * @param humanPlayedGameListBean
     */
    public void reportPlayedGame(Context context, GetH5GameListResponse.BodyBean.DataBean.HumanPlayedGameListBean humanPlayedGameListBean) {

        if (humanPlayedGameListBean==null) {
            return;
        }

        // Stays empty unless a logged-in user with user info is found.
        String userId = "";
        // Both checks are needed: being logged in is not enough if the current user info is null.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentUserInfo() != null) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }


        //如果用户没有登录，userId=""
        if (TextUtils.isEmpty(userId)) {
            // Returning here, before the cache step, keeps guests' plays out of the local history
            // as well as off the server.
            return;
        }

        //保存到缓存中
        GameCacheManager.getInstance().saveHumanPlayedGame(context, humanPlayedGameListBean);

        ReportPlayedH5GameRequest reportPlayedH5GameRequest = new ReportPlayedH5GameRequest();
        reportPlayedH5GameRequest.setUserId(userId);
        // String concatenation turns the id into text whatever its type; a null id becomes the
        // text "null".
        reportPlayedH5GameRequest.setH5GameId(humanPlayedGameListBean.getId()+"");

        // The request is asynchronous; the game has already been cached locally whether or not the
        // report succeeds.
        HttpApi.reportPlayedH5Game(reportPlayedH5GameRequest, new ReportPlayedH5GameCallback() {
            @Override
            public void onResponse(ReportPlayedH5GameResponse o, int id) {
                // The try block catches a response without a body, which is then logged as a
                // failure.
                try {
                    ReportPlayedH5GameResponse.BodyBean bodyBean = o.getBody();
                    // A response code of "0" is treated as success; any other code is only logged.
                    if ("0".equals(bodyBean.getRespCode())) {
                        L.logDebug("--00--","上报成功");
                    } else {
                        L.logDebug("--00--","上报失败");
                    }
                } catch (Exception e) {
                    L.logDebug("--0--","上报失败,e:"+e.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the report is not retried.
                L.logDebug("--0--","上报失败，onError:"+e.getMessage());
            }
        });
    }



}
