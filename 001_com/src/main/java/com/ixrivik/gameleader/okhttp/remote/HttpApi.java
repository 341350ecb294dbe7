/*
 * Sends each backend call as an HTTP POST of the request's JSON and brings the outcome back to the
 * main thread through the given callback. Every public method only names its path and hands off to
 * post, which stamps the API key into the request, builds the body, and schedules onBefore and the
 * enqueue on the main looper. OkHttp then answers on its own thread, where a non-2xx status, a
 * parse failure or a null parse result is turned into an exception, and the result or the error is
 * posted back to the main thread followed by onAfter. All calls share one static OkHttpClient.
 */
package com.ixrivik.gameleader.okhttp.remote;

import android.os.Handler;
import android.os.Looper;

import com.ixrivik.gameleader.bean.request.BaseRequest;
import com.ixrivik.gameleader.bean.request.CommentRequest;
import com.ixrivik.gameleader.bean.request.FavoriteRequest;
import com.ixrivik.gameleader.bean.request.FeedBackRequest;
import com.ixrivik.gameleader.bean.request.GetH5GameInfoRequest;
import com.ixrivik.gameleader.bean.request.GetH5GameListRequest;
import com.ixrivik.gameleader.bean.request.GetHumanPlayedGameListRequest;
import com.ixrivik.gameleader.bean.request.GetMiaoVideoInfoRequest;
import com.ixrivik.gameleader.bean.request.GetMiaoVideoListRequest;
import com.ixrivik.gameleader.bean.request.GetMyCollectionRequest;
import com.ixrivik.gameleader.bean.request.GetMyCommentRequest;
import com.ixrivik.gameleader.bean.request.GetNewsInfoRequest;
import com.ixrivik.gameleader.bean.request.GetNewsListRequest;
import com.ixrivik.gameleader.bean.request.OpenAdvRequest;
import com.ixrivik.gameleader.bean.request.PraiseRequest;
import com.ixrivik.gameleader.bean.request.ReportPlayedH5GameRequest;
import com.ixrivik.gameleader.bean.request.SingleCommentListRequest;
import com.ixrivik.gameleader.bean.request.SingleH5GameCommentListRequest;
import com.ixrivik.gameleader.bean.request.SingleVideoCommentListRequest;
import com.ixrivik.gameleader.bean.request.SingleVideoWonderfulCommentsRequest;
import com.ixrivik.gameleader.callback.CommentCallback;
import com.ixrivik.gameleader.callback.FavoriteCallback;
import com.ixrivik.gameleader.callback.FeedBackCallback;
import com.ixrivik.gameleader.callback.GetH5GameInfoCallback;
import com.ixrivik.gameleader.callback.GetH5GameListCallback;
import com.ixrivik.gameleader.callback.GetHumanPlayedGameListCallback;
import com.ixrivik.gameleader.callback.GetMiaoVideoInfoCallback;
import com.ixrivik.gameleader.callback.GetMiaoVideoListCallback;
import com.ixrivik.gameleader.callback.GetMyCollectionListCallback;
import com.ixrivik.gameleader.callback.GetMyCommentsCallback;
import com.ixrivik.gameleader.callback.GetNewsInfoCallback;
import com.ixrivik.gameleader.callback.GetNewsListCallback;
import com.ixrivik.gameleader.callback.OpenAdvCallback;
import com.ixrivik.gameleader.callback.PraiseCallback;
import com.ixrivik.gameleader.callback.ReportPlayedH5GameCallback;
import com.ixrivik.gameleader.callback.SingleCommentListCallback;
import com.ixrivik.gameleader.callback.SingleH5GameCommentListCallback;
import com.ixrivik.gameleader.callback.SingleVideoCommentListCallback;
import com.ixrivik.gameleader.callback.SingleVideoWonderfulCommentsCallback;
import com.ixrivik.gameleader.okhttp.callback.Callback;
import com.ixrivik.gameleader.util.Constant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The backend calls. Each POSTs the request's JSON to Constant.BASE_URL + its path, parses the answer
 * off the main thread and delivers onBefore, onResponse or onError, then onAfter on the main thread.
 */
public class HttpApi {

    /**
     * Content type sent with every body; the charset part tells the server to read the JSON as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so its connection pool and dispatcher threads are shared instead
     * of made per request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The URL is Constant.BASE_URL with the path appended as is, e.g. BASE_URL + "getNewsList"; no
     * separator is added between them.
     */
    public static void getNewsList(GetNewsListRequest request, GetNewsListCallback callback) {
        post("getNewsList", request, callback);
    }

    public static void getNewsInfo(GetNewsInfoRequest request, GetNewsInfoCallback callback) {
        post("getNewsInfo", request, callback);
    }

    public static void getSingleCommentList(SingleCommentListRequest request, SingleCommentListCallback callback) {
        post("getSingleCommentList", request, callback);
    }

