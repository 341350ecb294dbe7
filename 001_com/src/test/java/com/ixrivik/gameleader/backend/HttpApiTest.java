/*
 * Checks what every HttpApi call relies on, using getNewsList against the running backend.
 * Recorder, a GetNewsListCallback, logs each callback with the thread it ran on and keeps the
 * parsed response or error. call starts a request and blocks on the done flag, which only onAfter
 * sets, so every path must end in onAfter. The tests cover request signing and key checks, paging
 * totals, callback order and threads, and failures from a closed port or a non-JSON body. Where
 * needed they change Constant.BASE_URL or Constant.API_KEY.
 */
package com.ixrivik.gameleader.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.bean.request.GetNewsListRequest;
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;
import com.ixrivik.gameleader.callback.GetNewsListCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.Constant;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The rules every backend call rests on, through HttpApi against the running stand-in. */
public class HttpApiTest extends AppTestBase {

    /** Records what reaches a callback, in order, and on which thread. */
    private static class Recorder extends GetNewsListCallback {
        /**
         * Entries look like "parse@worker". Tests compare the whole list, so both order and count
         * matter.
         */
        final List<String> events = new ArrayList<>();
        GetNewsListResponse response;
        Exception error;
        boolean done;

        /**
         * "main" means the thread of the main looper; any other thread is reported as "worker".
         */
        private String where() {
            return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker";
        }

        @Override
        public void onBefore(Request request, int id) {
            events.add("onBefore@" + where());
        }

        @Override
        protected GetNewsListResponse parseBody(String body) {
            events.add("parse@" + where());
            return super.parseBody(body);
        }

        @Override
        public void onResponse(GetNewsListResponse response, int id) {
            events.add("onResponse@" + where());
            this.response = response;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            events.add("onError@" + where());
            error = e;
        }

        @Override
        public void onAfter(int id) {
            events.add("onAfter@" + where());
            // The flag is set last, so the wait in call ends only after onAfter has run.
            done = true;
        }
    }

    private static GetNewsListRequest newsPage(int page) {
        GetNewsListRequest request = new GetNewsListRequest();
        request.setCategoryId(GetNewsListRequest.DEFAULT_ID);
        request.setCurrentPage(page);
        // Ten items per page, matching the paging checks: 14 items give pages of 10 and 4.
        request.setPageSize(10);
        return request;
    }

    private static Recorder call(GetNewsListRequest request) {
        Recorder recorder = new Recorder();
        HttpApi.getNewsList(request, recorder);
        // This blocks until onAfter, on success and on failure alike.
        waitFor(() -> recorder.done);
        return recorder;
    }

    @Test
    public void signedRequestIsAcceptedAndTamperedOnesAreRefused() throws Exception {
        assertEquals("0", call(newsPage(1)).response.getBody().getRespCode());

        // A request the app signed, with its reqSeq changed afterwards: the sign no longer matches.
        GetNewsListRequest request = newsPage(1);
        // The request is signed with the app's key, and its JSON is then altered after signing.
        request.setKey(Constant.API_KEY);
        JSONObject json = new JSONObject(request.toJSONObjectString());
        JSONObject header = json.getJSONObject("header");
        // Raising reqSeq by one, for example "5" to "6", keeps the body valid JSON, but the body
        // no longer matches its sign.
        header.put("reqSeq", String.valueOf(Integer.parseInt(header.getString("reqSeq")) + 1));
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(baseUrl() + "getNewsList")
                .post(RequestBody.create(MediaType.parse("application/json"), json.toString())).build()).execute()) {
            // A plain OkHttpClient posts the altered body untouched. Recorder parses the raw
            // answer, and 1002 is the code for a sign that does not match.
            assertEquals("1002", new Recorder().parseNetworkResponse(answer, 0).getBody().getRespCode());
        }

        // Signed correctly, but with a key the backend does not know.
        String key = Constant.API_KEY;
        // A key the backend does not know gives 1001 and no data. The finally block restores the
        // key so later requests sign as before.
        Constant.API_KEY = "SOME_OTHER_KEY";
        try {
            GetNewsListResponse refused = call(newsPage(1)).response;
            assertEquals("1001", refused.getBody().getRespCode());
            assertNull(refused.getBody().getData());
        } finally {
            Constant.API_KEY = key;
        }
    }

    @Test
    public void pagingGivesTheTotalAndEndsOnTheLastPage() {
        // Category 15 holds 14 news items in backend-data.json: a full page of 10, then the last page of 4.
        GetNewsListResponse.BodyBean.DataBean first = call(newsPage(1)).response.getBody().getData();
        GetNewsListResponse.BodyBean.DataBean last = call(newsPage(2)).response.getBody().getData();
        assertEquals(14, first.getNewsListTotal());
        assertEquals(10, first.getTotalList().getNewsList().size());
        assertEquals(4, last.getTotalList().getNewsList().size());
        // isExceedingPageLimit(14, 10, 1) is true because 14 is more than 10. At page 2, 14 does
        // not exceed 20.
        assertTrue("more after page 1", CommonUtil.isExceedingPageLimit(first.getNewsListTotal(), 10, 1));
        assertFalse("none after page 2", CommonUtil.isExceedingPageLimit(last.getNewsListTotal(), 10, 2));

        Set<String> ids = new HashSet<>();
        first.getTotalList().getNewsList().forEach(n -> ids.add(n.getNewsId()));
        last.getTotalList().getNewsList().forEach(n -> ids.add(n.getNewsId()));
        // Fourteen distinct ids across both pages show that no item repeats between them.
        assertEquals("the two pages do not overlap", 14, ids.size());
    }

    @Test
    public void callbacksArriveInOrderOnTheMainThread() {
        Recorder recorder = call(newsPage(1));
        // Parsing runs on a worker thread, and the three callbacks around it run on the main
        // thread in this order.
        assertEquals(Arrays.asList("onBefore@main", "parse@worker", "onResponse@main", "onAfter@main"), recorder.events);
    }

    @Test
    public void networkFailureAndUnparsableBodyReachOnError() throws Exception {
        int closedPort;
        // Opening and closing a socket on port 0 yields a free port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constant.BASE_URL = "http://127.0.0.1:" + closedPort + "/";
        Recorder failed = call(newsPage(1));
        // A network failure has no parse step: onError follows onBefore directly and carries an
        // IOException.
        assertEquals(Arrays.asList("onBefore@main", "onError@main", "onAfter@main"), failed.events);
        assertTrue(failed.error instanceof java.io.IOException);

        // A server that answers 200 with a body that is not the JSON the beans parse.
        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server answers every path with 200 and an HTML body, so the request succeeds at the
        // HTTP level but parsing fails.
        notJson.createContext("/", ex -> {
            byte[] page = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        notJson.start();
        try {
            Constant.BASE_URL = "http://127.0.0.1:" + notJson.getAddress().getPort() + "/";
            Recorder unparsable = call(newsPage(1));
            // Parsing runs and fails on the worker thread, and the failure still reaches onError
            // and then onAfter on the main thread.
            assertEquals(Arrays.asList("onBefore@main", "parse@worker", "onError@main", "onAfter@main"), unparsable.events);
            assertNotNull(unparsable.error);
        } finally {
            // The server is stopped with no delay, even when an assertion above fails.
            notJson.stop(0);
        }
    }
}
