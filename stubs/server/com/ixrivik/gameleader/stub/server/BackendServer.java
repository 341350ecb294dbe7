/*
 * Stand-in for the game portal's backend, which is not here: it answers the app's HttpApi calls
 * (POST <base>/<call> with {"header":{key,channel,reqSeq,resTime,version,sign},"body":{...}}) in
 * the shape the response beans parse, {"header":{...},"body":{"respCode","respDesc","data"}}.
 * Every answer is computed from the data file (stubs/server/backend-data.json) and from what the
 * app wrote before (comments, praises, favourites, played games, feedback; kept in memory). It also
 * serves the placeholder pictures, pages, videos and the update download that its answers point at.
 */
package com.ixrivik.gameleader.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** The key the app sends by default (Constant.API_KEY). */
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    /** BaseRequest's channel, the last part of the signed text. */
    private static final String CHANNEL = "1";
    private static final String COMMENT_TIME = "yyyy.MM.dd HH:mm";

    private final Path dataFile;
    private final String key;
    private final Map<String, Function<JsonObject, JsonElement>> calls = new LinkedHashMap<>();
    private HttpServer server;
    private String base;

    // Loaded from the data file.
    private JsonObject data;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> news = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> games = new LinkedHashMap<>();

    // Written by the app (and seeded from the data file).
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, LinkedHashSet<String>> favorites = new HashMap<>();
    private final List<String[]> played = new ArrayList<>(); // {userId, h5GameId}, oldest first
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Integer> videoViews = new HashMap<>();
    private int adsHandedOut;
    private int nextCommentId = 1;

    private static class Comment {
        String id, type, targetId, userId, userName, userIcon, content;
        String color; // seeded comments: the avatar colour
        long time;
        final Set<String> praisers = new HashSet<>();
    }

    /** A refused request: answered with a non-zero respCode and respDesc. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public BackendServer() {
        this(Paths.get("stubs/server/backend-data.json"), APP_KEY);
    }

    public BackendServer(Path dataFile, String key) {
        this.dataFile = dataFile;
        this.key = key;
        calls.put("getNewsList", this::getNewsList);
        calls.put("getNewsInfo", this::getNewsInfo);
        calls.put("getSingleCommentList", b -> commentPage(b, "1", "newsId", news));
        calls.put("publishComment", this::publishComment);
        calls.put("praise", b -> praise(b, true));
        calls.put("cancelPraise", b -> praise(b, false));
        calls.put("addFavorite", this::addFavorite);
        calls.put("getMyCollectionList", this::getMyCollectionList);
        calls.put("getMyComments", this::getMyComments);
        calls.put("getMiaoVideoList", this::getMiaoVideoList);
        calls.put("getMiaoVideoInfo", this::getMiaoVideoInfo);
        calls.put("singleVideoWonderfulComments", this::singleVideoWonderfulComments);
        calls.put("getSingleVideoCommentList", b -> commentPage(b, "3", "videoId", videos));
        calls.put("getH5GameList", this::getH5GameList);
        calls.put("getHumanPlayedGameList", this::getHumanPlayedGameList);
        calls.put("getH5GameInfo", this::getH5GameInfo);
        calls.put("getSingleH5GameCommentList", b -> commentPage(b, "5", "h5GameId", games));
        calls.put("reportPlayedH5Game", this::reportPlayedH5Game);
        calls.put("feedBack", this::feedBack);
        calls.put("requestOpenAdv", this::requestOpenAdv);
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (data == null) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        for (Map.Entry<String, Function<JsonObject, JsonElement>> call : calls.entrySet()) {
            server.createContext("/" + call.getKey(), ex -> api(ex, call.getKey(), call.getValue()));
        }
        server.createContext("/img/", this::image);
        server.createContext("/page/", this::page);
        server.createContext("/video/", this::video);
        server.createContext("/download/", this::download);
        server.start();
        return bound;
    }

    /** Stops listening. Not under the lock: a call being answered holds it until it is done. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- data file

    private void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        index("categories", "categoryId", categories);
        index("news", "newsId", news);
        index("videos", "id", videos);
        index("games", "id", games);
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = String.valueOf(nextCommentId++);
            c.type = s(o, "type");
            c.targetId = s(o, "targetId");
            c.userId = s(o, "userId");
            c.userName = s(o, "userName");
            c.color = s(o, "color");
            c.content = s(o, "commentContent");
            c.time = parseTime(COMMENT_TIME, s(o, "commentTime"));
            for (JsonElement p : o.getAsJsonArray("praisedBy")) {
                c.praisers.add(p.getAsString());
            }
            comments.add(c);
        }
        List<JsonObject> seeded = objects(data.getAsJsonArray("played"));
        seeded.sort(Comparator.comparing(o -> s(o, "playTime")));
        for (JsonObject o : seeded) {
            played.add(new String[]{s(o, "userId"), s(o, "h5GameId")});
        }
    }

    private void index(String array, String idField, Map<String, JsonObject> into) {
        for (JsonObject o : objects(data.getAsJsonArray(array))) {
            into.put(s(o, idField), o);
        }
    }

    // ---------------------------------------------------------------- the calls

    private JsonElement getNewsList(JsonObject b) {
        String categoryId = need(b, "categoryId");
        if (!categories.containsKey(categoryId)) {
            throw unknown("category", categoryId);
        }
        List<JsonObject> list = news.values().stream()
                .filter(n -> contains(n.getAsJsonArray("categoryIds"), categoryId))
                .sorted(Comparator.comparing((JsonObject n) -> s(n, "deployTime")).reversed())
                .collect(Collectors.toList());
        JsonObject totalList = obj("newsList", page(list, b, positive(b, "pageSize"), this::newsItem));
        if ("1".equals(opt(b, "needCategory"))) {
            JsonArray category = new JsonArray();
            for (JsonObject c : categories.values()) {
                if (!s(c, "categoryId").equals(categoryId)) {
                    category.add(obj("categoryId", s(c, "categoryId"), "categoryName", s(c, "categoryName"),
                            "categoryImg", img(s(c, "color"), 360, 200)));
                }
            }
            totalList.add("category", category);
        }
        return obj("newsListTotal", list.size(), "totalList", totalList);
    }

    private JsonObject newsItem(JsonObject n) {
        return obj("newsId", s(n, "newsId"), "title", s(n, "title"), "picUrl", img(s(n, "color"), 360, 240),
                "deployTime", s(n, "deployTime"), "labelName", s(n, "labelName"), "labelColor", n.get("labelColor").getAsInt());
    }

    private JsonElement getNewsInfo(JsonObject b) {
        JsonObject n = find(news, "news", need(b, "id"));
        String id = s(n, "newsId");
        return obj("newsId", id, "title", s(n, "title"), "newsDesc", s(n, "newsDesc"), "labelName", s(n, "labelName"),
                "labelColor", s(n, "labelColor"), "deployTime", s(n, "deployTime"), "banner", img(s(n, "color"), 720, 360),
                "linkUrl", base + "page/news/" + id + ".html", "content", s(n, "content"), "copyfrom", s(n, "copyfrom"),
                "commentCount", commentsOn("1", id).size());
    }

    /** One page of the comments on a news item ("1"), a video ("3") or an H5 game ("5"), newest first. */
    private JsonElement commentPage(JsonObject b, String type, String idField, Map<String, JsonObject> targets) {
        String targetId = need(b, idField);
        find(targets, idField, targetId);
        List<Comment> list = commentsOn(type, targetId);
        String userId = opt(b, "userId");
        return obj("total", list.size(), "commentList", page(list, b, positive(b, "pageSize"), c -> commentItem(c, userId)));
    }

    private JsonElement singleVideoWonderfulComments(JsonObject b) {
        String videoId = need(b, "videoId");
        find(videos, "videoId", videoId);
        List<Comment> list = commentsOn("3", videoId);
        List<Comment> best = new ArrayList<>(list);
        best.sort(Comparator.comparingInt((Comment c) -> c.praisers.size()).reversed());
        String userId = opt(b, "userId");
        JsonArray commentList = new JsonArray();
        for (Comment c : best.subList(0, Math.min(10, best.size()))) {
            commentList.add(commentItem(c, userId));
        }
        return obj("total", list.size(), "commentList", commentList);
    }

    private JsonObject commentItem(Comment c, String userId) {
        JsonObject o = obj("commentId", c.id, "userId", c.userId, "userName", c.userName,
                "userIcon", c.color != null ? img(c.color, 96, 96) : c.userIcon,
                "commentTime", new SimpleDateFormat(COMMENT_TIME).format(new Date(c.time)),
                "commentContent", c.content, "praiseCount", c.praisers.size(),
                "isPraise", c.praisers.contains(userId) ? "1" : "0", "typeName", typeName(c.type));
        if ("5".equals(c.type)) {
            o.addProperty("h5GameId", c.targetId);
        }
        return o;
    }

    private JsonElement publishComment(JsonObject b) {
        Comment c = new Comment();
        c.userId = need(b, "userId");
        c.type = need(b, "type");
        if (opt(b, "content").trim().isEmpty()) {
            throw new Refusal("2001", "The comment is empty");
        }
        c.content = opt(b, "content");
        if ("1".equals(c.type)) {
            c.targetId = s(find(news, "news", need(b, "newsId")), "newsId");
        } else if ("3".equals(c.type)) {
            c.targetId = s(find(videos, "video", need(b, "videoId")), "id");
        } else if ("5".equals(c.type)) {
            c.targetId = s(find(games, "game", need(b, "h5GameId")), "id");
        } else {
            throw new Refusal("2003", "Unknown comment type: " + c.type);
        }
        c.userName = opt(b, "userName");
        c.userIcon = opt(b, "userIcon");
        c.time = System.currentTimeMillis();
        c.id = String.valueOf(nextCommentId++);
        comments.add(c);
        return obj("commentId", c.id, "total", commentsOn(c.type, c.targetId).size());
    }

    private JsonElement praise(JsonObject b, boolean praise) {
        String userId = need(b, "userId");
        String commentId = need(b, "commentId");
        Comment c = comments.stream().filter(x -> x.id.equals(commentId)).findFirst()
                .orElseThrow(() -> unknown("comment", commentId));
        if (praise ? !c.praisers.add(userId) : !c.praisers.remove(userId)) {
            throw new Refusal("2004", praise ? "Already praised" : "Not praised");
        }
        return obj("commentId", c.id, "praiseCount", c.praisers.size());
    }

    private JsonElement addFavorite(JsonObject b) {
        String userId = need(b, "userId");
        String newsId = s(find(news, "news", need(b, "newsId")), "newsId");
        LinkedHashSet<String> mine = favorites.computeIfAbsent(userId, u -> new LinkedHashSet<>());
        boolean added = mine.add(newsId);
        return obj("added", added, "total", mine.size());
    }

    private JsonElement getMyCollectionList(JsonObject b) {
        List<String> ids = new ArrayList<>(favorites.getOrDefault(need(b, "userId"), new LinkedHashSet<>()));
        java.util.Collections.reverse(ids);
        return obj("total", ids.size(), "favoriteList", page(ids, b, positive(b, "pageSize"), id -> {
            JsonObject n = news.get(id);
            return obj("newsId", id, "title", s(n, "title"), "newsDesc", s(n, "newsDesc"),
                    "banner", img(s(n, "color"), 360, 240), "deployTime", s(n, "deployTime"),
                    "labelName", s(n, "labelName"), "labelColor", n.get("labelColor").getAsInt(),
                    "detailUrl", base + "page/news/" + id + ".html");
        }));
    }

    private JsonElement getMyComments(JsonObject b) {
        String userId = need(b, "userId");
        String type = opt(b, "type");
        List<Comment> mine = comments.stream()
                .filter(c -> c.userId.equals(userId) && (type.isEmpty() || "99".equals(type) || type.equals(c.type)))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed())
                .collect(Collectors.toList());
        int size = opt(b, "pageSize").isEmpty() ? 10 : positive(b, "pageSize"); // the app sends no pageSize here
        return obj("total", mine.size(), "comments", page(mine, b, size, c -> {
            JsonObject o = obj("commentId", c.id, "type", c.type, "typeName", typeName(c.type),
                    "commentContent", c.content, "praiseCount", String.valueOf(c.praisers.size()),
                    "commentTime", new SimpleDateFormat(COMMENT_TIME).format(new Date(c.time)));
            if ("1".equals(c.type)) {
                JsonObject n = news.get(c.targetId);
                o = merge(o, obj("newsId", c.targetId, "newsTitle", s(n, "title"), "newsDesc", s(n, "newsDesc"),
                        "newsUrl", base + "page/news/" + c.targetId + ".html", "picUrl", img(s(n, "color"), 360, 240)));
            } else if ("3".equals(c.type)) {
                JsonObject v = videos.get(c.targetId);
                o = merge(o, obj("videoId", c.targetId, "videoTitle", s(v, "title"), "picUrl", img(s(v, "color"), 480, 270)));
            } else {
                JsonObject g = games.get(c.targetId);
                o = merge(o, obj("h5GameId", c.targetId, "h5GameName", s(g, "name"), "picUrl", img(s(g, "color"), 144, 144)));
            }
            return o;
        }));
    }

    private JsonElement getMiaoVideoList(JsonObject b) {
        List<JsonObject> list = new ArrayList<>(videos.values());
        list.sort(Comparator.comparing((JsonObject v) -> s(v, "videoTime")).reversed());
        return obj("total", list.size(), "videoList", page(list, b, positive(b, "pageSize"), v -> obj("id", s(v, "id"),
                "title", s(v, "title"), "labelName", s(v, "labelName"), "timeLength", s(v, "timeLength"),
                "clicks", clicks(v), "imgUrl", img(s(v, "color"), 480, 270), "videoTime", s(v, "videoTime"))));
    }

    private JsonElement getMiaoVideoInfo(JsonObject b) {
        JsonObject v = find(videos, "video", need(b, "id"));
        videoViews.merge(s(v, "id"), 1, Integer::sum);
        return obj("title", s(v, "title"), "imgUrl", img(s(v, "color"), 720, 405),
                "videoUrl", base + "video/" + s(v, "id") + ".mp4", "clicks", clicks(v),
                "timeLength", s(v, "timeLength"), "origin", s(v, "origin"), "description", s(v, "description"));
    }

    private String clicks(JsonObject v) {
        return String.valueOf(Long.parseLong(s(v, "clicks")) + videoViews.getOrDefault(s(v, "id"), 0));
    }

    private JsonElement getH5GameList(JsonObject b) {
        List<JsonObject> list = new ArrayList<>(games.values());
        JsonObject answer = obj("h5GameList", page(list, b, positive(b, "pageSize"), g -> merge(gameItem(g),
                obj("publicityImg", img(s(g, "color"), 690, 300)))), "h5GameListTotal", list.size());
        String userId = opt(b, "userId");
        String playFlag = playFlag("0", userId);
        List<String> strip = "1".equals(opt(b, "needHumanPlayedGameList"))
                ? playedGames("1".equals(playFlag) ? null : userId) : new ArrayList<>();
        JsonArray humanPlayed = new JsonArray();
        strip.forEach(id -> humanPlayed.add(gameItem(games.get(id))));
        answer.add("humanPlayedGameList", humanPlayed);
        answer.addProperty("humanPlayedGameListTotal", strip.size());
        answer.addProperty("playFlag", playFlag);
        return answer;
    }

    private JsonElement getHumanPlayedGameList(JsonObject b) {
        String userId = opt(b, "userId");
        String playFlag = playFlag(opt(b, "playFlag"), userId);
        List<String> ids = playedGames("1".equals(playFlag) ? null : userId);
        return obj("total", ids.size(), "playFlag", playFlag,
                "h5GameList", page(ids, b, positive(b, "pageSize"), id -> gameItem(games.get(id))));
    }

    /** "1" (everyone plays) when asked for, or when the user has played nothing yet; else "0" (recently played). */
    private String playFlag(String asked, String userId) {
        return "1".equals(asked) || userId.isEmpty() || playedGames(userId).isEmpty() ? "1" : "0";
    }

    /** Distinct played game ids, most recent first, of one user (or everyone for null). */
    private List<String> playedGames(String userId) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (int i = played.size() - 1; i >= 0; i--) {
            if (userId == null || userId.equals(played.get(i)[0])) {
                ids.add(played.get(i)[1]);
            }
        }
        return new ArrayList<>(ids);
    }

    private JsonObject gameItem(JsonObject g) {
        return obj("id", s(g, "id"), "name", s(g, "name"), "icon", img(s(g, "color"), 144, 144),
                "oneWordRecommend", s(g, "oneWordRecommend"), "officalUrl", base + "page/game/" + s(g, "id") + ".html");
    }

    private JsonElement getH5GameInfo(JsonObject b) {
        JsonObject g = find(games, "game", need(b, "id"));
        boolean horizontal = "horizontal".equals(s(g, "captureType"));
        JsonArray captureImgs = new JsonArray();
        for (int i = 0; i < g.get("captures").getAsInt(); i++) {
            captureImgs.add(obj("captureImgUrl", img(shade(s(g, "color"), i), horizontal ? 480 : 270, horizontal ? 270 : 480)));
        }
        return merge(gameItem(g), obj("description", s(g, "description"), "captureImgs", captureImgs,
                "captureType", s(g, "captureType"), "labelList", g.getAsJsonArray("labelList").deepCopy()));
    }

    private JsonElement reportPlayedH5Game(JsonObject b) {
        String userId = need(b, "userId");
        String gameId = s(find(games, "game", need(b, "h5GameId")), "id");
        played.add(new String[]{userId, gameId});
        return obj("total", playedGames(userId).size());
    }

    private JsonElement feedBack(JsonObject b) {
        if (opt(b, "feedback").trim().isEmpty()) {
            throw new Refusal("2001", "The feedback is empty");
        }
        if (!Arrays.asList("1", "2", "3").contains(need(b, "type"))) {
            throw new Refusal("2003", "Unknown feedback type: " + opt(b, "type"));
        }
        feedbacks.add(b);
        return obj("feedbackId", String.valueOf(feedbacks.size()));
    }

    private JsonElement requestOpenAdv(JsonObject b) {
        JsonArray ads = data.getAsJsonArray("ads");
        if (ads.size() == 0) {
            throw new Refusal("2002", "No start-up ad");
        }
        int index = adsHandedOut++ % ads.size();
        return obj("adId", String.valueOf(index + 1), "picUrl", img(s(ads.get(index).getAsJsonObject(), "color"), 720, 1280));
    }

    // ---------------------------------------------------------------- helpers for the calls

    private List<Comment> commentsOn(String type, String targetId) {
        return comments.stream().filter(c -> c.type.equals(type) && c.targetId.equals(targetId))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed())
                .collect(Collectors.toList());
    }

    private String typeName(String type) {
        JsonObject names = data.getAsJsonObject("commentTypes");
        return names.has(type) ? names.get(type).getAsString() : "";
    }

    /** The page currentPage (1-based) of size items. */
    private <T> JsonArray page(List<T> all, JsonObject b, int size, Function<T, JsonObject> item) {
        int page = positive(b, "currentPage");
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(item.apply(all.get(i)));
        }
        return out;
    }

    private static int positive(JsonObject b, String field) {
        try {
            int n = Integer.parseInt(need(b, field));
            if (n >= 1) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("2003", field + " must be a number from 1: " + opt(b, field));
    }

    /** A field's text, "" when absent, null or "null" (what String.valueOf(null) sends). */
    private static String opt(JsonObject b, String field) {
        JsonElement e = b.get(field);
        String v = e == null || e.isJsonNull() ? "" : e.getAsString();
        return "null".equals(v) ? "" : v;
    }

    private static String need(JsonObject b, String field) {
        String v = opt(b, field);
        if (v.isEmpty()) {
            throw new Refusal("2001", field + " is required");
        }
        return v;
    }

    private static JsonObject find(Map<String, JsonObject> in, String what, String id) {
        JsonObject o = in.get(id);
        if (o == null) {
            throw unknown(what, id);
        }
        return o;
    }

    private static Refusal unknown(String what, String id) {
        return new Refusal("2002", "Unknown " + what + ": " + id);
    }

    private String img(String color, int w, int h) {
        return base + "img/" + color + "/" + w + "x" + h + ".png";
    }

    /** The colour darkened by 12% per step. */
    private static String shade(String color, int step) {
        int rgb = Integer.parseInt(color, 16);
        int out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            out = (out << 8) | (int) (((rgb >> shift) & 0xff) * Math.pow(0.88, step));
        }
        return String.format("%06x", out);
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, (String) v);
            }
        }
        return o;
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    private static long parseTime(String format, String text) {
        try {
            return new SimpleDateFormat(format).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad time in the data file: " + text, e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex, String name, Function<JsonObject, JsonElement> call) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/" + name)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String reqSeq = "";
        JsonObject body;
        try {
            JsonObject header;
            JsonObject in;
            try {
                JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                header = request.has("header") ? request.getAsJsonObject("header") : new JsonObject();
                in = request.has("body") ? request.getAsJsonObject("body") : new JsonObject();
                reqSeq = opt(header, "reqSeq");
            } catch (RuntimeException e) { // not JSON, or a header/body that is not an object
                throw new Refusal("1000", "Malformed request: " + e.getMessage());
            }
            if (!key.equals(opt(header, "key"))) {
                throw new Refusal("1001", "Unknown key");
            }
            if (!md5(key + opt(header, "resTime") + reqSeq + CHANNEL).equals(opt(header, "sign"))) {
                throw new Refusal("1002", "Bad sign");
            }
            JsonElement answer;
            synchronized (this) {
                answer = call.apply(in);
            }
            // FeedBackActivity shows respDesc to the user; the other screens read only respCode.
            body = obj("respCode", "0", "respDesc", "feedBack".equals(name) ? "Thanks for your feedback" : "OK",
                    "log", "", "data", answer);
        } catch (Refusal r) {
            body = obj("respCode", r.code, "respDesc", r.getMessage(), "log", name);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject header = obj("key", key, "reqSeq", reqSeq, "resTime", System.currentTimeMillis(),
                "status", body.get("respCode").getAsString(), "version", "");
        send(ex, 200, "application/json; charset=utf-8",
                obj("header", header, "body", body).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /img/<rrggbb>/<w>x<h>.png: a solid-colour PNG. */
    private void image(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        try {
            int rgb = Integer.parseInt(parts[2], 16);
            String[] size = parts[3].replace(".png", "").split("x");
            int w = Math.min(2048, Integer.parseInt(size[0]));
            int h = Math.min(2048, Integer.parseInt(size[1]));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, rgb);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } catch (RuntimeException e) {
            send(ex, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /page/news/<id>.html and /page/game/<id>.html. */
    private void page(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String id = parts.length == 4 ? parts[3].replace(".html", "") : "";
        String html = null;
        synchronized (this) {
            if (parts.length == 4 && "news".equals(parts[2]) && news.containsKey(id)) {
                JsonObject n = news.get(id);
                html = "<h1>" + s(n, "title") + "</h1><p>" + s(n, "deployTime") + " · " + s(n, "copyfrom") + "</p>"
                        + s(n, "content") + "<p>" + commentsOn("1", id).size() + " comments</p>";
            } else if (parts.length == 4 && "game".equals(parts[2]) && games.containsKey(id)) {
                JsonObject g = games.get(id);
                html = "<h1>" + s(g, "name") + "</h1><p>" + s(g, "description") + "</p>"
                        + "<button onclick=\"this.textContent='Score: '+(++window.score)\">Play</button>"
                        + "<script>window.score=0;</script>";
            }
        }
        if (html == null) {
            send(ex, 404, "text/plain", "No such page".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + id + "</title></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /video/<id>.mp4: a few bytes standing in for the clip. */
    private void video(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replace("/video/", "").replace(".mp4", "");
        if (!videos.containsKey(id)) {
            send(ex, 404, "text/plain", "No such video".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "video/mp4", filler("video " + id, 2048));
    }

    /** /download/app.apk: the newest client, apkSize bytes. */
    private void download(HttpExchange ex) throws IOException {
        if (!"/download/app.apk".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject n = data.getAsJsonObject("newestClient");
        send(ex, 200, "application/vnd.android.package-archive",
                filler("client " + s(n, "versionName"), n.get("apkSize").getAsInt()));
    }

    private static byte[] filler(String seed, int length) {
        byte[] out = new byte[length];
        byte[] text = seed.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < length; i++) {
            out[i] = text[i % text.length];
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