    public static void publishComment(CommentRequest request, CommentCallback callback) {
        post("publishComment", request, callback);
    }

    public static void praise(PraiseRequest request, PraiseCallback callback) {
        post("praise", request, callback);
    }

    /**
     * Same request and callback types as praise; only the path sent to the server differs.
     */
    public static void cancelPraise(PraiseRequest request, PraiseCallback callback) {
        post("cancelPraise", request, callback);
    }

    public static void addFavorite(FavoriteRequest request, FavoriteCallback callback) {
        post("addFavorite", request, callback);
    }

    public static void getMyCollectionList(GetMyCollectionRequest request, GetMyCollectionListCallback callback) {
        post("getMyCollectionList", request, callback);
    }

    public static void getMyComments(GetMyCommentRequest request, GetMyCommentsCallback callback) {
        post("getMyComments", request, callback);
    }

    public static void getMiaoVideoList(GetMiaoVideoListRequest request, GetMiaoVideoListCallback callback) {
        post("getMiaoVideoList", request, callback);
    }

    public static void getMiaoVideoInfo(GetMiaoVideoInfoRequest request, GetMiaoVideoInfoCallback callback) {
        post("getMiaoVideoInfo", request, callback);
    }

    public static void singleVideoWonderfulComments(SingleVideoWonderfulCommentsRequest request, SingleVideoWonderfulCommentsCallback callback) {
        post("singleVideoWonderfulComments", request, callback);
    }

    public static void getSingleVideoCommentList(SingleVideoCommentListRequest request, SingleVideoCommentListCallback callback) {
        post("getSingleVideoCommentList", request, callback);
    }

    public static void getH5GameList(GetH5GameListRequest request, GetH5GameListCallback callback) {
        post("getH5GameList", request, callback);
    }

    public static void getHumanPlayedGameList(GetHumanPlayedGameListRequest request, GetHumanPlayedGameListCallback callback) {
        post("getHumanPlayedGameList", request, callback);
    }

    public static void getH5GameInfo(GetH5GameInfoRequest request, GetH5GameInfoCallback callback) {
        post("getH5GameInfo", request, callback);
    }

    public static void getSingleH5GameCommentList(SingleH5GameCommentListRequest request, SingleH5GameCommentListCallback callback) {
        post("getSingleH5GameCommentList", request, callback);
    }

    public static void reportPlayedH5Game(ReportPlayedH5GameRequest request, ReportPlayedH5GameCallback callback) {
        post("reportPlayedH5Game", request, callback);
    }

    public static void feedBack(FeedBackRequest request, FeedBackCallback callback) {
        post("feedBack", request, callback);
    }

    public static void requestOpenAdv(OpenAdvRequest request, OpenAdvCallback callback) {
        post("requestOpenAdv", request, callback);
    }

    private static <T> void post(String path, BaseRequest request, final Callback<T> callback) {
        // Every callback of every call gets id 0, so the id cannot tell two calls apart.
        final int id = 0;
        // Made per call, so it always posts to the current main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        // Writes the key into the caller's own request object before serializing it; a null
        // request throws here, on the calling thread, before any callback runs.
        request.setKey(Constant.API_KEY);
        // The JSON is taken now, on the calling thread, so changes made to the request after this
        // call returns do not reach the body.
        final Request httpRequest = new Request.Builder().url(Constant.BASE_URL + path)
                .post(RequestBody.create(JSON, request.toJSONObjectString())).build();
        final okhttp3.Callback answer = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response when the block ends, so
                // parseNetworkResponse must read everything it needs from the body before it
                // returns.
                try (Response r = response) {
                    // A 404, for example, becomes the IOException "HTTP 404 from " plus the path
                    // and goes to onError without parsing.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " from " + path);
                    }
                    // Parsing runs here on the OkHttp thread, not the main thread, so it must not
                    // touch views.
                    final T result = callback.parseNetworkResponse(r, id);
                    // A null parse result is treated as a failure, so onResponse is never handed
                    // null from this path.
                    if (result == null) {
                        throw new IOException("empty answer from " + path);
                    }
                    // Only the finished result crosses to the main thread; onAfter is queued in
                    // the same runnable, right after onResponse.
                    main.post(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    // Catches both the IOExceptions thrown above and anything parseNetworkResponse
                    // throws, and routes them to onError.
                    deliverError(call, e);
                }
            }

            // Shared by transport failures and the failures caught above, so both reach onError on
            // the main thread and are followed by onAfter.
            private void deliverError(Call call, Exception e) {
                main.post(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        };
        // The call starts once onBefore has run, so the answer is never read before it.
        main.post(() -> {
            // If onBefore throws, the call below is never created or enqueued.
            callback.onBefore(httpRequest, id);
            CLIENT.newCall(httpRequest).enqueue(answer);
        });
    }
}
